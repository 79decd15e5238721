/*
 * Connects an AfterCaptureSettingsFragment's layout to six fields and three click handlers for
 * ButterKnife. bind resolves three icon and checkbox pairs for vibrate, play sound and display
 * message by id and casts them into the fragment's fields. It then attaches a debouncing listener
 * to each setting's row view that calls the matching toggle method. unbind nulls the six fields
 * but leaves the row listeners in place.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class AfterCaptureSettingsFragment$$ViewBinder<T extends AfterCaptureSettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if its id is missing from the layout, so all nine ids must exist.
    // castView also fails when the view's class does not fit the field's type, for example a view
    // under vibrate_value that is not a CheckBox.
    view = finder.findRequiredView(source, R.id.icon_vibrate, "field 'mIconVibrate'");
    target.mIconVibrate = finder.castView(view, R.id.icon_vibrate, "field 'mIconVibrate'");
    view = finder.findRequiredView(source, R.id.vibrate_value, "field 'mValueVibrate'");
    target.mValueVibrate = finder.castView(view, R.id.vibrate_value, "field 'mValueVibrate'");
    view = finder.findRequiredView(source, R.id.icon_play_sound, "field 'mIconPlaySound'");
    target.mIconPlaySound = finder.castView(view, R.id.icon_play_sound, "field 'mIconPlaySound'");
    view = finder.findRequiredView(source, R.id.play_sound_value, "field 'mValuePlaySound'");
    target.mValuePlaySound = finder.castView(view, R.id.play_sound_value, "field 'mValuePlaySound'");
    view = finder.findRequiredView(source, R.id.icon_display_message, "field 'mIconDisplayMessage'");
    target.mIconDisplayMessage = finder.castView(view, R.id.icon_display_message, "field 'mIconDisplayMessage'");
    view = finder.findRequiredView(source, R.id.display_message_value, "field 'mValueDisplayMessage'");
    target.mValueDisplayMessage = finder.castView(view, R.id.display_message_value, "field 'mValueDisplayMessage'");
    // The click is taken on the whole row (R.id.vibrate), not on the vibrate_value checkbox
    // itself, and is forwarded to toggleVibrateSetting.
    view = finder.findRequiredView(source, R.id.vibrate, "method 'toggleVibrateSetting'");
    view.setOnClickListener(new VibrateClickListener(this, target));
    view = finder.findRequiredView(source, R.id.play_sound, "method 'togglePlaySoundSetting'");
    view.setOnClickListener(new PlaySoundClickListener(this, target));
    view = finder.findRequiredView(source, R.id.display_message, "method 'toggleDisplayMessageSetting'");
    view.setOnClickListener(new DisplayMessageClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's icon and checkbox fields are null, so fragment code must not touch
    // them until bind runs again.
    target.mIconVibrate = null;
    target.mValueVibrate = null;
    target.mIconPlaySound = null;
    target.mValuePlaySound = null;
    target.mIconDisplayMessage = null;
    target.mValueDisplayMessage = null;
  }

  /**
   * Holds the fragment so that a debounced click on the vibrate row calls toggleVibrateSetting.
   */
  static class VibrateClickListener extends DebouncingOnClickListener {
    final AfterCaptureSettingsFragment$$ViewBinder binder;

    final AfterCaptureSettingsFragment target;

    VibrateClickListener(AfterCaptureSettingsFragment$$ViewBinder binder, AfterCaptureSettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.toggleVibrateSetting();
    }
  }

  /**
   * Same pattern for the play sound row, forwarding to togglePlaySoundSetting.
   */
  static class PlaySoundClickListener extends DebouncingOnClickListener {
    final AfterCaptureSettingsFragment$$ViewBinder binder;

    final AfterCaptureSettingsFragment target;

    PlaySoundClickListener(AfterCaptureSettingsFragment$$ViewBinder binder, AfterCaptureSettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.togglePlaySoundSetting();
    }
  }

  /**
   * Same pattern for the display message row, forwarding to toggleDisplayMessageSetting.
   */
  static class DisplayMessageClickListener extends DebouncingOnClickListener {
    final AfterCaptureSettingsFragment$$ViewBinder binder;

    final AfterCaptureSettingsFragment target;

    DisplayMessageClickListener(AfterCaptureSettingsFragment$$ViewBinder binder, AfterCaptureSettingsFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.toggleDisplayMessageSetting();
    }
  }
}
