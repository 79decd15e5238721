/*
 * Base class for the boolean settings that trigger screenshots, keeping the capture service in
 * step with them. Storing a value that turns a trigger off stops a running service when none of
 * the four triggers remains enabled. Every store then asks the service to restart.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BooleanPreference;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;

public abstract class ServiceTriggerPreference extends BooleanPreference {

    private static final Logger logger = new Logger(ServiceTriggerPreference.class.getSimpleName());

    public ServiceTriggerPreference(Context context) {
        super(context);
    }

    public static boolean isAnyTriggerEnabled(Context context) {
        // The overlay check also needs the draw-over-apps permission, so an overlay flag left on
        // without that permission counts as disabled.
        return new ComboButtonPreference(context).getValue()
                || new OverlayButtonPreference(context).isOverlayEnabled()
                || new NotificationTriggerPreference(context).getValue()
                || new ShakePreference(context).getValue();
    }

    @Override
    protected void storeValue(String value) {
        // Written first so that isAnyTriggerEnabled already sees the new value of this trigger.
        super.storeValue(value);
        // stop the running service once no trigger is left enabled
        if(!parseBoolean(value)) {
            if(ServiceToggleButton.isServiceEnabled(getContext())) {
                if (!isAnyTriggerEnabled(getContext())) {
                    ScreenshotHelper.toggleService(getContext(), false, false, true, null);
                } else {
                    logger.log("some of the trigger(s) are enabled");
                }
            } else {
                logger.log("service is already disabled");
            }
        } else {
            logger.log("trigger is turned on");
        }
        // A running service restarts to take up the change; one stopped above stays stopped.
        ScreenshotHelper.restartService(getContext());
    }
}
