/*
 * Queries the media store for every image path and groups the existing files by their existing
 * parent folder into an ImageFolders map. onPreExecute empties the map and doInBackground fills it
 * off the UI thread. onPostExecute then posts the map on the EventBus, even when the query failed
 * partway.
 */
package com.tools.screenshot.files;

import ab.commons.text.StringUtils;
import ab.androidcommons.logging.BaseLogger;
import ab.androidcommons.ui.tasks.BaseTask;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tools.screenshot.logging.Logger;

import java.io.File;
import java.util.LinkedHashSet;

public class GetImageFoldersTask extends BaseTask<Void, Void, Void> {
    private static final Logger logger = new Logger(GetImageFoldersTask.class.getSimpleName());
    /**
     * Folders keep the order in which their first image was seen, and images keep query order
     * within a folder.
     */
    private final ImageFolders folders = new ImageFolders();

    public GetImageFoldersTask(Context context) {
        super(context);
    }

    @Override
    protected BaseLogger getLogger() {
        return logger;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Cursor cursor = null;
        try {
            // Only the file path column is read, newest modification first, and that order drives
            // the order of the map.
            cursor = getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA},
                    null,
                    null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String path = cursor.getString(cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

                    if (!StringUtils.isEmpty(path)) {
                        File file = new File(path);

                        // Rows whose file has been removed from disk are skipped and logged, not
                        // added.
                        if (file.exists()) {
                            File parent = file.getParentFile();
                            if (parent != null) {
                                if (parent.exists()) {
                                    // group images by the folder that contains them
                                    LinkedHashSet<File> files = folders.folders.get(parent);
                                    // Example: rows /a/1.png, /b/2.png and /a/3.png give {a:
                                    // [1.png, 3.png], b: [2.png]}, with a first because its newest
                                    // image came first.
                                    if (files == null) {
                                        files = new LinkedHashSet<>();
                                    }

                                    files.add(file);
                                    // Putting an existing key again keeps its original position in
                                    // the LinkedHashMap.
                                    folders.folders.put(parent, files);
                                } else {
                                    getLogger().debug(String.format("parent dir=%s does not exist for file=%s",
                                            parent.getAbsolutePath(), path));
                                }
                            } else {
                                getLogger().debug(String.format("parent dir not found for file=%s", path));
                            }
                        } else {
                            getLogger().debug(String.format("file=%s does not exist", path));
                        }
                    } else {
                        getLogger().debug("got empty path from MediaStore.images cursor");
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Folders gathered before the error stay in the map and are still posted.
            getLogger().error(ex, "GetImageFoldersTask.doInBackground(): failed to get image paths, err=%s",
                    ex.getMessage());
        } finally {
            if (cursor != null) {
                // The cursor is closed on both the normal and the failing path.
                cursor.close();
            }
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        de.greenrobot.event.EventBus.getDefault().post(folders);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        folders.folders.clear();
    }
}
