/*
 * Sets up push messaging and mobile ads once per process start, before any activity runs.
 * OneSignal gets the application context before its app id is set. Mobile Ads starts with a
 * completion callback that does nothing.
 */
package com.alderia.photo.editor.hair.style;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.onesignal.OneSignal;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // Sends verbose logs to logcat and turns visual alerts off.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {

                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                }
        );
    }
}
