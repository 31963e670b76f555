package c.e.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.billingclient.api.BillingClientStateListener;

/**
 * Stand-in for Play Billing: BillingServiceConnection. The stand-in speaks no billing protocol, so
 * a bound service is reported as billing unavailable (r.c) and a lost one as disconnected (r.l);
 * the client goes back to state 0 either way.
 */
public class q implements ServiceConnection {

    private final d_2 client;
    private final BillingClientStateListener listener;

    public q(d_2 client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.a = 0;
        listener.a(r.c);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.a = 0;
        listener.a(r.l);
    }
}
