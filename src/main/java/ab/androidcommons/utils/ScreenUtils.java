/*
 * Answers whether the screen is in portrait, reading the context's current configuration on each
 * call and keeping no state.
 */
package ab.androidcommons.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen facts read from the current configuration.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True while the screen is in portrait orientation.
     */
    public static boolean isPortrait(Context context) {
        // Any orientation value other than portrait, including undefined, gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
