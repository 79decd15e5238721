/*
 * Checks that every settings screen shows the native ad at its foot and that a failed ad leaves
 * the slot untouched. adTitleOn builds a screen, reads the ad title, and destroys the screen
 * before returning, so one test can visit many screens. tearDown clears the failure switch that
 * the second test sets.
 */
package com.tools.screenshot.ui.ads;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.tools.screenshot.ui.activities.AfterCaptureSettingsActivity;
import com.tools.screenshot.ui.activities.AppearanceSettingsActivity;
import com.tools.screenshot.ui.activities.BeforeCaptureSettingsActivity;
import com.tools.screenshot.ui.activities.NotificationSettingsActivity;
import com.tools.screenshot.ui.activities.SaveSettingsActivity;
import com.tools.screenshot.ui.activities.SettingsActivity;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The native ad at the foot of each settings screen, for a free user. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdHolderTest {

    @After
    public void tearDown() {
        NativeAd.setFailForTest(false);
    }

    private static String adTitleOn(Class<? extends Activity> screen) {
        // setup takes the activity through create, start and resume, and one idle lets the ad load
        // deliver its result into the title view.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        ShadowLooper.idleMainLooper();
        String title = ((TextView) controller.get().findViewById(R.id.native_ad_title)).getText().toString();
        // Each screen is destroyed before its title is returned, so the next screen starts with no
        // earlier activity still alive.
        controller.pause().stop().destroy();
        return title;
    }

    @Test
    public void everySettingsScreenShowsTheAd() {
        assertEquals("Sponsored", adTitleOn(SettingsActivity.class));
        assertEquals("Sponsored", adTitleOn(SaveSettingsActivity.class));
        assertEquals("Sponsored", adTitleOn(BeforeCaptureSettingsActivity.class));
        assertEquals("Sponsored", adTitleOn(AfterCaptureSettingsActivity.class));
        assertEquals("Sponsored", adTitleOn(AppearanceSettingsActivity.class));
        assertEquals("Sponsored", adTitleOn(NotificationSettingsActivity.class));
    }

    @Test
    public void aFailedAdLeavesTheSlotAsLaidOut() {
        NativeAd.setFailForTest(true);
        // A failed load never writes the title, so it keeps the text it was laid out with, which
        // here is none.
        assertEquals("", adTitleOn(SettingsActivity.class));
    }
}
