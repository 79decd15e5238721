package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AfterCaptureSettingsFragment$$ViewBinder$3 extends DebouncingOnClickListener {
  final AfterCaptureSettingsFragment$$ViewBinder binder;

  final AfterCaptureSettingsFragment target;

  AfterCaptureSettingsFragment$$ViewBinder$3(AfterCaptureSettingsFragment$$ViewBinder binder, AfterCaptureSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Routes clicks on the display-message row to toggleDisplayMessageSetting(). The debouncing base
   * class filters rapid repeat clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.toggleDisplayMessageSetting();
  }
}
