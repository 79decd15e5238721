package com.google.android.gms.ads.mediation;

/** Stand-in for AdMob's NetworkExtras: extra settings a mediation network adds to a request. */
public interface NetworkExtras {
}
