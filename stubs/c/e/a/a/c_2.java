package c.e.a.a;

/**
 * Stand-in for Play Billing: BillingClient (shrunk name); BillingClientImpl is the implementation.
 */
public abstract class c_2 {
}
