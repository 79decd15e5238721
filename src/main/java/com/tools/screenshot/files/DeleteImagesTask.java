/*
 * Deletes image files in the background behind a confirmation-style progress dialog and removes
 * each one from the media store. Each deleted file goes to an optional listener as progress. One
 * FilesDeletedEvent collects deleted and failed files: onPreExecute clears it, doInBackground
 * fills it, and onPostExecute shows a toast and posts it on the EventBus.
 */
package com.tools.screenshot.files;

import ab.androidcommons.logging.BaseLogger;
import ab.androidcommons.h.media.MediaStoreUriProvider;
import ab.androidcommons.ui.listeners.ResultListener;
import ab.androidcommons.ui.tasks.BaseProgressTask;
import ab.androidcommons.util.MessageUtils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.IoniconsIcons;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class DeleteImagesTask extends BaseProgressTask<Void, File, Void> {
    private static final Logger logger = new Logger(DeleteImagesTask.class.getSimpleName());
    /**
     * addAll copies the caller's elements here, so later edits to the caller's collection do not
     * change what gets deleted.
     */
    private final Collection<File> files = new ArrayList<>();
    private final FilesDeletedEvent result = new FilesDeletedEvent();

    /**
     * The single file is wrapped in an array, so every constructor ends up at the collection form.
     */
    public DeleteImagesTask(Context context, File file) {
        this(context, new File[]{file});
    }

    public DeleteImagesTask(Context context, Collection<File> files) {
        super(context, null);
        this.files.addAll(files);
    }

    public DeleteImagesTask(Context context, File[] files) {
        this(context, Arrays.asList(files));
    }

    /**
     * The listener hears of each file as it is deleted.
     */
    public void setOnImageDeletedListener(ResultListener<File> listener) {
        this.listener = listener;
    }

    @Override
    protected BaseLogger getLogger() {
        return logger;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            MediaStoreUriProvider mediaStoreUriProvider = new MediaStoreUriProvider(getContext());

            for (File file : files) {
                // A file that is already gone is not deleted again. It still counts as deleted, is
                // removed from the media store and is reported as progress.
                if (file.exists()) {
                    // When delete returns false, the file is marked failed and its media store
                    // removal and progress update are skipped.
                    if (!file.delete()) {
                        result.failed.add(file);
                        continue;
                    }
                }

                result.files.add(file);
                mediaStoreUriProvider.deleteFile(file);
                // Each call reaches onProgressUpdate on the UI thread with exactly one file.
                publishProgress(file);
            }
        } catch (Exception ex) {
            logger.error(ex, "DeleteImagesTask.doInBackground() failed err=%s", ex.getMessage());
            // The files not reached are reported as failed.
            for (File file : files) {
                // Example: with files a, b and c, suppose removing b from the media store throws.
                // Then a and b are already listed as deleted, so only c is added to failed.
                if (!result.files.contains(file) && !result.failed.contains(file)) {
                    result.failed.add(file);
                }
            }
        }

        return null;
    }

    @Override
    protected void start() {
        execute();
    }

    @Override
    protected void setupDialog(AlertDialog.Builder builder) {
        builder
                .setIcon(new IconDrawable(getContext(), IoniconsIcons.ion_alert))
                .setTitle(getContext().getString(R.string.delete))
                .setMessage(getContext().getString(R.string.cannot_be_undone));
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);

        // A single failure replaces the success text with the list of failed names.
        String message = result.failed.isEmpty()
                ? getContext().getString(R.string.deleted_successfully)
                : buildFailureMessage(result.failed);
        MessageUtils.showLongToast(getContext(), message);
        de.greenrobot.event.EventBus.getDefault().post(result);
        files.clear();
    }

    @Override
    protected void onProgressUpdate(File... values) {
        if (listener != null) {
            // Only values[0] is read, because publishProgress is always given one file.
            listener.onResult(values[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        result.files.clear();
        result.failed.clear();
    }

    private String buildFailureMessage(List<File> files) {
        // Example: failures x.png and y.jpg give the failed-to-delete text followed by "x.png" and
        // "y.jpg", each on its own line.
        String message = getContext().getString(R.string.failed_to_delete) + "\n";
        for (File file : files) {
            message += file.getName() + "\n";
        }
        return message;
    }
}
