package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot_pro.R;

/**
 * Points the ad holder at views inside the native_ad container. Each getter does a fresh lookup
 * and returns null if the container lacks that id.
 */
class AppearanceSettingsFragment$2 extends EmptyNativeAdViewProvider {
  final AppearanceSettingsFragment fragment;
  final View adView;

  AppearanceSettingsFragment$2(AppearanceSettingsFragment fragment, View adView) {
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
    // The whole ad container is clickable, not only the call-to-action.
    return adView;
  }

  @Override
  public ImageView getAdChoicesView() {
    return (ImageView) adView.findViewById(R.id.native_ad_choices_icon);
  }
}
