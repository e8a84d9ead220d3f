/*
 * Stores the String passed to onCall as the layout's roomStr without loading anything; a
 * non-String value throws ClassCastException.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomStrCallBack implements CallBack {

    final VLiveAnchorRoomListLayout layout;

    RoomStrCallBack(VLiveAnchorRoomListLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onCall(Object o) {
        layout.roomStr = (String) o;
    }
}
