/*
 * Binds a SaveSettingsFragment to its inflated layout, filling five view fields by id and
 * attaching debounced click listeners that call chooseImageFormat and selectSaveLocation. unbind
 * nulls those five fields but leaves both listeners on their views.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class SaveSettingsFragment$$ViewBinder<T extends SaveSettingsFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_save_location, "field 'mIconSaveLocation'");
    target.mIconSaveLocation = finder.castView(view, R.id.icon_save_location, "field 'mIconSaveLocation'");
    view = finder.findRequiredView(source, R.id.save_location_value, "field 'mValueSaveLocation'");
    target.mValueSaveLocation = finder.castView(view, R.id.save_location_value, "field 'mValueSaveLocation'");
    // The image_format row is both stored in a field and given a click handler, which is why the
    // error description names a field and a method.
    view = finder.findRequiredView(source, R.id.image_format, "field 'mImageFormat' and method 'chooseImageFormat'");
    // No castView here because the target field is declared as a plain View, so the found view is
    // assigned directly.
    target.mImageFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.chooseImageFormat();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_image_format, "field 'mIconImageFormat'");
    target.mIconImageFormat = finder.castView(view, R.id.icon_image_format, "field 'mIconImageFormat'");
    view = finder.findRequiredView(source, R.id.image_format_value, "field 'mValueImageFormat'");
    target.mValueImageFormat = finder.castView(view, R.id.image_format_value, "field 'mValueImageFormat'");
    // The save_location row is only given a click handler; it has no field in the fragment.
    view = finder.findRequiredView(source, R.id.save_location, "method 'selectSaveLocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.selectSaveLocation();
      }
    });
  }

  /**
   * Clears every bound field so the fragment holds no views after its layout is gone; the click
   * listeners are not removed.
   */
  @Override public void unbind(T target) {
    target.mIconSaveLocation = null;
    target.mValueSaveLocation = null;
    target.mImageFormat = null;
    target.mIconImageFormat = null;
    target.mValueImageFormat = null;
  }
}
