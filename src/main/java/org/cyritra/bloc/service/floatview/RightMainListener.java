/*
 * Adds no behaviour: taps open the "main" page through LeftMainListener.
 */
package org.cyritra.bloc.service.floatview;

/**
 * The right-docked menu's "main" entry, as the left one.
 */
class RightMainListener extends LeftMainListener {
   RightMainListener(BaseFloat floatView) {
      super(floatView);
   }
}
