/*
 * Two lists filled after a delete: the files that went away and those that stayed. Both start
 * empty and are never null.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a file change: the files that were removed from disk and those that could not be.
 */
public class FilesDeletedEvent {
    public final List<File> files = new ArrayList<>();
    public final List<File> failed = new ArrayList<>();
}
