/*
 * Boolean setting stored under PREF_VIBRATE_SETTING, on by default, with the default returned as
 * the text form of true.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BooleanPreference;

public class VibratePreference extends BooleanPreference {

    public VibratePreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_VIBRATE_SETTING";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(true);
    }
}
