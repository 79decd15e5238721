/*
 * Robolectric tests of the checkbox on the notification settings screen that posts a capture
 * shortcut as notification 99. Setup builds the screen and finds the checkbox by a depth-first
 * search of the window's view tree; each test then clicks it or changes the saved service state
 * with ServiceToggleButton.saveServiceState and checks that box and notification follow. The tests
 * expect the shortcut and a running service to exclude each other: a tick is refused while the
 * service runs, and a ticked shortcut is hidden while the service runs and comes back afterwards.
 */
package com.tools.screenshot.ui.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tools.screenshot.ui.activities.NotificationSettingsActivity;
import com.tools.screenshot.ui.activities.StartMediaProjectionActivity;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

/** The quick-capture shortcut: a notification that captures while the trigger service is off. */
@RunWith(RobolectricTestRunner.class)
public class NotificationShortcutCheckboxTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private ActivityController<NotificationSettingsActivity> screen;
    private NotificationShortcutCheckbox checkbox;

    /**
     * Depth-first search that checks a view's children before the view itself and returns the
     * first NotificationShortcutCheckbox met; null when the tree holds none, which makes the tests
     * fail with a NullPointerException at their first click.
     */
    private static View find(View view) {
        // The loop condition also guards the cast: a view that is not a ViewGroup runs no
        // iterations and goes straight to the check below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof NotificationShortcutCheckbox ? view : null;
    }

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup();
        checkbox = (NotificationShortcutCheckbox) find(screen.get().getWindow().getDecorView());
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void theShortcutNotificationCapturesAndItsRemoveActionTakesItAway() throws Exception {
        // A tick on a fresh screen posts the shortcut with take-screenshot as the first action and
        // remove as the second.
        checkbox.performClick();
        Notification shortcut = notifications.getNotification(99);
        assertEquals(app.getString(R.string.take_screenshot), shortcut.actions[0].title.toString());
        assertEquals(app.getString(R.string.remove_shortcut), shortcut.actions[1].title.toString());

        // Sending the action's PendingIntent and idling the main looper lets the capture run; it
        // must carry the trigger name Shortcut and leave the service saved as off.
        shortcut.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(StartMediaProjectionActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("Shortcut", capture.getStringExtra("EXTRA_TRIGGER"));
        assertFalse(ServiceToggleButton.isServiceEnabled(app));

        // Remove must cancel notification 99 and untick the box without a click on it.
        shortcut.actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(notifications.getNotification(99));
        assertFalse(checkbox.isChecked());
    }

    @Test
    public void aTickRefusedWhileTheServiceRunsStaysOff() {
        // The service is saved as running before the click, so the tick is refused with a toast.
        ServiceToggleButton.saveServiceState(app, true);
        checkbox.performClick();

        assertFalse(checkbox.isChecked());
        assertNull(notifications.getNotification(99));
        assertEquals(app.getString(R.string.disable_service_to_enable_screenshot), ShadowToast.getTextOfLatestToast());

        // Saving the service as off afterwards must not tick the box, so a refused tick is not
        // remembered.
        ServiceToggleButton.saveServiceState(app, false);
        assertFalse(checkbox.isChecked());
        assertNull(notifications.getNotification(99));
    }

    @Test
    public void theShortcutStepsAsideWhileTheServiceRunsAndComesBackAfter() {
        // Saving the state alone, with no click, must untick the box and cancel the notification.
        checkbox.performClick();
        ServiceToggleButton.saveServiceState(app, true);
        assertFalse(checkbox.isChecked());
        assertNull(notifications.getNotification(99));

        // Turning the service off brings back the tick and reposts the shortcut, unlike the
        // refused tick in the test above.
        ServiceToggleButton.saveServiceState(app, false);
        assertTrue(checkbox.isChecked());
        assertEquals(app.getString(R.string.take_screenshot), notifications.getNotification(99).actions[0].title.toString());
    }
}
