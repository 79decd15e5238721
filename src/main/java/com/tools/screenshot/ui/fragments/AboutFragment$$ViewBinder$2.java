package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AboutFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final AboutFragment$$ViewBinder binder;

  final AboutFragment target;

  AboutFragment$$ViewBinder$2(AboutFragment$$ViewBinder binder, AboutFragment target) {
    this.binder = binder;
    this.target = target;
  }

  /**
   * Routes clicks on the rate row to rate(). The debouncing base class filters rapid repeat
   * clicks.
   */
  @Override
  public void doClick(View view) {
    this.target.rate();
  }
}
