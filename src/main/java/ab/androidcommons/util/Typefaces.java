/*
 * Caches typefaces loaded from asset font files, so each file is read from the assets only once
 * per process.
 */
package ab.androidcommons.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/** Roboto typefaces loaded from the app's assets, each loaded once and then cached. */
public final class Typefaces {
    /**
     * Keyed by asset path; entries stay cached for the life of the process.
     */
    private static final Map<String, Typeface> cache = new HashMap<>();

    private Typefaces() {
    }

    /**
     * Synchronized, so two threads that ask for an uncached font at the same time create it only
     * once. The context is used only for that first load.
     */
    private static synchronized Typeface get(Context context, String asset) {
        Typeface typeface = cache.get(asset);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), asset);
            cache.put(asset, typeface);
        }
        return typeface;
    }

    public static Typeface getRegular(Context context) {
        return get(context, "fonts/Roboto-Regular.ttf");
    }

    public static Typeface getBold(Context context) {
        return get(context, "fonts/Roboto-Bold.ttf");
    }
}
