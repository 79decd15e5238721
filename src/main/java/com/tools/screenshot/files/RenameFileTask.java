/*
 * Renames one file in the background while a progress dialog shows. If the rename works, it moves
 * the file's media store entry from the old path to the new one. onPostExecute closes the dialog,
 * shows a message and posts a RenameResult with the outcome on the EventBus.
 */
package com.tools.screenshot.files;

import ab.androidcommons.logging.BaseLogger;
import ab.androidcommons.h.media.MediaStoreUriProvider;
import ab.androidcommons.ui.tasks.BaseTask;
import ab.androidcommons.util.MessageUtils;

import android.app.ProgressDialog;
import android.content.Context;

import com.tools.screenshot.logging.Logger;
import com.tools.screenshot_pro.R;

import java.io.File;

public class RenameFileTask extends BaseTask<File, Void, Boolean> {
    private static final Logger logger = new Logger(RenameFileTask.class.getSimpleName());
    private final RenameResult result = new RenameResult();

    private ProgressDialog dialog;

    public RenameFileTask(Context context) {
        super(context);
    }

    @Override
    protected BaseLogger getLogger() {
        return logger;
    }

    @Override
    protected Boolean doInBackground(File... params) {
        // Callers must pass the current file first and the new file second, so at least two
        // arguments are required.
        result.oldFile = params[0];
        result.newFile = params[1];
        try {
            // The media store is updated only after the rename succeeds: the old entry is removed
            // and then the new path is inserted.
            if (params[0].renameTo(params[1])) {
                MediaStoreUriProvider mediaStoreUriProvider = new MediaStoreUriProvider(getContext());
                mediaStoreUriProvider.deleteFile(params[0]);
                mediaStoreUriProvider.insertFile(params[1]);
                return true;
            }
        } catch (Exception ex) {
            logger.error(ex, "failed to rename file=%s to file=%s", params[0], params[1]);
        }

        // A rename that returns false and one that throws both end here as false, but only the
        // throw is logged.
        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // The dialog is closed before the message, so the message is not shown under it.
        dismissDialog();

        MessageUtils.showMessage(getContext(), result
                ? getContext().getString(R.string.renamed_successfully)
                : getContext().getString(R.string.failed_to_rename));

        // The Boolean outcome is copied into the shared result just before it is posted.
        this.result.success = result;
        de.greenrobot.event.EventBus.getDefault().post(this.result);
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
                logger.error(ex, "dialog.dismiss() failed err=%s", ex.getMessage());
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is built once and reused if onPreExecute runs again.
        if (dialog == null) {
            dialog = new ProgressDialog(getContext());
            dialog.setMessage(getContext().getString(R.string.renaming_file));
        }

        if (!dialog.isShowing()) {
            try {
                // A failure to show the dialog is only logged, and the rename still goes ahead.
                dialog.show();
            } catch (Exception ex) {
                logger.error(ex, "dialog.show() failed err=%s", ex.getMessage());
            }
        }
    }
}
