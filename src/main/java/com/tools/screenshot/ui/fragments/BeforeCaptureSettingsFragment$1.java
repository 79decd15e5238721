package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot_pro.R;

/**
 * Points the ad holder at views inside the native_ad container. Each getter looks up its view
 * again on every call and returns null when the id is missing.
 */
class BeforeCaptureSettingsFragment$1 extends EmptyNativeAdViewProvider {
  final BeforeCaptureSettingsFragment fragment;
  final View adView;

  BeforeCaptureSettingsFragment$1(BeforeCaptureSettingsFragment fragment, View adView) {
    this.fragment = fragment;
    this.adView = adView;
  }

  @Override
  public ImageView getIconView() {
    return (ImageView) adView.findViewById(R.id.native_ad_icon);
  }

  @Override
  public TextView getTitleView() {
    return (TextView) adView.findViewById(R.id.native_ad_title);
  }

  @Override
  public TextView getCallToActionView() {
    return (TextView) adView.findViewById(R.id.native_ad_call_to_action);
  }

  @Override
  public View getClickableView() {
    // The whole container is clickable, not just the call-to-action.
    return adView;
  }

  @Override
  public ImageView getAdChoicesView() {
    return (ImageView) adView.findViewById(R.id.native_ad_choices_icon);
  }
}
