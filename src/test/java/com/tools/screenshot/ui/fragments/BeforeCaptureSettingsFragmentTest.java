/*
 * Drives the before-capture settings screen under Robolectric and checks that its choices land
 * where other parts of the app read them. A delay picked in a dialog is read back through a fresh
 * DelayPicker, and the auto-start checkbox is verified by a simulated boot. pickDelay and reboot
 * each idle the main looper, so posted dialog and broadcast work has run before the test looks.
 * Settings persist in the app's preferences across steps, so every step depends on the value the
 * one before it left.
 */
package com.tools.screenshot.ui.fragments;

import static com.tools.screenshot.TestImages.chooseRow;
import static com.tools.screenshot.TestImages.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tools.screenshot.ui.activities.BeforeCaptureSettingsActivity;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.settings.DelayPicker;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BeforeCaptureSettingsFragmentTest {

    /**
     * The position is a list row index, not a number of seconds. Idling the looper lets the dialog
     * appear before chooseRow looks for it.
     */
    private static void pickDelay(Activity activity, int position) {
        activity.findViewById(R.id.screenshot_delay).performClick();
        ShadowLooper.idleMainLooper();
        chooseRow(position);
    }

    /** Reboots the device and returns the activity the app's receiver started, if any. */
    private static Intent reboot(Application app) {
        // Queued starts are cleared first, so the result can only come from the boot receiver and
        // not from an earlier click.
        shadowOf(app).clearNextStartedActivities();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void delayAndAutoStartAreStoredAndReadByTheCaptureServiceAndTheBootReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        // The delay row shows only where the capability check said the device can capture.
        new DeviceRootedPreference(app).setValue(true);
        ActivityController<BeforeCaptureSettingsActivity> controller =
                Robolectric.buildActivity(BeforeCaptureSettingsActivity.class).setup();
        BeforeCaptureSettingsActivity activity = controller.get();
        TextView delay = activity.findViewById(R.id.screenshot_delay_value);
        // This is the default before any pick. DelayPicker reports milliseconds, so this label
        // pairs with 1000.
        assertEquals("1 seconds", delay.getText().toString());

        // Cancelling the dialog keeps the delay; OK on "5" stores it for the capture service.
        pickDelay(activity, 3);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1000, new DelayPicker(app).getDelay());
        pickDelay(activity, 3);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("5 seconds", delay.getText().toString());
        assertEquals(5000, new DelayPicker(app).getDelay());
        // A stored delay that the list does not offer stays when OK is pressed with no row chosen
        new DelayPicker(app).save("4");
        // The dialog is opened without pickDelay, so OK is pressed with no row chosen and the
        // stored 4000 ms must survive.
        activity.findViewById(R.id.screenshot_delay).performClick();
        ShadowLooper.idleMainLooper();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(4000, new DelayPicker(app).getDelay());

        CheckBox autoStart = activity.findViewById(R.id.auto_start_value);
        assertFalse(autoStart.isChecked());
        // A click on the whole row toggles the checkbox, and that also stores the auto-start flag
        // the boot receiver reads.
        activity.findViewById(R.id.auto_start).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(autoStart.isChecked());
        // With auto-start on, the boot broadcast must start HomeActivity. If nothing started,
        // getComponent is called on null and the test fails with a NullPointerException.
        assertEquals(HomeActivity.class.getName(), reboot(app).getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
