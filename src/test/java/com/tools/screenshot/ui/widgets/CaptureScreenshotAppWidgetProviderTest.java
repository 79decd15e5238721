/*
 * Robolectric test of the home-screen capture widget, hosted through the WidgetHost shadow, that
 * follows its state label and two buttons through one service toggle and two captures. tap clicks
 * a button in the widget's current view, idles the main looper so any posted update runs, and
 * returns the widget's view read again.
 */
package com.tools.screenshot.ui.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tools.screenshot.WidgetHost;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.StartMediaProjectionActivity;
import com.tools.screenshot_pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetHost.class)
public class CaptureScreenshotAppWidgetProviderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));

    private View tap(int widget, int button) {
        widgets.getViewFor(widget).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return widgets.getViewFor(widget);
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void theWidgetShowsTheServiceStateAndItsButtonsToggleTheServiceAndCapture() {
        int widget = widgets.createWidget(CaptureScreenshotAppWidgetProvider.class, R.layout.widget_capture_screenshot);
        assertEquals(app.getString(R.string.widget_service_stopped), text(widgets.getViewFor(widget), R.id.widget_service_state));

        // The toggle must start the service, show a start toast, and switch the label to running
        // and the button text to stop.
        View view = tap(widget, R.id.widget_toggle_service);
        assertTrue(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(app.getString(R.string.service_started_successfully), ShadowToast.getTextOfLatestToast());
        assertEquals(ScreenshotTriggersService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(app.getString(R.string.widget_service_running), text(view, R.id.widget_service_state));
        assertEquals(app.getString(R.string.stop_service), text(view, R.id.widget_toggle_service));

        // A capture while the service runs is expected to carry the trigger name Notification and
        // to leave the service saved as off, with the label following.
        view = tap(widget, R.id.widget_capture);
        Intent capture = shadowOf(app).getNextStartedActivity();
        assertEquals(StartMediaProjectionActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("Notification", capture.getStringExtra("EXTRA_TRIGGER"));
        assertFalse(ServiceToggleButton.isServiceEnabled(app));
        assertEquals(app.getString(R.string.widget_service_stopped), text(view, R.id.widget_service_state));

        // With the service now off, the same capture button is expected to report the trigger name
        // Shortcut instead.
        tap(widget, R.id.widget_capture);
        assertEquals("Shortcut", shadowOf(app).getNextStartedActivity().getStringExtra("EXTRA_TRIGGER"));
    }
}
