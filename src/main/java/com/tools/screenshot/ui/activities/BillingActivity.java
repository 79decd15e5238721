package com.tools.screenshot.ui.activities;

import ab.androidcommons.logging.Logger;
import ab.androidcommons.prefs.PreferenceStore;
import ab.androidcommons.ui.activities.BaseBillingActivity;
import ab.androidcommons.util.IntentHelper;
import ab.androidcommons.util.MessageUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tools.screenshot_pro.R;

/**
 * Buys (or restores) the in-app item that removes ads. Whether it is owned is kept in the
 * preferences, where {@link #isPremiumUser(Context)} reads it.
 */
public class BillingActivity extends BaseBillingActivity {
    private static final Logger LOG = new Logger(BillingActivity.class.getSimpleName());

    private static final String PREF_PREMIUM_USER = "premium_user";

    /**
     * The request code HomeActivity restarts on when the purchase succeeds.
     */
    private static final int REQUEST_BILLING = 2;

    /**
     * Starts the purchase (purchase true) or the restore of a past one (false).
     */
    public static void launch(Activity activity, boolean purchase) {
        Intent intent = new Intent(activity, BillingActivity.class);
        intent.putExtra("EXTRA_PURCHASE", purchase);
        activity.startActivityForResult(intent, REQUEST_BILLING);
    }

    public static boolean isPremiumUser(Context context) {
        return PreferenceStore.getInstance(context).get(PREF_PREMIUM_USER, false);
    }

    @Override
    protected String getSku() {
        return getString(R.string.billing_sku_remove_ads);
    }

    @Override
    protected boolean isConsumable() {
        return false;
    }

    @Override
    protected String getPublicKey() {
        return getString(R.string.billing_public_key);
    }

    @Override
    protected Logger getLogger() {
        return LOG;
    }

    @Override
    protected void setPurchased(boolean purchased) {
        PreferenceStore.getInstance(this).put(PREF_PREMIUM_USER, purchased);
    }

    @Override
    protected void onPurchased() {
        setPurchased(true);
        MessageUtils.showMessage(this, getString(R.string.thank_you));
    }

    /**
     * Billing is not supported on this device: opens the pro app's store page instead.
     */
    @Override
    protected void onBuyclicked() {
        IntentHelper.openPlayStore(this, "com.tools.screenshot_pro");
    }
}
