package org.cyritra.bloc;

import android.content.Context;

import org.cyritra.bloc.utils.CharmApi;

/**
 * Facade of the community SDK for the host game.
 */
public class BlocManager {
    /** Whether the red dot of this key is on, as the host SDK's last broadcast for it said. */
    public static boolean isShowRedPot(Context context, String key) {
        return CharmApi.isRedPotOn(key);
    }
}
