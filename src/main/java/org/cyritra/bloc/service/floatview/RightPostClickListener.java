/*
 * Adds no behaviour: taps open the "post" page through LeftPostClickListener.
 */
package org.cyritra.bloc.service.floatview;

/**
 * The right-docked menu's "post" entry, as the left one.
 */
class RightPostClickListener extends LeftPostClickListener {
   RightPostClickListener(BaseFloat floatView) {
      super(floatView);
   }
}
