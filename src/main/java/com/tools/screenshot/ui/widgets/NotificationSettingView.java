/*
 * Settings row whose checkbox stores whether the notification icon is hidden, under the key
 * PREF_HIDE_NOTIFICATION_ICON. The static reader and the checkbox share that key, which defaults
 * to false. Each tick or untick is saved first. It is then followed by a service restart, a
 * refresh of the notification shortcut and an analytics event.
 */
package com.tools.screenshot.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.prefs.PreferenceStore;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot_pro.R;

public class NotificationSettingView extends BaseRootedSettingView
{
    /**
     * Reads the same key the checkbox writes, building a fresh PreferenceStore per call, and gives
     * false when the key was never set.
     */
    public static boolean isNotificationIconHidden(final Context context)
    {
        PreferenceStore prefs = new PreferenceStore(context);
        return prefs.get("PREF_HIDE_NOTIFICATION_ICON", false);
    }

    public NotificationSettingView(final Context context)
    {
        super(context);
    }

    public NotificationSettingView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NotificationSettingView(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public NotificationSettingView(final Context context, final AttributeSet attrs,
                                   final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Left empty, so this row does nothing extra when the base class calls this hook.
     */
    @Override
    protected void onDeviceRooted()
    {
        // Nothing
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        final CheckBox mHideIcon = (CheckBox) findViewById(R.id.cb_hide_notification_icon);
        final PreferenceStore prefs = new PreferenceStore(getContext());

        // The box is ticked before the listener is attached, so loading the stored value does not
        // write it back or restart the service.
        mHideIcon.setChecked(prefs.get("PREF_HIDE_NOTIFICATION_ICON", false));
        mHideIcon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                prefs.put("PREF_HIDE_NOTIFICATION_ICON", isChecked);
                // The preference is written before these calls. The refresh only acts when the
                // shortcut is effectively enabled, and then cancels and re-posts its notification.
                ScreenshotHelper.restartService(getContext());
                NotificationShortcutCheckbox.refresh(getContext());
                AnalyticsLogger.getInstance(getContext())
                        .logCustomEvent("setting_changed",
                                AnalyticsParam.of("hide_notification", isChecked ? "yes" : "no"));
            }
        });
    }
}
