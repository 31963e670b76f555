package c.e.a.a;

import android.content.Context;
import android.content.ServiceConnection;

/**
 * Stand-in for Play Billing: the shrunk view of BillingClientImpl. a = state (0 disconnected,
 * 1 connecting, 2 connected, 3 closed), b = library version, d = broadcast manager, f = context,
 * h = service connection; b() = isReady.
 */
public abstract class d_2 extends c_2 {

    public int a;
    public String b;
    public v d;
    public Context f;
    public ServiceConnection h;

    public boolean b() {
        return a == 2 && h != null;
    }
}
