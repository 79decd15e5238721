package com.tools.screenshot.files;

import android.content.DialogInterface;

/**
 * Stores the chosen index under the preference key so the next dialog preselects it. Index 1 means
 * delete the original.
 */
class SaveOptionListener implements DialogInterface.OnClickListener {
    final SaveBitmapTask task;
    final String path;

    SaveOptionListener(SaveBitmapTask task, String path) {
        this.task = task;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.prefs.put(path, which);
        task.deleteOriginal = (which == 1);
    }
}
