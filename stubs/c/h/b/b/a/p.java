package c.h.b.b.a;

import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads internals: d = checkMainThread, throws the message off the main
 * thread.
 */
public final class p {

    public static void d(String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException(message);
    }
}
