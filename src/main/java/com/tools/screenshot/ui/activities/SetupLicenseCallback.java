package com.tools.screenshot.ui.activities;

import android.content.DialogInterface;
import android.support.v7.a.u;
import android.support.v7.a.v;

import com.google.android.a.a.k;
import com.tools.screenshot_pro.R;
import ab.androidcommons.analytics.AnalyticsLogger;
import ab.androidcommons.analytics.AnalyticsParam;

class SetupLicenseCallback implements k {

    final SetupActivity activity;

    SetupLicenseCallback(SetupActivity activity) {
        this.activity = activity;
    }


    @Override
    public void a(int i) {
        // Each callback does nothing once the activity is finishing.
        if(!activity.isFinishing()) {
            activity.openHomeActivity();
        }
    }

    @Override
    public void b(int i) {
        if(!activity.isFinishing()) {
            // Passes whether the code equals 291; any other code yields false.
            activity.showLicenseDialog(i == 291);
        }
    }

    @Override
    public void c(int i) {
        if (!activity.isFinishing()) {
            v builder = new v(activity);
            builder.a(activity.getString(R.string.application_error) + ": " + i);
            builder.b(activity.getString(R.string.error_while_checking_license));

            // Retry reruns the license check; quit finishes the activity.
            builder.a(activity.getString(R.string.retry_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.runLicenseCheck();
                }
            });

            builder.b(activity.getString(R.string.quit_button), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });

            builder.a(false);
            u dialog = builder.b();
            // Any dismissal ends setup unless the activity is already finishing.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!activity.isFinishing()) {
                        // license check failed so finish the activity
                        activity.finish();
                    }
                }
            });

            dialog.show();

            // The numeric code is logged as a string parameter.
            AnalyticsLogger.getInstance(activity).logCustomEvent("license_check_failed", AnalyticsParam.of("application_error", String.valueOf(i)));
        }
    }
}
