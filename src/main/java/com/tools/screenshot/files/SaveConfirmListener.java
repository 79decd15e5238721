/*
 * Handles OK in the save-option dialog: it runs the task and logs which save option the user kept.
 */
package com.tools.screenshot.files;

import ab.androidcommons.analytics.AnalyticsLogger;

import android.content.DialogInterface;

class SaveConfirmListener implements DialogInterface.OnClickListener {
    final SaveBitmapTask task;

    SaveConfirmListener(SaveBitmapTask task) {
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // AsyncTask can run only once, so each task allows a single confirm.
        task.execute();
        AnalyticsLogger.getInstance(task.context).logSelectContent(
                "image_save_option",
                task.deleteOriginal ? "delete_original" : "save_new_copy");
    }
}
