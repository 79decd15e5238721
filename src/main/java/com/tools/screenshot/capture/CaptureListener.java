package com.tools.screenshot.capture;

import java.io.File;

/**
 * Called on the watcher's scheduler thread with the file now in the save location.
 */
public interface CaptureListener {
    /**
     * callback invoked by ScreenshotWatcher when a screenshot is captured and moved to the save location
     */
    void onCaptured(File screenshot);
}
