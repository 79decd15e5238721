package ab.androidcommons.util.billing;

/** Stand-in for the Play billing helper's purchase of one sku. */
public class Purchase {
    private final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "Purchase{sku=" + sku + "}";
    }
}
