/*
 * Row-tap listener for a single-choice dialog; it writes the tapped row index into its owner's
 * selectedIndex, which the OK handler reads.
 */
package ab.androidcommons.ui.preference;

import android.content.DialogInterface;

class SelectionListener implements DialogInterface.OnClickListener {

    final SingleChoiceDialogPreference owner;

    SelectionListener(SingleChoiceDialogPreference owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.selectedIndex = which;
    }
}
