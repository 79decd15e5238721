package ab.androidcommons.util.billing;

/** Stand-in for the Play billing helper's result: a response code, 0 meaning success. */
public class BillingResult {
    static final int OK = 0;

    private final int response;

    BillingResult(int response) {
        this.response = response;
    }

    public boolean isSuccess() {
        return response == OK;
    }

    public int getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "BillingResult{response=" + response + "}";
    }
}
