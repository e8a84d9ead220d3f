/*
 * Inflates the room-closed layout, shows the closed message with the room title filled in, and
 * listens on its exit button. A tap dismisses the view through VLiveDialog and then tells the
 * registered listener.
 */
package org.cyritra.bloc.fragment;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.cyritra.bloc.R;
import org.cyritra.bloc.ui.dialog.VLiveDialog;
import org.cyritra.bloc.usercenter.entry.VLiveRoomInfoResult;
import org.cyritra.bloc.utils.ResUtils;

/** Shown instead of the room when the room is closed to the user (role type 2); its button closes it. */
public class RoomCloseDialog extends LinearLayout implements View.OnClickListener {
    /** Told when the dialog has closed. */
    public interface RoomCloseListener extends AnchorRoomDialog.RoomCloseListener {
    }

    /**
     * Its type extends AnchorRoomDialog's listener, so the same object also serves where that
     * listener is wanted. It is optional: with none set, a tap only dismisses.
     */
    private RoomCloseListener closeListener;

    public RoomCloseDialog(Context context, String roomId, String userId, String idString, String roomTitle,
                           VLiveRoomInfoResult result) {
        super(context);
        inflate(context, ResUtils.id(context, R.layout.bloc_vlive_room_close), this);
        ((TextView) findViewById(ResUtils.id(context, R.id.txt_close_msg))).setText(
                context.getString(ResUtils.id(context, R.string.bloc_vlive_room_closed), roomTitle));
        findViewById(ResUtils.id(context, R.id.txt_close_exit)).setOnClickListener(this);
    }

    public void setOnRoomCloseListener(RoomCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so the listener already finds it gone.
        VLiveDialog.dismiss(this);
        if (closeListener != null) {
            closeListener.onRoomClosed();
        }
    }
}
