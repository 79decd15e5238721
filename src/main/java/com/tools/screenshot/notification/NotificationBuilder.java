package com.tools.screenshot.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.receivers.NotificationActionReceiver;
import com.tools.screenshot.ui.activities.CanvasActivity;
import com.tools.screenshot.ui.activities.ImageDetailsActivity;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.NotificationPriorityPreference;
import com.tools.screenshot.ui.settings.NotificationTriggerPreference;
import com.tools.screenshot.ui.widgets.NotificationSettingView;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import java.io.File;

/**
 * Builds the capture notification and, once withFile has been called, the notification of a saved
 * screenshot. The capture notification belongs to the trigger service while it is on and is the
 * quick-capture shortcut while it is off.
 */
public class NotificationBuilder {

    private static final String CHANNEL_CAPTURE = "screenshot_capture";
    private static final String CHANNEL_SAVED = "screenshot_saved";

    private final Context context;
    private File file;
    private boolean silent;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    /**
     * Makes build() give the notification of a saved screenshot; a silent one makes no sound.
     */
    public NotificationBuilder withFile(boolean silent, File file) {
        this.silent = silent;
        this.file = file;
        return this;
    }

    public Notification build() {
        createChannels();
        return file == null ? buildCaptureNotification() : buildSavedNotification();
    }

    private void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_CAPTURE,
                    context.getString(R.string.capture_channel_name), NotificationManager.IMPORTANCE_LOW));
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_SAVED,
                    context.getString(R.string.saved_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private Notification buildCaptureNotification() {
        boolean serviceEnabled = ServiceToggleButton.isServiceEnabled(context);
        // The service comes back on after a capture it started; the shortcut leaves it off.
        PendingIntent capture = broadcast(serviceEnabled
                ? NotificationActionReceiver.ACTION_TAKE_SCREENSHOT
                : NotificationActionReceiver.ACTION_TAKE_SCREENSHOT_SHORTCUT, 1);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_CAPTURE)
                .setSmallIcon(R.drawable.ic_notification_camera)
                .setContentTitle(context.getString(R.string.app_name))
                .setOngoing(true)
                .setPriority(getPriority());
        if (!serviceEnabled || isNotificationTriggerOn()) {
            builder.setContentText(context.getString(R.string.tap_to_take_screenshot))
                    .setContentIntent(capture)
                    .addAction(0, context.getString(R.string.take_screenshot), capture);
        } else {
            builder.setContentText(context.getString(R.string.widget_service_running));
        }
        if (serviceEnabled) {
            builder.addAction(0, context.getString(R.string.stop_service),
                    broadcast(NotificationActionReceiver.ACTION_STOP_SERVICE, 2));
        } else {
            builder.addAction(0, context.getString(R.string.remove_shortcut),
                    broadcast(NotificationActionReceiver.ACTION_REMOVE_SHORTCUT, 3));
        }
        return builder.build();
    }

    /**
     * The service's notification offers a capture only on a capable device with the notification
     * trigger on, as the service starts its other triggers.
     */
    private boolean isNotificationTriggerOn() {
        return new DeviceRootedPreference(context).getValue()
                && new NotificationTriggerPreference(context).getValue();
    }

    /**
     * The chosen priority, or the lowest one when the icon is to be hidden from the status bar.
     */
    private int getPriority() {
        if (NotificationSettingView.isNotificationIconHidden(context)) {
            return NotificationCompat.PRIORITY_MIN;
        }
        return (Integer) new NotificationPriorityPreference(context).getValue();
    }

    private Notification buildSavedNotification() {
        Intent details = ImageDetailsActivity.createIntent(context, 1, file, Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent share = Intent.createChooser(ShareUtils.createShareIntent(file), context.getString(R.string.share));
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent delete = ImageDetailsActivity.createDeleteIntent(context, file, Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent edit = new Intent(context, CanvasActivity.class);
        edit.putExtra("EXTRA_FILE_NAME", file.getAbsolutePath());
        edit.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return new NotificationCompat.Builder(context, silent ? CHANNEL_CAPTURE : CHANNEL_SAVED)
                .setSmallIcon(R.drawable.ic_notification_camera)
                .setContentTitle(context.getString(R.string.screenshot_saved))
                .setContentText(file.getName())
                .setContentIntent(activity(details, 4))
                .setAutoCancel(true)
                .setDefaults(silent ? 0 : Notification.DEFAULT_ALL)
                .setPriority(silent ? NotificationCompat.PRIORITY_LOW : NotificationCompat.PRIORITY_DEFAULT)
                .addAction(0, context.getString(R.string.share), activity(share, 5))
                .addAction(0, context.getString(R.string.delete), activity(delete, 6))
                .addAction(0, context.getString(R.string.edit), activity(edit, 7))
                .build();
    }

    private PendingIntent broadcast(String action, int requestCode) {
        Intent intent = new Intent(context, NotificationActionReceiver.class);
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent activity(Intent intent, int requestCode) {
        return PendingIntent.getActivity(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
