/*
 * Stores the string delivered through CallBack as the room list layout's roomName, which
 * room-entry clicks read later; a non-String argument fails the cast.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomNameCallback implements CallBack {
    final VLiveAnchorRoomListLayout layout;

    RoomNameCallback(VLiveAnchorRoomListLayout layout) {
        this.layout = layout;
    }

    public void setRoomName(String name) {
        this.layout.roomName = name;
    }

    @Override
    public void onCall(java.lang.Object obj) {
        setRoomName((String)obj);
    }
}
