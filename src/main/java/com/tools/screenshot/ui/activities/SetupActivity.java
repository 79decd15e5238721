package com.tools.screenshot.ui.activities;

import ab.androidcommons.ui.activities.BaseActivity;
import ab.androidcommons.util.IntentHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.StrictPolicy;
import com.tools.screenshot_pro.R;

/**
 * The launcher: checks the Play licence and opens the home screen only when it is allowed. A
 * refused check shows a dialog to buy the app (or retry) or quit.
 */
public class SetupActivity extends BaseActivity {

    private LicenseChecker licenseChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        licenseChecker = new LicenseChecker(this, new StrictPolicy(),
                getString(R.string.license_public_key));
        runLicenseCheck();
    }

    @Override
    protected void onDestroy() {
        licenseChecker.onDestroy();
        super.onDestroy();
    }

    /**
     * Starts a licence check; the result arrives in SetupLicenseCallback.
     */
    final void runLicenseCheck() {
        licenseChecker.checkAccess(new SetupLicenseCallback(this));
    }

    final void openHomeActivity() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * Tells the user the licence was refused. With retry true the server could not be reached, so
     * the dialog offers another check; otherwise it offers the app's store page. Either way quitting
     * finishes.
     */
    final void showLicenseDialog(final boolean retry) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.unlicensed_dialog_title))
                .setMessage(getString(retry ? R.string.unlicensed_dialog_retry_body
                        : R.string.unlicensed_dialog_body))
                .setPositiveButton(getString(retry ? R.string.retry_button : R.string.buy_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (retry) {
                                    runLicenseCheck();
                                } else {
                                    IntentHelper.openPlayStore(SetupActivity.this, getPackageName());
                                    finish();
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.quit_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setCancelable(false)
                .create()
                .show();
    }
}
