package com.tools.screenshot.ui.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;

import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.services.ScreenCaptureLollipopService;

/**
 * Invisible activity that asks the user for screen capture consent. Granted, the capture service
 * takes the screenshot; refused, the trigger service is turned back on unless the trigger was the
 * shortcut.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class StartMediaProjectionActivity extends Activity {

    private static final String EXTRA_TRIGGER = "EXTRA_TRIGGER";
    private static final int REQUEST_SCREEN_CAPTURE = 1;

    public static void start(Context context, String trigger) {
        Intent intent = new Intent(context, StartMediaProjectionActivity.class);
        intent.putExtra(EXTRA_TRIGGER, trigger);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A re-created activity is still waiting for the request made the first time.
        if (savedInstanceState == null) {
            MediaProjectionManager projectionManager =
                    (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(projectionManager.createScreenCaptureIntent(), REQUEST_SCREEN_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCREEN_CAPTURE) {
            String trigger = getIntent().getStringExtra(EXTRA_TRIGGER);
            if (resultCode == RESULT_OK && data != null) {
                ScreenCaptureLollipopService.start(this, resultCode, data, trigger);
            } else if (!ScreenshotHelper.TRIGGER_SHORTCUT.equals(trigger)) {
                ScreenshotHelper.toggleService(this, true, false, false, null);
            }
            finish();
        }
    }
}
