/*
 * Static entry points the host game calls to check red dots and entrances, read the current user,
 * learn whether a room is open and show the float view. Each call reads state that other code
 * fills: CharmApi's red-dot record, VLiveSession's user and roomId, and the activity's
 * CallbackRegistry.
 */
package org.cyritra.bloc;

import android.app.Activity;
import android.content.Context;

import org.cyritra.bloc.data.BlocConfig;
import org.cyritra.bloc.service.floatview.WindowFloatView;
import org.cyritra.bloc.service.floatview.WindowFloatViewOld;
import org.cyritra.bloc.usercenter.user.UserBase;
import org.cyritra.bloc.utils.CallbackRegistry;
import org.cyritra.bloc.utils.CharmApi;
import org.cyritra.bloc.utils.VLiveSession;

/**
 * Facade of the community SDK for the host game.
 */
public class BlocManager {
    /** Whether the red dot of this key is on, as the host SDK's last broadcast for it said. */
    public static boolean isShowRedPot(Context context, String key) {
        return CharmApi.isRedPotOn(key);
    }

    /** Whether the user has this entrance (e.g. "publish", "cutview", "screen"), as the user context says. */
    public static boolean isShowEntrance(Context context, String key) {
        return userBase(context).hasEntrance(key);
    }

    /** The user, as the last user-context fetch (ISDKReceiver type 6) gave it; empty before one. */
    public static UserBase userBase(Context context) {
        return VLiveSession.getInstance(context).user;
    }

    public static boolean isInVoiceRoom() {
        // roomId is written by AnchorRoomDialog.showRoom and by EnterRoomDialog's constructor, and
        // set back to null by AnchorRoomDialog.close and EnterRoomDialog.exit.
        return VLiveSession.getInstance(null).roomId != null;
    }

    /**
     * Shows the float view of this activity again, or makes it if it has none (the float view registers itself in
     * the activity's CallbackRegistry): the older one when BlocConfig.oldFloatView is set. The type is "window".
     */
    public static void showFloatView(Context context, String type) {
        // A new view is built only when call returns false, meaning no float view of this type
        // answered for the activity; both branches cast the context, so it must be an Activity.
        if (!CallbackRegistry.getInstance(context).call(type)) {
            if (BlocConfig.oldFloatView) {
                new WindowFloatViewOld((Activity) context).onShow();
            } else {
                new WindowFloatView((Activity) context).onShow();
            }
        }
    }
}
