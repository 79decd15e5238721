package ab.androidcommons.util.billing;

/** Stand-in for the Play billing helper's callback of an inventory query. */
public interface QueryInventoryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
