/*
 * Adds no behaviour: taps close the menu and ask for recording options as LeftRecordClickListener
 * does.
 */
package org.cyritra.bloc.service.floatview;

/**
 * The right-docked menu's screen-recording entry, as the left one.
 */
class RightRecordClickListener extends LeftRecordClickListener {
   RightRecordClickListener(WindowFloatView floatView) {
      super(floatView);
   }
}
