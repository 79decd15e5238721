package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;

import com.tools.screenshot.ui.fragments.BeforeCaptureSettingsFragment;

/**
 * Settings for what happens before a capture.
 */
public class BeforeCaptureSettingsActivity extends SettingsBaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return new BeforeCaptureSettingsFragment();
    }
}
