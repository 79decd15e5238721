package com.tools.screenshot.capture;

import android.app.Service;
import android.os.SystemClock;

import ab.androidcommons.h.media.MediaStoreUriProvider;
import ab.util.file.FileUtils;
import com.tools.screenshot.capture2.FileInfoUtils;
import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.settings.ImageSaveLocationPreference;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Polls the watched directories once a second and moves the newest new image into the save
 * location, then notifies the listener.
 */
public class ScreenshotWatcher implements FileFilter, Runnable {

    private static final Logger LOG = new Logger(ScreenshotWatcher.class.getSimpleName());

    private ScheduledExecutorService scheduler;

    private List<File> watchedDirs = new ArrayList<>();

    private Map<String, Long> lastModifiedByDir = new HashMap<>();

    private CaptureListener listener;

    private File lastScreenshot;

    private Service service;

    /**
     * constructor
     * @param paths list of directories to watch for screenshot changes
     */
    public ScreenshotWatcher(Service service, String[] paths, CaptureListener listener) {
        // Each directory starts with the construction time as its threshold, so only images
        // modified afterwards are picked up. A path listed twice keeps one entry.
        int len = paths.length;
        for (int i = 0; i < len; i++) {
            lastModifiedByDir.put(paths[i], Calendar.getInstance().getTimeInMillis());
        }
        // One thread runs every check, so checks never overlap.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        startWatching(service, listener);
    }

    /**
     * moves the image to the configured image save location
     * @return the moved file, the source if it is already there, or null on failure
     */
    private File moveToMediaStore(File src) {
        // The one-second sleep runs on the scheduler thread. With a fixed delay, the next poll
        // waits until this move returns.
        try {
            //wait a second before moving
            SystemClock.sleep(1000);

            //saveDirectory is same as image-save-location configured in Preferences
            File saveDirectory = new ImageSaveLocationPreference(service).getSaveDirectory();
            File dest = new File(saveDirectory, src.getName());

            //check if the file is already in the save location
            if (dest.getAbsolutePath().equals(src.getAbsolutePath())) {
                return src;
            }

            MediaStoreUriProvider mediaStore = new MediaStoreUriProvider(service);

            //copy to media store location specified in settings
            if (FileInfoUtils.copy(src, dest)) {
                //since we now have a copy of the image in image save location, add this image to MediaStore
                mediaStore.insertPath(dest.getAbsolutePath());

                //delete the original from source directory, it is now copied to media store location
                //specified in ImageSaveLocationPreference
                if (src.delete()) {
                    //remove this file from MediaStore
                    if (!mediaStore.deletePath(src.getAbsolutePath())) {
                        LOG.error("ImagesMediaStore.delete failed file=%s", src.getAbsolutePath());
                    }
                } else {
                    LOG.error("File.delete() failed src=%s", src.getAbsolutePath());
                }
                return dest;
            } else {
                LOG.error("FileUtils.copy() failed src=%s dest=%s",
                        src.getAbsolutePath(), saveDirectory.getAbsolutePath());
            }
        } catch (Exception e) {
            LOG.error(e, "move(): src=%s failed with err=%s", src.getAbsolutePath(), e.getMessage());
        }
        // Reached when the copy fails or anything throws.
        return null;
    }

    private void startWatching(Service service, CaptureListener listener) {
        this.service = service;
        this.listener = listener;
        //populate with list of observable directories for check screenshot changes
        for (Map.Entry<String, Long> entry : lastModifiedByDir.entrySet()) {
            // Paths should be given in absolute form, since each poll looks its threshold up by
            // getAbsolutePath().
            watchedDirs.add(new File(entry.getKey()));
        }
        // The first check runs at once, then one second after each check ends.
        scheduler.scheduleWithFixedDelay(this, 0, 1, TimeUnit.SECONDS);
    }

    private void checkForScreenshot() {
        Map<String, File[]> recentImages = new HashMap<>();
        for (File dir : watchedDirs) {
            final String absPath = dir.getAbsolutePath();
            // listFiles returns null for a missing or unreadable directory, and that case is
            // logged like an empty one.
            final File[] images = dir.listFiles(new RecentImageFilter(this, lastModifiedByDir.get(absPath)));
            if (images != null && images.length > 0) {
                recentImages.put(absPath, images);
            } else {
                LOG.debug(String.format("checkForScreenshot(): no images found in dir=%s", dir));
            }
        }

        if (recentImages.isEmpty()) {
            LOG.debug("no recent images found in dirs=%s", watchedDirs);
            return;
        }

        //find largest modified (most recent)
        File presentScreenshot = null;
        // The newest file of all directories wins, whatever the HashMap order.
        for (Map.Entry<String, File[]> entry : recentImages.entrySet()) {
            File[] files = entry.getValue();
            for (File file : files) {
                long ts = file.lastModified();
                // Thresholds advance before the move, so an image whose move fails is not offered
                // again.
                if (ts > lastModifiedByDir.get(entry.getKey())) {
                    lastModifiedByDir.put(entry.getKey(), ts);
                    if (presentScreenshot == null || ts > presentScreenshot.lastModified()) {
                        presentScreenshot = file;
                    }
                }
            }
        }

        // Keeps the same file from being handed on twice.
        boolean isDiff = !FileUtils.isSame(lastScreenshot, presentScreenshot);
        LOG.debug(String.format("checkForScreenshot(): lastScreenshot=%s presentScreenshot=%s isDiff=%s",
                lastScreenshot == null ? "null" : lastScreenshot.getAbsolutePath(),
                presentScreenshot == null ? "null" : presentScreenshot.getAbsolutePath(),
                String.valueOf(isDiff)));

        if (presentScreenshot != null && isDiff) {
            File copied = moveToMediaStore(presentScreenshot);
            if (copied != null) {
                if (listener != null) {
                    //notify caller and update last screenshot
                    listener.onCaptured(copied);
                    // lastScreenshot holds the source path, not the copy.
                    lastScreenshot = presentScreenshot;
                }
            }
        }
    }

    /**
     * shutdownNow cancels future polls without waiting for a running check. Nulling the scheduler
     * makes a second call do nothing.
     */
    public void stopWatching() {
        try {
            if (scheduler != null) {
                scheduler.shutdownNow();
                scheduler = null;
            }
        } catch (Exception e) {
            LOG.error(e, "stopWatching(): failed with err=%s", e.getMessage());
        }
    }

    @Override
    public void run() {
        // Catching here keeps the schedule alive, because an exception escaping run() would cancel
        // all later polls.
        try {
            checkForScreenshot();
        } catch (Exception e) {
            LOG.error(e, "run(): checkForScreenshot() failed, err = %s", e.getMessage());
        }
    }

    @Override
    public boolean accept(File file) {
        // Same case-insensitive extension test as RecentImageFilter, but without the time
        // threshold.
        if (file.isFile()) {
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
