/*
 * Maps a resource id to the one with the same type and entry name in the context's package;
 * getIdentifier answers 0 when there is none, and then the given id is kept.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.content.res.Resources;

/** Finds the SDK's resources in the app that carries the SDK. */
public class ResUtils {
    /** The id of the resource with the same type and name in the context's package, else id itself. */
    public static int id(Context context, int id) {
        Resources res = context.getResources();
        int found = res.getIdentifier(res.getResourceEntryName(id), res.getResourceTypeName(id), context.getPackageName());
        return found != 0 ? found : id;
    }
}
