/*
 * Subclasses implement refreshState to read the current preferences and onPreferenceChanged to
 * react to later changes. The base class ties both to the window attach lifecycle, so the view
 * only listens while it is on screen.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.prefs.PreferenceStore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Setting view declared in XML with its children. While attached it follows the shared
 * preferences: it refreshes its state on attach and forwards every change to onPreferenceChanged.
 */
public abstract class BaseSettingView extends LinearLayout
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public BaseSettingView(final Context context) {
        super(context);
    }

    public BaseSettingView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSettingView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseSettingView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected abstract void refreshState();

    protected abstract void onPreferenceChanged(SharedPreferences sharedPreferences, String key);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // In edit mode, as in a layout preview, the store is never touched, so the preview shows
        // the view's XML state.
        if (!isInEditMode()) {
            // Registering before refreshState means no change that lands between the read and the
            // registration is missed.
            new PreferenceStore(getContext()).register(this);
            refreshState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (!isInEditMode()) {
            // Unregistering before the base class detaches keeps callbacks from reaching a view
            // that is no longer attached.
            new PreferenceStore(getContext()).unregister(this);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only forwards every key; subclasses filter the keys they care about themselves.
        onPreferenceChanged(sharedPreferences, key);
    }
}
