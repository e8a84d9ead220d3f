/*
 * On a click, enters the bound VLiveRoomModel's room, passing the owning layout's roomName with
 * the model's uId and roomid. roomName is read at click time, not at construction.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;

class RoomEnterClickListener implements View.OnClickListener {
    final VLiveAnchorRoomListLayout.RoomAdapter adapter;
    final VLiveRoomModel roomModel;

    RoomEnterClickListener(VLiveAnchorRoomListLayout.RoomAdapter roomAdapter, VLiveRoomModel room) {
        adapter = roomAdapter;
        roomModel = room;
    }

    @Override
    public void onClick(View view) {
        adapter.layout.enterRoom(adapter.layout.roomName, roomModel.getuId(), roomModel.getRoomid());
    }
}
