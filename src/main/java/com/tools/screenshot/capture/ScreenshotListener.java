package com.tools.screenshot.capture;

import java.io.File;

/**
 * MediaProjectionProcessor calls this after its fifth frame, even if saving that frame failed.
 */
public interface ScreenshotListener {
    /**
     * callback invoked when a screenshot has been saved to the given file
     */
    void onScreenshotReady(File imageFile);
}
