/*
 * Wraps a single-choice AlertDialog that lists every SortingTechnique label and reports the picked
 * technique to a SortOrderListener. The dialog is built eagerly in the constructor. show builds it
 * again after dismiss has cleared it, so a reopened dialog is rebuilt with the last picked
 * position checked.
 */
package com.tools.screenshot.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.tools.screenshot_pro.R;

import java.util.Arrays;

public class SortDialog {

    private AlertDialog dialog;
    /**
     * Starts at the position of LAST_MODIFIED_DESC in declaration order, index 1, and each pick
     * updates it so that a rebuilt dialog checks it.
     */
    int selectedIndex = Arrays.asList(SortingTechnique.values()).indexOf(SortingTechnique.LAST_MODIFIED_DESC);
    private Context context;
    SortOrderListener listener;

    public SortDialog(Context context, SortOrderListener listener) {
        this.context = context;
        this.listener = listener;
        createDialog(context);
    }

    private void createDialog(Context context) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.sort))
                .setSingleChoiceItems(SortingTechnique.getAllLabels(context), selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored even with no listener, but the dialog closes only when a listener
                        // receives the choice.
                        selectedIndex = which;
                        if(listener != null) {
                            listener.onSortOrderSelected(SortingTechnique.values()[which]);
                            SortDialog.this.dismiss();
                        }
                    }
                }).create();
    }

    public void show() {
        if(dialog == null) {
            createDialog(context);
        }
        dialog.show();
    }

    public void dismiss() {
        if(dialog != null) {
            dialog.dismiss();
            // Clearing the reference makes the next show build a fresh dialog instead of reusing
            // the dismissed one.
            dialog = null;
        }
    }
}
