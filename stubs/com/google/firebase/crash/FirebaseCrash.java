package com.google.firebase.crash;

import android.util.Log;

/** Stand-in for FirebaseCrash: a report goes to the Android log. */
public final class FirebaseCrash {
    private static final String TAG = "FirebaseCrash";

    private FirebaseCrash() {
    }

    public static void report(Throwable throwable) {
        Log.e(TAG, "report", throwable);
    }
}
