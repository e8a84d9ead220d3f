/*
 * Takes the room string fetched for one tab, saves it as the layout's roomStr, and loads that
 * tab's rooms with it.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomTabCallBack implements CallBack {

    final VLiveAnchorRoomListLayout layout;
    final int tabIndex;

    RoomTabCallBack(VLiveAnchorRoomListLayout layout, int tabIndex) {
        this.layout = layout;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onCall(Object o) {
        String roomStr = (String) o;
        // Saved before loadRooms so that later calls such as enterRoom read the same value.
        layout.roomStr = roomStr;
        layout.loadRooms(roomStr, tabIndex);
    }
}
