package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.tools.screenshot_pro.R;

public class AboutFragment$$ViewBinder<T extends AboutFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is absent from source, so the layout must contain every id
    // bound here. castView converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.plus_one_button, "field 'mPlusOneButton'");
    target.mPlusOneButton = finder.castView(view, R.id.plus_one_button, "field 'mPlusOneButton'");
    view = finder.findRequiredView(source, R.id.share, "method 'share'");
    // Each clickable row gets its own listener that calls back into the target.
    view.setOnClickListener(new AboutFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, R.id.rate, "method 'rate'");
    view.setOnClickListener(new AboutFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, R.id.feedback, "method 'sendFeedback'");
    view.setOnClickListener(new AboutFragment$$ViewBinder$3(this, target));
    view = finder.findRequiredView(source, R.id.licenses, "method 'showLicenses'");
    view.setOnClickListener(new AboutFragment$$ViewBinder$4(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the field reference is cleared. The click listeners stay attached to their views.
    target.mPlusOneButton = null;
  }
}
