package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;

import com.tools.screenshot.ui.fragments.SettingsFragment;

/**
 * The settings list; it returns RESULT_OK when a change needs the home screen restarted.
 */
public class SettingsActivity extends SettingsBaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return new SettingsFragment();
    }
}
