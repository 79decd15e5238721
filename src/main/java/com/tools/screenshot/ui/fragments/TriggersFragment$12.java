package com.tools.screenshot.ui.fragments;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.util.IntentHelper;

import android.view.View;

class TriggersFragment$12 implements View.OnClickListener {
    final TriggersFragment fragment;

    TriggersFragment$12(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        // Opens the save-silently tutorial and logs it under the "setting" key, not the "trigger"
        // key.
        IntentHelper.openUrl(this.fragment.getContext(), "https://youtu.be/CcNFxPc9fTI");
        AnalyticsLogger.getInstance(this.fragment.getContext()).logTutorialBegin(AnalyticsParam.of("setting", "save_silently"));
    }
}
