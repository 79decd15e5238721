// Stand-in for Facebook Audience Network's AdListener: load, error and click callbacks.
package com.facebook.ads;

/**
 * Hears how an ad load ends and when the ad is clicked.
 */
public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
