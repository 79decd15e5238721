package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

class TriggersFragment$3 implements AdListener {
    final TriggersFragment fragment;

    TriggersFragment$3(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad)
    {
        AnalyticsLogger.getInstance(this.fragment.getContext()).logCustomEvent("ad_click", AnalyticsParam.of("native_ad", "triggers"));
    }

    @Override
    public void onError(Ad ad, AdError adError)
    {
        // Continues the fallback only while getActivity() is non-null and isAdded() is true,
        // otherwise only logs.
        if ((this.fragment.getActivity() != null) && (this.fragment.isAdded()))
        {
            this.fragment.loadGoogleNativeAd();
        }
        else
        {
            TriggersFragment.logger.log("triggers fragment has been detached");
        }
    }
}
