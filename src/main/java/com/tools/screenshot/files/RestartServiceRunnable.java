/*
 * Runnable that switches the screenshot service back on, using the context held by a
 * SaveBitmapTask.
 */
package com.tools.screenshot.files;

import com.tools.screenshot.capture2.ScreenshotHelper;

/**
 * Turns the capture service back on for the task's context; posted with a one-second delay.
 */
class RestartServiceRunnable implements Runnable {
    final SaveBitmapTask task;

    RestartServiceRunnable(SaveBitmapTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The task's context is read when this runs, not when it is built; the remaining arguments
        // are fixed values.
        ScreenshotHelper.toggleService(task.context, true, false, false, null);
    }
}
