/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here). Every ad load
 * answers "no ad"; see README.md.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
