/*
 * When the room dialog reports a close, reloads the owner's layout from cached data under that
 * layout's own cacheKey.
 */
package org.cyritra.bloc.fragment;

class CacheRefreshCallback implements AnchorRoomDialog.RoomCloseListener {
    final RoomInfoCallBack2 owner;

    CacheRefreshCallback(RoomInfoCallBack2 owner) {
        this.owner = owner;
    }

    @Override
    public void onRoomClosed() {
        owner.layout.setCacheData(owner.layout.cacheKey);
    }
}
