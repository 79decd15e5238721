/*
 * Boolean setting stored under the key PREF_AUTO_START, off by default, with the default given as
 * the text form of false.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.ui.preference.BooleanPreference;

public class AutoStartPreference extends BooleanPreference {

    public AutoStartPreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_AUTO_START";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(false);
    }
}
