package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.tools.screenshot.ui.fragments.ImageDetailsNativeAdFragment;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ImageDetailsPagerAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<ImageDetailsActivity> controller;
    private File first;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots");
        assertTrue(dir.mkdirs());
        for (int i = 3; i > 0; i--) {
            first = new File(dir, "shot" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(first)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    @After
    public void tearDown() {
        NativeAd.setFailForTest(false);
        BaseAdView.setFailForTest(false);
        controller.pause().stop().destroy();
    }

    /** Opens the pager on the folder's first image and waits for the images and the ads. */
    private ImageDetailsActivity openFirstImage() throws InterruptedException {
        controller = Robolectric.buildActivity(ImageDetailsActivity.class,
                ImageDetailsActivity.createIntent(app, 1, first, null)).setup();
        ImageDetailsActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.pagerAdapter.images.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, activity.pagerAdapter.images.size());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void theNativeAdPageFollowsTheCurrentImage() throws InterruptedException {
        ImageDetailsActivity activity = openFirstImage();
        assertEquals(4, activity.mViewPager.getAdapter().getCount());
        activity.mViewPager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        TextView title = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ImageDetailsNativeAdFragment) {
                title = fragment.getView().findViewById(R.id.native_ad_title);
            }
        }
        assertEquals("Sponsored", title.getText().toString());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_bottom)).getChildCount());
    }

    @Test
    public void aFailedNativeAdFallsBackToTheBannerAndAFailedBannerLeavesNoGap() throws InterruptedException {
        NativeAd.setFailForTest(true);
        ImageDetailsActivity activity = openFirstImage();
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        ViewGroup bottom = activity.findViewById(R.id.ll_bottom);
        assertEquals(1, bottom.getChildCount());
        assertTrue(bottom.getChildAt(0) instanceof AdView);
        controller.pause().stop().destroy();

        BaseAdView.setFailForTest(true);
        activity = openFirstImage();
        assertEquals(3, activity.mViewPager.getAdapter().getCount());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.ll_bottom)).getChildCount());
    }
}
