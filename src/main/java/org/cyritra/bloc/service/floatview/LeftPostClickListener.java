package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * The menu's "post" entry: the community's publish page.
 */
class LeftPostClickListener implements View.OnClickListener {
   final BaseFloat floatView;

   LeftPostClickListener(BaseFloat floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      this.floatView.openPage("post");
   }
}
