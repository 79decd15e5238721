package com.tools.screenshot.ui.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh reloads the folders and checks the permission again first.
 */
class FoldersFragment$1 implements SwipeRefreshLayout.OnRefreshListener {
  final FoldersFragment fragment;

  FoldersFragment$1(FoldersFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    fragment.loadFolders();
  }
}
