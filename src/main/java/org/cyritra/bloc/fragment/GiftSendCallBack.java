/*
 * Handles the reply to sending a gift and always resets the gift panel. On success it adds the
 * gift to the panel and takes its cost from the balance held locally in the owner's giftResult. On
 * failure it shows the server's message.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.usercenter.entry.VLiveGiftResult;

class GiftSendCallBack implements CallBack {
    final AnchorRoomDialog owner;
    final VLiveGiftResult gift;

    GiftSendCallBack(AnchorRoomDialog owner, VLiveGiftResult gift) {
        this.owner = owner;
        this.gift = gift;
    }

    @Override
    public void onCall(Object object) {
        BaseResponse sendResult =(BaseResponse) object;
        owner.giftSending = true;
        owner.giftPanel.reset();
        if (sendResult.isSuccess()) {
            owner.giftPanel.addGift(gift);
            int giftType = gift.getGiftType();
            // Type 1 spends roll and type 2 spends diamond. Any other type changes no balance.
            if (giftType == 1) {
                int roll = owner.giftResult.getRoll() - gift.getConsume();
                // The balance is lowered only if it stays at zero or above. For example, roll 5
                // with consume 8 gives -3, so roll stays 5.
                if (roll >= 0) {
                    owner.giftResult.setRoll(roll);
                }
            } else if (giftType == 2) {
                int diamond = owner.giftResult.getDiamond() - gift.getConsume();
                if (diamond >= 0) {
                    owner.giftResult.setDiamond(diamond);
                }
            }
        } else {
            Toast.makeText(owner.context, sendResult.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

}
