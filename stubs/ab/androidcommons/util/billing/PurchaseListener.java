package ab.androidcommons.util.billing;

/** Stand-in for the Play billing helper's callback of a purchase flow. */
public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase purchase);
}
