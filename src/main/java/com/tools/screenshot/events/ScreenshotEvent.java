/*
 * Event object carrying one file; the field is public and mutable, so an instance can be refilled.
 */
package com.tools.screenshot.events;

import java.io.File;

/**
 * Posted when a new screenshot file is in place; withFile returns this so it can be chained.
 */
public class ScreenshotEvent {
    public File file;

    public ScreenshotEvent withFile(File file) {
        this.file = file;
        return this;
    }
}
