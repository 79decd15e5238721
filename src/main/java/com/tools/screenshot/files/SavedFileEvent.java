/*
 * Event carrying a newly saved file, set through a chaining setter.
 */
package com.tools.screenshot.files;

import java.io.File;

public class SavedFileEvent {
    public File file;

    public SavedFileEvent setFile(File file) {
        this.file = file;
        return this;
    }
}
