/*
 * Builds the room view, routes every button to one onClick that tells them apart by view identity,
 * and puts its RoomDialogListener in VLiveSession so IM room events reach it. Server answers come
 * back through small callback classes, such as EnterRoomCallBack, GiftConfigCallBack and
 * FollowResultCallBack, that hold this dialog and use its package-visible fields. Leaving always
 * goes through close, which runs the given end step and only then clears the session's roomId and
 * roomListener. IM events that touch views are posted to the main looper first.
 */
package org.cyritra.bloc.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.AnchorRateListener;
import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.interfaces.VLiveSimpleRoomListener;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveAnchorResult;
import org.cyritra.bloc.usercenter.entry.VLiveGiftControl;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.ImageLoader;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VLiveSession;

import voice.VoiceEngine;

/**
 * The live room of an anchor, shown full screen: the anchor (a tap opens the anchor card), the room's title, the
 * follow button, the mics, the gifts sent in the room, the chat input and the gift picker. The room is named by
 * its anchor's uid (roomName); it is joined as the dialog opens, and its events reach the RoomDialogListener,
 * which VLiveSession holds for the IM.
 */
public class AnchorRoomDialog extends LinearLayout implements AnchorRateListener, View.OnClickListener {
    /** Told when the room dialog has closed. */
    public interface RoomCloseListener {
        void onRoomClosed();
    }

    Context context;
    VLiveRoomInfoResult roomInfo;
    VLiveGiftControl giftControl;
    int selectedIndex;
    ViewGroup giftContainer;
    String roomCode;
    Dialog popup;
    GiftPanel giftPanel;
    String roomName;
    String roomTitle;
    boolean roomClosed;
    OnRoomExitListener exitListener;
    RoomCloseListener closeListener;
    VLiveAnchorResult anchor;
    /**
     * A value of 1 means the anchor is followed; any other value shows the follow icon, and a tap
     * then asks to follow.
     */
    int followState;
    ImageView followImage;
    /**
     * While this is null, the gift button fetches the gift config behind a loading dialog instead
     * of opening the picker.
     */
    VLiveRoomGiftResult giftResult;
    boolean giftSending;
    View outMicView;
    View applyMicView;
    final VoiceEngine audioEngine = new VoiceEngine();
    ImageView mcAvatar1;
    ImageView mcAvatar2;
    ImageView mcAvatar3;
    View msgContentView;
    View msgLayout;
    int viewHeight;
    /**
     * Held in VLiveSession.roomListener from construction until close, so the IM's room events
     * reach only the open dialog.
     */
    final RoomDialogListener listener = new RoomDialogListener();
    private final TextView titleText;
    private final TextView nameText;
    private final ImageView headImage;
    private final View sendMicView;
    private final View giftView;

    public AnchorRoomDialog(Context context, String roomId, String userId, String idString, String roomTitle,
                            VLiveRoomInfoResult result) {
        super(context);
        this.context = context;
        // The anchor's uid names the room; every CharmApi request this dialog makes sends
        // roomName.
        this.roomName = userId;
        this.roomTitle = roomTitle;
        this.roomInfo = result;
        inflate(context, ResUtils.id(context, R.layout.bloc_vlive_anchor_room), this);
        headImage = button(R.id.img_room_head);
        followImage = button(R.id.img_room_follow);
        applyMicView = button(R.id.txt_apply_mic);
        outMicView = button(R.id.txt_out_mic);
        sendMicView = button(R.id.txt_send_mic);
        giftView = button(R.id.txt_room_gift);
        button(R.id.txt_room_exit);
        titleText = findViewById(ResUtils.id(context, R.id.txt_room_title));
        nameText = findViewById(ResUtils.id(context, R.id.txt_room_anchor));
        mcAvatar1 = findViewById(ResUtils.id(context, R.id.img_mc1));
        mcAvatar2 = findViewById(ResUtils.id(context, R.id.img_mc2));
        mcAvatar3 = findViewById(ResUtils.id(context, R.id.img_mc3));
        // The message area is also the container in which VLiveGiftControl shows the gifts sent in
        // the room.
        msgLayout = giftContainer = findViewById(ResUtils.id(context, R.id.layout_room_msg));
        msgContentView = findViewById(ResUtils.id(context, R.id.edit_room_msg));
        msgContentView.setOnFocusChangeListener(new KeyboardFocusListener(this));
        giftControl = new VLiveGiftControl(giftContainer, context);
        getViewTreeObserver().addOnGlobalLayoutListener(new RoomHeightLayoutListener(this));
        msgContentView.getViewTreeObserver().addOnGlobalLayoutListener(new MsgWidthLayoutListener(this, new int[1]));
        titleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewHeightLayoutListener(this, titleText));
        // Set before the join starts, so IM room events go to this dialog from then on.
        VLiveSession.getInstance(context).roomListener = listener;
        // With autoPlay true, showRoom copies the title, anchor and follow state from result and
        // writes roomCode into the session; roomCode has not been set at this point.
        showRoom(result, true);
        joinRoom(roomTitle, userId, null, true);
    }

    /**
     * Looks the view up, makes this dialog its click listener and returns it as whatever view type
     * the field that receives it needs.
     */
    private <T extends View> T button(int id) {
        T view = findViewById(ResUtils.id(context, id));
        view.setOnClickListener(this);
        return view;
    }

    public void setOnRoomCloseListener(RoomCloseListener listener) {
        closeListener = listener;
    }

    /** Joins the room of the anchor uid; EnterRoomCallBack takes the answer and makes uid the room's code. */
    void joinRoom(String roomTitle, String uid, String cover, boolean autoPlay) {
        // Only uid and autoPlay reach EnterRoomCallBack; roomTitle and cover are not sent with the
        // request.
        VLiveDialog.showLoading(context);
        CharmApi.joinRoom(context, new EnterRoomCallBack(this, uid, autoPlay), uid);
    }

    /**
     * Shows the room. A new entry (autoPlay) takes the room's title, anchor and follow state from info and joins
     * the room's voice; a redraw keeps those the dialog holds.
     */
    void showRoom(VLiveRoomInfoResult info, boolean autoPlay) {
        // On a redraw (autoPlay false), anchor must already hold a value from an earlier call, or
        // anchor.getName() below throws on null.
        if (autoPlay) {
            roomTitle = info.getRoomTitle();
            anchor = info.getAnchor();
            followState = info.getFollowState();
            VLiveSession.getInstance(context).roomId = roomCode;
        }
        titleText.setText(roomTitle);
        nameText.setText(anchor.getName());
        ImageLoader.load(anchor.getAvatar(), R.drawable.bloc_vlive_avatar_defalut_head, headImage);
        // followState 1 shows the followed icon; any other value shows the follow icon.
        followImage.setImageResource(ResUtils.id(context, followState == 1
                ? R.drawable.bloc_vlive_already_followed : R.drawable.bloc_vlive_icon_follow));
    }

    /**
     * Shows the title; a room just entered shows no mic holder, the user holds no mic and the room's gifts are
     * fetched silently.
     */
    void refreshRoomView(boolean entered) {
        titleText.setText(roomTitle);
        if (entered) {
            outMicView.setVisibility(GONE);
            applyMicView.setVisibility(VISIBLE);
            // The three mic avatars are cleared, so every mic shows as empty when the room is
            // entered.
            for (ImageView avatar : new ImageView[] {mcAvatar1, mcAvatar2, mcAvatar3}) {
                avatar.setImageDrawable(null);
            }
            // Passes false, because no loading dialog was shown for this fetch; the gift button's
            // fetch passes true right after showLoading.
            CharmApi.getGiftConfig(context, new GiftConfigCallBack(this, false), roomName);
        }
    }

    /** The user leaves the room. */
    void exitRoom() {
        // close runs ExitRoomRunnable first, while the session still holds this room's roomId and
        // roomListener.
        close(new ExitRoomRunnable(listener));
    }

    /** Ends the stay in the room: the end steps run, the room's voice and events are left, the dialog closes. */
    void close(Runnable end) {
        // The end step runs before the session is cleared, so it still sees this room there.
        end.run();
        VLiveSession session = VLiveSession.getInstance(context);
        session.roomId = null;
        session.roomListener = null;
        VLiveDialog.dismiss(this);
    }

    @Override
    public void onClick(View v) {
        if (v == headImage) {
            CharmApi.requestVideoId(context, new FollowDialogCallBack(this), roomName);
        } else if (v == followImage) {
            // This is a toggle: when followState is 1 it sends "0" to unfollow, and for any other
            // value it sends "1" to follow; FollowResultCallBack is given the requested state.
            boolean follow = followState != 1;
            CharmApi.requestFollow(context, new FollowResultCallBack(this, follow), roomTitle, roomName,
                    follow ? "1" : "0");
        } else if (v == applyMicView) {
            // Applying for a mic, leaving a mic and sending a mic each call requestVideoId for the
            // room first and leave the action itself to the matching callback.
            CharmApi.requestVideoId(context, new MicApplyCallBack(this), roomName);
        } else if (v == outMicView) {
            CharmApi.requestVideoId(context, new OutMicCallBack(this), roomName);
        } else if (v == sendMicView) {
            CharmApi.requestVideoId(context, new SendMicCallBack(this), roomName);
        } else if (v == giftView && giftResult != null) {
            // The gift config is already loaded, so the picker opens at once.
            giftPanel = new GiftPanel(this);
        } else if (v == giftView) {
            // The config is fetched first; passing true matches the loading dialog shown just
            // above.
            VLiveDialog.showLoading(context);
            CharmApi.getGiftConfig(context, new GiftConfigCallBack(this, true), roomName);
        } else {
            // Only the exit button reaches this branch, because every other view given this
            // listener is matched above.
            exitRoom();
        }
    }

    /** The room's events, as the IM delivers them on its own thread. */
    class RoomDialogListener extends VLiveSimpleRoomListener {
        /**
         * Handed to callbacks that need the dialog itself rather than this listener.
         */
        final AnchorRoomDialog owner = AnchorRoomDialog.this;
        /**
         * The IM calls on its own thread and views may be touched only on the main thread, so view
         * work is posted through this handler.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void onExitRoom() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // When the IM side ends the room, the exit step gets this listener, just as it
                    // does when the user leaves.
                    close(new ExitRoomRunnable(RoomDialogListener.this));
                }
            });
        }

        @Override
        public void loginOut() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    close(new ExitRoomWithSessionRunnable(RoomDialogListener.this));
                }
            });
        }

        @Override
        public void roomTitleChange(String title) {
            // This is not posted to the main thread, because it only starts a CharmApi request for
            // the room; RoomTitleCallBack takes the answer.
            CharmApi.requestRoomTitle(context, new RoomTitleCallBack(owner), roomName);
        }

        /** Asks whether to follow the room's new anchor into their room, or to leave. */
        @Override
        public void onAnchorChange(String newUri, final String uid, final String nickname, final String cover) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View view = inflate(context, ResUtils.id(context, R.layout.bloc_vlive_room_popup), null);
                    ((TextView) view.findViewById(ResUtils.id(context, R.id.txt_popup_msg))).setText(
                            context.getString(ResUtils.id(context, R.string.bloc_vlive_anchor_changed), nickname));
                    view.findViewById(ResUtils.id(context, R.id.txt_popup_confirm))
                            .setOnClickListener(new ConfirmClickListener(RoomDialogListener.this, uid, cover));
                    view.findViewById(ResUtils.id(context, R.id.txt_popup_cancel))
                            .setOnClickListener(new DismissDialogClickListener(RoomDialogListener.this));
                    // Kept in popup so the dialog can be reached later; each anchor change
                    // replaces the one stored before.
                    popup = new Dialog(context, ResUtils.id(context, R.style.bloc_vlive_dialog));
                    popup.setContentView(view);
                    popup.show();
                }
            });
        }
    }
}
