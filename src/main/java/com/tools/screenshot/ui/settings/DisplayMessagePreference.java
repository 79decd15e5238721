/*
 * Boolean setting kept under PREF_DISPLAY_MESSAGE_SETTING, off by default; as with the other
 * boolean settings, the default is returned as text.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BooleanPreference;

public class DisplayMessagePreference extends BooleanPreference {

    public DisplayMessagePreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_DISPLAY_MESSAGE_SETTING";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(false);
    }
}
