/*
 * Rename outcome posted on the EventBus: success plus old and new files.
 */
package com.tools.screenshot.files;

import java.io.File;

public class RenameResult {
    public boolean success;
    public File oldFile;
    public File newFile;
}
