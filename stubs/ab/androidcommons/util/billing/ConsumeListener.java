package ab.androidcommons.util.billing;

/** Stand-in for the Play billing helper's callback of consuming a purchase. */
public interface ConsumeListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
