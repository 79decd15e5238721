/*
 * Connects an AboutFragment's inflated layout to its +1 button field and four click handlers for
 * ButterKnife. bind looks up each required view by id, stores the +1 button in the fragment, and
 * attaches a listener to each of the share, rate, feedback and licenses views that forwards the
 * click to the matching fragment method. unbind clears only the stored button, so the listeners
 * stay attached to their views.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.tools.screenshot_pro.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView rejects a layout that lacks this id and names the field in its message, so
    // fragment_about must contain every id used below.
    view = finder.findRequiredView(source, R.id.plus_one_button, "field 'mPlusOneButton'");
    target.mPlusOneButton = finder.castView(view, R.id.plus_one_button, "field 'mPlusOneButton'");
    view = finder.findRequiredView(source, R.id.share, "method 'share'");
    // Each listener keeps its own reference to target, so clicks reach the fragment for as long as
    // the view holds the listener.
    view.setOnClickListener(new ShareClickListener(this, target));
    view = finder.findRequiredView(source, R.id.rate, "method 'rate'");
    view.setOnClickListener(new RateClickListener(this, target));
    view = finder.findRequiredView(source, R.id.feedback, "method 'sendFeedback'");
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.licenses, "method 'showLicenses'");
    view.setOnClickListener(new LicensesClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the field binding is undone here; the four listeners set in bind are left on their
    // views.
    target.mPlusOneButton = null;
  }

  /**
   * DebouncingOnClickListener routes clicks to doClick and ignores repeat clicks until the current
   * one has been handled, so a double tap opens the share flow once.
   */
  static class ShareClickListener extends DebouncingOnClickListener {
    final AboutFragment$$ViewBinder binder;

    final AboutFragment target;

    ShareClickListener(AboutFragment$$ViewBinder binder, AboutFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.share();
    }
  }

  /**
   * Forwards a debounced click on the rate row to rate().
   */
  static class RateClickListener extends DebouncingOnClickListener {
    final AboutFragment$$ViewBinder binder;

    final AboutFragment target;

    RateClickListener(AboutFragment$$ViewBinder binder, AboutFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.rate();
    }
  }

  /**
   * Forwards a debounced click on the feedback row to sendFeedback().
   */
  static class FeedbackClickListener extends DebouncingOnClickListener {
    final AboutFragment$$ViewBinder binder;

    final AboutFragment target;

    FeedbackClickListener(AboutFragment$$ViewBinder binder, AboutFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.sendFeedback();
    }
  }

  /**
   * Forwards a debounced click on the licenses row to showLicenses().
   */
  static class LicensesClickListener extends DebouncingOnClickListener {
    final AboutFragment$$ViewBinder binder;

    final AboutFragment target;

    LicensesClickListener(AboutFragment$$ViewBinder binder, AboutFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.showLicenses();
    }
  }
}
