/*
 * Binds the views of TriggersFragment's layout to the fragment's fields and clears them again.
 * bind looks up each id under source through the Finder as a required view, casts it to the
 * field's type and stores it on the target. The quoted string passed with each id names the field
 * for error messages. unbind sets the same nine fields back to null, so it has to list every field
 * that bind fills.
 */
package com.tools.screenshot.ui.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.tools.screenshot_pro.R;

public class TriggersFragment$$ViewBinder<T extends TriggersFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is kept only until the cast on the next
    // line.
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.service_toggle, "field 'mServiceToggleButton'");
    target.mServiceToggleButton = finder.castView(view, R.id.service_toggle, "field 'mServiceToggleButton'");
    view = finder.findRequiredView(source, R.id.overlay_button, "field 'mOverlayButton'");
    target.mOverlayButton = finder.castView(view, R.id.overlay_button, "field 'mOverlayButton'");
    view = finder.findRequiredView(source, R.id.ad_parent, "field 'mGoogleNativeAdParent'");
    target.mGoogleNativeAdParent = finder.castView(view, R.id.ad_parent, "field 'mGoogleNativeAdParent'");
    view = finder.findRequiredView(source, R.id.native_ad, "field 'mNativeAd'");
    target.mNativeAd = finder.castView(view, R.id.native_ad, "field 'mNativeAd'");
    view = finder.findRequiredView(source, R.id.native_ad_title, "field 'mNativeAdTitle'");
    target.mNativeAdTitle = finder.castView(view, R.id.native_ad_title, "field 'mNativeAdTitle'");
    view = finder.findRequiredView(source, R.id.native_ad_call_to_action, "field 'mNativeAdCallToAction'");
    target.mNativeAdCallToAction = finder.castView(view, R.id.native_ad_call_to_action, "field 'mNativeAdCallToAction'");
    view = finder.findRequiredView(source, R.id.native_ad_choices_icon, "field 'mNativeAdChoicesIcon'");
    target.mNativeAdChoicesIcon = finder.castView(view, R.id.native_ad_choices_icon, "field 'mNativeAdChoicesIcon'");
    // main_container is the layout that showHouseAd re-inserts the native ad view into, at index
    // 2.
    view = finder.findRequiredView(source, R.id.main_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.main_container, "field 'mContainer'");
  }

  @Override
  public void unbind(T target) {
    // After this, the fragment holds no references to these views, and any use of the fields
    // before the next bind finds null.
    target.mScrollView = null;
    target.mServiceToggleButton = null;
    target.mOverlayButton = null;
    target.mGoogleNativeAdParent = null;
    target.mNativeAd = null;
    target.mNativeAdTitle = null;
    target.mNativeAdCallToAction = null;
    target.mNativeAdChoicesIcon = null;
    target.mContainer = null;
  }
}
