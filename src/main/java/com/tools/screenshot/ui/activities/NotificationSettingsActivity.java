/*
 * Settings screen whose content is a NotificationSettingsFragment, supplied to
 * SettingsBaseActivity through createContentFragment.
 */
package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;

import com.tools.screenshot.ui.fragments.NotificationSettingsFragment;

public class NotificationSettingsActivity extends SettingsBaseActivity {

  @Override protected Fragment createContentFragment() {
    return new NotificationSettingsFragment();
  }
}
