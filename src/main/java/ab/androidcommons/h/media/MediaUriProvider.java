/*
 * Contract for adding a file path to a media index and removing it.
 */
package ab.androidcommons.h.media;

import android.net.Uri;

public interface MediaUriProvider {

    Uri insertPath(String path);

    boolean deletePath(String path);
}
