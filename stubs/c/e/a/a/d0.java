package c.e.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing: the buy-intent request with extra params.
 * With no billing service to ask, the reply is "billing unavailable" (r.c) and holds no buy intent.
 */
public class d0 implements Callable<Bundle> {

    public d0(BillingClientImpl client, int apiVersion, SkuDetails sku, String skuType, BillingFlowParams params, Bundle extras) {
    }

    @Override
    public Bundle call() {
        return r.bundle(r.c);
    }
}
