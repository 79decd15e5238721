/*
 * Robolectric tests of the purchase screen and of how its outcome shows in Home. BillingHelper's
 * test switches decide whether the inventory holds the purchase and which response code setup
 * returns; tearDown resets both, so each test starts unpaid with setup code 0. A stored purchase
 * is what BillingActivity.isPremiumUser and CaptureScreenshotApplication.isProVersion report, and
 * Home uses it on start to hide the remove-ads entry, the toolbar gift item and the native ad.
 * Each error path shows a dialog, and the screen closes only once that dialog is dismissed.
 */
package com.tools.screenshot.ui.activities;

import static com.tools.screenshot.TestImages.confirm;
import static com.tools.screenshot.TestImages.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ab.androidcommons.util.billing.BillingHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.tools.screenshot.application.CaptureScreenshotApplication;
import com.tools.screenshot_pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BillingActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The switches are static, so without this reset one test's setting would carry into the
        // next.
        BillingHelper.setPaidForTest(false);
        BillingHelper.setSetupResponseForTest(0);
    }

    /** Home as the user sees it once its ads have had time to arrive. */
    private static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Two seconds of main-looper time let delayed ad work run before the menus are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return home;
    }

    private static boolean removeAdsShown(HomeActivity home) {
        NavigationView drawer = home.findViewById(R.id.nav_view);
        return drawer.getMenu().findItem(R.id.action_remove_ads).isVisible();
    }

    private static boolean giftShown(HomeActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        return toolbar.getMenu().findItem(R.id.action_ad).isVisible();
    }

    private static String messageOf(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void removeAdsRunsThePurchaseAndTheUnpaidUserStaysFree() {
        ActivityController<HomeActivity> homeController = startHome();
        HomeActivity home = homeController.get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        drawer.getMenu().performIdentifierAction(R.id.action_remove_ads, 0);

        ShadowActivity.IntentForResult billing = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BillingActivity.class.getName(), billing.intent.getComponent().getClassName());
        // Home starts the purchase screen for a result with request code 2 and the purchase flag
        // set.
        assertEquals(2, billing.requestCode);
        assertTrue(billing.intent.getBooleanExtra("EXTRA_PURCHASE", false));

        // The stand-in answers unpaid: the inventory holds nothing, so the purchase flow starts and
        // the user cancels it, which closes the screen without a dialog or a result.
        ShadowLog.clear();
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, billing.intent).setup().get();
        // The logged result line shows that the purchase flow ran and ended cancelled.
        assertTrue(ShadowLog.getLogsForTag("BillingActivity").toString().contains("onIabPurchaseFinished(): result=BillingResult{response=-1005}"));
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        // The cancelled flow leaves the result code at RESULT_CANCELED, so Home receives no
        // purchase.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Nothing was stored, so both checks stay false and Home keeps showing its ad entries.
        assertFalse(BillingActivity.isPremiumUser(app));
        assertFalse(CaptureScreenshotApplication.isProVersion(app));
        assertTrue(removeAdsShown(home));
        assertTrue(giftShown(home));
        homeController.pause().stop().destroy();
    }

    @Test
    public void aPaidPurchaseIsStoredAndTurnsAdsOff() {
        // With the paid switch on, setup finds the purchase, and the screen stores it, shows a
        // toast and closes without further input.
        BillingHelper.setPaidForTest(true);
        Intent intent = new Intent(app, BillingActivity.class).putExtra("EXTRA_PURCHASE", true);
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();

        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.item_has_been_purchased), ShadowToast.getTextOfLatestToast());
        assertTrue(BillingActivity.isPremiumUser(app));
        assertTrue(CaptureScreenshotApplication.isProVersion(app));

        ActivityController<HomeActivity> homeController = startHome();
        HomeActivity home = homeController.get();
        assertFalse(removeAdsShown(home));
        assertFalse(giftShown(home));
        // A paid user's Home has no native ad view at all.
        assertNull(home.findViewById(R.id.native_ad));
        homeController.pause().stop().destroy();
    }

    @Test
    public void billingErrorsShowTheirDialogAndCloseTheScreen() {
        Intent intent = new Intent(app, BillingActivity.class).putExtra("EXTRA_PURCHASE", true);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored after simulating no connection.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertErrorDialog(intent, R.string.could_not_connect_billing_service);
        shadowOf(connectivity).setActiveNetworkInfo(online);

        // Setup code 3 leads to the unsupported-device dialog and code 6 to the unknown-error
        // dialog.
        BillingHelper.setSetupResponseForTest(3);
        assertErrorDialog(intent, R.string.device_does_not_support_billing);
        // A store app handling market URIs is installed so that confirming the unsupported dialog
        // has somewhere to open the app's store page.
        installApp("Store", Intent.ACTION_VIEW, null, "market");
        BillingActivity unsupported = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        confirm();
        assertEquals("market://details?id=com.tools.screenshot_pro", shadowOf(unsupported).getNextStartedActivity().getDataString());
        BillingHelper.setSetupResponseForTest(6);
        assertErrorDialog(intent, R.string.unknown_error_occurred_while_purchasing);
        // None of the error paths stores a purchase.
        assertFalse(BillingActivity.isPremiumUser(app));
    }

    /**
     * Builds a fresh screen for the intent, checks the latest dialog's message, and shows that the
     * screen finishes only after the dialog is dismissed and the looper has run.
     */
    private static void assertErrorDialog(Intent intent, int message) {
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class, intent).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(message), messageOf(dialog));
        assertFalse(activity.isFinishing());
        dialog.dismiss();
        // Dialog dismissal is delivered as a main-looper message, so the looper is idled before
        // checking that the screen finished.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
