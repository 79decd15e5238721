package com.tools.screenshot.ui.activities;

import android.os.Handler;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.commons.text.StringUtils;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot_pro.R;

class HomeAdController {

    final HomeActivity homeActivity;

    private com.revmob.a.c.a_2 videoAd;

    private com.revmob.a.d.a_2 popupAd;

    private com.revmob.a.c.a_2 fullscreenAd;

    private com.revmob.a_2 revMobSession;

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

    private String getRevMobAppId() {
        return CaptureScreenshotApplication.isPlusPackage(homeActivity) ?
                homeActivity.getString(R.string.revmob_app_id_plus) : homeActivity.getString(R.string.revmob_app_id);
    }

    /**
     * Assumes startRevMobSession has already run; revMobSession is dereferenced without a null
     * check.
     */
    private void loadVideoAd() {
        videoAd = revMobSession.b(homeActivity, new HomeAdController$2(this));
    }

    final void loadFullscreenAd() {
        fullscreenAd = revMobSession.a(homeActivity, new HomeAdController$3(this));
    }

    final void loadPopupAd() {
        popupAd = revMobSession.c(homeActivity, new HomeAdController$4(this));
    }

    /**
     * Handler() binds to the looper of the thread that built this controller, so the refresh runs
     * there. Nothing is posted once the activity is finishing.
     */
    final void scheduleAdRefresh() {
        if(!homeActivity.isFinishing()) {
            handler.post(new HomeAdController$5(this));
        }
    }

    void startRevMobSession() {
        revMobSession =
                com.revmob.a_2.a(homeActivity,
                        new HomeAdController$1(this),
                        (getRevMobAppId()));
    }

    /**
     * Shows at most one ad, in the order video, fullscreen, popup. Video also needs
     * revMobSession.a() to be true. The menu item is hidden even when no ad is ready.
     */
    void showAd() {

        homeActivity.adMenuItem.setVisible(false);
        String adType = null;
        if (videoAd != null && revMobSession.a()) {
            videoAd.a();
            adType = "video_ad";
        } else if (fullscreenAd != null) {
            fullscreenAd.a();
            adType = "fullscreen_ad";
        } else if (popupAd != null) {
            popupAd.a();
            adType = "popup_ad";
        }

        // Logs only when an ad was actually shown.
        if( !StringUtils.isEmpty(adType) ) {
            AnalyticsLogger.getInstance(homeActivity).logSelectContent("rev_mob", adType, "ads");
        }
    }
}
