package com.tools.screenshot.ui.fragments;

import ab.androidcommons.ui.widgets.PanelContent;

import android.view.View;
import android.widget.TextView;

import com.tools.screenshot.ui.settings.SilentScreenshotPreference;
import com.tools.screenshot_pro.R;

class TriggersFragment$11 implements View.OnClickListener
{
    final TriggersFragment fragment;
    final SilentScreenshotPreference setting;
    final PanelContent saveSilently;
    final TextView hintText;

    TriggersFragment$11(TriggersFragment fragment, SilentScreenshotPreference setting, PanelContent saveSilently, TextView hintText)
    {
        this.fragment = fragment;
        this.setting = setting;
        this.saveSilently = saveSilently;
        this.hintText = hintText;
    }

    @Override
    public void onClick(View view)
    {
        // Toggles first, so the hint is built from the new value.
        this.fragment.bindToggle(this.setting, this.saveSilently, this);
        TextView textView = this.hintText;
        boolean silent = this.setting.getValue().booleanValue();
        int textId;
        // Uses the same mapping as setupSaveSilentlyToggle: silent means the screenshot will not
        // open.
        if (silent) {
            textId = R.string.screenshot_will_not_open;
        } else {
            textId = R.string.screenshot_will_open;
        }
        textView.setText(this.fragment.getString(textId));
    }
}
