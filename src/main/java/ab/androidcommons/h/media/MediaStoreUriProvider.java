/*
 * Adds file paths to, and removes them from, the MediaStore images collection by matching the DATA
 * column against the path.
 */
package ab.androidcommons.h.media;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.firebase.crash.FirebaseCrash;

public class MediaStoreUriProvider extends AbstractMediaUriProvider {

    public MediaStoreUriProvider(Context context) {
        super(context);
    }

    @Override
    public Uri insertPath(String path) {
        Uri result = null;
        if (context != null) {
            final Uri contentProviderUri = getContentUri();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, path);
            try {
                // Any exception from the resolver is wrapped with the path and target URI,
                // reported to FirebaseCrash and swallowed, so the caller gets null, just as when
                // context is null.
                result = context.getContentResolver().insert(contentProviderUri, values);
            } catch (Exception e) {
                final String msg = String.format("failed to insert path=%s into uri=%s", path,
                        contentProviderUri.toString());
                FirebaseCrash.report(new RuntimeException(msg, e));
            }
        }
        return result;
    }

    /**
     * Insert and delete both use this URI, so a subclass that overrides it moves both operations
     * to another collection.
     */
    public Uri getContentUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public boolean deletePath(String path) {
        boolean result = false;
        if (context != null) {
            // Deletes the rows whose DATA equals the path; true means at least one row matched.
            result = context.getContentResolver().delete(
                    getContentUri(),
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path}
            ) > 0;
        }
        return result;
    }
}
