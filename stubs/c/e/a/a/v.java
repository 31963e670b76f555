package c.e.a.a;

import android.content.Context;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Stand-in for Play Billing: BillingBroadcastManager. a = context, b = the purchases receiver.
 */
public class v {

    public final Context a;
    public final u b;

    public v(Context context, PurchasesUpdatedListener listener) {
        this.a = context;
        this.b = new u(this, listener);
    }
}
