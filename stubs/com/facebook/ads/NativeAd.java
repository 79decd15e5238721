// Stand-in for Facebook Audience Network's NativeAd: the ad service can't be reached here, so every
// ad loads at once with plain placeholder texts and no images, unless a test makes loads fail.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * A native ad for one placement id. The load result is posted to the main thread.
 */
public class NativeAd implements Ad {
    private AdListener adListener;
    private boolean loaded;
    private View registeredView;
    private static boolean failForTest;

    /**
     * The context and placement id are ignored here; the real NativeAd keeps them to request an ad
     * for that placement.
     */
    public NativeAd(Context context, String placementId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** For tests only: makes every later load fail (true) or succeed (false). */
    public static void setFailForTest(boolean fail) {
        failForTest = fail;
    }

    public void loadAd() {
        // The listener is always called on the next main-loop turn, with no network request; the
        // real loadAd fetches an ad from the ad service first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failForTest) {
                    if (adListener != null) {
                        adListener.onError(NativeAd.this, new AdError());
                    }
                    return;
                }
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public String getAdTitle() {
        // This text is fixed and is returned even before a load finishes; the real getter returns
        // the title the service sent with the ad.
        return "Sponsored";
    }

    public String getAdSubtitle() {
        return "Advertisement";
    }

    public String getAdBody() {
        return "An ad would appear here.";
    }

    public String getAdCallToAction() {
        return "Learn more";
    }

    /**
     * No image can be fetched here, so this is always null.
     */
    public Image getAdIcon() {
        return null;
    }

    /**
     * No image can be fetched here, so this is always null.
     */
    public Image getAdChoicesIcon() {
        return null;
    }

    /**
     * Makes the view report clicks on the ad to the listener.
     */
    public void registerViewForInteraction(View view) {
        unregisterView();
        registeredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener != null) {
                    adListener.onAdClicked(NativeAd.this);
                }
            }
        });
    }

    private void unregisterView() {
        if (registeredView != null) {
            registeredView.setOnClickListener(null);
            registeredView = null;
        }
    }

    /**
     * Would download the image into the view; nothing can be downloaded here, so the view keeps
     * what it shows.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    /**
     * An ad image.
     */
    public static class Image {
    }
}
