package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;

class RoomListResultCallBack2 implements CallBack {

    final VLiveAnchorRoomListLayout layout;
    final int tabIndex;

    RoomListResultCallBack2(VLiveAnchorRoomListLayout layout, int tabIndex) {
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
        layout.roomList.clear();
        layout.roomList.addAll(result.getAllRooms());
        // 0: idle scroll state
        if (layout.recyclerView.getScrollState() == 0 ||
                !layout.recyclerView.isComputingLayout()) {
            layout.adapter.setNewData(layout.roomList);
        }
        String roomStr = result.getRoomStr();
        CharmCache.put(layout.context, "room_list" + tabIndex, roomStr);
        CharmCache.put(layout.context, "room_list_data" + tabIndex, System.currentTimeMillis() + "");
    }
}
