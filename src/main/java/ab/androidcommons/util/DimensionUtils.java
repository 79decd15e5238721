/*
 * Converts density-independent pixels to screen pixels for the display of the given context.
 */
package ab.androidcommons.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Useful functions for dimensions. */
public final class DimensionUtils {

    /**
     * Converts dp to pixels.
     */
    public static float dpToPx(float dps, Context context){
        Resources r = context.getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        int density = metrics.densityDpi;

        // At 160 dpi, 1dp equals 1px. At 480 dpi, 10dp gives 10 × 3 = 30px.
        return dps * (density / 160f);
    }
}
