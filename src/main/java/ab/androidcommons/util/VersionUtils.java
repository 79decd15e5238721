/*
 * Checks the platform version the app is running on.
 */
package ab.androidcommons.util;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class VersionUtils {

    private VersionUtils() {
    }

    public static boolean isLollipopOrAbove() {
        // True on API level 21 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
