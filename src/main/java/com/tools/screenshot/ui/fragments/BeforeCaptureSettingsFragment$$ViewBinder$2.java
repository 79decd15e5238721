package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Clicks on the auto_start row flip the setting. Debouncing keeps a double tap from flipping it
 * twice.
 */
class BeforeCaptureSettingsFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final BeforeCaptureSettingsFragment$$ViewBinder binder;
  final BeforeCaptureSettingsFragment target;

  BeforeCaptureSettingsFragment$$ViewBinder$2(BeforeCaptureSettingsFragment$$ViewBinder binder, BeforeCaptureSettingsFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.toggleAutoStart();
  }
}
