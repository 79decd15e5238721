/*
 * ButterKnife binder that finds R.id.iv_overlay in the source and assigns it to the target's
 * mImageView. It fails if the view is absent, and unbind clears the field again.
 */
package com.tools.screenshot.ui.widgets;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

public class OverlaySettingView$$ViewBinder<T extends OverlaySettingView> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_overlay, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.iv_overlay, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
