/*
 * Builds share and view intents. openUrl and openPlayStore start the view intent only when some
 * activity can handle it; otherwise they do nothing and give no feedback.
 */
package ab.androidcommons.util;

import ab.commons.text.StringUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Create various intents. */
public class IntentHelper {

    /** Creates share picture intent. */
    public static Intent shareImage(File image, String message){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        if(!StringUtils.isEmpty(message))
            intent.putExtra(Intent.EXTRA_TEXT, message);

        // add picture
        Uri uriPath = Uri.parse(String.format("%s%s", "file://", image.getAbsolutePath()));
        intent.putExtra(Intent.EXTRA_STREAM, uriPath);
        return intent;
    }

    public static Intent createViewIntent(String link){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        return intent;
    }

    /** Opens link with {@link android.content.Intent#ACTION_VIEW} intent, if anything can resolve it. */
    public static void openUrl(Context context, String link){
        // create intent
        Intent intent = createViewIntent(link);
        // With no match, startActivity would throw ActivityNotFoundException, so the call is
        // skipped.
        if(intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
    }

    /** Start play store activity. */
    public static void openPlayStore(Context context, String packageName){
        String playUrl = String.format("%s%s", "market://details?id=", packageName);
        openUrl(context, playUrl);
    }
}
