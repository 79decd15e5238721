/*
 * Drives RevMob ads on the home screen. startRevMobSession opens a session whose started callback
 * loads a fullscreen and a popup ad, and gaining window focus loads a video ad. Every ad gets a
 * listener that reveals the activity's ad menu item once an ad arrives. On dismissal, that
 * listener posts a reload of the fullscreen and popup ads through the handler. showAd then shows
 * one ready ad and logs it; since every load method and showAd dereference revMobSession,
 * startRevMobSession must run first.
 */
package com.tools.screenshot.ui.activities;

import android.os.Handler;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.commons.text.StringUtils;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.popup.RevMobPopup;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot_pro.R;

class HomeAdController {

    final HomeActivity homeActivity;

    private RevMobFullscreen videoAd;

    private RevMobPopup popupAd;

    private RevMobFullscreen fullscreenAd;

    private RevMob revMobSession;

    /**
     * Created in the constructor, so it posts to the looper of the thread that built this
     * controller.
     */
    private Handler handler;

    HomeAdController(HomeActivity context) {
        homeActivity = context;
        handler = new Handler();
    }

    final void onFocusChanged(boolean hasFocus) {

        if(homeActivity.isFinishing()) {
            return;
        }

        if (hasFocus) {
            loadVideoAd();
        }
    }

    /**
     * The plus package uses its own RevMob app id string; every other build uses the default one.
     */
    private String getRevMobAppId() {
        return CaptureScreenshotApplication.isPlusPackage(homeActivity) ?
                homeActivity.getString(R.string.revmob_app_id_plus) : homeActivity.getString(R.string.revmob_app_id);
    }

    private void loadVideoAd() {
        // Each call replaces the previous video ad reference, and showAd only ever uses the latest
        // one.
        videoAd = revMobSession.createVideo(homeActivity, createAdListener());
    }

    /**
     * Shows the ad menu item once an ad has arrived, and loads fresh ads after one is dismissed.
     */
    private RevMobAdsListener createAdListener() {
        return new RevMobAdsListener() {
            @Override
            public void onRevMobAdReceived() {
                // adMenuItem is checked for null because an ad can arrive before it is set; in
                // that case nothing is revealed.
                if (!homeActivity.isFinishing() && homeActivity.adMenuItem != null) {
                    homeActivity.adMenuItem.setVisible(true);
                }
            }

            @Override
            public void onRevMobAdDismissed() {
                scheduleAdRefresh();
            }
        };
    }

    final void loadFullscreenAd() {
        fullscreenAd = revMobSession.createFullscreen(homeActivity, createAdListener());
    }

    final void loadPopupAd() {
        popupAd = revMobSession.createPopup(homeActivity, createAdListener());
    }

    final void scheduleAdRefresh() {
        if(!homeActivity.isFinishing()) {
            // Posting defers loadAds to a later turn of the handler's queue instead of running it
            // inside the dismiss callback.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadAds();
                }
            });
        }
    }

    /** Loads a fullscreen and a popup ad, unless the activity is finishing. */
    private void loadAds() {
        if (!homeActivity.isFinishing()) {
            loadFullscreenAd();
            loadPopupAd();
        }
    }

    void startRevMobSession() {
        revMobSession =
                RevMob.startWithListener(homeActivity,
                        new RevMobAdsListener() {
                            @Override
                            public void onRevMobSessionStarted() {
                                // Fullscreen and popup ads are requested only after the session
                                // reports it has started.
                                loadAds();
                            }
                        },
                        (getRevMobAppId()));
    }

    /**
     * Shows at most one ad, in the order video, fullscreen, popup. Video also needs
     * revMobSession.isVideoReady() to be true. The menu item is hidden even when no ad is ready.
     */
    void showAd() {

        homeActivity.adMenuItem.setVisible(false);
        String adType = null;
        if (videoAd != null && revMobSession.isVideoReady()) {
            videoAd.showVideo();
            adType = "video_ad";
        } else if (fullscreenAd != null) {
            fullscreenAd.show();
            adType = "fullscreen_ad";
        } else if (popupAd != null) {
            popupAd.show();
            adType = "popup_ad";
        }

        // adType stays null when no ad was ready, so nothing is logged in that case.
        if( !StringUtils.isEmpty(adType) ) {
            AnalyticsLogger.getInstance(homeActivity).logSelectContent("rev_mob", adType,
                    AnalyticsParam.of("item_category", "ads"));
        }
    }
}
