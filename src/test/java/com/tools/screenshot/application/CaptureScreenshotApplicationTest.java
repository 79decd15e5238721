/*
 * Robolectric tests of the app's analytics that read the Flurry and Firebase lines captured by
 * ShadowLog instead of calling any service. The free-user test relies on the startup that ran
 * before it having logged once under FlurryAgent. The paid-user test stores its preferences first
 * and reruns onCreate so startup sees them. analyticsOfHome clears the log, takes Home through a
 * full lifecycle with the caller's action in between, and returns the Firebase lines as one string
 * for substring checks.
 */
package com.tools.screenshot.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.prefs.PreferenceStore;

import android.support.design.widget.NavigationView;

import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.RootCheckPreference;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Analytics: Flurry on app start, and what Home logs to Firebase. */
@RunWith(RobolectricTestRunner.class)
public class CaptureScreenshotApplicationTest {
    /**
     * Robolectric creates this application and runs its onCreate before each test, so one startup
     * has already happened when a test body begins.
     */
    private final CaptureScreenshotApplication app =
            (CaptureScreenshotApplication) RuntimeEnvironment.getApplication();

    /**
     * Keeps only the message text of each entry under the tag, in log order; an empty list means
     * nothing was logged under it.
     */
    private static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** Starts Home, lets the user act on it, and returns what Home logged to Firebase. */
    private static String analyticsOfHome(Consumer<HomeActivity> user) {
        // Clearing first keeps lines from app startup or earlier screens out of the returned text.
        ShadowLog.clear();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        user.accept(controller.get());
        controller.pause().stop().destroy();
        // The log is read only after the full teardown, so lines written during pause, stop or
        // destroy are included too.
        return logged("FirebaseAnalytics").toString();
    }

    @Test
    public void aFreeUserStartsFlurryAndHomeReportsToFirebase() {
        // The one FlurryAgent line comes from the startup that ran before the test, when no
        // premium flag was stored.
        assertEquals(1, logged("FlurryAgent").size());

        // Both the drawer's remove-ads entry and the favourites menu item are triggered, so both
        // events land in the same log.
        String analytics = analyticsOfHome(home -> {
            ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.action_remove_ads, 0);
            shadowOf(home).clickMenuItem(R.id.action_favorites);
        });
        // Home's first start runs the capability check, which passes on Android 5 and above.
        assertTrue(analytics, analytics.contains("user property device_status=rooted_lollipop_or_above"));
        assertTrue(analytics, analytics.contains("user property user_type=free"));
        assertTrue(analytics, analytics.contains("event remove_ads"));
        assertTrue(analytics, analytics.contains("event view_item_list Bundle[{item_category=favorite_images}]"));
    }

    @Test
    public void aPaidUserSkipsFlurryAndIsReportedPaid() {
        // The premium flag must be stored before onCreate reruns, because startup is where Flurry
        // is either started or skipped.
        PreferenceStore.getInstance(app).put("premium_user", true);
        // A recent check that found the device not capable.
        new RootCheckPreference(app).setValue(System.currentTimeMillis());
        new DeviceRootedPreference(app).setValue(false);
        // Clearing drops the FlurryAgent line of the first startup, so the count below covers only
        // the rerun.
        ShadowLog.clear();
        app.onCreate();
        assertEquals(0, logged("FlurryAgent").size());

        // The action is empty, so only what Home logs on its own start and close is checked; the
        // fresh timestamp stored above makes Home keep the stored not-capable result.
        String analytics = analyticsOfHome(home -> { });
        assertTrue(analytics, analytics.contains("user property device_status=non_rooted"));
        assertTrue(analytics, analytics.contains("user property user_type=paid"));
    }
}
