/*
 * Runs once when the app process starts: it registers the icon font modules with Iconify and
 * starts Flurry analytics for users who are not pro. The static package checks take any Context,
 * so other code can test the app edition without holding this Application.
 */
package com.tools.screenshot.application;

import ab.androidcommons.base.BaseApplication;

import android.content.Context;

import com.flurry.android.FlurryAgent;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.EntypoModule;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.joanzapata.iconify.fonts.IoniconsModule;
import com.joanzapata.iconify.fonts.MaterialCommunityModule;
import com.joanzapata.iconify.fonts.MaterialModule;
import com.joanzapata.iconify.fonts.SimpleLineIconsModule;
import com.tools.screenshot.ui.activities.BillingActivity;
import com.tools.screenshot_pro.R;

public class CaptureScreenshotApplication extends BaseApplication {
    @Override
    public void onCreate() {
        // Android requires the base onCreate call, and it runs before the icon and analytics
        // setup.
        super.onCreate();

        // the icon fonts used across the app
        Iconify.with(new MaterialModule())
                .with(new MaterialCommunityModule())
                .with(new FontAwesomeModule())
                .with(new IoniconsModule())
                .with(new EntypoModule())
                .with(new SimpleLineIconsModule());

        // analytics only run for users without the pro version
        if (!isProVersion(this)) {
            new FlurryAgent.Builder()
                    .withLogEnabled(false)
                    .build(this, getFlurryApiKey());
        }
    }

    public static boolean isProVersion(Context context) {
        // Either test is enough: the pro package counts as pro without a purchase, and other
        // packages count once billing reports a premium user.
        return isProPackage(context) || BillingActivity.isPremiumUser(context);
    }

    public static boolean isProPackage(Context context) {
        // An exact match on the package name; any other build id returns false.
        return context.getPackageName().equals("com.tools.screenshot_pro");
    }

    private String getFlurryApiKey() {
        // The plus package uses its own key resource, and every other package uses the default
        // key.
        return isPlusPackage(this)
                ? getString(R.string.flurry_api_key_plus)
                : getString(R.string.flurry_api_key);
    }

    public static boolean isPlusPackage(Context context) {
        return context.getPackageName().equals("example.vendor.tools.capturescreenplus");
    }
}
