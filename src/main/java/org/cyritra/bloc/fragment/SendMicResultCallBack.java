/*
 * Shows the outcome of a send-mic request as a toast. Success shows a fixed message. Failure shows
 * the server's message, or a fixed failure message when the server's message is empty.
 */
package org.cyritra.bloc.fragment;

import android.widget.Toast;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.CallBack;
import org.cyritra.bloc.usercenter.entry.BaseResponse;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.StringUtils;

class SendMicResultCallBack implements CallBack {
    final SendMicCallBack parent;

    SendMicResultCallBack(SendMicCallBack parent) {
        this.parent = parent;
    }

    @Override
    public void onCall(Object object) {
        BaseResponse baseResponse = (BaseResponse) object;
        if (baseResponse.isSuccess()) {
            Toast.makeText(parent.owner.context, parent.owner.context.getString(ResUtils.id(parent.owner.context, R.string.bloc_vlive_send_mic_successed)), Toast.LENGTH_SHORT).show();
        } else {
            String errMsg = baseResponse.getMsg();
            // For example, a failed reply whose message is empty shows the bundled failure string
            // rather than a blank toast.
            if (!StringUtils.isEmpty(errMsg)) {
                Toast.makeText(parent.owner.context, errMsg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(parent.owner.context, parent.owner.context.getString(ResUtils.id(parent.owner.context, R.string.bloc_vlive_send_mic_failed)), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
