package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on the delay row open the delay picker. Debouncing drops rapid repeat taps so it opens
 * only once.
 */
class BeforeCaptureSettingsFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final BeforeCaptureSettingsFragment$$ViewBinder binder;
  final BeforeCaptureSettingsFragment target;

  BeforeCaptureSettingsFragment$$ViewBinder$1(BeforeCaptureSettingsFragment$$ViewBinder binder, BeforeCaptureSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.setScreenshotDelay();
  }
}
