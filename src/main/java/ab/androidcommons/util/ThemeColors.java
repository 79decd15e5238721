/*
 * Five colour themes held in parallel arrays that share one index. The stored index is
 * range-checked on every read, and the primary colour is darkened into a background colour that
 * applyTheme puts on the status bar.
 */
package ab.androidcommons.util;

import ab.androidcommons.StringIds;
import ab.androidcommons.prefs.PreferenceStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.Window;
import android.view.WindowManager;

/**
 * The app's colour themes, a small fixed list of a name with a primary and an accent colour. The
 * picked theme's index is kept in the PreferenceStore; the first theme is used until one is picked.
 */
public final class ThemeColors {
    /**
     * Package-private, so code in this package can read the same key.
     */
    static final String PREF_THEME = "PREF_THEME";

    private static final int[] NAMES = {
            StringIds.theme_indigo, StringIds.theme_teal, StringIds.theme_red,
            StringIds.theme_blue_grey, StringIds.theme_deep_purple
    };
    /**
     * PRIMARY and ACCENT must keep the same length and order as NAMES, because getTheme only
     * checks the index against NAMES.
     */
    private static final int[] PRIMARY = {0xFF3F51B5, 0xFF009688, 0xFFF44336, 0xFF607D8B, 0xFF673AB7};
    private static final int[] ACCENT = {0xFFFF4081, 0xFFFFC107, 0xFF448AFF, 0xFFFF5722, 0xFF00E676};

    /** Neutral grey for "off" states, the same in every theme. */
    private static final int DEFAULT_COLOR = 0xFF9E9E9E;

    private ThemeColors() {
    }

    /** Index of the stored theme; a value outside the list gives the first theme. */
    private static int getTheme(Context context) {
        final int theme = PreferenceStore.getInstance(context).get(PREF_THEME, 0);
        // Clamps the stored index: a stored 7 or -1 with five themes gives theme 0.
        return theme >= 0 && theme < NAMES.length ? theme : 0;
    }

    public static void setTheme(Context context, int theme) {
        // Stores the index without checking it; getTheme handles out-of-range values when they are
        // read back.
        PreferenceStore.getInstance(context).put(PREF_THEME, theme);
    }

    public static String[] getThemeNames(Context context) {
        final String[] names = new String[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            names[i] = context.getString(NAMES[i]);
        }
        return names;
    }

    public static String getThemeName(Context context) {
        return context.getString(NAMES[getTheme(context)]);
    }

    public static int getPrimaryColor(Context context) {
        return PRIMARY[getTheme(context)];
    }

    public static int getAccentColor(Context context) {
        return ACCENT[getTheme(context)];
    }

    public static int getDefaultColor(Context context) {
        return DEFAULT_COLOR;
    }

    /** The primary colour darkened by a quarter, for the status bar and bars over images. */
    public static int getBackgroundColor(Context context) {
        // Blends 25 % toward black, which multiplies each colour channel by 0.75. For example, a
        // channel of 128 becomes 96, while alpha stays fully opaque.
        return ColorUtils.blendARGB(getPrimaryColor(context), Color.BLACK, 0.25f);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        final Window window = activity.getWindow();
        // The window must draw the system bar backgrounds itself, or the status bar colour set
        // below has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Colours the status bar from the stored theme; the toolbar gets its colour in BaseActivity. */
    public static void applyTheme(Activity activity) {
        setStatusBarColor(activity, getBackgroundColor(activity));
    }
}
