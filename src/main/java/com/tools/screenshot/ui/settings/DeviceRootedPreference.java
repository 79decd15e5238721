/*
 * Boolean flag stored under PREF_IS_DEVICE_ROOTED, false by default, with the default given as the
 * text form of false.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BooleanPreference;

public class DeviceRootedPreference extends BooleanPreference {

    public DeviceRootedPreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_IS_DEVICE_ROOTED";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(false);
    }
}
