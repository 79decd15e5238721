package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.util.IntentHelper;

import android.view.View;

class TriggersFragment$6 implements View.OnClickListener {
    final TriggersFragment fragment;

    TriggersFragment$6(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the buttons-combo tutorial video, then logs the tutorial start under that
        // trigger's key.
        IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/krvT85kYHY8");
        AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("trigger", "buttons_combo"));
    }
}
