package ab.androidcommons.util.billing;

/** Stand-in for the Play billing helper's callback of billing setup. */
public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
