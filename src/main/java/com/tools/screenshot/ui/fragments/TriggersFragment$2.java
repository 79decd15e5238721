package com.tools.screenshot.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.screenshot.ui.ads.EmptyNativeAdViewProvider;

/**
 * Gives the ad holder the fragment's bound views. Each view is read when asked for, so after
 * unbind it returns null.
 */
class TriggersFragment$2 extends EmptyNativeAdViewProvider {
    final TriggersFragment fragment;

    TriggersFragment$2(TriggersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public TextView getTitleView(){ return this.fragment.mNativeAdTitle; }

    @Override
    public TextView getCallToActionView(){ return this.fragment.mNativeAdCallToAction; }

    @Override
    public View getClickableView(){ return this.fragment.mNativeAd; }

    @Override
    public ImageView getAdChoicesView(){ return this.fragment.mNativeAdChoicesIcon; }
}
