package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * The menu's "main" entry: the community's home page.
 */
class LeftMainListener implements View.OnClickListener {
   final BaseFloat floatView;

   LeftMainListener(BaseFloat floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      this.floatView.openPage("main");
   }
}
