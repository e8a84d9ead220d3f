/*
 * When RoomCloseDialog reports a close, reloads the parent's room list layout from cached data
 * under its cacheKey.
 */
package org.cyritra.bloc.fragment;

class RoomDialogCloseCallback implements RoomCloseDialog.RoomCloseListener {
    final LiveListRoomInfoCallback parent;

    RoomDialogCloseCallback(LiveListRoomInfoCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onRoomClosed() {
        this.parent.roomListLayout.setCacheData(this.parent.roomListLayout.cacheKey);
    }
}
