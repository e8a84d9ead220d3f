/*
 * Stores the received room title and shows the already-loaded room again without autoplay, if
 * there is one. It then refreshes the room view with false.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;

class RoomTitleCallBack implements CallBack {

    final AnchorRoomDialog owner;

    RoomTitleCallBack(AnchorRoomDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCall(Object object) {
        owner.roomTitle = (String) object;
        if (owner.roomInfo != null) {
            owner.showRoom(owner.roomInfo, false);
        }
        owner.refreshRoomView(false);
    }

}
