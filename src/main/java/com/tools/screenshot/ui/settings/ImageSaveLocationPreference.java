/*
 * Stores the screenshot folder as an absolute path under PREF_IMAGE_SAVE_LOCATION and returns it
 * as a File. The default is a Screenshots folder inside the public Pictures directory. getValue
 * goes through getSaveDirectory, so the folder is also created on each read, and a failed mkdirs
 * is only logged.
 */
package com.tools.screenshot.ui.settings;

import android.content.Context;
import android.os.Environment;

import ab.androidcommons.ui.preference.BasePreference;

import com.tools.screenshot.logging.Logger;

import java.io.File;

public class ImageSaveLocationPreference extends BasePreference {

    private static final Logger logger = new Logger(ImageSaveLocationPreference.class.getSimpleName());

    public ImageSaveLocationPreference(Context context) {
        super(context);
    }

    private File createDefaultDirectory() {
        StringBuilder path = new StringBuilder(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath());
        // Adds a separator only when the base path lacks one, so Pictures becomes
        // Pictures/Screenshots rather than PicturesScreenshots or a path with a doubled slash.
        if (path.charAt(path.length() - 1) != File.separatorChar) {
            path.append(File.separatorChar);
        }
        path.append("Screenshots");
        File pictureFile = new File(path.toString());
        if (!pictureFile.mkdirs()) {
            logger.log("mkdirs failed for path=%s", pictureFile.getAbsolutePath());
        }
        return pictureFile;
    }

    @Override
    public String serialize(Object value) {
        return toPathString((File) value);
    }

    public String toPathString(File file) {
        return file.getAbsolutePath();
    }

    @Override
    public Object deserialize(String value) {
        return toFile(value);
    }

    public File toFile(String value) {
        return new File(value);
    }

    @Override
    protected String getKey() {
        return "PREF_IMAGE_SAVE_LOCATION";
    }

    @Override
    public Object getValue() {
        return getSaveDirectory();
    }

    /**
     * Returns a File object of screenshot save directory
     *
     * @return a non null File of screenshot save directory
     */
    public File getSaveDirectory() {
        File saveDirectory = (File) super.getValue();
        // mkdirs also returns false when the folder already exists, so this logs on every read
        // after the first creation, and the directory is returned either way.
        if (!saveDirectory.mkdirs()) {
            logger.log("mkdirs failed for path=%s", saveDirectory.getAbsolutePath());
        }
        return saveDirectory;
    }

    @Override
    public String getDefaultValue() {
        return createDefaultDirectory().getAbsolutePath();
    }
}
