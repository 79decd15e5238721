package com.tools.screenshot.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.tools.screenshot_pro.R;

/**
 * Binds mToolbar to R.id.toolbar; unbind clears the field.
 */
public class ImagesActivity$$ViewBinder<T extends ImagesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
