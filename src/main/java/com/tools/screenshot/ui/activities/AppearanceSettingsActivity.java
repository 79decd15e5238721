package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;

import com.tools.screenshot.ui.fragments.AppearanceSettingsFragment;

/**
 * Appearance settings; it returns RESULT_OK when the look changed.
 */
public class AppearanceSettingsActivity extends SettingsBaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return new AppearanceSettingsFragment();
    }
}
