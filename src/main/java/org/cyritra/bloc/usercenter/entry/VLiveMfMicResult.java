package org.cyritra.bloc.usercenter.entry;

/** A change on the mics of a make-friend room (IM event). */
public class VLiveMfMicResult extends BaseResponse {
}
