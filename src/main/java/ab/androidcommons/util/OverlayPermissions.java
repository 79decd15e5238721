package ab.androidcommons.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides useful operations related to ability to draw overlays.
 */
public class OverlayPermissions {

    /** Request overlay permission for Marsh mellow devices. */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void requestOverlayPermission(Fragment fragment, int requestCode){
        // start intent for overlay permission
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + fragment.getContext()
                                                                                                     .getPackageName()
        ));
        // Opens the overlay settings screen for this app's own package. The result comes back to
        // the fragment's onActivityResult with requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Determines whether the app has the ability to draw on top of other apps.
     */
    public static boolean canDrawOverlays(Context context){
        // Settings.canDrawOverlays exists only from API 23 on, so older versions must not reach
        // this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        // before the Android version M there is no way to determine this value so we give the ability everyone.
        else{
            return true;
        }
    }

    /**
     * Determines whether the given permission is granted.
     */
    public static boolean hasPermission(Context context, String permission){
        // Wraps the single permission in an array and reuses the list check.
        return hasPermissions(context, new String[]{permission});
    }

    /**
     * Determines whether the given permissions are granted.
     */
    public static boolean hasPermissions(Context context, String[] permissions){
        // An empty array has nothing missing, so it counts as all granted.
        return getMissingPermissions(context, permissions).isEmpty();
    }

    /**
     * Gets missing permissions from given list.
     */
    public static List<String> getMissingPermissions(Context context, String[] permissions){
        List<String> deniedList = new ArrayList<>();
        for(String perm : permissions){
            int result = android.support.v4.content.ContextCompat.checkSelfPermission(context, perm);
            // Any result other than PERMISSION_GRANTED, including a denial, counts as missing.
            if(result != PackageManager.PERMISSION_GRANTED)
                deniedList.add(perm);
        }
        // Missing permissions keep the input order; a permission listed twice in the input appears
        // twice if it is denied.
        return deniedList;
    }
}
