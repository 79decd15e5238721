/*
 * Runs the screenshot trigger service and starts one-shot captures. toggleService reads the stored
 * rooted flag and hands it to applyServiceState, which either shows the steps dialog or goes
 * straight to setServiceEnabled. setServiceEnabled saves the toggle state, starts or stops
 * ScreenshotTriggersService, rebuilds the home-screen widget, calls the optional
 * ServiceStateListener and may show a toast. takeScreenshot stops the trigger service, then opens
 * the projection activity on Lollipop and above or the notification-request activity below it.
 * Below Lollipop, checkForRoot runs screencap under su into a throwaway file for each format and
 * reports the outcome to Firebase Analytics unless the app is the plus package.
 */
package com.tools.screenshot.capture2;

import ab.commons.error.ExceptionUtils;
import ab.commons.text.StringUtils;
import ab.androidcommons.util.MessageUtils;
import ab.androidcommons.util.VersionUtils;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.services.ScreenshotTriggersService;
import com.tools.screenshot.ui.activities.ScreenshotNotificationRequestActivity;
import com.tools.screenshot.ui.activities.StartMediaProjectionActivity;
import com.tools.screenshot.ui.settings.DeviceRootedPreference;
import com.tools.screenshot.ui.settings.ImageFormatPreference;
import com.tools.screenshot.ui.settings.ImageSaveLocationPreference;
import com.tools.screenshot.ui.widgets.CaptureScreenshotAppWidgetProvider;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * This is the starting point of screenshot capturing process
 * It handles the code to start service, call media projection apis
 * Also handles the creation of screenshot trigger/steps message
 */
public class ScreenshotHelper {

    /**
     * Matched case-sensitively as plain substrings in the trigger steps text, so the string
     * resources must use exactly these spellings for any bolding to happen.
     */
    private static final String[] hardwareKeys = new String[]{"POWER", "HOME", "VOLUME DOWN"};

    private static final Logger log = new Logger(ScreenshotHelper.class.getSimpleName());

    /**
     * ScreenCaptureLollipopService delays capture for this trigger and for TRIGGER_SHORTCUT, but
     * restarts the trigger service afterwards only for this one.
     */
    public static final String TRIGGER_NOTIFICATION = "Notification";
    /**
     * User clicked on shortcut
     */
    public static final String TRIGGER_SHORTCUT = "Shortcut";

    /**
     * Builds a unique file name from the current time
     * e.g. 2016_4_4_11_42_55_820_PM.png
     */
    public static String buildFileName(Context context) {
        StringBuilder builder = new StringBuilder();

        // Calendar.MONTH is zero-based, hence the +1 that turns 3 into 4 for April. Calendar.HOUR
        // runs 0 to 11, so 12:05 PM is written with hour 0 and the AM_PM suffix keeps it apart
        // from midnight. No field is zero-padded, so 9:05:03.007 PM on 4 April 2016 gives
        // 2016_4_4_9_5_3_7_PM, and the extension comes from the image format setting.
        Calendar c = Calendar.getInstance();
        //e.g. 2016_4_4_11_42_55_820_PM.png
        builder.append(c.get(Calendar.YEAR)).append("_")
                .append(c.get(Calendar.MONTH) + 1).append("_")
                .append(c.get(Calendar.DAY_OF_MONTH)).append("_")
                .append(c.get(Calendar.HOUR)).append("_") // 1-12
                .append(c.get(Calendar.MINUTE)).append("_")
                .append(c.get(Calendar.SECOND)).append("_")
                .append(c.get(Calendar.MILLISECOND)).append("_")
                .append(c.get(Calendar.AM_PM) == Calendar.PM ? "PM" : "AM").append(".")
                .append(new ImageFormatPreference(context).getValue());

        return builder.toString();
    }

    /**
     * Shows the steps to take a screenshot, enables the service on OK
     */
    private static void showTriggerDialog(final Context context, final ServiceStateListener callback, final boolean showToast) {
        View dialogView = View.inflate(context, R.layout.dialog_trigger_steps, null);
        TextView tv_trigger_steps = (TextView) dialogView.findViewById(R.id.tv_trigger_steps);
        // The message carries the bold spans built by createTriggerSteps.
        tv_trigger_steps.setText(createTriggerSteps(context));

        IconDrawable icon = new IconDrawable(context, MaterialIcons.md_camera).colorRes(R.color.black);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setServiceEnabled(context, true, showToast, callback);
            }
        };
        // The dialog cannot be cancelled, so OK is the only way to close it, and pressing OK is
        // what enables the service with the caller's toast flag and callback.
        new AlertDialog.Builder(context)
                .setIcon(icon)
                .setTitle(R.string.to_take_a_screenshot)
                .setCancelable(false)
                .setView(dialogView)
                .setPositiveButton(context.getString(android.R.string.ok), onClickListener)
                .create()
                .show();
    }

    /**
     * Stops the trigger service and starts capturing a screenshot
     */
    public static void takeScreenshot(Context context, String triggerName) {
        // Disables without dialog, toast or callback; for non-shortcut captures
        // ScreenCaptureLollipopService turns the service back on in finishCapture.
        ScreenshotHelper.toggleService(context, false, false, false, null);

        if (VersionUtils.isLollipopOrAbove()) {
            StartMediaProjectionActivity.start(context, triggerName);
        } else {
            // Below Lollipop the trigger name becomes a flag that is true only for
            // TRIGGER_SHORTCUT.
            ScreenshotNotificationRequestActivity.start(context, "Notification Icon", triggerName.equals(TRIGGER_SHORTCUT));
        }
    }

    /**
     * Informs user if the service is started/stopped sucessfully
     */
    private static void showServiceToast(Context context, boolean enabled) {
        MessageUtils.showMessage(context, enabled ? context.getString(R.string.service_started_successfully) :
                context.getString(R.string.service_stopped_successfully));
    }

    /**
     * Launch the dialog or just enable the screen shot capturing service
     */
    private static void applyServiceState(Context context, boolean isDevRooted, boolean enable, boolean showDialog, boolean showToast, ServiceStateListener callback) {
        // Rooted devices never see the steps dialog, even with showDialog true, and disabling
        // never shows it. Only a non-rooted enable with showDialog defers setServiceEnabled until
        // OK is tapped.
        if (enable) {
            if (isDevRooted) {
                setServiceEnabled(context, true, showToast, callback);
            } else {
                if (showDialog) {
                    showTriggerDialog(context, callback, showToast);
                } else {
                    setServiceEnabled(context, true, showToast, callback);
                }
            }
        } else {
            setServiceEnabled(context, false, showToast, callback);
        }
    }

    public static void toggleService(Context context, boolean enable, boolean showDialog, boolean showToast, final ServiceStateListener callback) {
        // The rooted flag is read fresh on every call.
        boolean isDevRooted = new DeviceRootedPreference(context).getValue();
        applyServiceState(context, isDevRooted, enable, showDialog, showToast, callback);
    }

    /**
     * Throws IllegalArgumentException for a null or empty path. The exit status of su is not
     * examined, so a caller learns whether the capture worked only by checking the file, as
     * canCaptureThroughRoot does.
     */
    public static void captureScreen(String imagePath) throws IOException, InterruptedException {

        if (StringUtils.isEmpty(imagePath)) {
            throw new IllegalArgumentException("captureScreen(): imagePath is null or empty");
        }
        String command = "/system/bin/screencap -p " + imagePath;

        Process process = null;
        InputStream is = null;
        OutputStream os = null;
        try {
            // An IOException here, for example when no su binary exists, propagates;
            // canCaptureThroughRoot catches it and reports false.
            process = Runtime.getRuntime().exec("su");

            is = process.getInputStream();
            os = process.getOutputStream();

            if (os != null) {
                os.write(command.getBytes("ASCII"));
                os.flush();
                // Closing stdin ends the shell's input so the su process can exit and waitFor can
                // return; waitFor may throw InterruptedException to the caller.
                os.close();
                process.waitFor();
            } else {
                throw new RuntimeException("Output stream is null for SU process");
            }
        } finally {
            // Cleanup runs on success and on failure, and destroy ends su if an exception left it
            // running before waitFor.
            if (is != null) {
                is.close();
            }

            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Builds the path only; the file is not created here.
     */
    public static File getScreenshotFile(Context context) {
        return new File(new ImageSaveLocationPreference(context).getSaveDirectory(), buildFileName(context));
    }

    /**
     * Plus-package builds skip analytics; others set the device_status user property, e.g. "non
     * rooted < lollipop".
     */
    private static void reportDeviceStatus(Context context, String deviceStatus) {
        if (CaptureScreenshotApplication.isPlusPackage(context)) {
            log.debug("setDeviceStatus(): for SC plus devices are always LOLLIPOP or above");
        } else {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
            analytics.setUserProperty("device_status", deviceStatus);
        }
    }

    /**
     * Starts or stops the trigger service, then updates the widget and the caller
     */
    static void setServiceEnabled(Context context, boolean enabled, boolean showToast, ServiceStateListener callback) {
        // The saved state is what restartService later reads through isServiceEnabled.
        ServiceToggleButton.saveServiceState(context, enabled);

        Intent intent = new Intent(context, ScreenshotTriggersService.class);
        if (enabled) {
            // Starting an already running service calls its onStartCommand again, which makes
            // ScreenshotTriggersService rebuild its triggers.
            context.startService(intent);
        } else {
            context.stopService(intent);
        }

        // Rebuilt on every change, enable or disable, so the widget shows the new state.
        updateWidget(context);

        //callback is used to update UI e.g. toggle button as per new service state
        if (callback != null) {
            callback.onServiceStateChanged(enabled);
        }

        if (showToast) {
            showServiceToast(context, enabled);
        }
    }

    /**
     * Only acts when the saved state is enabled; stopping then starting makes
     * ScreenshotTriggersService rebuild its triggers from current preferences, with no dialog,
     * toast or callback.
     */
    public static void restartService(Context context) {
        if (ServiceToggleButton.isServiceEnabled(context)) {
            toggleService(context, false, false, false, null);
            toggleService(context, true, false, false, null);
        }
    }

    /**
     * Returns true only when captureScreen wrote the test file, so a denied su or a failed
     * screencap gives false. The test file is deleted in every case, and a failed delete is only
     * logged without changing the result.
     */
    private static boolean canCaptureThroughRoot(Context context, String imageFormat) {
        boolean toReturn = true;
        String imageName = "test." + imageFormat;
        File dirObj = new ImageSaveLocationPreference(context).getSaveDirectory();
        File fileObj = new File(dirObj, imageName);
        try {
            log.debug("starting capture with save loc=%s", fileObj.getAbsolutePath());
            ScreenshotHelper.captureScreen(fileObj.getAbsolutePath());
            // Success is judged by the file existing, not by captureScreen returning without an
            // exception.
            toReturn = fileObj.exists();
        } catch (Exception e) {
            toReturn = false;
            log.error("failed to capture screen into file=%s using su, error=%s", fileObj.getAbsolutePath(), ExceptionUtils.getStackTrace(e));
        } finally {
            if (!fileObj.delete()) {
                log.error("canCaptureThroughRoot(): failed to delete file=%s", fileObj.getAbsolutePath());
            }
        }
        return toReturn;
    }

    /**
     * Creates the trigger steps dialog message bold in some areas
     */
    public static SpannableString createTriggerSteps(Context context) {

        String anotherOption = context.getString(R.string.if_that_does_not_work);
        // The three string resources are joined with blank lines between them: the power and
        // volume-down step, the fallback text, then the power and home step.
        String completeMessage = context.getString(R.string.press_and_hold_power_and_volume_down) + "\n\n"
                + anotherOption + "\n\n" + context.getString(R.string.press_and_hold_power_and_home);

        SpannableString spannable = new SpannableString(completeMessage);
        //bold complete word of hardware key name
        for (String currentHardwareKey : hardwareKeys) {
            int nextSearchIndex = 0;
            int indexOfHardware = completeMessage.indexOf(currentHardwareKey, nextSearchIndex);
            while (indexOfHardware != -1) {
                // Each search resumes just past the previous match, so every occurrence gets its
                // own span and matches never overlap; a text with POWER twice gets two bold spans
                // for it.
                nextSearchIndex = indexOfHardware + currentHardwareKey.length();

                spannable.setSpan(new StyleSpan(Typeface.BOLD), indexOfHardware, nextSearchIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                indexOfHardware = completeMessage.indexOf(currentHardwareKey, nextSearchIndex);
            }
        }

        return spannable;
    }

    /**
     * Below Lollipop, tries capturing a test image through su in every
     * supported format to determine if the device is rooted
     */
    public static boolean checkForRoot(Context context) {
        // Starts true so Lollipop and above return true without any su probe.
        boolean rooted = true;
        String deviceStatus;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //Used only for rooted devices < api21
            String[] supportedFormats = ImageFormatPreference.FORMATS;
            rooted = false;
            // Formats are tried in FORMATS order and the loop stops at the first success, so the
            // result is true if any format captures; each probe writes and then deletes its own
            // test file.
            for (String imageFormat : supportedFormats) {
                rooted = canCaptureThroughRoot(context, imageFormat);
                if (rooted) {
                    break;
                }
            }

            deviceStatus = rooted ? "rooted < lollipop" : "non rooted < lollipop";
        } else {
            deviceStatus = ">= lollipop";
        }

        log.debug("checkForRoot(): returning deviceStatus=%s", deviceStatus);
        // Reported on every call, including the Lollipop and above case.
        reportDeviceStatus(context, deviceStatus);

        return rooted;
    }

    private static void updateWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, CaptureScreenshotAppWidgetProvider.class);
        // The ComponentName overload pushes the same freshly built views to every placed instance
        // of this widget provider.
        appWidgetManager.updateAppWidget(componentName, CaptureScreenshotAppWidgetProvider.buildViews(context));
    }
}
