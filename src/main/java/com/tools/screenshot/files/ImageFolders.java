/*
 * Maps each folder to its images, both kept in insertion order.
 */
package com.tools.screenshot.files;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class ImageFolders {
    public final LinkedHashMap<File, LinkedHashSet<File>> folders = new LinkedHashMap<>();
}
