/*
 * Opens a named page of the float view on each tap. The one-argument constructor picks "main", and
 * subclasses pass their own page name.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * The menu's "main" entry: the community's home page.
 */
class LeftMainListener implements View.OnClickListener {
   final BaseFloat floatView;
   final String page;

   LeftMainListener(BaseFloat floatView) {
      this(floatView, "main");
   }

   LeftMainListener(BaseFloat floatView, String page) {
      this.floatView = floatView;
      this.page = page;
   }

   @Override
   public void onClick(View view) {
      this.floatView.openPage(this.page);
   }
}
