/*
 * Checks the auto-start setting whenever a broadcast arrives and opens the home activity only when
 * it is on; otherwise it only logs.
 */
package com.tools.screenshot.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.activities.HomeActivity;
import com.tools.screenshot.ui.settings.AutoStartPreference;

/**
 * Reboot listener forwards the reboot notification to HomeActivity when auto start is enabled.
 */
public class OnRebootReceiver extends BroadcastReceiver {
    private static final Logger LOG = new Logger(OnRebootReceiver.class.getSimpleName());

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action is never inspected, so any broadcast delivered to this receiver is
        // handled the same way.
        boolean isAutoStartOn = new AutoStartPreference(context).getValue();
        if (isAutoStartOn) {
            HomeActivity.start(context);
        } else {
            LOG.debug("OnRebootReceiver.onReceive(): autoStart feature is disabled");
        }
    }
}
