// Stand-in for the RevMob SDK's RevMobPopup: it loads after a short delay, and showing it displays
// nothing, only reporting the ad displayed and dismissed.
package com.revmob.ads.popup;

import android.util.Log;

import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

/**
 * A popup ad that reports itself received shortly after creation.
 */
public class RevMobPopup {
    private final RevMobAdsListener listener;

    public RevMobPopup(final RevMobAdsListener listener) {
        this.listener = listener;
        RevMob.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobAdReceived();
            }
        }, RevMob.AD_LOAD_DELAY_MS);
    }

    public void show() {
        Log.i("RevMob", "popup ad shown (stand-in)");
        RevMob.post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobAdDisplayed();
                listener.onRevMobAdDismissed();
            }
        }, 0);
    }
}
