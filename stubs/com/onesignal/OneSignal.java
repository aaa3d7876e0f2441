/*
 * Stand-in for the OneSignal push SDK (a push service that cannot be had here): start-up calls are
 * logged. See README.md.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

/**
 * Calls only log, where OneSignal itself initialises push.
 */
public class OneSignal {

    public enum LOG_LEVEL {
        NONE, VERBOSE
    }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
        Log.d("OneSignal", "log level " + logLevel + ", visual " + visualLevel);
    }

    public static void initWithContext(Context context) {
        Log.d("OneSignal", "initWithContext " + context.getPackageName());
    }

    public static void setAppId(String appId) {
        Log.d("OneSignal", "setAppId " + appId);
    }
}
