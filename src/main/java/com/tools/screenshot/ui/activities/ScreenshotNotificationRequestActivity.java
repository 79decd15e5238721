package com.tools.screenshot.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.tools.screenshot.capture.ShellScreenshotProcessor;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.fragments.SettingsFragment;

import java.io.File;

/**
 * Invisible activity for devices below Lollipop: captures the screen through the root shell, runs
 * the after-capture actions, then turns the trigger service back on unless the shortcut asked.
 */
public class ScreenshotNotificationRequestActivity extends Activity {

    private static final Logger LOG = new Logger(ScreenshotNotificationRequestActivity.class.getSimpleName());

    private static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    private static final String EXTRA_IS_SHORTCUT = "EXTRA_IS_SHORTCUT";

    public static void start(Context context, String source, boolean isShortcut) {
        Intent intent = new Intent(context, ScreenshotNotificationRequestActivity.class);
        intent.putExtra(EXTRA_SOURCE, source);
        intent.putExtra(EXTRA_IS_SHORTCUT, isShortcut);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            new CaptureTask(getApplicationContext(), getIntent().getBooleanExtra(EXTRA_IS_SHORTCUT, false))
                    .execute(getIntent().getStringExtra(EXTRA_SOURCE));
        }
        finish();
    }

    /**
     * Runs the blocking shell capture off the main thread.
     */
    private static class CaptureTask extends AsyncTask<String, Void, File> {
        private final Context context;
        private final boolean isShortcut;

        CaptureTask(Context context, boolean isShortcut) {
            this.context = context;
            this.isShortcut = isShortcut;
        }

        @Override
        protected File doInBackground(String... sources) {
            String path = ScreenshotHelper.getScreenshotFile(context).getAbsolutePath();
            LOG.debug("capturing through root for source=%s into path=%s", sources[0], path);
            return new ShellScreenshotProcessor(context).processPath(path);
        }

        @Override
        protected void onPostExecute(File screenshot) {
            if (screenshot != null && screenshot.exists()) {
                SettingsFragment.onScreenshotTaken(context, screenshot, Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (!isShortcut) {
                ScreenshotHelper.toggleService(context, true, false, false, null);
            }
        }
    }
}
