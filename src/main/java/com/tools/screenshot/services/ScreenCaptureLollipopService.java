/*
 * Takes one screenshot using the media projection result passed in through start. onStartCommand
 * unpacks the result code, projection data and trigger name, and startCapture builds a
 * MediaProjectionProcessor that transforms right away or, for notification and shortcut triggers,
 * after the configured delay. When the processor reports a file, or when starting or delayed
 * capture throws, finishCapture re-enables the trigger service unless the trigger was the
 * shortcut, then stops this service. The capturer and handler fields are shared by the listener,
 * the delayed runnable and onDestroy.
 */
package com.tools.screenshot.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;

import com.tools.screenshot.capture.MediaProjectionProcessor;
import com.tools.screenshot.capture.ScreenshotListener;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.fragments.SettingsFragment;
import com.tools.screenshot.ui.settings.DelayPicker;

import java.io.File;

/**
 * Life cycle of this service is short lived, user asked for it to capture one screen shot
 * and the service stops itself once the capture is done.
 */
public class ScreenCaptureLollipopService extends Service {
    private static final Logger LOG = new Logger(ScreenCaptureLollipopService.class.getSimpleName());

    private static final String EXTRA_RESULT_CODE = "EXTRA_RESULT_CODE";
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String EXTRA_TRIGGER = "EXTRA_TRIGGER";

    private Handler handler;

    /**
     * Falls back to 300 when reading the delay setting throws; the value is handed to postDelayed,
     * so it counts in milliseconds.
     */
    private long getScreenshotDelay() {
        long screenshotDelay;
        int defaultDelay = 300;
        try {
            screenshotDelay = new DelayPicker(this).getDelay();
        } catch (Exception e) {
            screenshotDelay = defaultDelay;
            LOG.error(e, "failed to get screenshot delay value");
        }
        return screenshotDelay;
    }

    private MediaProjectionProcessor capturer;

    private void startCapture(int resultCode, Intent data, final String trigger) {
        //get defaultDisplay screen resolution
        DisplayMetrics defaultDisplayMetrics = getResources().getDisplayMetrics();

        capturer = new MediaProjectionProcessor(ScreenCaptureLollipopService.this, resultCode, data, defaultDisplayMetrics);
        // Set before any transform so a ready file reaches onScreenshotTaken and then
        // finishCapture.
        capturer.setListener(new ScreenshotListener() {
            @Override
            public void onScreenshotReady(File screenShotFile) {
                SettingsFragment.onScreenshotTaken(ScreenCaptureLollipopService.this, screenShotFile, Intent.FLAG_ACTIVITY_NEW_TASK);
                finishCapture(trigger);
            }
        });

        if (isDelayedTrigger(trigger)) {
            // The Handler binds to the current thread's looper; onStartCommand runs on the main
            // thread, so the delayed capture runs there as well.
            handler = new Handler();

            Runnable delayedCapture = new Runnable() {
                @Override
                public void run() {
                    takeScreenshot(trigger);
                }
            };

            handler.postDelayed(delayedCapture, getScreenshotDelay());
        } else {
            // Unlike takeScreenshot this call has no catch of its own; an exception reaches
            // onStartCommand, which also calls finishCapture.
            capturer.transform(ScreenshotHelper.getScreenshotFile(this));
        }
    }

    public static void start(Context context, int resultCode, Intent data, String triggerName) {
        Intent screenCaptureIntent = new Intent(context, ScreenCaptureLollipopService.class);
        screenCaptureIntent.putExtra(EXTRA_RESULT_CODE, resultCode);
        screenCaptureIntent.putExtra(EXTRA_DATA, data);
        screenCaptureIntent.putExtra(EXTRA_TRIGGER, triggerName);
        context.startService(screenCaptureIntent);
    }

    /**
     * Called when a capture is done or has failed
     * 1) If it's not for Shortcut then enable/restart service
     * 2) Stop self
     */
    final void finishCapture(String trigger) {
        // Shortcut captures leave the trigger service stopped as takeScreenshot in
        // ScreenshotHelper left it; every other trigger turns it back on without dialog or toast.
        if (!isShortcut(trigger)) {
            //re-enable service or else service will stay stopped if user clicked on overlay
            ScreenshotHelper.toggleService(this, true, false, false, null);
        }

        stopSelf();
    }

    final void takeScreenshot(String trigger) {
        try {
            // Runs from the delayed runnable, where no caller would catch an exception, so
            // failures are caught here and the service still finishes.
            capturer.transform(ScreenshotHelper.getScreenshotFile(this));
        } catch (Exception e) {
            LOG.error(e, "ScreenCaptureLollipopService.takeScreenshot failed");
            finishCapture(trigger);
        }
    }

    private boolean isShortcut(String trigger) {
        return ScreenshotHelper.TRIGGER_SHORTCUT.equals(trigger);
    }

    /**
     * Captures from notification and shortcut are delayed
     */
    private boolean isDelayedTrigger(String trigger) {
        // Any other trigger name captures immediately; a null trigger makes the string switch
        // throw, which onStartCommand catches before finishing.
        switch (trigger) {
            case ScreenshotHelper.TRIGGER_SHORTCUT:
            case ScreenshotHelper.TRIGGER_NOTIFICATION:
                return true;
        }

        return false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        capturer = null;
        handler = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        int resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, 0);
        Intent data = intent.getParcelableExtra(EXTRA_DATA);
        String trigger = intent.getStringExtra(EXTRA_TRIGGER);

        try {
            startCapture(resultCode, data, trigger);
        } catch (Exception e) {
            LOG.error(e, "ScreenCaptureLollipopService.onStartCommand(): starting screen capture failed for resultCode=%d data=%s", resultCode, data == null ? "null" : data);
            finishCapture(trigger);
        }

        // After the process is killed the service is not recreated, so no capture is retried with
        // a missing intent.
        return START_NOT_STICKY;
    }
}
