/*
 * Binds the before-capture settings views into a BeforeCaptureSettingsFragment and sends clicks on
 * the delay and auto-start rows to setScreenshotDelay and toggleAutoStart. Only the delay row is
 * both a field and a click target. The auto-start row has a listener only, while its icon and
 * checkbox are bound as separate fields. unbind nulls the five fields and leaves the listeners in
 * place.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class BeforeCaptureSettingsFragment$$ViewBinder<T extends BeforeCaptureSettingsFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Kept as a plain View, so no cast is needed; the fragment only shows or hides this row.
    view = finder.findRequiredView(source, R.id.screenshot_delay, "field 'mScreenshotDelay' and method 'setScreenshotDelay'");
    target.mScreenshotDelay = view;
    view.setOnClickListener(new DelayClickListener(this, target));
    // Each required lookup fails with the quoted description if the id is missing from the layout,
    // and castView fails if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.icon_screenshot_delay, "field 'mIconDelay'");
    target.mIconDelay = finder.castView(view, R.id.icon_screenshot_delay, "field 'mIconDelay'");
    view = finder.findRequiredView(source, R.id.screenshot_delay_value, "field 'mValueScreenshotDelay'");
    target.mValueScreenshotDelay = finder.castView(view, R.id.screenshot_delay_value, "field 'mValueScreenshotDelay'");
    view = finder.findRequiredView(source, R.id.icon_auto_start, "field 'mIconAutoStart'");
    target.mIconAutoStart = finder.castView(view, R.id.icon_auto_start, "field 'mIconAutoStart'");
    view = finder.findRequiredView(source, R.id.auto_start_value, "field 'mValueAutoStart'");
    target.mValueAutoStart = finder.castView(view, R.id.auto_start_value, "field 'mValueAutoStart'");
    view = finder.findRequiredView(source, R.id.auto_start, "method 'toggleAutoStart'");
    view.setOnClickListener(new AutoStartClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mScreenshotDelay = null;
    target.mIconDelay = null;
    target.mValueScreenshotDelay = null;
    target.mIconAutoStart = null;
    target.mValueAutoStart = null;
  }

  /**
   * Debounced, so a quick double tap opens the delay picker once.
   */
  static class DelayClickListener extends DebouncingOnClickListener {
    final BeforeCaptureSettingsFragment$$ViewBinder binder;
    final BeforeCaptureSettingsFragment target;

    DelayClickListener(BeforeCaptureSettingsFragment$$ViewBinder binder, BeforeCaptureSettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.setScreenshotDelay();
    }
  }

  /**
   * Debounced like the delay listener, so a double tap toggles auto-start once instead of flipping
   * it back.
   */
  static class AutoStartClickListener extends DebouncingOnClickListener {
    final BeforeCaptureSettingsFragment$$ViewBinder binder;
    final BeforeCaptureSettingsFragment target;

    AutoStartClickListener(BeforeCaptureSettingsFragment$$ViewBinder binder, BeforeCaptureSettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.toggleAutoStart();
    }
  }
}
