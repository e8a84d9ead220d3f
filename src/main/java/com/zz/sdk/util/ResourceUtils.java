/*
 * Lets a host app override an SDK resource by defining one with the same name and type.
 */
package com.zz.sdk.util;

import android.content.Context;
import android.content.res.Resources;

/** Finds a resource of the SDK under the same name and type in the host app's package. */
public class ResourceUtils {

    public static int resolve(Context context, int resId) {
        Resources res = context.getResources();
        int id = res.getIdentifier(res.getResourceEntryName(resId), res.getResourceTypeName(resId),
                context.getPackageName());
        // getIdentifier returns 0 when the host defines none, and then the SDK's own id is kept.
        return id != 0 ? id : resId;
    }
}
