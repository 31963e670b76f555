package c.e.a.a;

import com.android.billingclient.api.BillingResult;

/**
 * Stand-in for Play Billing: BillingResult (shrunk name).
 */
public class g_2 extends BillingResult {

    public g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
