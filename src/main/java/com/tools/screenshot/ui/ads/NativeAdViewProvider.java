/*
 * Contract between NativeAdHolder.render and a layout: each getter hands over one slot of the ad,
 * and getClickableView returns the one view registered for clicks.
 */
package com.tools.screenshot.ui.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/**
 * Supplies the views a native ad is rendered into. Any view may be null, and is then skipped.
 */
public interface NativeAdViewProvider {
    ImageView getIconView();

    ImageView getAdChoicesView();

    TextView getTitleView();

    TextView getSubtitleView();

    TextView getBodyView();

    TextView getCallToActionView();

    View getClickableView();

    MediaView getMediaView();
}
