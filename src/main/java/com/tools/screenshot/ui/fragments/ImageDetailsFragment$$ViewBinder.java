/*
 * Connects ImageDetailsFragment's two view fields, the screenshot image and the edit button, to
 * views in an inflated layout, and later clears them again.
 */
package com.tools.screenshot.ui.fragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

public class ImageDetailsFragment$$ViewBinder<T extends ImageDetailsFragment> implements ViewBinder<T> {
  /**
   * Each lookup throws, quoting the field text, when the id is missing; castView then converts the
   * found view to the field's declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_screenshot, "field 'mScreenshot'");
    target.mScreenshot = finder.castView(view, R.id.iv_screenshot, "field 'mScreenshot'");
    view = finder.findRequiredView(source, R.id.edit, "field 'mEdit'");
    target.mEdit = finder.castView(view, R.id.edit, "field 'mEdit'");
  }

  /**
   * Drops both references, so after this call the fragment holds no views from the layout.
   */
  @Override public void unbind(T target) {
    target.mScreenshot = null;
    target.mEdit = null;
  }
}
