package com.google.android.gms.ads;

import com.google.android.gms.ads.mediation.NetworkExtras;

/** Stand-in for AdMob's AdRequest: the stand-in ad views load the same placeholder for any request. */
public final class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";

    private AdRequest() {
    }

    /** Stand-in for AdRequest.Builder: keeps nothing. */
    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtras(NetworkExtras networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
