/*
 * When the close dialog reports the room closed, calls the owning layout's setCacheData with its
 * own cacheKey to refresh cached data.
 */
package org.cyritra.bloc.fragment;

class RoomCloseHandler implements RoomCloseDialog.RoomCloseListener {

    final RoomInfoCallBack2 roomInfoHolder;

    RoomCloseHandler(RoomInfoCallBack2 roomInfoHolder) {
        this.roomInfoHolder = roomInfoHolder;
    }

    @Override
    public void onRoomClosed() {
        roomInfoHolder.layout.setCacheData(roomInfoHolder.layout.cacheKey);
    }
}
