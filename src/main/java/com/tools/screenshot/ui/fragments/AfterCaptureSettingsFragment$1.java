package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;
import com.tools.screenshot_pro.R;

/**
 * Tells the native ad where to render each part. Every view is looked up inside nativeAdLayout on
 * each call, and findViewById returns null if that id is absent.
 */
class AfterCaptureSettingsFragment$1 extends EmptyNativeAdViewProvider {
  final AfterCaptureSettingsFragment fragment;

  final View nativeAdLayout;

  AfterCaptureSettingsFragment$1(AfterCaptureSettingsFragment fragment, View nativeAdLayout) {
    this.fragment = fragment;
    this.nativeAdLayout = nativeAdLayout;
  }

  @Override
  public ImageView getAdChoicesView() {
    return (ImageView)this.nativeAdLayout.findViewById(R.id.native_ad_choices_icon);
  }

  /**
   * The whole ad layout is returned as the clickable view, not just the call-to-action.
   */
  @Override
  public android.view.View getClickableView() {
    return this.nativeAdLayout;
  }

  @Override
  public TextView getCallToActionView() {
    return (TextView)this.nativeAdLayout.findViewById(R.id.native_ad_call_to_action);
  }

  @Override
  public ImageView getIconView() {
    return (ImageView)this.nativeAdLayout.findViewById(R.id.native_ad_icon);
  }

  @Override
  public TextView getTitleView() {
    return (TextView)this.nativeAdLayout.findViewById(R.id.native_ad_title);
  }
}
