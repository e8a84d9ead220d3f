package org.cyritra.bloc;

import android.content.Context;

import org.cyritra.bloc.usercenter.user.UserBase;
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
        return VLiveSession.getInstance(null).roomId != null;
    }
}
