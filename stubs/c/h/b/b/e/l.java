package c.h.b.b.e;

import android.util.Log;

/**
 * Stand-in for Play services: the ads logger (w3 = warn, s3 = debug).
 */
public final class l {

    public static void w3(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void s3(String message) {
        Log.d("Ads", message);
    }
}
