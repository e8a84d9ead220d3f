/*
 * Handles a tap on one room row's avatar. It keeps the row's adapter and room, and passes the
 * layout's roomName with the room's uid and room id to the layout's enterRoom.
 */
package org.cyritra.bloc.fragment;

import android.view.View;

import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;

/**
 * A tap on a row's avatar enters the room exactly like RoomEnterClickListener. roomName is read at
 * click time.
 */
class RoomAvatarClickListener implements View.OnClickListener {
    final VLiveAnchorRoomListLayout.RoomAdapter adapter;
    final VLiveRoomModel roomModel;

    RoomAvatarClickListener(VLiveAnchorRoomListLayout.RoomAdapter roomAdapter, VLiveRoomModel room) {
        adapter = roomAdapter;
        roomModel = room;
    }

    @Override
    public void onClick(View view) {
        // enterRoom ignores this while another room is opening.
        adapter.layout.enterRoom(adapter.layout.roomName, roomModel.getuId(), roomModel.getRoomid());
    }
}
