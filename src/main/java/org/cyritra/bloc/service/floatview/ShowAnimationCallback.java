/*
 * Runs when the animation view finishes the play that ShowClickListener started, and then opens
 * the menu on that listener's old-style float view.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.ui.widget.AnimationView;

class ShowAnimationCallback implements AnimationView.OnFinishListener {
   final ShowClickListener clickListener;

   ShowAnimationCallback(ShowClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onFinish() {
      this.clickListener.floatView.showMenu();
   }
}
