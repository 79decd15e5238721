package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Play services' GoogleApiAvailability. Play services are not on this host, so it
 * reports ConnectionResult.SERVICE_MISSING, unless a test has set another code with setResultForTest.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();
    private static int result = ConnectionResult.SERVICE_MISSING;

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    /** For tests only: the code every later availability check reports. */
    public static void setResultForTest(int connectionResult) {
        result = connectionResult;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return result;
    }
}
