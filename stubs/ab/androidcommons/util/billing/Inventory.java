package ab.androidcommons.util.billing;

/** Stand-in for the Play billing helper's inventory: holds a purchase of every sku or of none. */
public class Inventory {
    private final boolean paid;

    Inventory(boolean paid) {
        this.paid = paid;
    }

    public boolean hasPurchase(String sku) {
        return paid;
    }

    public Purchase getPurchase(String sku) {
        return paid ? new Purchase(sku) : null;
    }

    @Override
    public String toString() {
        return "Inventory{paid=" + paid + "}";
    }
}
