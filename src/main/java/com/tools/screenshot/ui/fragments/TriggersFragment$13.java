package com.tools.screenshot.ui.fragments;

import ab.androidcommons.ui.preference.BooleanPreference;
import ab.androidcommons.ui.widgets.PanelContent;

import android.view.View;

class TriggersFragment$13 implements View.OnClickListener {
    final TriggersFragment fragment;
    final BooleanPreference setting;
    final PanelContent button;

    TriggersFragment$13(TriggersFragment fragment, BooleanPreference setting, PanelContent button) {
        this.fragment = fragment;
        this.setting = setting;
        this.button = button;
    }

    @Override
    public void onClick(View view)
    {
        // Passes itself in, so the panel keeps this listener after it is relabelled.
        this.fragment.bindToggle(this.setting, this.button, this);
    }
}
