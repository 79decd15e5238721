// Stand-in for the RevMob SDK's RevMobFullscreen (fullscreen and video ads): it loads after a short
// delay, and showing it displays nothing, only reporting the ad displayed and dismissed.
package com.revmob.ads.interstitial;

import android.util.Log;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

/**
 * A fullscreen or video ad that reports itself received shortly after creation.
 */
public class RevMobFullscreen {
    private final RevMobAdsListener listener;
    private boolean loaded;

    public RevMobFullscreen(final RevMobAdsListener listener) {
        this.listener = listener;
        RevMob.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onRevMobAdReceived();
            }
        }, RevMob.AD_LOAD_DELAY_MS);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("RevMob", "fullscreen ad shown (stand-in)");
        report();
    }

    public void showVideo() {
        Log.i("RevMob", "video ad shown (stand-in)");
        report();
    }

    private void report() {
        // Both callbacks run in one posted task, so dismissal comes at once, unlike RevMob, which
        // reports it when the user closes the ad.
        RevMob.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobAdDisplayed();
                listener.onRevMobAdDismissed();
            }
        }, 0);
    }
}
