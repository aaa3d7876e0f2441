/*
 * Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here). Every ad load
 * answers "no ad"; see README.md.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** What every load of this stand-in answers. */
    public static final LoadAdError NO_FILL = new LoadAdError("No fill: the ads stand-in serves no ads");

    public LoadAdError(String message) {
        super(message);
    }
}
