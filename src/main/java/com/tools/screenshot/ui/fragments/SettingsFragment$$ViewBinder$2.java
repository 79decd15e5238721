package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final SettingsFragment$$ViewBinder binder;

  final SettingsFragment target;

  SettingsFragment$$ViewBinder$2(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Routes clicks on the before-capture row to showBeforeCaptureSettings(). The debouncing base class filters rapid
   * repeat clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.showBeforeCaptureSettings();
  }
}
