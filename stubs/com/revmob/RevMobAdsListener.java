// Stand-in for the RevMob SDK's RevMobAdsListener: the callbacks the stand-in session and ads make.
package com.revmob;

/**
 * Session and ad callbacks; each does nothing unless overridden.
 */
public abstract class RevMobAdsListener {

    public void onRevMobSessionStarted() {
    }

    public void onRevMobAdReceived() {
    }

    public void onRevMobAdDisplayed() {
    }

    public void onRevMobAdDismissed() {
    }
}
