/*
 * Robolectric shadow of AppWidgetManager that turns an update addressed to a provider into one
 * update per widget id the provider owns, using the per-id overload, so tests can read each
 * widget's views.
 */
package com.tools.screenshot;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Stand-in for the device's widget service (Robolectric drops an update addressed to a provider):
 * applies it to each of the provider's widgets, as the home screen does.
 */
@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }
}
