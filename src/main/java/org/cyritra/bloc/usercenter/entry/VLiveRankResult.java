package org.cyritra.bloc.usercenter.entry;

/** An entry of a room's rank (IM event). */
public class VLiveRankResult extends BaseResponse {
}
