package com.tools.screenshot.ui.activities;

import android.support.v4.print.PrintHelper;

/**
 * Closes the print screen once its print job is done.
 */
final class PrintFinishCallback implements PrintHelper.OnPrintFinishCallback {

    /**
     * Keeps only the activity it was created with.
     */
    final PrintDialogActivity activity;

    PrintFinishCallback(PrintDialogActivity printDialogActivity) {
        this.activity = printDialogActivity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
