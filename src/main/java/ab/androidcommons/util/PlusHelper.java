/*
 * Builds the address of this app's store page.
 */
package ab.androidcommons.util;

import android.content.Context;

/**
 * The address a +1 button recommends: this app's Play Store page.
 */
public final class PlusHelper {

    private PlusHelper() {
    }

    public static String getPlusUrl(Context context) {
        // Uses the runtime package name, so every build variant points at its own page.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
