/*
 * Runs when the animation view finishes the play that IdleClickListener started, and then opens
 * the menu on that listener's old-style float view.
 */
package org.cyritra.bloc.service.floatview;

import org.cyritra.bloc.ui.widget.AnimationView;

class IdleAnimationCallback implements AnimationView.OnFinishListener {
   final IdleClickListener clickListener;

   IdleAnimationCallback(IdleClickListener clickListener) {
      this.clickListener = clickListener;
   }

   @Override
   public void onFinish() {
      this.clickListener.floatView.showMenu();
   }
}
