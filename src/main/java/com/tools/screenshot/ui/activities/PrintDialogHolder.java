package com.tools.screenshot.ui.activities;

final class PrintDialogHolder {

    /**
     * Keeps only the activity it was created with.
     */
    final PrintDialogActivity activity;

    PrintDialogHolder(PrintDialogActivity printDialogActivity) {
        this.activity = printDialogActivity;
    }
}
