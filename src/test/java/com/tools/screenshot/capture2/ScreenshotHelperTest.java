/*
 * Robolectric tests of the capability check and the capture path it selects. The first test opens
 * Home twice: the first start stores a passing result with a current timestamp, then the result is
 * forced to failing with a nine-day-old timestamp, so the second start keeps it and the shake
 * trigger is hidden. The second test fakes Android 4.4 to show that a shortcut capture switches
 * the trigger service off and opens the root-shell request screen.
 */
package com.tools.screenshot.capture2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.tools.screenshot.receivers.NotificationActionReceiver;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.RootCheckPreference;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotHelperTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens Home and returns its Triggers tab. */
    private View openHome() {
        // setup runs create, start and resume, so everything Home does on start, including the
        // capability check, has run before the fragment is read.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The first fragment is taken as the Triggers tab; its view is kept for lookups after the
        // activity is destroyed.
        View tab = home.get().getSupportFragmentManager().getFragments().get(0).getView();
        home.pause().stop().destroy();
        return tab;
    }

    @Test
    public void homeRunsTheCapabilityCheckAndRepeatsItOnlyAfterTenDays() {
        // The shake trigger is shown only while the stored result says the device is capable.
        assertNotNull(openHome().findViewById(R.id.shake_device));
        assertTrue(new DeviceRootedPreference(app).getValue());
        long checked = (Long) new RootCheckPreference(app).getValue();
        // A timestamp within the last minute shows the check ran in this test rather than being
        // read from stored state.
        assertTrue(System.currentTimeMillis() - checked < TimeUnit.MINUTES.toMillis(1));

        // An earlier check found the device incapable nine days ago.
        new DeviceRootedPreference(app).setValue(false);
        // Nine days is inside the ten-day window, so Home must not rerun the check; a rerun would
        // turn the result back to true as in the first half.
        new RootCheckPreference(app).setValue(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(9));
        assertNull(openHome().findViewById(R.id.shake_device));
        assertFalse(new DeviceRootedPreference(app).getValue());
    }

    @Test
    public void belowAndroid5ACaptureGoesThroughTheRootShellScreen() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is overwritten through reflection; the finally
        // block restores it even if the receiver throws, so later code sees the real level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            ServiceToggleButton.saveServiceState(app, true);
            new NotificationActionReceiver().onReceive(app,
                    new Intent(NotificationActionReceiver.ACTION_TAKE_SCREENSHOT_SHORTCUT));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // The receiver ran synchronously under the faked level, so the activity it started can be
        // read after the level is restored.
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(ScreenshotNotificationRequestActivity.class.getName(), request.getComponent().getClassName());
        assertEquals("Notification Icon", request.getStringExtra("EXTRA_SOURCE"));
        assertTrue(request.getBooleanExtra("EXTRA_IS_SHORTCUT", false));
        // The trigger service state is left off once the root-shell request is made.
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
    }
}
