package com.android.billingclient.api;

/**
 * Stand-in for Play Billing: BillingResult. a = response code, b = debug message.
 */
public class BillingResult {
    public int a;
    public String b;
}
