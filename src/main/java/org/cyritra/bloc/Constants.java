/*
 * Shared string constants: the broadcast actions exchanged with the host SDK, and the name and key
 * prefix of the SDK's preferences file.
 */
package org.cyritra.bloc;

public class Constants {
    /** Action of the host SDK's broadcasts to ISDKReceiver (extra "type", see ISDKReceiver). */
    public static final String ACTION_SDK = "org.cyritra.bloc.action.SDK";
    /** Action of the SDK's broadcasts of the float view's captures to the host (see CaptureResultHandler). */
    public static final String ACTION_CAPTURE = "org.cyritra.bloc.action.CAPTURE";

    public static class Prefs {
        /** The preferences file of PreferenceUtils. */
        public static final String NAME = "bloc_prefs";

        public static class Keys {
            public static final String KEY_PREFIX = "bloc_";
        }
    }
}
