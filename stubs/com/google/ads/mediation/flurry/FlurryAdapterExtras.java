package com.google.ads.mediation.flurry;

import com.google.android.gms.ads.mediation.NetworkExtras;

/**
 * Stand-in for the Flurry AdMob mediation adapter's extras: the ad space and log flag a request
 * passes to Flurry. Nothing reads them here.
 */
public class FlurryAdapterExtras implements NetworkExtras {
    private String adSpace;
    private boolean logEnabled;

    public void setAdSpace(String adSpace) {
        this.adSpace = adSpace;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }
}
