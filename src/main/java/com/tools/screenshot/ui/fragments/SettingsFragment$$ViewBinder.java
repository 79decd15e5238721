package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.tools.screenshot_pro.R;

/**
 * Binds the six row icons of SettingsFragment and routes each row's clicks to the screen it opens.
 * Every id is required, so one missing from fragment_settings fails the bind.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_save_settings, "field 'mIconSaveSettings'");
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
    view.setOnClickListener(new SettingsFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.before_capture, "method 'showBeforeCaptureSettings'");
    view.setOnClickListener(new SettingsFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.after_capture, "method 'showAfterCaptureSettings'");
    view.setOnClickListener(new SettingsFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.appearance, "method 'showAppearanceSettings'");
    view.setOnClickListener(new SettingsFragment$$ViewBinder$4(this, target));
    view = finder.findRequiredView(source, R.id.notification, "method 'showNotificationSettings'");
    view.setOnClickListener(new SettingsFragment$$ViewBinder$5(this, target));
    view = finder.findRequiredView(source, R.id.about, "method 'showAboutScreen'");
    view.setOnClickListener(new SettingsFragment$$ViewBinder$6(this, target));
  }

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
}
