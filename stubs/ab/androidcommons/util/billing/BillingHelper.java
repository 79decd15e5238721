package ab.androidcommons.util.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Play in-app billing helper: Play billing cannot be reached here, so it answers
 * UNPAID. Setup succeeds, the inventory holds no purchase, and a purchase flow reports that the user
 * cancelled. Only a test's own call to setPaidForTest(true) makes it answer paid, and only a test's
 * setSetupResponseForTest makes setup fail. Listeners are called at once, on the caller's thread.
 */
public class BillingHelper {
    /** Response code of a purchase flow the user cancelled. */
    static final int USER_CANCELLED = -1005;

    private static boolean paid;
    private static int setupResponse = BillingResult.OK;

    public BillingHelper(Context context, String publicKey) {
    }

    /** For tests only: makes every helper report the item as bought (true) or not (false). */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    /** For tests only: the response code every later setup reports (0 is success). */
    public static void setSetupResponseForTest(int response) {
        setupResponse = response;
    }

    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(setupResponse));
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
