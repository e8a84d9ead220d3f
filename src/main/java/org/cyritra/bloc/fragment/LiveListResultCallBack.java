/*
 * Takes the room-list answer for one tab. It always stops the pull-to-refresh spinner. On success
 * it replaces the layout's room list, hands that list to the adapter, and caches the raw list text
 * and the fetch time under keys that end in the tab index.
 */
package org.cyritra.bloc.fragment;

import android.support.v7.widget.RecyclerView;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;

class LiveListResultCallBack implements CallBack {

    final VLiveAnchorRoomListLayout layout;
    final int tabIndex;

    LiveListResultCallBack(VLiveAnchorRoomListLayout layout, int tabIndex) {
        this.layout = layout;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onCall(Object o) {
        VLiveRoomListResult result = (VLiveRoomListResult) o;
        layout.refreshLayout.setRefreshing(false);
        if (!result.isSuccess()) {
            return;
        }
        // The list is cleared and refilled in place, so an adapter already holding this same list
        // sees the new rooms.
        layout.roomList.clear();
        layout.roomList.addAll(result.getAllRooms());
        if (layout.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                !layout.recyclerView.isComputingLayout()) {
            layout.adapter.setNewData(layout.roomList);
        }
        CharmCache.put(layout.context, "room_list" + tabIndex, result.getRoomStr());
        // For tab 0 the keys are "room_list0" and "room_list_data0"; the time is stored as a
        // string of milliseconds.
        CharmCache.put(layout.context, "room_list_data" + tabIndex, System.currentTimeMillis() + "");
    }
}
