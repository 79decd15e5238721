package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener: callbacks of an ad load, doing nothing unless overridden. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
