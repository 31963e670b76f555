package c.h.b.b.a.c0;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.h.b.b.a.e_2;
import c.h.b.b.a.l;

/**
 * Stand-in for Google Mobile Ads: AppOpenAd. a = load, which never loads: it reports "No fill." to
 * the callback (a_3.b) on the main looper. c = show, d = setFullScreenContentCallback.
 */
public class a_2 {

    public static void a(Context context, String adUnitId, e_2 request, int orientation, final a_3 callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.b("No fill.");
            }
        });
    }

    public void c(Activity activity) {
    }

    public void d(l callback) {
    }

    /** AppOpenAdLoadCallback: a = loaded, b = failed to load */
    public abstract static class a_3 {
        public void a(a_2 ad) {
        }

        public void b(Object error) {
        }
    }
}
