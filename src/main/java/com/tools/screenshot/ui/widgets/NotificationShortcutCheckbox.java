/*
 * Checkbox that turns a quick-capture notification shortcut on and off, keeping the ticked state,
 * a stored preference and a posted notification with id 99 in step. The stored flag
 * PREF_IS_NOTIFICATION_SHORTCUT_ENABLED is only half of the effective state: isShortcutEnabled
 * also requires PREF_SERVICE_ENABLED to be false, so the shortcut is refused while the service is
 * enabled. Clicks go through onCheckedChanged, which stores the choice, posts or cancels the
 * notification and may show an info dialog. Changes made elsewhere arrive through
 * onSharedPreferenceChanged while the view is attached, and static helpers let other screens
 * update the notification without an instance.
 */
package com.tools.screenshot.ui.widgets;

import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;
import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.ui.widgets.RobotoRegularCheckBox;
import ab.androidcommons.util.MessageUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.notification.NotificationBuilder;
import com.tools.screenshot_pro.R;

public class NotificationShortcutCheckbox extends RobotoRegularCheckBox implements
        SharedPreferences.OnSharedPreferenceChangeListener, CompoundButton.OnCheckedChangeListener
{
    /**
     * Created in setup for the instance methods; the static methods build their own stores
     * instead.
     */
    private PreferenceStore prefs;

    public NotificationShortcutCheckbox(Context context)
    {
        super(context);
        setup();
    }

    public NotificationShortcutCheckbox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setup();
    }

    public NotificationShortcutCheckbox(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setup();
    }

    public NotificationShortcutCheckbox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr);
        setup();
    }

    /**
     * Runs from every constructor. The box is ticked before the listener is set, so the initial
     * state is not stored again; the notification is then posted or cancelled to match the
     * effective state.
     */
    private void setup()
    {
        prefs = new PreferenceStore(getContext());
        setText(R.string.quick_capture);
        setChecked(isShortcutEnabled(getContext()));
        setOnCheckedChangeListener(this);
        updateNotification(getContext(), isShortcutEnabled(getContext()));
    }

    /**
     * Re-posts the notification by cancelling it and then notifying again with id 99; it is called
     * after the hide-icon setting changes. It does nothing when the shortcut is effectively off.
     */
    public static void refresh(final Context context)
    {
        if (isShortcutEnabled(context))
        {
            setShortcutEnabled(context, false);
            setShortcutEnabled(context, true);
        }
    }

    /**
     * Stores the raw choice but posts or cancels according to the effective state. For example,
     * storing true while the service is enabled still cancels the notification.
     */
    public static void setShortcutEnabled(final Context context, final boolean enabled)
    {
        new PreferenceStore(context).put("PREF_IS_NOTIFICATION_SHORTCUT_ENABLED", enabled);
        updateNotification(context, isShortcutEnabled(context));
    }

    private void showInfoDialog(boolean enabled)
    {
        // The dialog appears only when the shortcut ended up enabled and the user has not asked to
        // stop seeing it.
        boolean showInfo = !isInfoDismissed() && enabled;

        if (showInfo)
        {
            final String addedShortcutTitle = getContext().getString(R.string.added_shortcut);
            final String shortcutAddedMessage = getContext().getString(R.string.shortcut_has_been_added);
            final String noNeedToRunServiceMessage = getContext().getString(R.string.no_need_to_enable_service);
            final String enjoyMessage = getContext().getString(R.string.enjoy);
            final String okLabel = getContext().getString(android.R.string.ok);
            final String dontShowAgainLabel = getContext().getString(R.string.dont_show_again);

            // The positive button has no listener and only closes the dialog; only the negative
            // button sets the dismissed flag.
            AlertDialog dialog = new AlertDialog.Builder(getContext())
                    .setIcon(new IconDrawable(getContext(), MaterialIcons.md_add_alert))
                    .setTitle(addedShortcutTitle)
                    .setMessage(String.format("%s\n\n%s\n\n%s\n", shortcutAddedMessage,
                            noNeedToRunServiceMessage, enjoyMessage))
                    .setPositiveButton(okLabel, null)
                    .setNegativeButton(dontShowAgainLabel, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dismissInfo();
                        }
                    })
                    .create();

            dialog.show();
        }
    }

    public static void updateNotification(final Context context)
    {
        updateNotification(context, isShortcutEnabled(context));
    }

    /**
     * Showing and cancelling both use notification id 99, so at most one shortcut notification is
     * posted at a time.
     */
    public static void updateNotification(final Context context, boolean showNotification)
    {
        if (showNotification)
        {
            showNotification(context);
        }
        else
        {
            cancelNotification(context);
        }
    }

    private boolean isInfoDismissed()
    {
        return prefs.get("PREF_DONT_SHOW_NOTIFICATION_SHORTCUT_INFO", false);
    }

    /**
     * Nothing in this class clears this flag once it is set, so after it is stored the info dialog
     * stays hidden.
     */
    final void dismissInfo()
    {
        prefs.put("PREF_DONT_SHOW_NOTIFICATION_SHORTCUT_INFO", true);
    }

    private static boolean isShortcutEnabled(final Context context)
    {
        final PreferenceStore prefs = new PreferenceStore(context);
        // Example: stored true with the service enabled gives false, and stored true with the
        // service disabled gives true.
        return prefs.get("PREF_IS_NOTIFICATION_SHORTCUT_ENABLED", false) && !prefs.get("PREF_SERVICE_ENABLED", false);
    }

    private static void cancelNotification(final Context context)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(99);
    }

    private static void showNotification(final Context context)
    {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // NotificationBuilder supplies the notification content; only the posting and the id are
        // decided here.
        Notification notification = new NotificationBuilder(context).build();
        manager.notify(99, notification);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Paired with the unregister in onDetachedFromWindow, so preference changes are only heard
        // while the view is attached.
        prefs.register(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        setShortcutEnabled(getContext(), isChecked);
        // While the service is on, the effective state is false even though true was just stored.
        // The setChecked(false) below does not re-enter this listener, so the refusal is stored
        // here.
        boolean enabled = isChecked && isShortcutEnabled(getContext());
        if (isChecked && !enabled) setShortcutEnabled(getContext(), false);
        setChecked(enabled);
        if(isChecked && !enabled)
        {
            MessageUtils.showMessage(getContext(), getContext().getString(R.string.disable_service_to_enable_screenshot));
        }
        // Receives the effective value, so no dialog appears when the service blocked the change.
        showInfoDialog(enabled);
        // Logs the effective result, so a tick that was refused is logged as disabled.
        AnalyticsLogger.getInstance(getContext()).logCustomEvent("setting_changed",
                AnalyticsParam.of("notification_shortcut", enabled ? "enabled" : "disabled"));
    }

    @Override
    protected void onDetachedFromWindow()
    {
        prefs.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
    {
        // Starting or stopping the service elsewhere changes the effective state. Both the
        // notification and the box are resynced, the box without its listener so that the
        // stored choice stays.
        if ("PREF_IS_NOTIFICATION_SHORTCUT_ENABLED".equals(key) ||
                "PREF_SERVICE_ENABLED".equals(key))
        {
            updateNotification(getContext(), isShortcutEnabled(getContext()));
            setOnCheckedChangeListener(null);
            setChecked(isShortcutEnabled(getContext()));
            setOnCheckedChangeListener(this);
        }
    }
}
