/*
 * Binds the folder list's views into a FoldersFragment and sends clicks on the grant-permissions
 * button to onGrantPermission. The grant and no-images views are kept as plain Views, while the
 * list and refresh layout are cast to their field types. unbind nulls the four fields but leaves
 * the button's listener set.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class FoldersFragment$$ViewBinder<T extends FoldersFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A missing id fails the bind with the quoted description rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.view_grant_permission, "field 'mGrantPermissions'");
    target.mGrantPermissions = view;
    view = finder.findRequiredView(source, R.id.view_no_images, "field 'mNoImagesFound'");
    target.mNoImagesFound = view;
    view = finder.findRequiredView(source, R.id.rv_folders, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_folders, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.btn_grant_permissions, "method 'onGrantPermission'");
    view.setOnClickListener(new GrantPermissionClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    target.mGrantPermissions = null;
    target.mNoImagesFound = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }

  /**
   * Debounced, so a double tap on the button sends one permission request.
   */
  static class GrantPermissionClickListener extends DebouncingOnClickListener {
    final FoldersFragment$$ViewBinder binder;
    final FoldersFragment target;

    GrantPermissionClickListener(FoldersFragment$$ViewBinder binder, FoldersFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onGrantPermission();
    }
  }
}
