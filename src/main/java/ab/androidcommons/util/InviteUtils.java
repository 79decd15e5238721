package ab.androidcommons.util;

import ab.androidcommons.StringIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Helper functions for invite friend dialogs,
 */
public final class InviteUtils {
    /**
     * Returns null when Play services is unavailable or when no activity on the device can handle
     * the invite, so callers can fall back to something else.
     */
    private static Intent createInviteIntent(Context context, String text){
        if(!isPlayServicesAvailable(context)) return null;

        Intent intent = new com.google.android.gms.appinvite.AppInviteInvitation.IntentBuilder(context.getString(StringIds.invite_friends))
                .setMessage(text)
                .setCallToActionText(context.getString(StringIds.install))
                .build();
        boolean inviteAvailable = intent.resolveActivity(context.getPackageManager()) != null;
        return inviteAvailable ? intent : null;
    }

    /**
     * Starts invite intent. If started invite intent returns true, otherwise false.
     */
    public static boolean startInvite(Activity activity, String message, int requestCode){
        // false means no activity was started, so no result will arrive for requestCode.
        Intent intent = createInviteIntent(activity, message);
        if(intent == null)
            return false;
        //start invite flow, if invite exists
        activity.startActivityForResult(intent, requestCode);
        return true;
    }

    /**
     * Determines whether Google Play services is available on the device.
     */
    public static boolean isPlayServicesAvailable(Context context){
        // A null context reports false without querying Play services.
        return context != null &&
               GoogleApiAvailability.getInstance()
                  .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
