/*
 * AppWidgetProvider that renders from one place, buildViews, which reads the service state and
 * wires two broadcast PendingIntents. The capture button goes to NotificationActionReceiver, and
 * the toggle button comes back to this provider. onReceive intercepts the toggle action and lets
 * ScreenshotHelper switch the service. Every other broadcast, including widget updates, goes to
 * the base class, which calls onUpdate.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.util.MessageUtils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.receivers.NotificationActionReceiver;
import com.tools.screenshot.ui.settings.ServiceTriggerPreference;
import com.tools.screenshot_pro.R;

/**
 * Home-screen widget showing whether the capture service runs, with a button to take a screenshot
 * and one to start or stop the service.
 */
public class CaptureScreenshotAppWidgetProvider extends AppWidgetProvider {

    /**
     * Action of the toggle broadcast, matched in onReceive; it reaches this provider because the
     * intent names this class explicitly.
     */
    static final String ACTION_TOGGLE_SERVICE = "ACTION_TOGGLE_SERVICE";

    /**
     * Built for the current service state; ScreenshotHelper rebuilds it on every state change.
     * While the service runs, a capture goes through the notification trigger, which turns the
     * service back on afterwards; otherwise through the shortcut trigger, which leaves it off.
     */
    public static RemoteViews buildViews(Context context) {
        boolean enabled = ServiceToggleButton.isServiceEnabled(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_capture_screenshot);
        views.setTextViewText(R.id.widget_service_state,
                context.getString(enabled ? R.string.widget_service_running : R.string.widget_service_stopped));
        views.setTextViewText(R.id.widget_toggle_service,
                context.getString(enabled ? R.string.stop_service : R.string.start_service));

        Intent capture = new Intent(context, NotificationActionReceiver.class);
        capture.setAction(enabled ? NotificationActionReceiver.ACTION_TAKE_SCREENSHOT
                : NotificationActionReceiver.ACTION_TAKE_SCREENSHOT_SHORTCUT);
        // Distinct request codes, 0 here and 1 for the toggle, keep the two buttons'
        // PendingIntents apart; FLAG_IMMUTABLE stops the sending side from altering the intent.
        views.setOnClickPendingIntent(R.id.widget_capture, PendingIntent.getBroadcast(context, 0,
                capture, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        Intent toggle = new Intent(context, CaptureScreenshotAppWidgetProvider.class);
        toggle.setAction(ACTION_TOGGLE_SERVICE);
        views.setOnClickPendingIntent(R.id.widget_toggle_service, PendingIntent.getBroadcast(context, 1,
                toggle, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        return views;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Every instance gets the same views, since nothing in buildViews depends on the widget
        // id.
        appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context));
    }

    /**
     * Starting needs at least one trigger on, as on the triggers screen; stopping always works.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_TOGGLE_SERVICE.equals(intent.getAction())) {
            // The state is read fresh at tap time, not taken from the views, so a widget showing
            // an old state still toggles the real one.
            boolean enabled = ServiceToggleButton.isServiceEnabled(context);
            // Example: with the service off and no trigger on, the message shows and nothing
            // changes; with the service on, the check is skipped and it stops.
            if (!enabled && !ServiceTriggerPreference.isAnyTriggerEnabled(context)) {
                MessageUtils.showMessage(context, context.getString(R.string.plz_select_one_trigger));
            } else {
                ScreenshotHelper.toggleService(context, !enabled, false, true, null);
            }
        } else {
            // Standard widget broadcasts must still reach the base class, or onUpdate would never
            // run.
            super.onReceive(context, intent);
        }
    }
}
