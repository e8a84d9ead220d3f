/*
 * Applies the leave-mic reply. On success it shows a confirmation toast, hides the leave-mic
 * button, mutes local audio and shows the apply button again, which reverses what McListCallBack
 * does for state 2. On failure it only shows an error toast.
 */
package org.cyritra.bloc.fragment;

import android.view.View;
import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.ResUtils;

class OutMicResultCallBack implements CallBack {

    final OutMicCallBack parent;

    OutMicResultCallBack(OutMicCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void onCall(Object object) {
        BaseResponse baseResponse = (BaseResponse) object;
        if (baseResponse.isSuccess()) {
            Toast.makeText(parent.owner.context, parent.owner.context.getString(ResUtils.id(parent.owner.context, R.string.bloc_vlive_out_mic_successed)), Toast.LENGTH_SHORT).show();
            parent.owner.outMicView.setVisibility(View.GONE);
            // Local audio is muted only on success, so a failed request leaves the user audible
            // and the leave-mic button visible.
            parent.owner.audioEngine.muteLocalAudioStream(true);
            parent.owner.applyMicView.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(parent.owner.context, parent.owner.context.getString(ResUtils.id(parent.owner.context, R.string.bloc_vlive_out_mic_failed)), Toast.LENGTH_SHORT).show();
        }
    }

}
