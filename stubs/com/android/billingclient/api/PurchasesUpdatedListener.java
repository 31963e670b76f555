package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing: PurchasesUpdatedListener (the app's activity implements it).
 */
public interface PurchasesUpdatedListener {
    void onBillingResult(BillingResult result, List<Purchase> purchases);
}
