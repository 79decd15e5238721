/*
 * Tests the settings chain from Home through SettingsActivity to each settings screen. Home starts
 * settings for a result. Each row of settings opens its own screen. Appearance is also started for
 * a result, and an OK from it is passed up through settings to Home, which then finishes and
 * starts itself again. Results are delivered by hand with receiveResult, using the intents the
 * activities actually sent.
 */
package com.tools.screenshot.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * getNextStartedActivity takes the intent off the queue, so each call checks only the screen
     * opened by its own click.
     */
    private static void assertRowOpens(Activity settings, int row, Class<?> screen) {
        settings.findViewById(row).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(screen.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeOpensSettingsEachRowOpensItsScreenAndAnAppearanceChangeRestartsHome() {
        ActivityController<HomeActivity> homeController = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = homeController.get();
        // Intents started while Home was being set up are cleared, so the next one read is the
        // settings request.
        shadowOf(home).clearNextStartedActivities();
        assertTrue(shadowOf(home).clickMenuItem(R.id.action_settings));
        ShadowActivity.IntentForResult forSettings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), forSettings.intent.getComponent().getClassName());
        // Results for settings are delivered later with this same intent, which carries the
        // request code checked here.
        assertEquals(1, forSettings.requestCode);

        // Settings is built from the intent Home sent, as the system would build it.
        ActivityController<SettingsActivity> controller =
                Robolectric.buildActivity(SettingsActivity.class, forSettings.intent).setup();
        SettingsActivity settings = controller.get();
        assertEquals(settings.getString(R.string.settings), settings.getTitle().toString());
        assertRowOpens(settings, R.id.save_settings, SaveSettingsActivity.class);
        assertRowOpens(settings, R.id.before_capture, BeforeCaptureSettingsActivity.class);
        assertRowOpens(settings, R.id.after_capture, AfterCaptureSettingsActivity.class);
        assertRowOpens(settings, R.id.notification, NotificationSettingsActivity.class);
        assertRowOpens(settings, R.id.about, AboutActivity.class);

        settings.findViewById(R.id.appearance).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult forAppearance = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(AppearanceSettingsActivity.class.getName(), forAppearance.intent.getComponent().getClassName());
        // A cancelled appearance screen leaves settings open and Home as it is.
        shadowOf(settings).receiveResult(forAppearance.intent, Activity.RESULT_CANCELED, null);
        assertFalse(settings.isFinishing());
        // A cancelled result from settings must leave Home running.
        shadowOf(home).receiveResult(forSettings.intent, Activity.RESULT_CANCELED, null);
        assertFalse(home.isFinishing());

        settings.findViewById(R.id.appearance).performClick();
        forAppearance = shadowOf(settings).getNextStartedActivityForResult();
        // An OK from appearance makes settings finish and pass RESULT_OK on to its caller.
        shadowOf(settings).receiveResult(forAppearance.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Clearing the queue first means the next intent read after the OK can only be the
        // restart.
        shadowOf(home).clearNextStartedActivities();
        shadowOf(home).receiveResult(forSettings.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
        // The restart shows up only after 200 ms of main-looper time, so Home posts it instead of
        // starting it at once.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent restart = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());

        // Both activities are torn down here because this class has no tearDown.
        controller.pause().stop().destroy();
        homeController.pause().stop().destroy();
    }
}
