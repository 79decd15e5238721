/*
 * Accepts regular files modified after a timestamp whose extension matches one of the image
 * extensions, compared case-insensitively.
 */
package com.tools.screenshot.capture;

import ab.util.file.FileUtils;
import com.tools.screenshot.capture2.ShareUtils;

import java.io.File;
import java.io.FileFilter;

class RecentImageFilter implements FileFilter {

    final ScreenshotWatcher outer;

    private long threshold;

    RecentImageFilter(ScreenshotWatcher outer, long threshold) {
        this.outer = outer;
        this.threshold = threshold;
    }

    @Override
    public boolean accept(File file) {
        // The comparison is strict, so a file stamped exactly at the threshold is rejected.
        if (file.isFile() && file.lastModified() > threshold) {
            String fileExt = FileUtils.getExtension(file);
            for (String ext: ShareUtils.getImageExtensions()) {
                if (fileExt.toLowerCase().equals(ext.toLowerCase())) {
                    return true;
                }
            }
        }
        return false;
    }
}
