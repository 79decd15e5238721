package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;

import com.tools.screenshot.ui.fragments.AfterCaptureSettingsFragment;

/**
 * Settings for what happens after a capture.
 */
public class AfterCaptureSettingsActivity extends SettingsBaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return new AfterCaptureSettingsFragment();
    }
}
