package c.h.b.b.h.a;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Stand-in for Google Mobile Ads internals: the ad's remote interface, A = getAdMetadata.
 */
public interface il2 {
    Bundle A() throws RemoteException;
}
