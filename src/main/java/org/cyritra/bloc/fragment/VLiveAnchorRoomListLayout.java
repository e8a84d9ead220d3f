/*
 * Builds the room-list page and keeps the shown tab's rooms in roomList, the one list its
 * RoomAdapter was made with. Showing a tab fills roomList from that tab's cache and then starts a
 * fetch. onRefresh asks for the room string with a RoomTabCallBack bound to the tab, and loadRooms
 * passes a key and the tab to getRoomList, whose LiveListResultCallBack takes the rows. Rows enter
 * their room through enterRoom, which opens one room at a time.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import org.cyritra.bloc.R;
import org.cyritra.bloc.base.BaseItemAdapter;
import org.cyritra.bloc.ui.dialog.LiveCommunityDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.usercenter.entry.VLiveRoomListResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The live-room list page: tabs of live rooms (0 all, 1 of the anchors the user follows), each shown from its
 * cache ("room_list" + tab) and then fetched, pull to refresh, a room entered from its row, and the button that
 * starts the user's own live.
 */
public class VLiveAnchorRoomListLayout extends LinearLayout implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    Context context;
    String roomName;
    String roomStr;
    /**
     * While this is false, enterRoom does nothing; within this class only enterRoom sets it.
     */
    boolean clickable = true;
    /** The cache key of the tab shown. */
    String cacheKey;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    final List<VLiveRoomModel> roomList = new ArrayList<VLiveRoomModel>();
    final RoomAdapter adapter = new RoomAdapter(roomList);
    LiveCommunityDialog communityDialog;
    private final View[] tabs = new View[2];
    /**
     * Index of the selected tab, 0 or 1. It also picks the cache timestamp key and goes with each
     * fetch.
     */
    private int tab;

    public VLiveAnchorRoomListLayout(Context context) {
        super(context);
        this.context = context;
        inflate(context, ResUtils.id(context, R.layout.bloc_vlive_anchor_room_list), this);
        refreshLayout = findViewById(ResUtils.id(context, R.id.room_list_swipe));
        refreshLayout.setOnRefreshListener(this);
        recyclerView = findViewById(ResUtils.id(context, R.id.room_list_recycler));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        tabs[0] = findViewById(ResUtils.id(context, R.id.txt_tab_live));
        tabs[1] = findViewById(ResUtils.id(context, R.id.txt_tab_followed));
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        findViewById(ResUtils.id(context, R.id.txt_start_live)).setOnClickListener(new LiveRoomHost(this));
        CharmApi.requestRoomName(context, new RoomNameCallback(this));
        CharmApi.requestRoomStr(context, new RoomStrCallBack(this));
        showTab(0);
    }

    /** Shows the tab's cached rooms, then fetches them. */
    private void showTab(int tab) {
        // tab is set first because setCacheData uses it for the timestamp key. For tab 1 the keys
        // are "room_list1" and "room_list_data1".
        this.tab = tab;
        tabs[tab].setSelected(true);
        tabs[1 - tab].setSelected(false);
        setCacheData("room_list" + tab);
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab counts as the second; only the two tabs are given this
        // listener.
        showTab(v == tabs[0] ? 0 : 1);
    }

    @Override
    public void onRefresh() {
        // The tab is captured now, so an answer that arrives after a tab switch still carries the
        // tab it was asked for.
        CharmApi.requestRoomStr(context, new RoomTabCallBack(this, tab));
    }

    void loadRooms(String key, int tab) {
        CharmApi.getRoomList(context, new LiveListResultCallBack(this, tab), key, tab);
    }

    /** Shows the rooms cached under the key (none when nothing is cached, or cached longer than CharmCache.EXPIRY). */
    void setCacheData(String key) {
        cacheKey = key;
        // The timestamp key is built from this.tab, not from the key argument, so tab must already
        // match key.
        CharmCache.checkExpired(context, key, "room_list_data" + tab);
        String data = CharmCache.getString(context, key);
        VLiveRoomListResult cached = new VLiveRoomListResult();
        try {
            // An empty cache parses as an empty object and still goes on to clear and refill the
            // list. Malformed JSON returns before anything changes.
            cached.parseJson(new JSONObject(data.isEmpty() ? "{}" : data));
        } catch (JSONException e) {
            return;
        }
        // The list is cleared and refilled in place, since the adapter was built on it, and is
        // then handed to setNewData.
        roomList.clear();
        roomList.addAll(cached.getAllRooms());
        adapter.setNewData(roomList);
    }

    /** Opens the room of the anchor uid, unless a room is being opened; LiveListRoomInfoCallback takes the answer. */
    void enterRoom(String name, String uid, String roomid) {
        if (clickable) {
            clickable = false;
            VLiveDialog.showLoading(context);
            CharmApi.getRoomInfo(context, new LiveListRoomInfoCallback(this, roomid, uid), name, uid);
        }
    }

    /** A row a room: the anchor's picture and name; a tap on either enters the room. */
    class RoomAdapter extends BaseItemAdapter<VLiveRoomModel> {
        /**
         * Exposes the outer layout to the row listeners, which reach enterRoom and roomName
         * through it.
         */
        final VLiveAnchorRoomListLayout layout = VLiveAnchorRoomListLayout.this;

        RoomAdapter(List<VLiveRoomModel> rooms) {
            super(rooms);
        }

        @Override
        public int getItemLayoutId() {
            return ResUtils.id(mContext, R.layout.bloc_vlive_room_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, VLiveRoomModel room) {
            helper.setText(R.id.txt_room_name, room.getName());
            // New listeners are made on each bind, so a recycled row always acts on the room it
            // now shows.
            helper.itemView.setOnClickListener(new RoomEnterClickListener(this, room));
            helper.getView(R.id.img_room_avatar).setOnClickListener(new RoomAvatarClickListener(this, room));
        }
    }
}
