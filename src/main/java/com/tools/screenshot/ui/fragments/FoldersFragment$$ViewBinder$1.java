package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Grant button click. Debouncing keeps a double tap from sending two permission requests.
 */
class FoldersFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final FoldersFragment$$ViewBinder binder;
  final FoldersFragment target;

  FoldersFragment$$ViewBinder$1(FoldersFragment$$ViewBinder binder, FoldersFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onGrantPermission();
  }
}
