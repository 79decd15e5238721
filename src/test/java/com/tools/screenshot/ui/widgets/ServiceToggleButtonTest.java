/*
 * Robolectric tests of the start/stop button on the home screen's triggers tab and of the checks
 * it makes before starting the trigger service. openTriggersTab builds the home activity and keeps
 * its controller for tear-down; startedService removes the next started-service intent and returns
 * its class name, or null when nothing was started. The first test follows a start and stop
 * through the button, the widget label and the service's foreground notification, then stops a
 * second start from the notification. The second walks the refusals met before a start: no trigger
 * chosen, the storage permission, and the steps dialog of an incapable device.
 */
package com.tools.screenshot.ui.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.tools.screenshot.TestImages;
import com.tools.screenshot.WidgetHost;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.settings.ComboButtonPreference;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.NotificationTriggerPreference;
import com.tools.screenshot.ui.settings.RootCheckPreference;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class ServiceToggleButtonTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        // Null when a test fails before openTriggersTab builds the activity.
        if (home != null) {
            home.pause().stop().destroy();
        }
    }

    private Button openTriggersTab() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        return home.get().findViewById(R.id.btn_start_stop);
    }

    private String startedService() {
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private String widgetState(int widget) {
        return ((TextView) shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widget)
                .findViewById(R.id.widget_service_state)).getText().toString();
    }

    @Test
    public void theButtonStartsTheServiceInTheForegroundAndItOrTheNotificationStopsIt() throws Exception {
        // The widget is created before the activity, so the test can check that the button also
        // updates the widget label.
        TestImages.setUpDevice();
        int widget = shadowOf(AppWidgetManager.getInstance(app))
                .createWidget(CaptureScreenshotAppWidgetProvider.class, R.layout.widget_capture_screenshot);
        Button button = openTriggersTab();
        assertEquals(app.getString(R.string.start_service), button.getText().toString());

        // The click must save the enabled state, switch the button text to stop, update the widget
        // and start the service.
        button.performClick();
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(app.getString(R.string.stop_service), button.getText().toString());
        assertEquals(app.getString(R.string.widget_service_running), widgetState(widget));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScreenshotTriggersService.class.getName(), started.getComponent().getClassName());
        // The started intent is run by hand, since the shadow only records it; the foreground
        // notification must then offer take-screenshot first and stop second.
        ServiceController<ScreenshotTriggersService> service =
                Robolectric.buildService(ScreenshotTriggersService.class, started).create().startCommand(0, 1);
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals(app.getString(R.string.take_screenshot), notification.actions[0].title.toString());
        assertEquals(app.getString(R.string.stop_service), notification.actions[1].title.toString());

        // A second click must stop the trigger service and restore the texts; after the built
        // service is destroyed, the shadow must report its foreground state ended.
        button.performClick();
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(app.getString(R.string.start_service), button.getText().toString());
        assertEquals(app.getString(R.string.widget_service_stopped), widgetState(widget));
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        assertTrue(shadowOf(service.get()).isForegroundStopped());

        // Started again, it is stopped from its notification.
        button.performClick();
        // Only create is run here, with no start command, yet the next line expects the foreground
        // notification to exist already.
        service = Robolectric.buildService(ScreenshotTriggersService.class, shadowOf(app).getNextStartedService()).create();
        // Sending the notification's second action, stop, and idling the looper must reach the
        // same end state as the button, plus a toast, and the button text must follow without a
        // click on it.
        shadowOf(service.get()).getLastForegroundNotification().actions[1].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(app.getString(R.string.service_stopped_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.start_service), button.getText().toString());
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void startingNeedsATriggerTheStoragePermissionAndOnAnIncapableDeviceTheStepsDialog() {
        // A device the capability check found incapable, checked a moment ago.
        new DeviceRootedPreference(app).setValue(false);
        new RootCheckPreference(app).setValue(System.currentTimeMillis());
        // Both trigger preferences are off, so the first click has no trigger to start with.
        new ComboButtonPreference(app).setValue(false);
        new NotificationTriggerPreference(app).setValue(false);
        Button button = openTriggersTab();
        // The images tab asked for storage first; the user said no.
        TestImages.answerPermissionRequest(home.get(), false);

        // With no trigger chosen the click must stop at a toast and start nothing.
        button.performClick();
        assertEquals(app.getString(R.string.plz_select_one_trigger), ShadowToast.getTextOfLatestToast());
        assertNull(startedService());

        // With one trigger on, the click reaches the storage request again after the earlier
        // refusal; answerPermissionRequest returns the requested permissions, and the first must
        // be write storage.
        new ComboButtonPreference(app).setValue(true);
        button.performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                TestImages.answerPermissionRequest(home.get(), true)[0]);
        // Even with storage granted nothing starts yet, because the device was saved as incapable
        // and the steps dialog comes first.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedService());
        AlertDialog steps = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.to_take_a_screenshot),
                ((TextView) steps.findViewById(R.id.alertTitle)).getText().toString());
        // Confirming the steps dialog is what finally saves the enabled state, starts the service
        // and switches the button to stop.
        steps.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(ScreenshotTriggersService.class.getName(), startedService());
        assertEquals(app.getString(R.string.stop_service), button.getText().toString());
    }
}
