/*
 * Checks under Robolectric that the notification priority picked on NotificationSettingsActivity
 * is stored, and that ScreenshotTriggersService uses it for its foreground notification.
 * pickPriority opens the dialog and chooses a row. servicePriority creates a fresh service and
 * reads the priority of the notification it put in the foreground. The second test switches the
 * language after picking, to show the stored value still reads back once the labels change.
 */
package com.tools.screenshot.ui.fragments;

import static com.tools.screenshot.TestImages.chooseRow;
import static com.tools.screenshot.TestImages.press;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.DialogInterface;
import android.widget.TextView;

import ab.androidcommons.prefs.PreferenceStore;

import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.NotificationSettingsActivity;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsFragmentTest {

    private static void pickPriority(Activity activity, int position) {
        activity.findViewById(R.id.notification_priority).performClick();
        // Idling lets the dialog appear before chooseRow looks for its rows.
        ShadowLooper.idleMainLooper();
        chooseRow(position);
    }

    /** The priority of the notification the capture service runs under. */
    @SuppressWarnings("deprecation")
    private static int servicePriority() {
        // A new service is created on each call, so it reads the value stored now rather than one
        // held from before. create() must post the foreground notification, or reading its
        // priority throws. The service is destroyed so the next call starts fresh.
        ServiceController<ScreenshotTriggersService> service = Robolectric.buildService(ScreenshotTriggersService.class).create();
        int priority = shadowOf(service.get()).getLastForegroundNotification().priority;
        service.destroy();
        return priority;
    }

    @Test
    public void pickedPriorityIsStoredAndUsedForTheServiceNotification() {
        ActivityController<NotificationSettingsActivity> controller =
                Robolectric.buildActivity(NotificationSettingsActivity.class).setup();
        NotificationSettingsActivity activity = controller.get();
        TextView summary = activity.findViewById(R.id.notification_priority_value);
        // Before any pick, the summary shows maximum and the service uses PRIORITY_MAX.
        assertEquals(activity.getString(R.string.maximum), summary.getText().toString());
        assertEquals(Notification.PRIORITY_MAX, servicePriority());

        // Cancelling the dialog keeps the priority; OK on "low" stores it.
        pickPriority(activity, 3);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Notification.PRIORITY_MAX, servicePriority());
        pickPriority(activity, 3);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.low), summary.getText().toString());
        assertEquals(Notification.PRIORITY_LOW, servicePriority());
        controller.pause().stop().destroy();
    }

    @Test
    public void priorityPickedInEnglishReadsBackInGerman() {
        ActivityController<NotificationSettingsActivity> controller =
                Robolectric.buildActivity(NotificationSettingsActivity.class).setup();
        pickPriority(controller.get(), 3);
        press(DialogInterface.BUTTON_POSITIVE);
        // The activity is destroyed before the language changes, so the next build loads its
        // labels under the new language.
        controller.pause().stop().destroy();

        // Deutsch picked in the language setting, which stores its code under this key.
        PreferenceStore.getInstance(RuntimeEnvironment.getApplication()).put("PREF_LANGUAGE", "de");
        controller = Robolectric.buildActivity(NotificationSettingsActivity.class).setup();
        TextView summary = controller.get().findViewById(R.id.notification_priority_value);
        // The stored pick reads back as the German label for low, and the service still gets
        // PRIORITY_LOW.
        assertEquals("Niedrig", summary.getText().toString());
        assertEquals(Notification.PRIORITY_LOW, servicePriority());
        controller.pause().stop().destroy();
    }
}
