/*
 * Wraps one NativeAd created for a placement and pushes its content into views supplied by the
 * caller. Callers set an optional listener and view provider, then call loadAd. When the SDK
 * reports a load, the wrapper renders into the provider before forwarding to the listener, so
 * listener code sees filled views. render is public and takes any provider, so it can also be
 * called directly once the ad has loaded.
 */
package com.tools.screenshot.ui.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

/**
 * Loads one Facebook native ad and renders it into the views of a {@link NativeAdViewProvider}.
 * With a view provider set, the ad is rendered as soon as it loads.
 */
public class NativeAdHolder {
    private final NativeAd nativeAd;
    /**
     * Read when each SDK callback fires, not when loadAd is called, so setting it after loadAd
     * still takes effect; when it is null, outcomes are dropped.
     */
    private AdListener adListener;
    /**
     * Also read at callback time; when it is null, onAdLoaded skips rendering and the caller must
     * call render itself.
     */
    private NativeAdViewProvider viewProvider;

    public NativeAdHolder(Context context, String placementId) {
        nativeAd = new NativeAd(context, placementId);
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setViewProvider(NativeAdViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    /**
     * Starts loading; the listener, if any, hears the outcome after the ad is rendered.
     */
    public void loadAd() {
        // Each call installs a fresh wrapper that reads the current fields on every callback
        // rather than capturing their values.
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                if (adListener != null) {
                    adListener.onError(ad, adError);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rendering runs first so that a listener's onAdLoaded runs against views that are
                // already filled.
                if (viewProvider != null) {
                    render(viewProvider);
                }
                if (adListener != null) {
                    adListener.onAdLoaded(ad);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (adListener != null) {
                    adListener.onAdClicked(ad);
                }
            }
        });
        nativeAd.loadAd();
    }

    public boolean isAdLoaded() {
        return nativeAd.isAdLoaded();
    }

    /**
     * Fills the provider's views with the loaded ad and registers its clickable view.
     */
    public void render(NativeAdViewProvider provider) {
        setText(provider.getTitleView(), nativeAd.getAdTitle());
        setText(provider.getSubtitleView(), nativeAd.getAdSubtitle());
        setText(provider.getBodyView(), nativeAd.getAdBody());
        setText(provider.getCallToActionView(), nativeAd.getAdCallToAction());

        ImageView iconView = provider.getIconView();
        if (iconView != null) {
            NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), iconView);
        }
        ImageView adChoicesView = provider.getAdChoicesView();
        if (adChoicesView != null) {
            NativeAd.downloadAndDisplayImage(nativeAd.getAdChoicesIcon(), adChoicesView);
        }
        MediaView mediaView = provider.getMediaView();
        if (mediaView != null) {
            mediaView.setNativeAd(nativeAd);
        }
        // Registration comes after all content is set, and only this one view is registered, so
        // taps elsewhere in the layout do not reach the ad.
        View clickableView = provider.getClickableView();
        if (clickableView != null) {
            nativeAd.registerViewForInteraction(clickableView);
        }
    }

    /**
     * Null views are skipped, which is how EmptyNativeAdViewProvider subclasses opt out of a text
     * field.
     */
    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
