package com.google.ads.mediation.flurry;

import com.google.android.gms.ads.mediation.NetworkExtras;

/**
 * Stand-in for the Flurry AdMob mediation adapter's extras: the ad space and log flag a request
 * passes to Flurry. Nothing reads them here, so nothing is kept.
 */
public class FlurryAdapterExtras implements NetworkExtras {
    public void setAdSpace(String adSpace) {
    }

    public void setLogEnabled(boolean logEnabled) {
    }
}
