/*
 * Opens the old-style float view on click, but only while isIdle is set. The listener shows the
 * float view, plays the animation view, which opens the menu when it finishes, and slides the
 * content view toward the docked side.
 */
package org.cyritra.bloc.service.floatview;

import android.view.View;

import org.cyritra.bloc.BlocManager;

class ShowClickListener implements View.OnClickListener {
   final WindowFloatViewOld floatView;

   ShowClickListener(WindowFloatViewOld floatView) {
      this.floatView = floatView;
   }

   @Override
   public void onClick(View view) {
      if(this.floatView.isIdle) {
         // isIdle is cleared before anything starts, so clicks made during the animations do
         // nothing until ShowAnimationListener sets it again.
         this.floatView.isIdle = false;
         BlocManager.showFloatView(this.floatView.context, "window");
         this.floatView.animationView.play(new ShowAnimationCallback(this), Boolean.valueOf(this.floatView.isRight));
         WindowFloatViewOld.playSlideAnimation(this.floatView.contentView, this.floatView.isRight, new ShowAnimationListener(this));
      }

   }
}
