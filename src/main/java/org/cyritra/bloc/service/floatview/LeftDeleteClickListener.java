/*
 * Runs the shared menu dismiss, with the red points adjusted around it.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

/**
 * The left-docked menu's hide entry: as MenuDismissListener, with the left menu's red point in place of the right's.
 */
class LeftDeleteClickListener extends MenuDismissListener {
   LeftDeleteClickListener(WindowFloatView floatView) {
      super(floatView);
   }

   @Override
   public void onClick(View view) {
      // The right point's visibility is saved before the shared dismiss runs and put back after
      // it, so this entry changes only the left point.
      int rightPoint = this.floatView.rightRedPoint.getVisibility();
      super.onClick(view);
      this.floatView.rightRedPoint.setVisibility(rightPoint);
      this.floatView.leftRedPoint.setVisibility(View.INVISIBLE);
   }
}
