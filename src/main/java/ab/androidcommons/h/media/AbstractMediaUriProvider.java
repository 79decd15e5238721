/*
 * Base for media providers that checks the WRITE_EXTERNAL_STORAGE permission before both insert
 * and delete, then passes the file's absolute path to the subclass's insertPath or deletePath.
 */
package ab.androidcommons.h.media;

import ab.androidcommons.util.OverlayPermissions;

import android.Manifest;
import android.content.Context;
import android.net.Uri;

import java.io.File;

public abstract class AbstractMediaUriProvider implements MediaUriProvider {

    protected Context context;

    public AbstractMediaUriProvider(Context context) {
        this.context = context;
    }

    public Uri insertFile(File file) {
        // Without the permission no insert is tried and null is returned.
        return hasStoragePermission() ? insertPath(file.getAbsolutePath()) : null;
    }

    protected boolean hasStoragePermission() {
        return OverlayPermissions.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean deleteFile(File file) {
        return hasStoragePermission() && file != null && deletePath(file.getAbsolutePath());
    }
}
