/*
 * Holds the file helpers behind an image detail screen: a byte-for-byte copy, the name and a
 * readable size, and a dialog for renaming. getName and getSize only read the file, while copy
 * writes to disk. The rename dialog hands its work to a RenameFileTask, so the dialog returns
 * before the file changes. Copy failures are logged through the class logger and reported as false
 * rather than thrown.
 */
package com.tools.screenshot.capture2;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.tools.screenshot.files.RenameFileTask;
import com.tools.screenshot.logging.Logger;
import com.tools.screenshot_pro.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File facts for display (name, size), copying, and the rename dialog.
 */
public final class FileInfoUtils {

    /**
     * Tagged with the simple class name, so copy and close errors in the log point here.
     */
    private static final Logger LOG = new Logger(FileInfoUtils.class.getSimpleName());

    /**
     * Each step is a factor of 1024. getSize stops at the last entry, so a length past 1024 TB
     * still shows in TB, with a number above 1024.
     */
    private static final String[] SIZE_UNITS = {"B", "KB", "MB", "GB", "TB"};

    private FileInfoUtils() {
    }

    /**
     * Copies src into dst, replacing dst. Returns false when either side fails.
     */
    public static boolean copy(File src, File dst) {
        // Both streams start null so the finally can close whichever one was opened; when dst
        // cannot be opened, only in is closed.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // Opening dst truncates any existing file, so a copy that fails midway can leave dst
            // partly written.
            out = new FileOutputStream(dst);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // The return value is fixed before the finally runs, so an error while closing is only
            // logged and true still comes back.
            return true;
        } catch (IOException e) {
            LOG.error(e, "copy(): src=%s dst=%s failed", src, dst);
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Swallows and logs close errors, so that closing the first stream cannot stop the second from
     * being closed.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                LOG.error(e, "close() failed");
            }
        }
    }

    public static String getName(File file) {
        return file.getName();
    }

    /**
     * The file length in the largest unit that keeps it at 1 or more, e.g. "1.5 MB".
     */
    public static String getSize(File file) {
        // length() is 0 for a missing file, which shows as "0 B".
        double size = file.length();
        int unit = 0;
        // For 1,572,864 bytes, one division gives 1536 KB and a second gives 1.5 MB, which is
        // below 1024, so the loop stops at "1.5 MB".
        while (size >= 1024 && unit < SIZE_UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes are shown as a whole number; larger units keep one decimal, using the locale's
        // decimal mark.
        if (unit == 0) {
            return String.format(Locale.getDefault(), "%d %s", (long) size, SIZE_UNITS[unit]);
        }
        return String.format(Locale.getDefault(), "%.1f %s", size, SIZE_UNITS[unit]);
    }

    /**
     * Asks for a new name, prefilled with the present one. OK renames the file in its folder
     * through RenameFileTask when the name is not empty and has changed.
     */
    public static void showRenameDialog(final Activity activity, final File file) {
        // A single-line field keeps line breaks out of the new name.
        final EditText nameView = new EditText(activity);
        nameView.setSingleLine(true);
        nameView.setText(file.getName());

        // The cancel button has a null listener, so it only dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rename_image)
                .setView(nameView)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Spaces around the name are trimmed before comparing, so a name that
                        // differs only in such spaces counts as unchanged.
                        String newName = nameView.getText().toString().trim();
                        if (!newName.isEmpty() && !newName.equals(file.getName())) {
                            // The new file stays in the same parent folder, and the typed name is
                            // used as is, so it may change the extension.
                            new RenameFileTask(activity).execute(file, new File(file.getParentFile(), newName));
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }
}
