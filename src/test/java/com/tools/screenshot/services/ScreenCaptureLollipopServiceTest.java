/*
 * Robolectric tests of media-projection capture from request to saved file. A request from the
 * trigger service's notification or from the shortcut receiver opens the consent screen;
 * answerConsent replays the system's answer into it and, if a capture service was started, drives
 * that service. The DeviceScreen shadows registered in Config replace the platform classes used
 * for capture, and DeviceScreen.pixel gives the colour expected at each point. Tests advance the
 * main looper's clock past the capture delay, then read the save folder, the started-activity and
 * started-service queues, and the ScreenshotEvent posts collected through EventBus.
 */
package com.tools.screenshot.services;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.tools.screenshot.DeviceScreen;
import com.tools.screenshot.TestImages;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.receivers.NotificationActionReceiver;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.StartMediaProjectionActivity;
import com.tools.screenshot.ui.settings.DelayPicker;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.ImageFormatPreference;
import com.tools.screenshot.ui.settings.ImageSaveLocationPreference;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Native graphics mode gives bitmaps real pixels, so the saved image can be decoded and compared
 * pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {DeviceScreen.ProjectionManager.class, DeviceScreen.Projection.class,
        DeviceScreen.Reader.class, DeviceScreen.Frame.class})
public class ScreenCaptureLollipopServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Files reported by ScreenshotEvent, in arrival order; filled only while this instance is
    // registered on the bus.
    private final List<File> events = new ArrayList<>();
    // setUp makes this the save location, so every saved capture is listed here.
    private final File folder = new File(Environment.getExternalStorageDirectory(), "Captures");

    // EventBus calls this public method by its onEvent name once the test has registered itself.
    public void onEvent(ScreenshotEvent event) {
        events.add(event.file);
    }

    @Before
    public void setUp() {
        TestImages.setUpDevice();
        new DeviceRootedPreference(app).setValue(true);
        new ImageSaveLocationPreference(app).setValue(folder);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default bus is shared, so unregistering keeps this instance from receiving events
        // posted in later tests.
        EventBus.getDefault().unregister(this);
    }

    /** Taps the capture action in the notification of the running trigger service. */
    private Intent tapNotificationCapture() throws Exception {
        // The service is marked enabled first, as for a running trigger service; the capture
        // request then switches it off.
        ServiceToggleButton.saveServiceState(app, true);
        ServiceController<ScreenshotTriggersService> triggers =
                Robolectric.buildService(ScreenshotTriggersService.class).create();
        // Sending the first action's PendingIntent queues a broadcast, which the looper idle below
        // delivers.
        shadowOf(triggers.get()).getLastForegroundNotification().actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The trigger service is destroyed before the started activity is read.
        triggers.destroy();
        return shadowOf(app).getNextStartedActivity();
    }

    private Intent tapShortcut() {
        new NotificationActionReceiver().onReceive(app, new Intent(NotificationActionReceiver.ACTION_TAKE_SCREENSHOT_SHORTCUT));
        return shadowOf(app).getNextStartedActivity();
    }

    /** Answers the consent screen the request opened; returns the capture service it started, if any. */
    private ServiceController<ScreenCaptureLollipopService> answerConsent(Intent request, int result, Intent data) {
        // Every capture request must reach the consent screen first.
        assertEquals(StartMediaProjectionActivity.class.getName(), request.getComponent().getClassName());
        ActivityController<StartMediaProjectionActivity> screen =
                Robolectric.buildActivity(StartMediaProjectionActivity.class, request).setup();
        ShadowActivity shadow = shadowOf(screen.get());
        // The screen asked for consent with startActivityForResult; replaying that request with
        // the given code and data simulates the user's answer.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, result, data);
        assertTrue(screen.get().isFinishing());
        // Drains the started-service queue until the capture service appears, consuming any other
        // service found on the way; startCommand(0, 1) passes no flags and start id 1.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(ScreenCaptureLollipopService.class.getName())) {
                return Robolectric.buildService(ScreenCaptureLollipopService.class, started).create().startCommand(0, 1);
            }
        }
        // Null means no capture service was started, as when consent is refused.
        return null;
    }

    // A folder that does not exist yet counts as zero saved files.
    private int saved() {
        String[] names = folder.list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void notificationCaptureWaitsTheDelayThenSavesTheScreenAndRunsTheAfterCaptureActions() throws Exception {
        // With a 3000 ms delay nothing is saved at 2900 ms; one more second, 3900 ms in all,
        // passes the delay, so the file exists afterwards.
        new DelayPicker(app).setValue(3000L);
        Intent request = tapNotificationCapture();
        // Requesting the capture switches the trigger service off until the capture is done.
        assertFalse(ServiceToggleButton.isServiceEnabled(app));

        ServiceController<ScreenCaptureLollipopService> capture =
                answerConsent(request, Activity.RESULT_OK, DeviceScreen.grant());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, saved());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        File shot = folder.listFiles()[0];
        // The name is a date-time stamp: four digits, six groups of one to three digits, then AM
        // or PM, then the png extension.
        assertTrue(shot.getName(), shot.getName().matches("\\d{4}(_\\d{1,3}){6}_(AM|PM)\\.png"));
        BufferedImage image = ImageIO.read(shot);
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        int w = screen.widthPixels;
        int h = screen.heightPixels;
        assertEquals(w, image.getWidth());
        assertEquals(h, image.getHeight());
        // Opposite corners are compared so a shifted or flipped copy fails; the expected colour is
        // computed from x, y and the screen height.
        assertEquals(DeviceScreen.pixel(0, 0, h), image.getRGB(0, 0));
        assertEquals(DeviceScreen.pixel(w - 1, h - 1, h), image.getRGB(w - 1, h - 1));

        Intent details = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(shot.getAbsolutePath(), details.getStringExtra("EXTRA_FILE_NAME"));
        // The details screen is started from a service rather than an activity, which on Android
        // requires the new-task flag.
        assertTrue((details.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The file must appear exactly once among the media paths, not twice.
        assertEquals(1, Collections.frequency(TestImages.mediaPaths(), shot.getAbsolutePath()));
        assertEquals(Collections.singletonList(shot), events);
        // After the capture, the trigger service is enabled and started again, and the capture
        // service stops itself.
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shadowOf(capture.get()).isStoppedBySelf());
    }

    @Test
    public void shortcutCaptureSavesJpegAndLeavesTheServiceOff() throws Exception {
        // With the format set to jpeg, the file must carry that extension and begin with the JPEG
        // start-of-image marker FF D8.
        new ImageFormatPreference(app).setValue("jpeg");
        answerConsent(tapShortcut(), Activity.RESULT_OK, DeviceScreen.grant());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        File shot = folder.listFiles()[0];
        assertTrue(shot.getName().endsWith(".jpeg"));
        byte[] bytes = Files.readAllBytes(shot.toPath());
        assertEquals((byte) 0xff, bytes[0]);
        assertEquals((byte) 0xd8, bytes[1]);
        // The shortcut path leaves the trigger service off after capturing, unlike the
        // notification path.
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
    }

    @Test
    public void refusedConsentWritesNothingAndRestoresTheServiceUnlessForTheShortcut() throws Exception {
        // A refused request starts no capture service; the notification request gets the service
        // back, while the shortcut request leaves it off.
        assertNull(answerConsent(tapNotificationCapture(), Activity.RESULT_CANCELED, null));
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
        assertNull(answerConsent(tapShortcut(), Activity.RESULT_CANCELED, null));
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(0, saved());
    }

    @Test
    public void aConsentTheSystemRejectsEndsTheCaptureAndRestoresTheService() {
        // An empty data intent takes the place of the grant, and the consent screen is skipped by
        // starting the capture service directly.
        ScreenCaptureLollipopService.start(app, Activity.RESULT_OK, new Intent(), "Overlay Button");
        ServiceController<ScreenCaptureLollipopService> capture = Robolectric.buildService(
                ScreenCaptureLollipopService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(shadowOf(capture.get()).isStoppedBySelf());
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(0, saved());
    }
}
