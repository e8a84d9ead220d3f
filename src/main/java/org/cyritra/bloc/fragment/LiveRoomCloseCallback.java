/*
 * When the anchor room dialog reports a close, reloads the parent's room list layout from cached
 * data under its cacheKey.
 */
package org.cyritra.bloc.fragment;

class LiveRoomCloseCallback implements AnchorRoomDialog.RoomCloseListener {
    final LiveListRoomInfoCallback parent;

    LiveRoomCloseCallback(LiveListRoomInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRoomClosed() {
        this.parent.roomListLayout.setCacheData(this.parent.roomListLayout.cacheKey);
    }
}
