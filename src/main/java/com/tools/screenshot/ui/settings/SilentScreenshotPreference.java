/*
 * Boolean setting stored under PREF_SAVE_SILENTLY_SCREENSHOT, off by default, with the default
 * returned as the text form of false.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BooleanPreference;

public class SilentScreenshotPreference extends BooleanPreference {

    public SilentScreenshotPreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_SAVE_SILENTLY_SCREENSHOT";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(false);
    }
}
