package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;

import com.tools.screenshot.ui.fragments.AboutFragment;

/**
 * The about screen.
 */
public class AboutActivity extends SettingsBaseActivity {

    @Override
    protected Fragment createContentFragment() {
        return new AboutFragment();
    }
}
