/*
 * Builds a dialog that invites the user to rate the app. Its icon is drawn from an Iconify icon,
 * and the positive button opens the app's store page through IntentHelper.
 */
package ab.androidcommons.ui.dialogs;

import ab.androidcommons.util.IntentHelper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;
import com.tools.screenshot_pro.R;

/**
 * Asks the user to rate the app; agreeing opens the app's Play Store page.
 */
public final class RateAppDialog {

    private RateAppDialog() {
    }

    /**
     * Only builds the dialog; the caller must call show() on the result.
     */
    public static Dialog create(final Context context, Icon appIcon) {
        return new AlertDialog.Builder(context)
                .setIcon(new IconDrawable(context, appIcon))
                .setTitle(context.getString(R.string.rate_app_title))
                .setMessage(context.getString(R.string.rate_app_message))
                .setPositiveButton(context.getString(R.string.rate_now), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes getPackageName, so each build opens the page that matches its own
                        // application id.
                        IntentHelper.openPlayStore(context, context.getPackageName());
                    }
                })
                .setNegativeButton(context.getString(R.string.not_now), null)
                .create();
    }
}
