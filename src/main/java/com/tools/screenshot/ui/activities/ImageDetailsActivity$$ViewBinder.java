/*
 * Connects ImageDetailsActivity to its layout: bind finds the required view_pager view in the
 * source and casts it into mViewPager, and unbind sets that field back to null.
 */
package com.tools.screenshot.ui.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.tools.screenshot_pro.R;

public class ImageDetailsActivity$$ViewBinder<T extends ImageDetailsActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
  }

  @Override public void unbind(final T target) {
    target.mViewPager = null;
  }
}
