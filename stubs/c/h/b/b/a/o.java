package c.h.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.h.b.b.a.a0.b_2;
import c.h.b.b.a.a0.c_2;

/**
 * Stand-in for Google Mobile Ads: MobileAds. a = initialize, reports completion on the main looper.
 */
public final class o {

    public static void a(Context context, final c_2 listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new b_2());
            }
        });
    }
}
