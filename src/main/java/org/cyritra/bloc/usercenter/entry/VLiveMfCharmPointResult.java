package org.cyritra.bloc.usercenter.entry;

/** A change of charm points in a make-friend room (IM event). */
public class VLiveMfCharmPointResult extends BaseResponse {
}
