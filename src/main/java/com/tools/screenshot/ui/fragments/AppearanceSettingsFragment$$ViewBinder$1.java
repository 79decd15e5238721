package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on the language row call chooseLanguage. Debouncing drops rapid repeat taps, so only one
 * dialog opens.
 */
class AppearanceSettingsFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final AppearanceSettingsFragment$$ViewBinder binder;
  final AppearanceSettingsFragment target;

  AppearanceSettingsFragment$$ViewBinder$1(AppearanceSettingsFragment$$ViewBinder binder, AppearanceSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.chooseLanguage();
  }
}
