/*
 * Looks up package information through the PackageManager. Both methods turn NameNotFoundException
 * into a default result instead of throwing.
 */
package ab.androidcommons.util;

import ab.commons.text.StringUtils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Provides useful operations related to packages.
 */
public final class PackageUtils {
    /**
     * Gets current application version name.
     */
    public static String getVersionName(Context context){
        try{
            PackageInfo pInfo = context.getPackageManager()
                                       .getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        }catch(PackageManager.NameNotFoundException e){
            // On a failed lookup the result is an empty string, which callers cannot tell apart
            // from an empty versionName.
            return "";
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName){
        boolean installed;
        // A null context or an empty package name returns false without querying, so
        // getPackageManager is never called on null.
        if(context == null || StringUtils.isEmpty(packageName))
            return false;
        try{
            context.getPackageManager()
                   .getPackageInfo(packageName, PackageManager.GET_META_DATA);
            installed = true;
        }catch(PackageManager.NameNotFoundException e){
            installed = false;
        }
        return installed;
    }
}
