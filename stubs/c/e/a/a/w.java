package c.e.a.a;

import com.android.billingclient.api.SkuDetailsResponseListener;

/**
 * Stand-in for Play Billing: reports a timed-out product details query (r.m).
 */
public class w implements Runnable {

    private final SkuDetailsResponseListener listener;

    public w(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(r.m, null);
    }
}
