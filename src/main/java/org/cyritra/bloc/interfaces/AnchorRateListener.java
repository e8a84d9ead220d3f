package org.cyritra.bloc.interfaces;

/** The holder of an anchor card (AnchorDetailLayout): the room dialog that opened it. */
public interface AnchorRateListener {
}
