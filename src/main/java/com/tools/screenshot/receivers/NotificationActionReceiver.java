/*
 * Turns taps on notification buttons into screenshot helper calls. The two screenshot actions
 * differ only in the trigger name, which decides whether the capture service restarts the trigger
 * service afterwards. The stop action disables the service with a toast and no dialog, and missing
 * or unknown actions are only logged.
 */
package com.tools.screenshot.receivers;

import ab.commons.text.StringUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;

/**
 * Receives clicks from notification actions
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    public static final String ACTION_TAKE_SCREENSHOT = "ACTION_TAKE_SCREENSHOT";
    public static final String ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE";
    public static final String ACTION_REMOVE_SHORTCUT = "ACTION_REMOVE_SHORTCUT";
    public static final String ACTION_TAKE_SCREENSHOT_SHORTCUT = "ACTION_TAKE_SCREENSHOT_SHORTCUT";

    private static final Logger LOG = new Logger(NotificationActionReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A null or empty action is logged and ignored; checking first also keeps null out of the
        // string switch, where it would throw a NullPointerException.
        if (StringUtils.isEmpty(action)) {
            LOG.error("NotificationActionReceiver.onReceive(): action is empty");
            return;
        }

        switch (action) {
            case ACTION_REMOVE_SHORTCUT:
                NotificationShortcutCheckbox.setShortcutEnabled(context, false);
                break;
            case ACTION_TAKE_SCREENSHOT_SHORTCUT:
                ScreenshotHelper.takeScreenshot(context, ScreenshotHelper.TRIGGER_SHORTCUT);
                break;
            case ACTION_TAKE_SCREENSHOT:
                ScreenshotHelper.takeScreenshot(context, ScreenshotHelper.TRIGGER_NOTIFICATION);
                break;
            case ACTION_STOP_SERVICE:
                // Arguments: disable, no dialog, show the stopped toast, no callback.
                ScreenshotHelper.toggleService(context, false, false, true, null);
                break;
            default:
                LOG.error("%s.%s: unknown action=%s", "NotificationActionReceiver", "onReceive", action);
                break;
        }
    }
}
