/*
 * Service trigger setting for the notification, stored under PREF_NOTIFICATION and on by default;
 * changes go through the service restart logic.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

public class NotificationTriggerPreference extends ServiceTriggerPreference {

    public NotificationTriggerPreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_NOTIFICATION";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(true);
    }
}
