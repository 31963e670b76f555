package c.e.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Stand-in for Play Billing: BillingBroadcastReceiver. a = the purchases listener, b = registered,
 * c_4 = its manager. Only the Play Store sends its broadcast and there is none here, so it
 * reports nothing (no purchase can come from it).
 */
public class u extends BroadcastReceiver {

    public final PurchasesUpdatedListener a;
    public boolean b;
    public final v c_4;

    public u(v manager, PurchasesUpdatedListener listener) {
        this.c_4 = manager;
        this.a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
