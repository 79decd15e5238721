/*
 * Service trigger setting for the button combination, stored under PREF_BUTTONS_COMBO and on by
 * default; turning it off may stop the service.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

public class ComboButtonPreference extends ServiceTriggerPreference {

    public ComboButtonPreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_BUTTONS_COMBO";
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(true);
    }
}
