package c.e.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing: the replace-SKU buy-intent request.
 * With no billing service to ask, the reply is "billing unavailable" (r.c) and holds no buy intent.
 */
public class e0 implements Callable<Bundle> {

    public e0(BillingClientImpl client, BillingFlowParams params, SkuDetails sku) {
    }

    @Override
    public Bundle call() {
        return r.bundle(r.c);
    }
}
