/*
 * Gathers the app's outward actions: inviting friends, sharing text, opening fixed social pages,
 * sending feedback and deciding whether to show a promo. Each action that starts an activity first
 * checks resolveActivity, directly or through IntentHelper.openUrl, and does nothing if no app
 * matches. inviteFriends tries InviteUtils.startInvite and falls back to shareText when that
 * returns false. The feedback dialog records the user's answer through AnalyticsLogger.
 */
package ab.androidcommons.util;

import ab.androidcommons.StringIds;
import ab.androidcommons.analytics.AnalyticsLogger;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v7.app.AlertDialog;

import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;

public class ShareHelper {

    /**
     * Starts invite flow, falls back to sharing text if invite could not be started.
     */
    public static void inviteFriends(Activity activity, String message, int requestCode){
        // startInvite returns false when Play services is missing or nothing resolves the invite
        // intent. The null url makes shareText append this app's store link.
        if(!InviteUtils.startInvite(activity, message, requestCode))
            //otherwise open regular share dialog.
            shareText(activity, message, null);
    }

    public static void openFacebook(Context context){
        String url = "https://www.facebook.example/examplestudio";
        openUrl(context, url);
    }

    /**
     * Opens url, if anything can resolve.
     */
    public static void openUrl(Context context, String url){
        IntentHelper.openUrl(context, url);
    }

    public static void shareText(Context context, String text, String url){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(StringIds.app_name));
        // With a null url, the text is followed by a newline and getPlayStoreUrl's link. For
        // example, "Hi" becomes "Hi", a line break, and the store details link for this package.
        share.putExtra(Intent.EXTRA_TEXT, String.format("%s\n%s", text, url == null ? getPlayStoreUrl(context) : url));

        // The chooser makes the user pick a target each time, even when a default app is set.
        if(share.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(Intent.createChooser(share, context.getString(StringIds.share)));
    }

    public static void openTwitter(Context context){
        String url = "https://twitter.example/examplestudio";
        openUrl(context, url);
    }

    public static void openGooglePlus(Context context){
        String url = "https://plus.google.example/+examplestudio";
        openUrl(context, url);
    }

    /** Checks for displaying promo. */
    public static boolean shouldShowPromo(Context context){
        // True only on API 16 (Jelly Bean) or newer, and only while the given package is not
        // installed. Because isPackageInstalled returns false for a null context, a null context
        // gives true on those versions.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
               !PackageUtils.isPackageInstalled(context, "com.appdoodle.tools.callandvoicerecorder");
    }

    /** Send feedback to developer. */
    public static void sendFeedback(Context context){
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("plain/text");
        // EXTRA_EMAIL takes an array of recipient addresses; here it holds one fixed address.
        share.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        share.putExtra(Intent.EXTRA_SUBJECT,
                       String.format("%s : %s", context.getString(StringIds.send_feedback),
                                     context.getString(StringIds.app_name)));
        // The body is prefilled with the device maker and model in the form "maker (model)", so
        // feedback carries the device it came from.
        share.putExtra(Intent.EXTRA_TEXT, String.format("%s (%s)", Build.MANUFACTURER, Build.MODEL));
        if(share.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(Intent.createChooser(share, context.getString(StringIds.send_feedback)));
    }

    /** Show feedback dialog, quick and dirty feedback. */
    public static void showFeedbackDialog(final Context context){
        // Create a dialog builder
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder
                .setIcon(new IconDrawable(context, MaterialIcons.md_feedback))
                .setTitle(context.getString(StringIds.send_feedback))
                .setMessage(context.getString(StringIds.wish_to_provide_feedback))
                .setPositiveButton(context.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        // The thank-you message appears before the email chooser opens. The choice
                        // is logged as a select_content event with content type
                        // feedback_dialog_action and id yes, which passes buildContentBundle's
                        // non-empty check.
                        MessageUtils.showMessage(context, context.getString(StringIds.thank_you));
                        sendFeedback(context);
                        AnalyticsLogger.getInstance(context).logSelectContent("feedback_dialog_action", "yes");
                    }
                })
                .setNegativeButton(context.getString(android.R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which){
                        // Declining sends no email and only records the choice, with id no.
                        AnalyticsLogger.getInstance(context).logSelectContent("feedback_dialog_action", "no");
                    }
                })
                .create()
                .show();
    }

    private static String getPlayStoreUrl(Context context){
        // A web store link built from this app's package name. shareText uses it when no url is
        // passed.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
