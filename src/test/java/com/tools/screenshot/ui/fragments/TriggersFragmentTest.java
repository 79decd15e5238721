/*
 * Robolectric tests that drive the Triggers tab of the home screen and check that each change
 * reaches the trigger service. Setup records the service as enabled before the activity is built,
 * and the tests expect every panel change to stop and restart it. restartedService consumes that
 * stop-and-start pair from the application's shadow and runs a fresh service from the started
 * intent; the tests then probe that service for sensor listening, overlay windows or its
 * foreground notification. captureTrigger reads the capture activity a trigger launched and the
 * trigger name it carries, and tear-down destroys the last built service before the activity.
 */
package com.tools.screenshot.ui.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tools.screenshot.TestImages;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.activities.StartMediaProjectionActivity;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot.ui.widgets.ShakeSettingView;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.time.Duration;

/** The triggers turned on and off on the Triggers tab, reaching the running trigger service. */
@RunWith(RobolectricTestRunner.class)
public class TriggersFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> home;
    /**
     * Last service built by restartedService; kept so it can be destroyed before the next one is
     * built and again at tear-down.
     */
    private ServiceController<ScreenshotTriggersService> service;
    /**
     * Root view of the first fragment in the home activity, where every trigger panel is looked
     * up.
     */
    private View tab;

    @Before
    public void setUp() {
        TestImages.setUpDevice();
        // Marked enabled before the activity starts; the tests rely on this to see a stop and a
        // start of the service for each change on the tab.
        ServiceToggleButton.saveServiceState(app, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        tab = home.get().getSupportFragmentManager().getFragments().get(0).getView();
        // Forgets any service starts that setup caused, so the next started service that
        // restartedService reads is the one the test's own change caused.
        shadowOf(app).clearStartedServices();
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.destroy();
        }
        home.pause().stop().destroy();
    }

    /**
     * Looks the button up inside the given panel first, so the same inner id selects the button of
     * that panel alone; subtitle below works the same way.
     */
    private void clickPanel(int panel) {
        tab.findViewById(panel).findViewById(R.id.positive_button).performClick();
    }

    private String subtitle(int panel) {
        return ((TextView) tab.findViewById(panel).findViewById(R.id.subtitle)).getText().toString();
    }

    /** The trigger service as restarted by the last change, which it restarted to take up. */
    private ScreenshotTriggersService restartedService() {
        // The stop must come before the start; each getNext call removes the intent it returns, so
        // calling this twice reads two successive pairs, as the overlay test does.
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotTriggersService.class.getName(), started.getComponent().getClassName());
        // Destroys the previous instance first, so that at most one built service is live at a
        // time.
        if (service != null) {
            service.destroy();
        }
        // create then startCommand(0, 1) runs onCreate and onStartCommand with flags 0 and start
        // id 1, as for a fresh start; Robolectric only records the started intent and runs nothing
        // by itself.
        service = Robolectric.buildService(ScreenshotTriggersService.class, started).create().startCommand(0, 1);
        return service.get();
    }

    /**
     * A capture is expected to launch StartMediaProjectionActivity and to have saved the service
     * state as off; the trigger name travels in the EXTRA_TRIGGER string extra.
     */
    private String captureTrigger() {
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(StartMediaProjectionActivity.class.getName(), capture.getComponent().getClassName());
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        return capture.getStringExtra("EXTRA_TRIGGER");
    }

    /**
     * Each reading comes 100 ms of main-looper time after the last one; the event's own timestamp
     * is always 0, so only that clock separates successive readings.
     */
    private void shake(SensorManager sensors, Sensor accelerometer, float x) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Values are x, y and z with 9.8 on z, as for a device lying flat, so only x changes
        // between readings.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setTimestamp(0).setValues(new float[]{x, 0, 9.8f}).build());
    }

    @Test
    public void shakeTurnedOnWithItsThresholdCapturesOnAShakeAboveIt() {
        // A fake accelerometer is added to the shadow sensor manager so the service has a sensor
        // to register on when it starts.
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        clickPanel(R.id.shake_device);
        assertEquals(app.getString(R.string.on), subtitle(R.id.shake_device));
        restartedService();
        // setProgress does not call the seek bar's tracking callbacks, so onStopTrackingTouch is
        // called by hand for the release; the test expects the view to turn a progress of 200 into
        // 500 at that point.
        SeekBar threshold = tab.findViewById(R.id.sb_shake_threshold);
        threshold.setProgress(200);
        ((ShakeSettingView) threshold.getParent()).onStopTrackingTouch(threshold);
        assertEquals(500, threshold.getProgress());
        // Saving the threshold restarts the service again, so the readings below go to a service
        // started after the threshold became 500.
        restartedService();

        // With the threshold at 500, readings with x of 0 and 0.3 must not capture and a reading
        // with x of 6 must; only where these values fall is fixed here, not the scale the service
        // compares them on.
        shake(sensors, accelerometer, 0);
        shake(sensors, accelerometer, 0.3f);
        assertNull(shadowOf(app).getNextStartedActivity());
        shake(sensors, accelerometer, 6);
        assertEquals("Shake", captureTrigger());
    }

    @Test
    public void overlayTurnedOnAsksForTheDrawOverAppsPermissionThenItsButtonCaptures() {
        // Without the draw-over-apps permission the click is expected to open a permission dialog
        // rather than turn the trigger on.
        ShadowSettings.setCanDrawOverlays(false);
        clickPanel(R.id.overlay_button);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.need_permission),
                ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // Idling the main looper after the positive button lets anything the click posted run
        // before the started activity is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent request = shadowOf(home.get()).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.getAction());

        // Permission is granted before the result comes back, so the result handler finds it can
        // draw overlays and turns the trigger on.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(home.get()).receiveResult(request, Activity.RESULT_OK, null);
        assertEquals(app.getString(R.string.on), subtitle(R.id.overlay_button));
        // The test expects two stop-and-start pairs after the permission result; the second call
        // leaves the latest service in the field for the window check.
        restartedService();
        restartedService();
        // The overlay is the single ImageView among the views added to the service's window
        // manager; the assertNull in the loop fails if there are two.
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        View overlay = null;
        for (View window : windows.getViews()) {
            if (window instanceof ImageView) {
                assertNull(overlay);
                overlay = window;
            }
        }
        overlay.performClick();
        assertEquals("Overlay Button", captureTrigger());
    }

    @Test
    public void notificationTriggerTurnedOffLeavesTheServiceNotificationWithoutCapture() {
        // The notification trigger is on at the start here, so one click turns it off; the
        // foreground notification must then keep only the stop action and have no content intent
        // to capture with.
        clickPanel(R.id.notification);
        assertEquals(app.getString(R.string.off), subtitle(R.id.notification));
        Notification notification = shadowOf(restartedService()).getLastForegroundNotification();
        assertEquals(1, notification.actions.length);
        assertEquals(app.getString(R.string.stop_service), notification.actions[0].title.toString());
        assertNull(notification.contentIntent);
    }

    @Test
    public void silentCaptureTurnedOnPostsANotificationInsteadOfOpeningTheImage() throws Exception {
        // Turning silent save on shows a hint under the panel saying the screenshot will not open.
        clickPanel(R.id.save_silently);
        assertEquals(app.getString(R.string.screenshot_will_not_open),
                ((TextView) tab.findViewById(R.id.save_silently_hint)).getText().toString());
        File screenshot = TestImages.make("Captures", "shot.png", 4, 3, System.currentTimeMillis());

        // The capture callback is called directly with NEW_TASK; with silent save on it must post
        // notification id 2 and start no activity.
        SettingsFragment.onScreenshotTaken(app, screenshot, Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification saved = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(2);
        // Actions are checked by position: share first, delete second, edit third.
        assertEquals(app.getString(R.string.share), saved.actions[0].title.toString());
        assertEquals(app.getString(R.string.delete), saved.actions[1].title.toString());
        assertEquals(app.getString(R.string.edit), saved.actions[2].title.toString());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Delete opens the details screen, which asks before it deletes.
        saved.actions[1].actionIntent.send();
        // Robolectric records the activity the delete PendingIntent starts but does not run it, so
        // it is built here from that intent.
        ActivityController<ImageDetailsActivity> details =
                Robolectric.buildActivity(ImageDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Dialog and toast are polled with waitFor rather than asserted at once, so the test does
        // not depend on exactly when they appear.
        TestImages.waitFor(() -> TestImages.dialog() != null && TestImages.dialog().isShowing());
        assertEquals(app.getString(R.string.cannot_be_undone),
                ((TextView) TestImages.dialog().findViewById(android.R.id.message)).getText().toString());
        TestImages.confirm();
        TestImages.waitFor(() -> app.getString(R.string.deleted_successfully).equals(ShadowToast.getTextOfLatestToast()));
        // Deletion must remove both the file on disk and its entry in the media paths.
        assertFalse(screenshot.exists());
        assertFalse(TestImages.mediaPaths().contains(screenshot.getAbsolutePath()));
        details.pause().stop().destroy();
    }
}
