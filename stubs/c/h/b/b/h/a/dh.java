package c.h.b.b.h.a;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads internals: the mediation listener; a = its remote side, a0 =
 * onAdMetadataChanged.
 */
public class dh {

    public final Remote a;

    public dh(Remote remote) {
        this.a = remote;
    }

    public interface Remote {
        void a0(Bundle metadata) throws RemoteException;
    }
}
