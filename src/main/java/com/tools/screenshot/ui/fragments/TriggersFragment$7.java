package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.util.IntentHelper;

import android.view.View;

class TriggersFragment$7 implements View.OnClickListener {
    final TriggersFragment fragment;

    TriggersFragment$7(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the overlay-button tutorial video, then logs the tutorial start under that
        // trigger's key.
        IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/xvOHWvo49nE");
        AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("trigger", "overlay_button"));
    }
}
