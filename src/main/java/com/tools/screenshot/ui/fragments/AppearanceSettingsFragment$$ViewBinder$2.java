package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on the theme row call chooseTheme. Debouncing keeps a double tap from starting the theme
 * screen twice.
 */
class AppearanceSettingsFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final AppearanceSettingsFragment$$ViewBinder binder;
  final AppearanceSettingsFragment target;

  AppearanceSettingsFragment$$ViewBinder$2(AppearanceSettingsFragment$$ViewBinder binder, AppearanceSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.chooseTheme();
  }
}
