/*
 * Offers the strings from getChoices() in a single-choice dialog and stores the chosen string
 * itself through save, without serialize. The checked row starts at the stored string's position,
 * taps update selectedIndex through SelectionListener, and OK saves only a changed choice before
 * calling the optional listener.
 */
package ab.androidcommons.ui.preference;

import android.content.Context;
import android.content.DialogInterface;

import java.util.Arrays;

import ab.androidcommons.analytics.AnalyticsLogger;

public abstract class SingleChoiceDialogPreference<T> extends DialogPreference<T> {

    /**
     * Package-private so SelectionListener can write it; -1 means no row is checked.
     */
    int selectedIndex;

    public SingleChoiceDialogPreference(Context context) {
        super(context);
    }

    protected abstract String[] getChoices();

    public void show() {
        showDialog(null);
    }

    public void showDialog(DialogInterface.OnClickListener listener) {
        final String[] choices = getChoices();
        // Exact string match: choices {"a","b","c"} with "b" stored give 1; a stored string not
        // among the choices gives -1, so no row starts checked.
        selectedIndex = Arrays.asList(choices).indexOf(getStoredString());

        createDialogBuilder(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // selectedIndex is read when OK is pressed. SelectionListener updates it on
                    // each tap, so the last tapped row wins; with no row chosen nothing is saved.
                    final String newItem = selectedIndex < 0 ? null : choices[selectedIndex];
                    final String item = getStoredString();
                    if (newItem != null && !newItem.equals(item)) {
                        // Stores the choice text as is and getValue passes it through deserialize,
                        // so each choice must be a form deserialize accepts.
                        save(newItem);

                        if (listener != null)
                            listener.onClick(dialog, which);
                    }
                }
            })
                    .setSingleChoiceItems(choices, selectedIndex, new SelectionListener(this))
                    .create()
                    .show();

        AnalyticsLogger.getInstance(getContext()).logViewItemList(getKey());
    }
}
