package org.cyritra.bloc.fragment;

/**
 * Re-applies the list's cached data when the anchor room dialog closes.
 */
class LiveRoomCloseCallback implements AnchorRoomDialog.RoomCloseListener {
    final RoomInfoCallback parent;

    LiveRoomCloseCallback(RoomInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRoomClosed() {
        this.parent.roomListLayout.setCacheData(this.parent.roomListLayout.cacheKey);
    }
}
