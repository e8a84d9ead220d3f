/*
 * Runs the make-friend hall page: an adapter for the anchors and one for the rooms, a
 * search-driven refresh, and the entry of a room or of an anchor's live room. Refresh and entry
 * each fetch a hall token first and leave the rest to callbacks given this layout; requestEnter
 * then sends the stored token. ready lets one entry or anchor open run at a time. enterRoomDialog,
 * non-null while a room is open, decides whether a picked room is entered at once or only after
 * the open one is left.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import org.cyritra.bloc.BlocManager;
import org.cyritra.bloc.R;
import org.cyritra.bloc.base.BaseItemAdapter;
import org.cyritra.bloc.ui.dialog.PasswordDialog;
import org.cyritra.bloc.ui.dialog.PasswordInputDialog;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.cache.CharmCache;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;
import org.cyritra.bloc.usercenter.entry.VLiveMfRoomListResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomModel;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;
import org.cyritra.bloc.widget.baserecyclerviewadapterhelper.BaseViewHolder;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The make-friend hall: the search box, the hall's anchors (a tap opens the anchor's live room) and its rooms (a
 * tap enters the room), shown as cached ("make_friend_room_list") and then fetched with the hall's token; pull to
 * refresh. A room of type 0 is open; another takes its password, typed or as the hall lists it (the user's own
 * rooms), unless it is the user's current room (rid). While a room is open (its dialog hidden), picking a room
 * asks first whether to leave it.
 */
public class VLiveMakeFriendHallLayout extends LinearLayout implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {
    Context context;
    /** The hall's token, as the server last gave it. */
    String token;
    /**
     * Id of the user's current room; a room with this id is entered without being asked for its
     * password.
     */
    String rid;
    /**
     * Shared by enterRoom and openAnchorRoom. Each sets it false before its request, and while it
     * stays false both ignore taps.
     */
    boolean ready = true;
    /**
     * Reset to false on every refresh.
     */
    boolean listLoaded;
    SwipeRefreshLayout refreshLayout;
    View emptyView;
    EditText searchText;
    RecyclerView anchorView;
    RecyclerView roomView;
    EnterRoomDialog enterRoomDialog;
    VLiveMfEnterRoomResult enterResult;
    /** An anchor, side by side with the others: picture and name. */
    final HallAdapter<VLiveAnchorResult> anchorAdapter = new HallAdapter<VLiveAnchorResult>() {
        @Override
        protected void convert(BaseViewHolder helper, final VLiveAnchorResult anchor) {
            // Both lists share one item layout, so each anchor row is sized to its content to let
            // the anchors sit side by side in the horizontal list.
            helper.itemView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
            helper.setText(R.id.txt_room_name, anchor.getName());
            ImageLoader.load(anchor.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head,
                    (ImageView) helper.getView(R.id.img_room_avatar));
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAnchorRoom(anchor);
                }
            });
        }
    };
    /** A room: its name. */
    final HallAdapter<VLiveRoomModel> roomAdapter = new HallAdapter<VLiveRoomModel>() {
        @Override
        protected void convert(BaseViewHolder helper, final VLiveRoomModel room) {
            helper.setText(R.id.txt_room_name, room.getName());
            helper.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickRoom(room);
                }
            });
        }
    };

    public VLiveMakeFriendHallLayout(Context context) {
        super(context);
        this.context = context;
        inflate(context, ResUtils.id(context, R.layout.bloc_vlive_make_friend_hall), this);
        searchText = findViewById(ResUtils.id(context, R.id.edit_hall_search));
        searchText.setOnFocusChangeListener(new HallFocusChangeListener(this));
        findViewById(ResUtils.id(context, R.id.txt_hall_search)).setOnClickListener(this);
        refreshLayout = findViewById(ResUtils.id(context, R.id.hall_swipe));
        refreshLayout.setOnRefreshListener(this);
        emptyView = findViewById(ResUtils.id(context, R.id.txt_hall_empty));
        // HORIZONTAL and VERTICAL are LinearLayout's constants, inherited here. They equal
        // RecyclerView's orientation values, 0 and 1.
        anchorView = list(R.id.hall_anchor_list, HORIZONTAL, anchorAdapter);
        roomView = list(R.id.hall_room_list, VERTICAL, roomAdapter);
        // The cache is shown first so the hall appears at once while the fetch runs.
        showCache();
        onRefresh();
    }

    private RecyclerView list(int id, int orientation, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(ResUtils.id(context, id));
        list.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        list.setAdapter(adapter);
        return list;
    }

    /** Shows the hall as cached, unless the cache is older than CharmCache.EXPIRY. */
    private void showCache() {
        CharmCache.checkExpired(context, "make_friend_room_list", "make_friend_room_list_data");
        String data = CharmCache.getString(context, "make_friend_room_list");
        VLiveMfRoomListResult cached = new VLiveMfRoomListResult();
        try {
            // A missing or empty cache parses as an empty object instead of being skipped.
            // Malformed JSON returns and leaves both lists as they were.
            cached.parseJson(new JSONObject(StringUtils.isEmpty(data) ? "{}" : data));
        } catch (JSONException e) {
            return;
        }
        anchorAdapter.setNewData(cached.anchorList);
        roomAdapter.setNewData(cached.roomList);
    }

    /** Fetches the hall, its rooms matching the search box; TokenCallBack takes the token. */
    @Override
    public void onRefresh() {
        // The search text is read and trimmed now, so later edits do not affect this request.
        listLoaded = false;
        refreshLayout.setRefreshing(true);
        CharmApi.requestHallToken(context, new TokenCallBack(this, searchText.getText().toString().trim()));
    }

    /** The search button. */
    @Override
    public void onClick(View v) {
        onRefresh();
    }

    /** An entry the server refused: its message, else the local text. */
    void showEnterFailure(VLiveMfEnterRoomResult result) {
        Toast.makeText(context, StringUtils.isEmpty(result.getMsg()) ? context.getString(
                ResUtils.id(context, R.string.bloc_vlive_operation_failed)) : result.getMsg(),
                Toast.LENGTH_SHORT).show();
    }

    /**
     * A room picked. With no room open it is entered, once its password is typed if it takes one the hall does not
     * list and it is not the current room. With a room open, the user is asked first to leave that one, whose exit
     * then enters the picked room: an open one as it is, the user's own with its listed password, another as
     * RoomExitCallBack decides.
     */
    void pickRoom(VLiveRoomModel room) {
        String id = room.getRoomid();
        String password = room.getPassword();
        // The user is asked only for a locked room that the hall lists without a password. For
        // example, type 1 with "" asks, while type 1 with a listed password, or type 0, does not.
        boolean ask = room.getType() != 0 && StringUtils.isEmpty(password);
        // The rid check keeps the user's current room from asking. The room id is expected to be
        // non-null, as equals is called on it.
        if (enterRoomDialog == null && ask && !id.equals(rid)) {
            new PasswordInputDialog(context, new JoinDialogCallBack(this, password, id)).show();
        } else if (enterRoomDialog == null) {
            // Reached for an open room, a room with a listed password, or the current room; extra
            // is null because nothing was typed.
            enterRoom(id, password, null);
        } else {
            // With a room open the callback is chosen in this order: open rooms first, then rooms
            // that would ask (the rid check is not applied here), then rooms with a listed
            // password, which pass it as both arguments.
            new PasswordDialog(context, room.getType() == 0 ? new EnterDialogPasswordCallBack(this, id, password)
                    : ask ? new EnterDialogConfirmCallBack(this, room.getType(), id, password)
                    : new PasswordDialogConfirmCallBack(this, id, password, password)).show();
        }
    }

    /** Enters the room with its listed password and the one typed (extra, may be null), unless one is being entered. */
    void enterRoom(String roomId, String password, String extra) {
        if (ready) {
            ready = false;
            VLiveDialog.showLoading(context);
            // A fresh token is fetched for each entry; EnterTokenCallBack receives the room, the
            // password and extra.
            CharmApi.requestHallToken(context, new EnterTokenCallBack(this, roomId, password, extra));
        }
    }

    void requestEnter(String roomId, String password, String extra) {
        // Uses the token field rather than a parameter, so token must hold the hall's current
        // token when this runs.
        CharmApi.enterHallRoom(context, new EnterRoomResultCallBack(this), this.token, roomId, password, extra);
    }

    /** Leaves the open room for good; its exit listener goes on. */
    void hideRoomDialog() {
        EnterRoomDialog dialog = enterRoomDialog;
        // The field is cleared before exit(), so anything exit() sets off already finds no room
        // open, and pickRoom takes its no-room branches.
        enterRoomDialog = null;
        // Expects a room to be open; with enterRoomDialog null this throws NullPointerException.
        dialog.exit();
    }

    /** The open room was left: the hall takes a fresh token for the next entry. */
    void resetEnterState() {
        enterResult = null;
        CharmApi.requestHallToken(context, new ExitTokenCallBack(this));
    }

    /** Opens the anchor's live room, unless an entry is under way; HallRoomInfoCallBack takes the answer. */
    void openAnchorRoom(VLiveAnchorResult anchor) {
        if (ready) {
            ready = false;
            VLiveDialog.showLoading(context);
            // The request names the signed-in user by nickname and the anchor by uid; the callback
            // keeps the anchor's room id and uid.
            CharmApi.getRoomInfo(context, new HallRoomInfoCallBack(this, anchor.getRoomid(), anchor.getUid()),
                    BlocManager.userBase(context).getNickName(), anchor.getUid());
        }
    }

    /** A row of the hall's lists (a picture and a name), bound by convert. */
    abstract static class HallAdapter<T> extends BaseItemAdapter<T> {
        HallAdapter() {
            // Starts without a list; showCache fills it through setNewData.
            super(null);
        }

        @Override
        public int getItemLayoutId() {
            // One row layout serves both lists, which is why anchorAdapter's convert changes its
            // width.
            return ResUtils.id(mContext, R.layout.bloc_vlive_room_item);
        }
    }
}
