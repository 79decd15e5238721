/*
 * Checks how the toolbar's gift item follows ad loading. Ads are loaded when Home gains window
 * focus and reported in the log under one tag, which shownAds gathers. A tap shows a video ad if
 * focus was gained, or a fullscreen ad otherwise, then hides the gift until fresh ads arrive. It
 * also checks that a Home finished before then keeps the gift hidden.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;

import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeAdControllerTest {

    private static boolean giftShown(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.action_ad).isVisible();
    }

    private static String shownAds() {
        StringBuilder shown = new StringBuilder();
        // Joins every message logged under the ad tag, one per line, so a single ad shown gives
        // exactly one line ending in a newline.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("RevMob")) {
            shown.append(item.msg).append('\n');
        }
        return shown.toString();
    }

    private static void waitForAds() {
        // Advances the main looper by 1.5 seconds of simulated time so delayed ad loads and
        // callbacks run.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
    }

    @Test
    public void theGiftShowsTheVideoLoadedWhenHomeGotFocusThenComesBack() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ShadowLooper.idleMainLooper();
        assertFalse(giftShown(home));

        // Gaining focus starts ad loading, which is why the gift is absent before this and present
        // after the wait.
        controller.windowFocusChanged(true);
        waitForAds();
        assertTrue(giftShown(home));

        // Clears the log so that only the ad shown by this tap is collected.
        ShadowLog.clear();
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_ad));
        assertFalse(giftShown(home));
        assertEquals("video ad shown (stand-in)\n", shownAds());
        String events = ShadowLog.getLogsForTag("FirebaseAnalytics").toString();
        // The analytics log must carry both the video item id and the content type, and the whole
        // log is the failure message.
        assertTrue(events, events.contains("item_id=video_ad") && events.contains("content_type=rev_mob"));

        // Once the ad is dismissed, fresh ads are loaded and the gift comes back.
        waitForAds();
        assertTrue(giftShown(home));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutFocusTheGiftShowsTheFullscreenAdAndALeftHomeShowsNone() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        waitForAds();
        ShadowLog.clear();
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_ad));
        assertEquals("fullscreen ad shown (stand-in)\n", shownAds());

        // The user leaves Home before the fresh ads arrive: the gift stays hidden.
        ShadowLooper.idleMainLooper();
        home.finish();
        waitForAds();
        assertFalse(giftShown(home));
        controller.pause().stop().destroy();
    }
}
