package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SettingsFragment$$ViewBinder$3 extends DebouncingOnClickListener {
  final SettingsFragment$$ViewBinder binder;

  final SettingsFragment target;

  SettingsFragment$$ViewBinder$3(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Routes clicks on the after-capture row to showAfterCaptureSettings(). The debouncing base class filters rapid
   * repeat clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.showAfterCaptureSettings();
  }
}
