/*
 * Inflates the room view, shows the room's name and marks the user as in this room by writing the
 * room's id to VLiveSession.roomId. The exit button is the only view with a click listener; it
 * clears that id, dismisses the view and tells the exit listener.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.interfaces.OnRoomExitListener;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveMfEnterRoomResult;
import org.cyritra.bloc.utils.ResUtils;
import org.cyritra.bloc.utils.VLiveSession;

/**
 * A make-friend room the user entered from the hall, shown full screen: its name and the button that leaves it.
 * Its dialog closed by the back key only hides it: the user stays in the room, and the hall shows again.
 */
public class EnterRoomDialog extends LinearLayout implements View.OnClickListener {
    private OnRoomExitListener exitListener;

    public EnterRoomDialog(Context context, VLiveMfEnterRoomResult result, String token,
                           VLiveMakeFriendHallLayout hall) {
        super(context);
        inflate(context, ResUtils.id(context, R.layout.bloc_vlive_enter_room), this);
        ((TextView) findViewById(ResUtils.id(context, R.id.txt_enter_room_name))).setText(result.getName());
        findViewById(ResUtils.id(context, R.id.txt_enter_room_exit)).setOnClickListener(this);
        // BlocManager.isInVoiceRoom reads this value, so it turns true as soon as the dialog is
        // built.
        VLiveSession.getInstance(context).roomId = result.getRoomid();
    }

    public void setExitListener(OnRoomExitListener listener) {
        exitListener = listener;
    }

    /** Leaves the room: the dialog closes and the exit listener is told. */
    void exit() {
        // roomId is cleared first, so isInVoiceRoom is already false when the listener runs;
        // setExitListener must have been called beforehand, since exitListener is used without a
        // null check.
        VLiveSession.getInstance(getContext()).roomId = null;
        VLiveDialog.dismiss(this);
        exitListener.onExit();
    }

    @Override
    public void onClick(View v) {
        exit();
    }
}
