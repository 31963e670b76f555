package c.h.b.b.a;

import c.h.b.b.h.a.dn2;

/**
 * Stand-in for Google Mobile Ads: the legacy InterstitialAd. It never loads, so a() (isLoaded) is
 * false and b() (show) shows nothing. a is the internal ad the mediation adapter reads (none).
 */
public final class m {

    public dn2 a;

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
