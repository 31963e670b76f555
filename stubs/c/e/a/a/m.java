package c.e.a.a;

import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Stand-in for Play Billing: the product details query. With no billing service to ask, it
 * reports the client's unavailable result, with no details, on the main looper.
 */
public class m implements Callable<Void> {

    private final BillingClientImpl client;
    private final SkuDetailsResponseListener listener;

    public m(BillingClientImpl client, String skuType, ArrayList<t> skus, SkuDetailsResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSkuDetailsResponse(client.c(), null);
            }
        });
        return null;
    }
}
