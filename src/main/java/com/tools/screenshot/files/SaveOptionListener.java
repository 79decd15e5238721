/*
 * Handles taps on a save option and records the choice on the owning task.
 */
package com.tools.screenshot.files;

import android.content.DialogInterface;

class SaveOptionListener implements DialogInterface.OnClickListener {
    final SaveBitmapTask task;
    final String preferenceKey;

    SaveOptionListener(SaveBitmapTask task, String preferenceKey) {
        this.task = task;
        this.preferenceKey = preferenceKey;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The choice is stored as soon as it is tapped, so it is kept even if the dialog is then
        // cancelled.
        task.prefs.put(preferenceKey, which);
        task.deleteOriginal = (which == 1);
    }
}
