/*
 * Receives the outcome of a license check for the setup screen. allow opens the home screen,
 * dontAllow asks the activity for its license dialog, and applicationError shows a retry-or-quit
 * dialog and logs an analytics event. Every outcome is ignored once the activity is finishing.
 */
package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.tools.screenshot_pro.R;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;

class SetupLicenseCallback implements LicenseCheckerCallback {

    final SetupActivity activity;

    SetupLicenseCallback(SetupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void allow(int i) {
        if(!activity.isFinishing()) {
            activity.openHomeActivity();
        }
    }

    @Override
    public void dontAllow(int i) {
        if(!activity.isFinishing()) {
            // The dialog flag is true only for reason code 291; every other code passes false.
            activity.showLicenseDialog(i == 291);
        }
    }

    @Override
    public void applicationError(int i) {
        if (!activity.isFinishing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.application_error) + ": " + i);
            builder.setMessage(activity.getString(R.string.error_while_checking_license));

            builder.setPositiveButton(activity.getString(R.string.retry_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retry starts the license check again through the activity.
                    activity.runLicenseCheck();
                }
            });

            builder.setNegativeButton(activity.getString(R.string.quit_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });

            // Not cancelable, so the user must choose either retry or quit.
            builder.setCancelable(false);
            AlertDialog dialog = builder.create();
            dialog.show();

            // The error code is sent to analytics as a string.
            AnalyticsLogger.getInstance(activity).logCustomEvent("license_check_failed", AnalyticsParam.of("application_error", String.valueOf(i)));
        }
    }
}
