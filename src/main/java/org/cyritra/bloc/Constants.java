package org.cyritra.bloc;

public class Constants {
    /** Action of the host SDK's broadcasts to ISDKReceiver (extra "type", see ISDKReceiver). */
    public static final String ACTION_SDK = "org.cyritra.bloc.action.SDK";

    public static class Prefs {
        /** The preferences file of PreferenceUtils. */
        public static final String NAME = "bloc_prefs";

        public static class Keys {
            public static final String KEY_PREFIX = "bloc_";
        }
    }
}
