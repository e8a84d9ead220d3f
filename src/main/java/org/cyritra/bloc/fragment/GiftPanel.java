/*
 * Opens the picker as a dialog as soon as it is built, and serves as the picker's callback: each
 * confirmed gift becomes a sendGift request that names the room and the gift. GiftSendCallBack
 * gets the room dialog and the gift. The panel lives in AnchorRoomDialog.giftPanel and uses that
 * dialog's context, giftResult, roomName and giftControl.
 */
package org.cyritra.bloc.fragment;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;
import org.cyritra.bloc.utils.CharmApi;

/**
 * The room's gift picker: shown over the room, it sends the confirmed gift to the room's anchor (GiftSendCallBack
 * takes the answer), is usable again after each answer and shows each gift sent in the room.
 */
class GiftPanel implements CallBack<VLiveGiftResult> {
    final AnchorRoomDialog owner;
    final MakeFriendGiftLayout picker;

    GiftPanel(AnchorRoomDialog owner) {
        this.owner = owner;
        picker = new MakeFriendGiftLayout(owner.context, owner.giftResult, this);
        VLiveDialog.showDialog(picker);
    }

    @Override
    public void onCall(VLiveGiftResult gift) {
        CharmApi.sendGift(owner.context, new GiftSendCallBack(owner, gift), owner.roomName, gift.getGiftName());
    }

    boolean isShowing() {
        // The picker dialog is open only while the picker is attached to a window.
        return picker.isAttachedToWindow();
    }

    void dismiss() {
        VLiveDialog.dismiss(picker);
    }

    void reset() {
        picker.setSendEnable(true);
    }

    /** Shows the sent gift; the balances, lowered once this returns, are shown again afterwards. */
    void addGift(VLiveGiftResult gift) {
        owner.giftControl.addGift(gift);
        // Posted to the picker's queue, so refreshCounts runs after the current work has finished
        // and the lowered balances are in place.
        picker.post(new Runnable() {
            @Override
            public void run() {
                picker.refreshCounts();
            }
        });
    }
}
