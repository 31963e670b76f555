package com.google.ads.mediation;

import c.h.b.b.a.m;

/**
 * Stand-in for the AdMob mediation adapter. zzb = its interstitial, zza = its mediation listener;
 * neither exists here (no ad is loaded), so both are null.
 */
public abstract class AbstractAdViewAdapter {

    private m interstitial;
    private Object mediationListener;

    public static m zzb(AbstractAdViewAdapter adapter) {
        return adapter.interstitial;
    }

    public static Object zza(AbstractAdViewAdapter adapter) {
        return adapter.mediationListener;
    }
}
