/*
 * Service trigger setting for the overlay button, stored under PREF_OVERLAY_BUTTON and on by
 * default. Its value is true only when the stored flag is on and the app can currently draw
 * overlays.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;

import ab.androidcommons.util.OverlayPermissions;

public class OverlayButtonPreference extends ServiceTriggerPreference {

    public OverlayButtonPreference(Context context) {
        super(context);
    }

    @Override
    protected String getKey() {
        return "PREF_OVERLAY_BUTTON";
    }

    @Override
    public Boolean getValue() {
        return isOverlayEnabled();
    }

    public Boolean isOverlayEnabled() {
        return super.getValue() && OverlayPermissions.canDrawOverlays(getContext());
    }

    @Override
    public String getDefaultValue() {
        return String.valueOf(true);
    }
}
