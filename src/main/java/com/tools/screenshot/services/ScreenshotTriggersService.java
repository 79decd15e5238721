/*
 * Keeps the enabled screenshot triggers alive as a foreground service. onCreate and each
 * onStartCommand call startTriggers, which tears everything down through stopTriggers, shows the
 * foreground notification and starts the folder watcher, shake detector and overlay button
 * according to preferences. Shake, overlay and notification triggers are considered only on rooted
 * devices, and if no trigger is enabled the service disables itself through ScreenshotHelper.
 * Files found by the watcher come back through onCaptured, which posts an event and hands the file
 * to the settings screen.
 */
package com.tools.screenshot.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;


import com.tools.screenshot.capture.CaptureListener;
import com.tools.screenshot.capture.ScreenshotWatcher;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.events.ScreenshotEvent;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.notification.NotificationBuilder;
import com.tools.screenshot.shake.ShakeDetector;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot.ui.settings.ComboButtonPreference;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.NotificationTriggerPreference;
import com.tools.screenshot.ui.settings.OverlayButtonPreference;
import com.tools.screenshot.ui.settings.ShakePreference;
import com.tools.screenshot.ui.widgets.NotificationShortcutCheckbox;
import com.tools.screenshot.ui.widgets.OverlayButton;

import java.io.File;

public class ScreenshotTriggersService extends IntentService implements CaptureListener {

    /*
    Shake variables
     */
    private static ShakeDetector shakeDetector = null;
    private static final Logger LOG = new Logger(ScreenshotTriggersService.class.getSimpleName());
    /**
     * Created only when the overlay trigger is enabled on a rooted device.
     */
    private OverlayButton overlayButton;

    public ScreenshotTriggersService() {
        super(ScreenshotTriggersService.class.getSimpleName());
    }

    /*
    Watches the screenshot folders for new files
     */
    private ScreenshotWatcher observer;

    //restarts all enabled triggers
    private void startTriggers() {
        // Tearing down first makes repeated calls replace the watcher, detector and overlay
        // instead of stacking them; on a fresh start onCreate and then onStartCommand both run
        // this method.
        stopTriggers();
        NotificationBuilder builder = new NotificationBuilder(ScreenshotTriggersService.this);
        // stopForeground(true) in stopTriggers removes the notification shown with this id.
        startForeground(234, builder.build());
        NotificationShortcutCheckbox.updateNotification(ScreenshotTriggersService.this, false);

        //common
        // The combo watcher defaults to on, so it runs unless the user turns it off.
        boolean isComboButtonEnabled = new ComboButtonPreference(this).getValue();
        boolean isDevRooted = new DeviceRootedPreference(getApplicationContext()).getValue();

        //only when dev is rooted
        boolean isOverlayButtonEnabled, isShakeFeatureEnabled, isNotificationEnabled;
        if (isDevRooted) {
            isNotificationEnabled = new NotificationTriggerPreference(ScreenshotTriggersService.this).getValue();
            isShakeFeatureEnabled = new ShakePreference(ScreenshotTriggersService.this).getValue();
            isOverlayButtonEnabled = new OverlayButtonPreference(this).isOverlayEnabled();
        } else {
            // On non-rooted devices the combo folder watcher is the only trigger that can run.
            isOverlayButtonEnabled = false;
            isShakeFeatureEnabled = false;
            isNotificationEnabled = false;
        }

        LOG.debug(String.format("isDevRooted=%s, isComboButtonEnabled=%s, " +
                        "isNotificationEnabled=%s, isShakeFeatureEnabled=%s, isOverlayButtonEnabled=%s",
                isDevRooted, isComboButtonEnabled, isNotificationEnabled, isShakeFeatureEnabled, isOverlayButtonEnabled));

        //if user has disabled all features; why even run a service
        if (!isOverlayButtonEnabled && !isNotificationEnabled && !isShakeFeatureEnabled && !isComboButtonEnabled) {
            // Disabling saves the off state, stops this service and refreshes the widget; the
            // return keeps anything from being started.
            ScreenshotHelper.toggleService(this, false, false, false, null);
            return;
        }

        if (isComboButtonEnabled) {
            startObserver();
        }
        if (isShakeFeatureEnabled) {
            // The detector is held in a static field, so it is shared across service instances and
            // is stopped and cleared in stopTriggers.
            shakeDetector = new ShakeDetector(ScreenshotTriggersService.this);
            shakeDetector.start();
        }
        if (isOverlayButtonEnabled) {
            overlayButton = new OverlayButton(this);
        }
    }

    private void stopTriggers() {
        // Passing true also removes the foreground notification before the shortcut notification
        // is refreshed.
        stopForeground(true);
        NotificationShortcutCheckbox.updateNotification(this);
        if (overlayButton != null) {
            overlayButton.remove();
        }
        if (shakeDetector != null) {
            shakeDetector.stop();
            shakeDetector = null;
        }
        if (observer != null) {
            observer.stopWatching();
            observer = null;
        }
    }

    public void startObserver() {
        // startObserver is public, so it guards against a second watcher even when called outside
        // startTriggers.
        if (observer != null) {
            observer.stopWatching();
            observer = null;
        }

        String primaryStorage = Environment.getExternalStorageDirectory().getAbsolutePath();
        String picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        String dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();

        // Watches the storage root plus three Screenshots folders, with this service as the
        // CaptureListener that receives each file found.
        observer = new ScreenshotWatcher(this,
                new String[]{
                        primaryStorage,
                        primaryStorage + File.separatorChar + "Screenshots",
                        picturesDir + File.separatorChar + "Screenshots",
                        dcim + File.separatorChar + "Screenshots"
                }, this);
    }

    @Override
    public void onCaptured(File file) {
        // EventBus subscribers get the file first, then it goes to SettingsFragment with the
        // new-task and single-top intent flags.
        de.greenrobot.event.EventBus.getDefault().post(new ScreenshotEvent().withFile(file));
        SettingsFragment.onScreenshotObserved(ScreenshotTriggersService.this, file, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTriggers();
    }

    /**
     * Does nothing, and is not reached anyway: onStartCommand is overridden without calling super,
     * so IntentService never queues intents for it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Triggers are torn down before super.onDestroy so the watcher, detector and overlay stop
        // with the service.
        stopTriggers();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startTriggers();
        // Sticky means the system recreates the service after its process is killed; onCreate and
        // this method then rebuild the triggers, and the intent, which may then be null, is not
        // used.
        return START_STICKY;
    }
}
