package org.cyritra.bloc.usercenter.entry;

/** A room's owner handing the room over (IM event). */
public class VLiveMfOwnerResult extends BaseResponse {
}
