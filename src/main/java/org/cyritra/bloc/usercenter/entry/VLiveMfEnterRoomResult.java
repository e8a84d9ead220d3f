package org.cyritra.bloc.usercenter.entry;

/** The answer to entering a make-friend room. */
public class VLiveMfEnterRoomResult extends BaseResponse {
}
