/*
 * Pages through images on the details screen, adding one native ad page for non-pro builds.
 * setImages replaces the list and starts the ad load; when the ad arrives, setAdPosition picks a
 * page next to the current one and the adapter refreshes. While activity.isNativeAdLoaded() is
 * true, view positions after adPosition map to image indexes one lower, and getCount, getItem and
 * getCurrentImage all apply that shift. Removing or replacing an image edits the list and
 * refreshes the pages.
 */
package com.tools.screenshot.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.favorites.FavoriteImage;
import com.tools.screenshot.ui.ads.NativeAdHolder;
import com.tools.screenshot.ui.fragments.ImageDetailsFragment;
import com.tools.screenshot.ui.fragments.ImageDetailsNativeAdFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ImageDetailsPagerAdapter extends FragmentStatePagerAdapter {

    final ImageDetailsActivity activity;

    final List<FavoriteImage> images = new ArrayList<>();

    /**
     * View position of the ad page, consulted only while a native ad is loaded; setAdPosition
     * overwrites it.
     */
    int adPosition = 2;

    public ImageDetailsPagerAdapter(ImageDetailsActivity activity, FragmentManager supportFragmentManager) {
        super(supportFragmentManager);
        this.activity = activity;
    }

    int indexOf(FavoriteImage image) {
        return image != null ? images.indexOf(image) : -1;
    }

    /**
     * converts from view position to data-set position i.e. if an ad is displayed, the view position would have one greater value
     */
    private int toDataPosition(int position) {
        // Example: with adPosition 2 and an ad loaded, view 3 gives image 2, while view 2 is the
        // ad page itself.
        return (activity.isNativeAdLoaded() && position > adPosition) ?
                position - 1 : position;
    }

    private int indexOfFile(File file) {
        int size = images.size();
        for (int i = 0; i < size; i++) {
            if (images.get(i).getFile().equals(file)) {
                return i;
            }
        }

        return -1;
    }

    private void loadAd() {

        // The ad is skipped for pro users and while one is loaded.
        if (CaptureScreenshotApplication.isProVersion(activity) || activity.isNativeAdLoaded()) {
            return;
        }

        // The holder is kept on the activity; onError clears it again.
        activity.nativeAd = new NativeAdHolder(activity, activity.getNativeAdTitle());
        activity.nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                AnalyticsLogger.getInstance(activity).logCustomEvent("ad_click", AnalyticsParam.of("native_ad", "image_details"));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // An empty list has no page to place the ad next to, and setAdPosition would throw
                // on it.
                if (activity.isFinishing() || images.isEmpty()) {
                    return;
                }

                setAdPosition();
                activity.pagerAdapter.notifyDataSetChanged();

                // If the ad lands on the visible page, the pager moves one page on, where the
                // image that was showing now sits.
                if (adPosition == activity.mViewPager.getCurrentItem()) {
                    activity.mViewPager.setCurrentItem(adPosition + 1);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                if (activity.isFinishing()) {
                    return;
                }
                // Dropping the holder and refreshing removes the ad page before
                // activity.loadAdView() is called.
                activity.nativeAd = null;
                activity.pagerAdapter.notifyDataSetChanged();
                activity.loadAdView();
            }
        });

        activity.nativeAd.loadAd();
    }

    /**
     * Set the position where ad is to be displayed
     */
    void setAdPosition() {

        int size = images.size();
        if (size == 0) {
            throw new IllegalStateException("set ad pos called for empty list");
        }

        // Example: one image gives adPosition 1, after it. With five images and page 2 showing,
        // the ad goes to 3; with the last page 4 showing, the ad takes 4 and that image moves to
        // 5.
        if (size == 1) {
            adPosition = size;
        } else {
            int currentSelected = activity.mViewPager.getCurrentItem();

            if (currentSelected == (size - 1)) {
                adPosition = currentSelected;
            } else {
                adPosition = currentSelected + 1;
            }
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The pages are recreated whenever the data set changes.
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        // The ad page gets its own fragment; every other page gets a details fragment for the
        // image path at the shifted index.
        return (activity.isNativeAdLoaded() && position == adPosition) ?
                new ImageDetailsNativeAdFragment() :
                ImageDetailsFragment.newInstance(images.get(toDataPosition(position)).getFile().getAbsolutePath());
    }

    public void removeImage(File file) {

        int size = images.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            if (images.get(i).getFile().equals(file)) {
                index = i;
                break;
            }
        }

        // Example: with the ad at 3, removing image 0 moves it to 2, so it still follows the same
        // image.
        if (index != -1) {
            images.remove(index);
            if (index < adPosition) {
                --adPosition;
            }

            notifyDataSetChanged();
            // if there was only 1 image then just finish the activity
            if (images.isEmpty()) {
                activity.finish();
            }
        }
    }

    public void replaceImage(File old, File newFile) {
        // Only the file changes; the favorite flag of the old entry is carried into the new
        // FavoriteImage.
        int index = indexOfFile(old);

        if (index != -1) {
            FavoriteImage favoriteImage = images.get(index);
            images.set(index, new FavoriteImage(newFile, favoriteImage.getFavorite()));
            notifyDataSetChanged();
        }
    }

    /**
     * Renders a list of images
     */
    public void setImages(List<FavoriteImage> list) {
        images.clear();
        images.addAll(list);
        notifyDataSetChanged();
        // loadAd returns early for pro builds or when an ad is already loaded, so repeated calls
        // do not stack ads.
        loadAd();
    }

    @Override
    public int getCount() {
        return activity.isNativeAdLoaded() ? images.size() + 1 : images.size();
    }

    public FavoriteImage getCurrentImage() {

        // Returns null for an empty list or the ad page instead of indexing.
        if (images.isEmpty() || (activity.isNativeAdLoaded() && activity.mViewPager.getCurrentItem() == adPosition)) {
            return null;
        }

        int currentItem = activity.mViewPager.getCurrentItem();
        return images.get(toDataPosition(currentItem));
    }
}
