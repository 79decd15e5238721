/*
 * Writes a bitmap to a new image file, registers it in the media store and, if chosen, deletes the
 * source image. With a source file, the constructor first shows a save-option dialog whose
 * listeners set deleteOriginal and prefs and start the task on OK. Without one, it starts at once.
 * During the write the capture service is switched off and, if it was on, restarted a second
 * later. The outcome is shown as a message and, on success, posted as a SavedFileEvent.
 */
package com.tools.screenshot.files;

import ab.commons.text.StringUtils;
import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.h.media.MediaStoreUriProvider;
import ab.androidcommons.util.MessageUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.tools.screenshot.capture2.ScreenshotHelper;
import com.tools.screenshot.capture2.ShareUtils;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot.ui.settings.ImageFormatPreference;
import com.tools.screenshot.ui.widgets.ServiceToggleButton;
import com.tools.screenshot_pro.R;

import java.io.File;
import java.util.Locale;

public class SaveBitmapTask extends AsyncTask<Void, Void, Boolean> {
    private static final Logger logger = new Logger(SaveBitmapTask.class.getSimpleName());
    /**
     * context, prefs and deleteOriginal are package-private because both dialog listeners read or
     * write them.
     */
    Context context;
    PreferenceStore prefs;
    /**
     * A no-argument Handler binds to the thread that builds the task, so the delayed restart runs
     * there and not on the background thread.
     */
    private Handler handler = new Handler();
    private ProgressDialog progressDialog;
    boolean deleteOriginal;
    private File targetFile;
    private File sourceFile;
    private Bitmap bitmap;
    /**
     * Records whether the service was on when the save began, which decides whether it is
     * restarted.
     */
    private boolean serviceRunning;

    public SaveBitmapTask(Context context, File sourceFile, Bitmap bitmap, String saveOptionPreference) {
        this.context = context;
        this.prefs = new PreferenceStore(context);
        this.sourceFile = sourceFile;
        // sourceFile and context must be set first, because the target lies in the source file's
        // folder.
        this.targetFile = resolveTargetFile();
        this.bitmap = bitmap;
        // With a source file nothing runs until the user confirms the dialog, and Cancel never
        // starts the task.
        if (this.sourceFile != null) {
            showSaveOptions(saveOptionPreference);
        } else {
            execute();
        }
    }

    private int getSaveOption(String saveOptionPreference) {
        int saveOption;
        // The stored choice falls back to 0 when it is missing. Example: a stored 1 preselects the
        // second option and sets deleteOriginal to true.
        if (!StringUtils.isEmpty(saveOptionPreference)) {
            saveOption = prefs.get(saveOptionPreference, 0);
        } else {
            saveOption = 0;
        }

        logger.debug(String.format(Locale.getDefault(),
                "getSaveOption(): saveOptionPreference=%s, result=%d", saveOptionPreference, saveOption));

        return saveOption;
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // Clearing the reference lets the next onPreExecute build a fresh dialog.
            progressDialog = null;
        }
    }

    // stops the capture service while the image is being saved
    private void stopServiceIfRunning() {
        serviceRunning = ServiceToggleButton.isServiceEnabled(context);
        if (serviceRunning) {
            ScreenshotHelper.toggleService(context, false,false, false, null);
        }
    }

    private void showResult(Boolean success) {
        dismissProgress();

        // A null result counts as failure, the same as false.
        String message = (success != null && success)
                ? String.format("%s\n%s", context.getString(R.string.saved_successfully), targetFile.getAbsolutePath())
                : String.format("%s\n%s", context.getString(R.string.failed_to_save_image), context.getString(R.string.plz_try_again));

        if (success != null && success) {
            // The event is posted only on success, so listeners never get a file that was not
            // written.
            de.greenrobot.event.EventBus.getDefault().post(new SavedFileEvent().setFile(targetFile));
        }
        MessageUtils.showMessage(context, message);
    }

    private void showSaveOptions(String saveOptionPreference) {
        String[] options = new String[]{
                context.getString(R.string.save_as_new),
                context.getString(R.string.save_and_del_original)
        };

        int saveOption = getSaveOption(saveOptionPreference);
        // Option indexes match the options array: 0 saves a new copy and 1 also deletes the
        // original.
        deleteOriginal = saveOption == 1;

        new AlertDialog.Builder(context)
                .setIcon(new IconDrawable(context, MaterialIcons.md_save))
                .setTitle(context.getString(R.string.save_changes))
                .setSingleChoiceItems(options, saveOption, new SaveOptionListener(this, saveOptionPreference))
                .setPositiveButton(context.getString(android.R.string.ok), new SaveConfirmListener(this))
                .setNegativeButton(context.getString(android.R.string.cancel), null)
                .create()
                .show();
    }

    // restarts the capture service a second later if it was running before saving
    private void scheduleServiceRestart() {
        // Runs only if stopServiceIfRunning found the service running before the save.
        if (this.serviceRunning) {
            // The restart waits 1000 ms.
            handler.postDelayed(new RestartServiceRunnable(this), 1000);
        }
    }

    private File resolveTargetFile() {
        File parentDir;
        if (sourceFile == null) {
            parentDir = null;
        } else {
            parentDir = sourceFile.getParentFile();
        }

        File targetFile;
        // Example: a source /x/a.png gives a new name in /x, and no source gives the default
        // screenshot file.
        if (parentDir == null) {
            targetFile = ScreenshotHelper.getScreenshotFile(context);
        } else {
            targetFile = new File(parentDir, ScreenshotHelper.buildFileName(context));
        }

        return targetFile;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        boolean success = true;
        try {
            // This runs before the write so the service is off while saving. scheduleServiceRestart in
            // finally restarts it whether or not the save succeeded.
            stopServiceIfRunning();
            ShareUtils.saveBitmap(context, bitmap, targetFile, new ImageFormatPreference(context).getCompressFormat());
            new MediaStoreUriProvider(context).insertFile(targetFile);

            if (deleteOriginal) {
                // A failed delete is only logged: the source's media store entry is still removed
                // and the save still counts as a success.
                if (!sourceFile.delete()) {
                    logger.error("file.delete() returned false for path=%s", sourceFile.getAbsolutePath());
                }
                new MediaStoreUriProvider(context).deletePath(sourceFile.getAbsolutePath());
            }
        } catch (Exception ex) {
            // An error at any step, including the delete, marks the whole save as failed.
            success = false;
            logger.error(ex, "SaveBitmapTask.doInBackground(): failed to save bitmap path=%s, err=%s",
                    targetFile.getAbsolutePath(), ex.getMessage());
        } finally {
            scheduleServiceRestart();
        }

        return success;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        try {
            // An error in the message step is logged, not thrown, on the UI thread.
            showResult(success);
        } catch (Exception ex) {
            logger.error(ex, "SaveBitmapTask.onPostExecute(): failed with err=%s", ex.getMessage());
        }
    }

    @Override
    protected void onPreExecute() {
        try {
            // Any dialog left from an earlier run is closed before a new one is shown.
            dismissProgress();

            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.saving));
            progressDialog.show();
        } catch (Exception ex) {
            logger.error(ex, "SaveBitmapTask.onPreExecute(): failed with err=%s", ex.getMessage());
        }
    }
}
