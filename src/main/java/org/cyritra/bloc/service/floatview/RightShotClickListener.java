/*
 * Adds no behaviour: taps close the menu and take the screenshot as LeftShotClickListener does.
 */
package org.cyritra.bloc.service.floatview;

/**
 * The right-docked menu's screenshot entry, as the left one.
 */
class RightShotClickListener extends LeftShotClickListener {
   RightShotClickListener(WindowFloatView floatView) {
      super(floatView);
   }
}
