package c.e.a.a;

import android.os.Bundle;

/**
 * Stand-in for Play Billing: the fixed BillingResults, with the real BillingResponseCode values
 * (OK 0, SERVICE_DISCONNECTED -1, FEATURE_NOT_SUPPORTED -2, SERVICE_TIMEOUT -3,
 * BILLING_UNAVAILABLE 3, DEVELOPER_ERROR 5). bundle() is a service reply carrying one of them.
 */
public final class r {

    public static final g_2 c = new g_2(3, "Billing service unavailable on device.");
    public static final g_2 d = new g_2(5, "Client is already in the process of connecting to billing service.");
    public static final g_2 f = new g_2(5, "Please fix the input params. SKU type can't be empty.");
    public static final g_2 g = new g_2(-2, "Client does not support extra params.");
    public static final g_2 h = new g_2(-2, "Client does not support offer_id_token.");
    public static final g_2 k = new g_2(0, "");
    public static final g_2 l = new g_2(-1, "Service connection is disconnected.");
    public static final g_2 m = new g_2(-3, "Timeout communicating with service.");
    public static final g_2 n = new g_2(-2, "Client does not support subscriptions.");
    public static final g_2 o = new g_2(-2, "Client does not support subscriptions update.");
    public static final g_2 p = new g_2(-2, "Client does not support multi-item purchases.");

    public static Bundle bundle(g_2 result) {
        Bundle reply = new Bundle();
        reply.putInt("RESPONSE_CODE", result.a);
        reply.putString("DEBUG_MESSAGE", result.b);
        return reply;
    }
}
