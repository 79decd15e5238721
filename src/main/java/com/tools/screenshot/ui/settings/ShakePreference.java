/*
 * Service trigger setting for shake capture, stored under PREF_SHAKE and off by default; changes
 * are handled by the service logic.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

public class ShakePreference extends ServiceTriggerPreference {

    public ShakePreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_SHAKE";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(false);
    }
}
