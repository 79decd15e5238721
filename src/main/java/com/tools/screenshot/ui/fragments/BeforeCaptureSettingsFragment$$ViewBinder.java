package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

/**
 * Fills the view fields and click handlers. Every id must exist in
 * fragment_before_capture_settings, because findRequiredView fails on a missing one.
 */
public class BeforeCaptureSettingsFragment$$ViewBinder<T extends BeforeCaptureSettingsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // screenshot_delay is both a field and a click target, so one lookup serves both.
    view = finder.findRequiredView(source, R.id.screenshot_delay, "field 'mScreenshotDelay' and method 'setScreenshotDelay'");
    target.mScreenshotDelay = view;
    view.setOnClickListener(new BeforeCaptureSettingsFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.icon_screenshot_delay, "field 'mIconDelay'");
    target.mIconDelay = finder.castView(view, R.id.icon_screenshot_delay, "field 'mIconDelay'");
    view = finder.findRequiredView(source, R.id.screenshot_delay_value, "field 'mValueScreenshotDelay'");
    target.mValueScreenshotDelay = finder.castView(view, R.id.screenshot_delay_value, "field 'mValueScreenshotDelay'");
    view = finder.findRequiredView(source, R.id.icon_auto_start, "field 'mIconAutoStart'");
    target.mIconAutoStart = finder.castView(view, R.id.icon_auto_start, "field 'mIconAutoStart'");
    view = finder.findRequiredView(source, R.id.auto_start_value, "field 'mValueAutoStart'");
    target.mValueAutoStart = finder.castView(view, R.id.auto_start_value, "field 'mValueAutoStart'");
    // The auto_start row gets only a listener. The CheckBox is bound separately under
    // auto_start_value.
    view = finder.findRequiredView(source, R.id.auto_start, "method 'toggleAutoStart'");
    view.setOnClickListener(new BeforeCaptureSettingsFragment$$ViewBinder$2(this, target));
  }

  /**
   * Clears only the view fields. The click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.mScreenshotDelay = null;
    target.mIconDelay = null;
    target.mValueScreenshotDelay = null;
    target.mIconAutoStart = null;
    target.mValueAutoStart = null;
  }
}
