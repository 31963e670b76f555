package c.e.a.a;

import android.os.Bundle;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing: the plain buy-intent request.
 * With no billing service to ask, the reply is "billing unavailable" (r.c) and holds no buy intent.
 */
public class j implements Callable<Bundle> {

    public j(BillingClientImpl client, SkuDetails sku, String skuType) {
    }

    @Override
    public Bundle call() {
        return r.bundle(r.c);
    }
}
