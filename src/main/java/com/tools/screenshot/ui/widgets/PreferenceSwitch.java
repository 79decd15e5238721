/*
 * Abstract switch bound to one boolean preference, whose key and default are chosen by the
 * subclass. It is ticked when the stored value is true and isCheckable allows it. Toggling stores
 * the value, restarts the service and logs an event. While attached it listens for preference
 * changes: it resyncs on its own key and passes root-state changes to onDeviceRootedChanged.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.util.Typefaces;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;

public abstract class PreferenceSwitch extends SwitchCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener
{
    private PreferenceStore prefs;

    /**
     * The only constructor, so every subclass goes through it and through init.
     */
    @SuppressWarnings("unused")
    public PreferenceSwitch(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init()
    {
        // In the layout editor no store is created, which leaves prefs null; the attach and detach
        // hooks check for that.
        if (isInEditMode())
        {
            return;
        }

        prefs = new PreferenceStore(getContext());
        setText(getTitle());
        setTypeface(Typefaces.getRegular(getContext()));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Set before the listener is attached, so the initial state is not stored back and no
        // service restart follows.
        setChecked(getCheckableCriteria());
        setOnCheckedChangeListener(this);
    }

    private boolean getCheckableCriteria()
    {
        return isPreferenceEnabled() && isCheckable();
    }

    protected abstract void onDeviceRootedChanged(final boolean isDeviceRooted);

    protected abstract String getPreferenceKey();

    protected abstract String getTitle();

    protected boolean isDeviceRooted()
    {
        return new DeviceRootedPreference(getContext()).getValue();
    }

    protected boolean isPreferenceEnabled()
    {
        return prefs.get(getPreferenceKey(), getPreferenceDefaultValue());
    }

    /**
     * When a subclass returns false, getCheckableCriteria is false and the switch shows unticked
     * whatever value is stored.
     */
    protected boolean isCheckable() { return true; }

    protected abstract boolean getPreferenceDefaultValue();

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // prefs is null in edit mode, where init returned early.
        if (prefs != null)
        {
            prefs.register(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        prefs.put(getPreferenceKey(), isChecked);
        ScreenshotHelper.restartService(getContext());
        AnalyticsLogger.getInstance(getContext()).logCustomEvent("setting_changed",
                AnalyticsParam.of(getPreferenceKey(), isChecked ? "on" : "off"));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (prefs != null)
        {
            prefs.unregister(this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // A write from onCheckedChanged also arrives here for the same key and re-applies the
        // combined criteria.
        if (key.equals(getPreferenceKey()))
        {
            setChecked(getCheckableCriteria());
        }
        else if (key.equals("PREF_IS_DEVICE_ROOTED"))
        {
           // The value handed to the subclass is read from DeviceRootedPreference, not from
           // sharedPreferences.
           boolean deviceRooted = new DeviceRootedPreference(getContext()).getValue();
            onDeviceRootedChanged(deviceRooted);
        }
    }
}
