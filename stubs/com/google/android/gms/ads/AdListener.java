/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here). Every ad load
 * answers "no ad"; see README.md.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }
}
