package ab.androidcommons.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Play in-app billing helper: Play billing cannot be reached here, so it answers
 * UNPAID. Setup succeeds, the inventory holds no purchase, and a purchase flow reports that the user
 * cancelled. Only a test's own call to setPaidForTest(true) makes it answer paid. Listeners are
 * called at once, on the caller's thread.
 */
public class BillingHelper {
    /** Response code of a purchase flow the user cancelled. */
    static final int USER_CANCELLED = -1005;

    private static boolean paid;

    public BillingHelper(Context context, String publicKey) {
    }

    /** For tests only: makes every helper report the item as bought (true) or not (false). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(BillingResult.OK));
    }

    public void queryInventoryAsync(QueryInventoryListener listener) {
        listener.onQueryInventoryFinished(new BillingResult(BillingResult.OK), new Inventory(paid));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseListener listener) {
        if (paid) {
            listener.onPurchaseFinished(new BillingResult(BillingResult.OK), new Purchase(sku));
        } else {
            listener.onPurchaseFinished(new BillingResult(USER_CANCELLED), null);
        }
    }

    public void consumeAsync(Purchase purchase, ConsumeListener listener) {
        listener.onConsumeFinished(purchase, new BillingResult(BillingResult.OK));
    }

    /** No purchase flow ever starts an activity here, so no result is ever handled. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
