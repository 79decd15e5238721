package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;

import android.view.View;

class TriggersFragment$4 implements View.OnClickListener {
    final TriggersFragment fragment;

    TriggersFragment$4(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the recorder app's store listing, then logs the click as a house ad.
        this.fragment.openRecorderApp();
        AnalyticsLogger.getInstance(this.fragment.getContext()).logCustomEvent("ad_click", AnalyticsParam.of("house_ad", "ab_call_and_voice_recorder"));
    }
}
