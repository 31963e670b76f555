/*
 * The `v()` method passes a Bundle from the adapter's `zzb(a)` side to the object returned by
 * `zza(a)`, and does nothing unless both are non-null. It reads the Bundle from `zzb(a).a.e.A()`,
 * and keeps an empty Bundle if `e` is null or the call throws `RemoteException`. The result goes
 * to the `dh`'s `a.a0()`, and each `RemoteException` is logged with `l.w3` without stopping the
 * method.
 */
package c.h.a.d;

import android.os.Bundle;
import android.os.RemoteException;

import c.h.b.b.a.p;
import c.h.b.b.e.l;
import c.h.b.b.h.a.dh;
import c.h.b.b.h.a.dn2;
import c.h.b.b.h.a.il2;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class h_2 extends c.h.b.b.a.e0.a_2 {

    public final AbstractAdViewAdapter a;

    public h_2(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }

    @Override
    public final void v() {
        if (AbstractAdViewAdapter.zzb(a) != null && AbstractAdViewAdapter.zza(a) != null) {
            dn2 meta = AbstractAdViewAdapter.zzb(a).a;
            Bundle address_bundle = new Bundle();
            try {

                il2 metadataSource = meta.e;

                if (metadataSource != null) {
                    Bundle metadata = metadataSource.A();
                    address_bundle = metadata;
                }
            } catch (RemoteException e) {
                l.w3("#007 Could not call remote method.", e);
            }

            // The cast requires `zza(a)` to return a `dh`; any other type throws
            // `ClassCastException` here.
            dh adcol = (dh) AbstractAdViewAdapter.zza(a);

            p.d("#008 Must be called on the main UI thread.");
            l.s3("Adapter called onAdMetadataChanged.");


            try {
                adcol.a.a0( address_bundle);
            } catch (RemoteException e) {
                l.w3("#007 Could not call remote method.", e);
            }
        }
    }

}
