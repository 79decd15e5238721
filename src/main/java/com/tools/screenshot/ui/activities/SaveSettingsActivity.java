package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;

import com.tools.screenshot.ui.fragments.SaveSettingsFragment;

/**
 * Settings for where and how screenshots are saved.
 */
public class SaveSettingsActivity extends SettingsBaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return new SaveSettingsFragment();
    }
}
