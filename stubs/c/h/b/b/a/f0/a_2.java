package c.h.b.b.a.f0;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Mobile Ads: the legacy RewardedAd. It never loads: a() (isLoaded) is false
 * and b() (show) shows nothing.
 */
public class a_2 {

    public a_2(Context context, String adUnitId) {
    }

    public boolean a() {
        return false;
    }

    public void b(Activity activity, b_2 callback) {
    }
}
