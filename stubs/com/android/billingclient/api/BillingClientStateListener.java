package com.android.billingclient.api;

/**
 * Stand-in for Play Billing: BillingClientStateListener. a is the shrunk entry point.
 */
public interface BillingClientStateListener {

    void onBillingSetupFinished(BillingResult billingResult);

    default void a(c.e.a.a.g_2 r) {
        onBillingSetupFinished(r);
    }
}
