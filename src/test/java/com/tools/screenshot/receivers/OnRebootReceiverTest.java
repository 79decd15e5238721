/*
 * Robolectric test of the boot broadcast, sent through the application and delivered by idling the
 * main looper. With auto-start off nothing is launched. With it on, the receiver starts Home,
 * which enables and starts the trigger service, shows a toast and finishes without building its
 * normal screen.
 */
package com.tools.screenshot.receivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.settings.AutoStartPreference;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnRebootReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcasts are delivered through the main looper, so it is idled before checking what
        // the receiver started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootWithAutoStartStartsTheServiceThroughHomeWithoutUiAndWithoutItDoesNothing() {
        boot();
        assertNull(shadowOf(app).getNextStartedActivity());

        new AutoStartPreference(app).setValue(true);
        boot();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), start.getComponent().getClassName());
        // Only create is run; that is enough for Home to act on the boot intent and finish.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, start).create().get();

        assertTrue(home.isFinishing());
        // No drawer layout means Home finished without inflating its normal screen.
        assertNull(home.findViewById(R.id.drawer_layout));
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.service_started_successfully), ShadowToast.getTextOfLatestToast());
    }
}
