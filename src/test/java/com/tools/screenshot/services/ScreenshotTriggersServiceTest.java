/*
 * Robolectric tests of how the trigger service handles the system's own screenshots and the
 * quick-capture notification. A test enables and starts the service, then creates a screenshot
 * file in the system folder; with the key-combo trigger on, the service moves the file into the
 * save folder, updates the media entries, posts a ScreenshotEvent and opens the details screen.
 * The move runs off the test thread, so results are awaited by polling or a fixed sleep and events
 * go into a thread-safe list. The shared controller is destroyed in tearDown whenever a test
 * leaves it running.
 */
package com.tools.screenshot.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.tools.screenshot.TestImages;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.ImageSaveLocationPreference;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotTriggersServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Events may be added from a thread other than the test's while the test reads the list, so a
     * copy-on-write list is used.
     */
    private final List<File> events = new CopyOnWriteArrayList<>();
    private File folder;
    /**
     * Kept in a field so tearDown can destroy whatever service a test started; a test that
     * destroys it itself sets it to null.
     */
    private ServiceController<ScreenshotTriggersService> service;

    public void onEvent(ScreenshotEvent event) {
        events.add(event.file);
    }

    @Before
    public void setUp() {
        TestImages.setUpDevice();
        folder = new File(Environment.getExternalStorageDirectory(), "Captures");
        new ImageSaveLocationPreference(app).setValue(folder);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        if (service != null) {
            service.destroy();
        }
    }

    /** The system's own screenshot, saved by the key combination a moment after the service started. */
    private File systemScreenshot() {
        // The timestamp five seconds ahead dates the file after the service's start.
        return TestImages.make("Screenshots", "Screenshot_1.png", 4, 3, System.currentTimeMillis() + 5000);
    }

    @Test
    public void theKeyComboScreenshotIsMovedIntoTheSaveFolderAndHandedOn() {
        ServiceToggleButton.saveServiceState(app, true);
        service = Robolectric.buildService(ScreenshotTriggersService.class).create().startCommand(0, 1);
        File source = systemScreenshot();
        final File moved = new File(folder, source.getName());
        // Peeking leaves the intent queued so it can be read below; the details screen comes last,
        // so by then the move and the event have happened.
        TestImages.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertTrue(moved.isFile());
        assertFalse(source.exists());
        assertEquals(Collections.singletonList(moved), events);
        List<String> paths = TestImages.mediaPaths();
        assertEquals(1, Collections.frequency(paths, moved.getAbsolutePath()));
        // The old path must be gone from the media entries, not left beside the new one.
        assertFalse(paths.contains(source.getAbsolutePath()));
        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(moved.getAbsolutePath(), details.getStringExtra("EXTRA_FILE_NAME"));
    }

    @Test
    public void theComboTurnedOffLeavesScreenshotsWhereTheyAre() throws Exception {
        new DeviceRootedPreference(app).setValue(true);
        ServiceToggleButton.saveServiceState(app, true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Pressing the positive button of Home's combo section turns the key-combo trigger off
        // before the service starts.
        home.get().findViewById(R.id.buttons_combo).findViewById(R.id.positive_button).performClick();
        home.pause().stop().destroy();
        service = Robolectric.buildService(ScreenshotTriggersService.class).create().startCommand(0, 1);
        File source = systemScreenshot();
        // The expected outcome is no change, so there is nothing to poll for; a fixed wait gives
        // the service time to act.
        Thread.sleep(2500);

        assertTrue(source.exists());
        assertTrue(events.isEmpty());
    }

    @Test
    public void stoppingTheServiceBringsTheQuickCaptureShortcutBack() {
        NotificationShortcutCheckbox.setShortcutEnabled(app, true);
        ServiceToggleButton.saveServiceState(app, true);
        service = Robolectric.buildService(ScreenshotTriggersService.class).create().startCommand(0, 1);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        // While the service runs, notification 99 is absent even though the shortcut is enabled.
        assertNull(notifications.getNotification(99));

        // Switching the service off and destroying it brings notification 99 back; the field is
        // nulled so tearDown does not destroy the service twice.
        ScreenshotHelper.toggleService(app, false, false, false, null);
        service.destroy();
        service = null;
        assertNotNull(notifications.getNotification(99));
    }
}
