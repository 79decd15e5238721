/*
 * ButterKnife view binder for SettingsFragment. bind must run after the fragment's layout is
 * inflated. It looks up each id in source through the finder and casts it into the fragment's icon
 * fields. It then attaches one listener per settings row, and each listener calls the matching
 * show method on the fragment. Each listener holds the fragment, so the fragment stays reachable
 * from its rows for as long as those views hold their listeners.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

/**
 * Binds the six row icons of SettingsFragment and routes each row's clicks to the screen it opens.
 * Every id is required, so one missing from fragment_settings fails the bind.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports when the id is absent, so an error names
    // the field that could not be bound.
    view = finder.findRequiredView(source, R.id.icon_save_settings, "field 'mIconSaveSettings'");
    // castView casts to the field's declared type through generics; a view of another class fails
    // here, reported with the same description.
    target.mIconSaveSettings = finder.castView(view, R.id.icon_save_settings, "field 'mIconSaveSettings'");
    view = finder.findRequiredView(source, R.id.icon_before_capture, "field 'mIconBeforeCapture'");
    target.mIconBeforeCapture = finder.castView(view, R.id.icon_before_capture, "field 'mIconBeforeCapture'");
    view = finder.findRequiredView(source, R.id.icon_after_capture, "field 'mIconAfterCapture'");
    target.mIconAfterCapture = finder.castView(view, R.id.icon_after_capture, "field 'mIconAfterCapture'");
    view = finder.findRequiredView(source, R.id.icon_appearance, "field 'mIconAppearance'");
    target.mIconAppearance = finder.castView(view, R.id.icon_appearance, "field 'mIconAppearance'");
    view = finder.findRequiredView(source, R.id.icon_notification, "field 'mIconNotification'");
    target.mIconNotification = finder.castView(view, R.id.icon_notification, "field 'mIconNotification'");
    view = finder.findRequiredView(source, R.id.icon_about, "field 'mIconAbout'");
    target.mIconAbout = finder.castView(view, R.id.icon_about, "field 'mIconAbout'");
    // The rows, not the icons, get the click listeners.
    view = finder.findRequiredView(source, R.id.save_settings, "method 'showSaveSettings'");
    // Each row gets its own listener class, so one click maps to exactly one show method; the
    // description passed in the lookup names that method for error messages.
    view.setOnClickListener(new SaveSettingsClickListener(this, target));
    view = finder.findRequiredView(source, R.id.before_capture, "method 'showBeforeCaptureSettings'");
    view.setOnClickListener(new BeforeCaptureClickListener(this, target));
    view = finder.findRequiredView(source, R.id.after_capture, "method 'showAfterCaptureSettings'");
    view.setOnClickListener(new AfterCaptureClickListener(this, target));
    view = finder.findRequiredView(source, R.id.appearance, "method 'showAppearanceSettings'");
    view.setOnClickListener(new AppearanceClickListener(this, target));
    view = finder.findRequiredView(source, R.id.notification, "method 'showNotificationSettings'");
    view.setOnClickListener(new NotificationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.about, "method 'showAboutScreen'");
    view.setOnClickListener(new AboutClickListener(this, target));
  }

  /**
   * Called when the fragment's views are torn down; afterwards the icon fields are null, so
   * fragment code that touches them must run only while bound.
   */
  @Override
  public void unbind(T target) {
    // Only the icon fields are cleared. The click listeners stay attached to their rows.
    target.mIconSaveSettings = null;
    target.mIconBeforeCapture = null;
    target.mIconAfterCapture = null;
    target.mIconAppearance = null;
    target.mIconNotification = null;
    target.mIconAbout = null;
  }

  /**
   * Listener for the save settings row; it holds the fragment strongly and calls it from the click
   * callback on the main thread.
   */
  static class SaveSettingsClickListener extends DebouncingOnClickListener {
    final SettingsFragment$$ViewBinder binder;

    /**
     * The fragment to call, fixed at bind time, so a later bind creates new listeners rather than
     * retargeting these.
     */
    final SettingsFragment target;

    /**
     * Built once per bind inside bind, which passes the binder instance itself.
     */
    SaveSettingsClickListener(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * Routes clicks on the save settings row to showSaveSettings(). The debouncing base class filters rapid
     * repeat clicks.
     */
    @Override
    public void doClick(View view) {
      this.target.showSaveSettings();
    }
  }

  /**
   * Same shape as SaveSettingsClickListener, for the before-capture row.
   */
  static class BeforeCaptureClickListener extends DebouncingOnClickListener {
    final SettingsFragment$$ViewBinder binder;

    final SettingsFragment target;

    BeforeCaptureClickListener(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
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

  /**
   * Same shape as SaveSettingsClickListener, for the after-capture row.
   */
  static class AfterCaptureClickListener extends DebouncingOnClickListener {
    final SettingsFragment$$ViewBinder binder;

    final SettingsFragment target;

    AfterCaptureClickListener(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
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

  /**
   * Same shape as SaveSettingsClickListener, for the appearance row.
   */
  static class AppearanceClickListener extends DebouncingOnClickListener {
    final SettingsFragment$$ViewBinder binder;

    final SettingsFragment target;

    AppearanceClickListener(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * Routes clicks on the appearance row to showAppearanceSettings(). The debouncing base class filters rapid
     * repeat clicks.
     */
    @Override
    public void doClick(View view) {
      this.target.showAppearanceSettings();
    }
  }

  /**
   * Same shape as SaveSettingsClickListener, for the notification row.
   */
  static class NotificationClickListener extends DebouncingOnClickListener {
    final SettingsFragment$$ViewBinder binder;

    final SettingsFragment target;

    NotificationClickListener(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * Routes clicks on the notification row to showNotificationSettings(). The debouncing base class filters rapid
     * repeat clicks.
     */
    @Override
    public void doClick(View view) {
      this.target.showNotificationSettings();
    }
  }

  /**
   * Same shape as SaveSettingsClickListener, for the about row.
   */
  static class AboutClickListener extends DebouncingOnClickListener {
    final SettingsFragment$$ViewBinder binder;

    final SettingsFragment target;

    AboutClickListener(SettingsFragment$$ViewBinder binder, SettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    /**
     * Routes clicks on the about row to showAboutScreen(). The debouncing base class filters rapid
     * repeat clicks.
     */
    @Override
    public void doClick(View view) {
      this.target.showAboutScreen();
    }
  }
}
