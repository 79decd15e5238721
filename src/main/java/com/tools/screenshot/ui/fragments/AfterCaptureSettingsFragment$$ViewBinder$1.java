package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AfterCaptureSettingsFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final AfterCaptureSettingsFragment$$ViewBinder binder;

  final AfterCaptureSettingsFragment target;

  AfterCaptureSettingsFragment$$ViewBinder$1(AfterCaptureSettingsFragment$$ViewBinder binder, AfterCaptureSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Routes clicks on the vibrate row to toggleVibrateSetting(). The debouncing base class filters
   * rapid repeat clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.toggleVibrateSetting();
  }
}
