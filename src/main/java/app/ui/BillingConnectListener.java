/*
 * On a dialog click, closes the dialog and starts connecting activity.billingClient to the billing
 * service, reporting to a new ProductPurchaseHandler. The client's field a is read and written
 * directly as a state: 1 while connecting, 3 once closed, and reset to 0 when binding fails.
 * handler.a receives a result chosen by each branch, except after a successful bind, which returns
 * without calling it.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

public final class BillingConnectListener implements DialogInterface.OnClickListener
{
    private final HomeActivity activity;

    public BillingConnectListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override public final void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        c.e.a.a.c_2 client = activity.billingClient;
        ProductPurchaseHandler handler = new ProductPurchaseHandler(activity);
        c.e.a.a.d_2 clientImpl = (c.e.a.a.d_2) client;
        c.e.a.a.g_2 result;
        // The branch logged as an already valid connection: nothing is rebound and the handler
        // gets r.k at once.
        if (clientImpl.b()) {
            c.h.b.b.h.j.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            result = c.e.a.a.r.k;
        } else {
            int state = clientImpl.a;
            if (state == 1) {
                c.h.b.b.h.j.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                result = c.e.a.a.r.d;
            } else if (state == 3) {
                c.h.b.b.h.j.a_2.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                result = c.e.a.a.r.l;
            } else {
                // Marked as connecting before any binding, so a second click during setup takes
                // the state 1 branch.
                clientImpl.a = 1;
                c.e.a.a.v broadcastManager = clientImpl.d;
                c.e.a.a.u receiverHolder = broadcastManager.b;
                Context context = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // receiverHolder.b guards the registration so the PURCHASES_UPDATED receiver is
                // registered at most once across attempts.
                if (!receiverHolder.b) {
                    context.registerReceiver(receiverHolder.c_4.b, filter);
                    receiverHolder.b = true;
                }
                c.h.b.b.h.j.a_2.a("BillingClient", "Starting in-app billing setup.");
                clientImpl.h = new c.e.a.a.q(clientImpl, handler);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Only the first matching service is tried; a null or empty list, or a null
                // serviceInfo, goes straight to the unavailable result without a specific log.
                List<ResolveInfo> list = clientImpl.f.getPackageManager().queryIntentServices(intent, 0);
                if (list != null && !list.isEmpty()) {
                    ServiceInfo serviceInfo = list.get(0).serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = serviceInfo.name;
                        String message;
                        // Binding goes ahead only for a service from com.android.vending that has
                        // a class name, so another package answering the same action is refused.
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName componentName = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(componentName);
                            bindIntent.putExtra("playBillingLibraryVersion", clientImpl.b);
                            // Flag 1 is Context.BIND_AUTO_CREATE, and clientImpl.h is passed as
                            // the ServiceConnection.
                            if (clientImpl.f.bindService(bindIntent, clientImpl.h, 1)) {
                                c.h.b.b.h.j.a_2.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        c.h.b.b.h.j.a_2.b("BillingClient", message);
                    }
                }
                // Back to 0 so a later click can try to connect again instead of hitting the
                // connecting branch.
                clientImpl.a = 0;
                c.h.b.b.h.j.a_2.a("BillingClient", "Billing service unavailable on device.");
                result = c.e.a.a.r.c;
            }
        }
        handler.a(result);
    }
}
