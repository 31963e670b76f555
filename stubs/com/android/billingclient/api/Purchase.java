package com.android.billingclient.api;

/**
 * Stand-in for Play Billing: Purchase. The stand-in never makes one; only a test may.
 */
public class Purchase {
}
