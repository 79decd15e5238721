package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for AdMob's ad view base: no ad network is reached. loadAd shows a plain placeholder
 * that says "Ad" and reports onAdLoaded on the main thread, or, when a test has asked for it,
 * reports onAdFailedToLoad with no fill.
 */
public class BaseAdView extends FrameLayout {
    private static final int ERROR_CODE_NO_FILL = 3;
    private static boolean failForTest;
    private AdListener adListener;

    BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** For tests only: makes every later load fail (true) or succeed (false). */
    public static void setFailForTest(boolean fail) {
        failForTest = fail;
    }

    public void loadAd(AdRequest request) {
        // No ad size or ad unit id is needed here; the real loadAd throws IllegalStateException
        // when either is unset.
        if (failForTest) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                    }
                }
            });
            return;
        }
        // The placeholder replaces any child views at once, before the listener hears of the load.
        removeAllViews();
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        addView(placeholder);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
