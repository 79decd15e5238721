/*
 * Loads a list of FavoriteImage entries in one of three modes and posts them on the EventBus
 * inside one ImageHolder. The two scan modes find image files on disk and ask FavoritesDatabase
 * for their favorite status, and mode 2 reads the stored favorites. The list is cleared in
 * onPreExecute, filled and sorted in the background, and posted in onPostExecute.
 */
package com.tools.screenshot.files;

import ab.commons.io.FileFinder;
import ab.commons.text.StringUtils;
import ab.androidcommons.logging.BaseLogger;
import ab.androidcommons.ui.tasks.BaseTask;

import android.content.Context;
import android.os.Environment;
import android.view.View;

import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.favorites.FavoriteImage;
import com.tools.screenshot.favorites.FavoritesDatabase;
import com.tools.screenshot.events.ImageHolder;
import com.tools.screenshot.logging.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class LoadImagesTask extends BaseTask<Void, Void, Void> {
    private static final Logger logger = new Logger(LoadImagesTask.class.getSimpleName());
    private final ImageHolder holder = new ImageHolder();
    // 0: scan external storage, 1: scan the given directory, 2: load favorites
    private int mode;
    private File dir;

    /**
     * Mode 1 needs a non-empty path and mode 0 takes external storage. Mode 2 leaves dir null, and
     * any other mode is accepted here but fails in the background.
     */
    public LoadImagesTask(Context context, View dialogView, int mode, String dir) {
        super(context, dialogView);
        this.mode = mode;
        if (this.mode == 1) {
            if (StringUtils.isEmpty(dir)) {
                throw new IllegalArgumentException("dir is empty");
            }
            this.dir = new File(dir);
        } else if (this.mode == 0) {
            this.dir = Environment.getExternalStorageDirectory();
            if (this.dir == null) {
                throw new IllegalArgumentException("Environment.getExternalStorageDirectory() returned null");
            }
        }
    }

    @Override
    protected BaseLogger getLogger() {
        return logger;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // If loading throws, nothing is added, and the holder is still posted with an empty
            // list.
            holder.images.addAll(loadImagesForMode());
            // The order the sort dialog preselects.
            Collections.sort(holder.images, FavoriteImage.BY_LAST_MODIFIED_DESC);
        } catch (Exception ex) {
            logger.error(ex, "failed to get images mMode=%d mDir=%s, err=%s",
                    mode, dir == null ? "null" : dir.getAbsolutePath(), ex.getMessage());
        }

        return null;
    }

    private List<FavoriteImage> loadImagesForMode() {
        final List<FavoriteImage> images;

        switch (mode) {
            case 0:
            case 1:
                // Both scan modes share one path, and scanDirectory tells them apart by mode.
                images = scanDirectory(dir);
                break;

            case 2:
                FavoritesDatabase database = new FavoritesDatabase(getContext());
                // Favorites come straight from the database with no disk scan.
                images = database.getFavorites();
                break;

            default:
                // This throw is caught in doInBackground, so an unknown mode yields an empty list.
                throw new IllegalArgumentException(String.format("mMode=%d is invalid", mode));
        }

        return images;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        de.greenrobot.event.EventBus.getDefault().post(holder);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        holder.images.clear();
    }

    private List<FavoriteImage> scanDirectory(File dir) {
        List<FavoriteImage> images;
        // A missing or null directory yields an empty list instead of an error.
        if (dir == null || !dir.exists()) {
            images = new ArrayList<>();
        } else {
            // A folder (mode 1) lists its own images; the external storage scan descends.
            List<File> files = mode == 1 ? Arrays.asList(dir.listFiles(ShareUtils.imageFilter()))
                    : new FileFinder()
                    .inDirectory(this.dir)
                    .filter(ShareUtils.imageFilter()).find();
            FavoritesDatabase database = new FavoritesDatabase(getContext());
            // The database turns the found files into FavoriteImage entries that carry their
            // favorite status.
            images = database.getFavoriteStatus(files);
        }
        return images;
    }
}
