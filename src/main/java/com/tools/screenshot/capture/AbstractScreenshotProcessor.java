/*
 * Base class for screenshot processors that holds one ScreenshotListener for subclasses and turns
 * a path string into a File passed to transform.
 */
package com.tools.screenshot.capture;

import java.io.File;

public abstract class AbstractScreenshotProcessor implements FileTransformer {

    private ScreenshotListener listener;

    protected ScreenshotListener getListener() { return listener; }

    public File processPath(String imagePath) {
        return transform(new File(imagePath));
    }

    public void setListener(ScreenshotListener listener) {
        this.listener = listener;
    }
}
