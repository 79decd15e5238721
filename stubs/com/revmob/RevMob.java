// Stand-in for the RevMob SDK's session (com.revmob.RevMob): the ad service can't be reached here,
// so a session starts at once and every ad it creates reports itself loaded shortly after.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.popup.RevMobPopup;

/**
 * An ad session. Listener calls are posted to the main thread, as the SDK delivers them later; an
 * ad arrives {@link #AD_LOAD_DELAY_MS} after it is created, as if fetched over the network.
 */
public class RevMob {
    public static final long AD_LOAD_DELAY_MS = 1000;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private RevMobFullscreen video;

    private RevMob() {
    }

    /**
     * Starts a session for the app id; the listener hears onRevMobSessionStarted.
     */
    public static RevMob startWithListener(Activity activity, final RevMobAdsListener listener,
            String appId) {
        // The activity and app id are ignored and the session always starts, unlike RevMob, whose
        // session starts only once its service accepts that id.
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRevMobSessionStarted();
            }
        }, 0);
        return new RevMob();
    }

    public RevMobFullscreen createFullscreen(Activity activity, RevMobAdsListener listener) {
        return new RevMobFullscreen(listener);
    }

    public RevMobFullscreen createVideo(Activity activity, RevMobAdsListener listener) {
        video = new RevMobFullscreen(listener);
        return video;
    }

    public RevMobPopup createPopup(Activity activity, RevMobAdsListener listener) {
        return new RevMobPopup(listener);
    }

    /**
     * True once the last video created by this session has loaded.
     */
    public boolean isVideoReady() {
        return video != null && video.isLoaded();
    }

    /**
     * Runs the task on the main thread after the delay.
     */
    public static void post(Runnable task, long delayMillis) {
        MAIN.postDelayed(task, delayMillis);
    }
}
