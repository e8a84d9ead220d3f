/*
 * A single callback with no arguments, so listeners learn only that an exit happened.
 */
package org.cyritra.bloc.interfaces;

/** Told when a room dialog has been left. */
public interface OnRoomExitListener {
    void onExit();
}
