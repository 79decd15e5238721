/*
 * Connects the eight view fields of ImageDetailsNativeAdFragment to views in the full-screen
 * native ad layout. bind looks up each id in the source view tree and assigns the view to its
 * field; unbind sets every field back to null. The fragment then hands these fields to its host
 * activity for ad rendering.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.facebook.ads.MediaView;
import com.tools.screenshot_pro.R;

public class ImageDetailsNativeAdFragment$$ViewBinder<T extends ImageDetailsNativeAdFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws, quoting the field text, when an id is missing, and castView converts
   * each view to its field's declared type, including MediaView.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.native_ad_media_view, "field 'mMediaView'");
    target.mMediaView = finder.castView(view, R.id.native_ad_media_view, "field 'mMediaView'");
    view = finder.findRequiredView(source, R.id.native_ad_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.native_ad_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.native_ad_choices_icon, "field 'mAdChoicesIcon'");
    target.mAdChoicesIcon = finder.castView(view, R.id.native_ad_choices_icon, "field 'mAdChoicesIcon'");
    view = finder.findRequiredView(source, R.id.native_ad_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.native_ad_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.native_ad_subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.native_ad_subtitle, "field 'mSubtitle'");
    view = finder.findRequiredView(source, R.id.native_ad_body, "field 'mBody'");
    target.mBody = finder.castView(view, R.id.native_ad_body, "field 'mBody'");
    view = finder.findRequiredView(source, R.id.native_ad_call_to_action, "field 'mCallToAction'");
    target.mCallToAction = finder.castView(view, R.id.native_ad_call_to_action, "field 'mCallToAction'");
    // No cast is needed because mAdRoot is declared as a plain View; the fragment offers it as the
    // ad's clickable area.
    view = finder.findRequiredView(source, R.id.native_ad, "field 'mAdRoot'");
    target.mAdRoot = view;
  }

  /**
   * Drops all eight references, so the fragment no longer holds views from the layout.
   */
  @Override public void unbind(T target) {
    target.mMediaView = null;
    target.mIcon = null;
    target.mAdChoicesIcon = null;
    target.mTitle = null;
    target.mSubtitle = null;
    target.mBody = null;
    target.mCallToAction = null;
    target.mAdRoot = null;
  }
}
