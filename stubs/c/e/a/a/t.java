package c.e.a.a;

/**
 * Stand-in for Play Billing: one SKU of a product details query.
 */
public class t {

    public final String a;

    public t(String sku) {
        this.a = sku;
    }
}
