/*
 * Base for setting views that appear only when DeviceRootedPreference says the device is rooted.
 * refreshState reads that preference; when it is true it calls the subclass hook and makes the
 * view visible, otherwise it hides the view with GONE. A preference change reruns refreshState
 * only for the rooted key.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import com.tools.screenshot.ui.settings.DeviceRootedPreference;

public abstract class BaseRootedSettingView extends BaseSettingView {
    public BaseRootedSettingView(final Context context) {
        super(context);
    }

    public BaseRootedSettingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRootedSettingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseRootedSettingView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override protected void refreshState() {
        // A new preference object is read on each refresh, and onDeviceRooted runs before the view
        // becomes visible on every refresh that finds the device rooted, not only the first.
        if (new DeviceRootedPreference(getContext()).getValue()) {
            onDeviceRooted();
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Subclass hook for rooted-only setup; it may run more than once.
     */
    protected abstract void onDeviceRooted();

    @Override protected void onPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Changes to any other preference key are ignored here.
        if (key.equals("PREF_IS_DEVICE_ROOTED")) {
            refreshState();
        }
    }
}
