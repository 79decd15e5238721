/*
 * Null-object base for NativeAdViewProvider: every getter returns null, so NativeAdHolder.render
 * skips that part of the ad, and a subclass overrides only the views its layout actually has.
 */
package com.tools.screenshot.ui.ads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;

/**
 * A view provider with no views; subclasses override the getters for the views they have.
 */
public abstract class EmptyNativeAdViewProvider implements NativeAdViewProvider {
    /**
     * A null icon view means render never downloads the icon image for this provider.
     */
    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public ImageView getAdChoicesView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getSubtitleView() {
        return null;
    }

    @Override
    public TextView getBodyView() {
        return null;
    }

    @Override
    public TextView getCallToActionView() {
        return null;
    }

    @Override
    public View getClickableView() {
        return null;
    }

    @Override
    public MediaView getMediaView() {
        return null;
    }
}
