/*
 * Stores and shows the app's chosen language code in PreferenceStore. The same key is read by
 * getLanguage, by the name lookup and by the picker dialog.
 */
package ab.androidcommons.ui.settings;

import ab.androidcommons.StringIds;
import ab.androidcommons.prefs.PreferenceStore;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Arrays;
import java.util.Locale;

/**
 * The app's language: a language code kept in the PreferenceStore, the device language until one
 * is picked.
 */
public final class LocaleUtils {
    /**
     * Package-private, so code in this package can read the same key.
     */
    static final String PREF_LANGUAGE = "PREF_LANGUAGE";

    private LocaleUtils() {
    }

    public static String getLanguage(Context context) {
        // Falls back to the device's language code, for example "en", until a code has been
        // stored.
        return PreferenceStore.getInstance(context).get(PREF_LANGUAGE, Locale.getDefault().getLanguage());
    }

    /**
     * The name given for the stored code in names (the two arrays run in parallel). A code not
     * among codes gives the language's own display name.
     */
    public static String getLocaleName(Context context, String[] codes, String[] names) {
        // Example: with codes {"en","de"} and names {"English","Deutsch"}, a stored "de" gives
        // "Deutsch". A stored "fr" gives new Locale("fr").getDisplayLanguage(), which is named in
        // the device's current language.
        final String language = getLanguage(context);
        final int index = Arrays.asList(codes).indexOf(language);
        return index >= 0 ? names[index] : new Locale(language).getDisplayLanguage();
    }

    /**
     * Lists names with the stored code checked. A tap stores that code, closes the dialog and then
     * calls the listener with the tapped index.
     */
    public static void showLocaleDialog(final Context context, final String[] codes, String[] names,
                                        final DialogInterface.OnClickListener listener) {
        // This is -1 when the stored code isn't among codes, and AlertDialog then shows no row as
        // checked.
        final int checked = Arrays.asList(codes).indexOf(getLanguage(context));
        new AlertDialog.Builder(context)
                .setTitle(StringIds.select)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The code is stored before the dialog closes and before the listener
                        // runs, so getLanguage inside the listener already returns codes[which].
                        PreferenceStore.getInstance(context).put(PREF_LANGUAGE, codes[which]);
                        dialog.dismiss();
                        if (listener != null) {
                            // The listener gets a dialog that is already dismissed, plus the index
                            // of the tapped row.
                            listener.onClick(dialog, which);
                        }
                    }
                })
                .create()
                .show();
    }
}
