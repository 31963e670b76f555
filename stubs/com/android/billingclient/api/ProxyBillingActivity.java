package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Play Billing: ProxyBillingActivity. There is no Play Store to hand the buy intent
 * to, so it finishes at once.
 */
public class ProxyBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes without reporting any purchase result to the listener, unlike Play Billing.
        finish();
    }
}
