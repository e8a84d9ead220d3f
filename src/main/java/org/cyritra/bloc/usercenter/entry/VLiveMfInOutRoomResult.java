package org.cyritra.bloc.usercenter.entry;

/** Someone entering or leaving a make-friend room (IM event). */
public class VLiveMfInOutRoomResult extends BaseResponse {
}
