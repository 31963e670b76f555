package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing: BillingFlowParams. a = extra package flag, b = account id, c = old SKU,
 * d = old purchase token, e = profile id, f = proration mode, g = SKUs, h = vr.
 */
public class BillingFlowParams {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
