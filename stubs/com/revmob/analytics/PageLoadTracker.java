package com.revmob.analytics;

import android.util.Log;

/** Stand-in for the ad SDK's page-load analytics: writes the load time to the Android log. */
public final class PageLoadTracker {

    private PageLoadTracker() {
    }

    public static void trackPageLoad(String url, double seconds) {
        Log.d("PageLoadTracker", url + " loaded in " + seconds + " s");
    }
}
