package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Play licensing library's LicenseChecker: there is no licence server here, so
 * every check is refused with {@link Policy#NOT_LICENSED}, whatever the key or policy.
 */
public class LicenseChecker {

    public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
    }

    /**
     * Reports the refusal to the callback on the main thread.
     */
    public void checkAccess(final LicenseCheckerCallback callback) {
        // The answer always comes on the main thread here; the real checker calls back from a
        // worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.dontAllow(Policy.NOT_LICENSED);
            }
        });
    }

    /**
     * Releases the checker; the stand-in holds nothing.
     */
    public void onDestroy() {
    }
}
