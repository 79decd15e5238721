/*
 * Robolectric tests of the image details pager over three screenshots in one folder, checking
 * where the native ad page appears and what happens when ads fail. setUp makes the images and
 * keeps one of them in first. Each test opens the pager through openFirstImage, which stores the
 * controller that tearDown later destroys. tearDown also clears both ad failure switches, so one
 * test's forced failures never carry into the next.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.tools.screenshot.TestImages;
import com.tools.screenshot.ui.fragments.ImageDetailsNativeAdFragment;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsPagerAdapterTest {
    private ActivityController<ImageDetailsActivity> controller;
    private File first;

    @Before
    public void setUp() {
        TestImages.setUpDevice();
        // Counting down makes shot3, shot2 and shot1 in turn, so first is left holding shot1, the
        // file openFirstImage opens.
        for (int i = 3; i > 0; i--) {
            first = TestImages.make("Pictures/Screenshots", "shot" + i + ".png", 8, 8, System.currentTimeMillis());
        }
    }

    @After
    public void tearDown() {
        NativeAd.setFailForTest(false);
        BaseAdView.setFailForTest(false);
        // controller is set only in openFirstImage, so every test must open the pager at least
        // once or this line throws a NullPointerException.
        controller.pause().stop().destroy();
    }

    /** Opens the pager on the folder's first image and waits for the images and the ads. */
    private ImageDetailsActivity openFirstImage() {
        controller = TestImages.openDetails(first);
        // Running two seconds of queued main-looper time lets delayed image loads and ad callbacks
        // finish before any assertion reads the pager.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return controller.get();
    }

    @Test
    public void theNativeAdPageFollowsTheCurrentImage() {
        ImageDetailsActivity activity = openFirstImage();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Three images plus one native ad page give four pages.
        assertEquals(4, pager.getAdapter().getCount());
        // The pager opens on the first image at position 0, so position 1 is the page right after
        // it, where the ad page is expected.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TextView title = null;
        // The loop keeps the last ad fragment it finds; if none is attached, title stays null and
        // the next assertion throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImageDetailsNativeAdFragment) {
                title = fragment.getView().findViewById(R.id.native_ad_title);
            }
        }
        assertEquals("Sponsored", title.getText().toString());
        // The ad page stands for no image, so open-with starts nothing there
        assertNull(activity.pagerAdapter.getCurrentImage());
        // With the ad page current there is no image, so running the chosen edit option must start
        // no activity.
        activity.editOption = 2;
        activity.onEditOptionChosen();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        // Light texts on the pager's black, and light toolbar icons on its black bar
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(Color.WHITE, toolbar.getContext().obtainStyledAttributes(
                new int[]{android.R.attr.textColorPrimary}).getColor(0, 0));
        // While the native ad page is in use, the bottom bar holds no banner.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_bottom)).getChildCount());
    }

    @Test
    public void aFailedNativeAdFallsBackToTheBannerAndAFailedBannerLeavesNoGap() {
        NativeAd.setFailForTest(true);
        ImageDetailsActivity activity = openFirstImage();
        // With the native ad failed, the pager holds only the three image pages.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        ViewGroup bottom = activity.findViewById(R.id.ll_bottom);
        assertEquals(1, bottom.getChildCount());
        assertTrue(bottom.getChildAt(0) instanceof AdView);
        // A load asked for again and then turned off leaves no pending load behind
        activity.helper.loadAd(null);
        activity.helper.setDisabled(true);
        assertNull(activity.helper.loadAd(null));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // This first activity is destroyed here because tearDown only destroys the controller of
        // the last openFirstImage call.
        controller.pause().stop().destroy();

        // The native ad switch is still on, so now both ad kinds fail.
        BaseAdView.setFailForTest(true);
        activity = openFirstImage();
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_bottom)).getChildCount());
    }
}
