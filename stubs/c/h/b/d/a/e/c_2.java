package c.h.b.d.a.e;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Play Core review: ReviewManager. a = the review service, b = the main-thread
 * handler for the flow's result receiver.
 */
public class c_2 {

    public final g_2 a;
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(g_2 service) {
        this.a = service;
    }
}
