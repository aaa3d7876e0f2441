/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here). Every ad load
 * answers "no ad"; see README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.d("MobileAds", "initialize (stand-in: no ads are served)");
        // Completes at once, empty; the SDK completes later with adapter states.
        listener.onInitializationComplete(new InitializationStatus() {
        });
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        Log.d("MobileAds", "test devices: " + configuration.testDeviceIds);
    }
}
