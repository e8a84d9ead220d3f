/*
 * Handles the gift configuration reply. It hides the loading dialog, then either stores the result
 * on the owner as giftResult or, on failure, shows an error toast only when showError is set.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveRoomGiftResult;
import org.cyritra.bloc.utils.ResUtils;

class GiftConfigCallBack implements CallBack {
    final AnchorRoomDialog owner;
    /**
     * When false, a failed load is silent and leaves no visible trace.
     */
    final boolean showError;

    GiftConfigCallBack(AnchorRoomDialog owner, boolean showError) {
        this.owner = owner;
        this.showError = showError;
    }

    @Override
    public void onCall(Object object) {
        VLiveRoomGiftResult giftResult =(VLiveRoomGiftResult) object;
        VLiveDialog.dismissLoading();
        if (!giftResult.isSuccess()) {
            if (showError) {
                Toast.makeText(owner.context, owner.context.getResources().
                        getString(ResUtils.id(owner.context, R.string.bloc_vlive_get_config_failed)), Toast.LENGTH_SHORT).show();
            }
        } else {
            // A failed reply leaves any previously stored giftResult, and its balances, unchanged.
            owner.giftResult = giftResult;
        }
    }

}
