/*
 * Shows an open-source licenses dialog. showLicenses first appends four fixed notices to the
 * Notices object it is given, then builds and shows the dialog with the dialog library's own
 * license notice included.
 */
package ab.androidcommons.util;

import android.content.Context;

import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

/**
 * Creates licenses dialogs.
 */
public class LicenseDialogs {
    /**
     * The caller's Notices object is modified in place before display, so the fixed entries end up
     * in it too.
     */
    public static void showLicenses(Context context, Notices notices){
        // append common notices
        addNotices(notices);
        // display dialog
        new de.psdev.licensesdialog.LicensesDialog.Builder(context).setNotices(notices).setIncludeOwnLicense(true).build().create().show();
    }

    /** Append common notices, used in all apps or libraries used in all apps. */
    private static void addNotices(Notices notices){
        notices.addNotice(new Notice("EventBus", "https://github.com/greenrobot/EventBus", "greenrobot",
                                     new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
        notices.addNotice(new Notice("Material-ish Progress", "https://code.example/materialish-progress",
                                     "Copyright 2014 Sam Sample",
                                     new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()));
        notices.addNotice(
                new Notice("Iconify", "https://code.example/android-iconify", "Copyright 2015 Robin Roe",
                           new de.psdev.licensesdialog.licenses.ApacheSoftwareLicense20()
                ));
        notices.addNotice(
                new Notice("CircularReveal", "https://code.example/CircularReveal",
                           "Copyright (c) 2014 Kim Kay",
                           new de.psdev.licensesdialog.licenses.MITLicense()
                ));
    }
}
