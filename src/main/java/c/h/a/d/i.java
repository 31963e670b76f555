/*
 * Holds the `AbstractAdViewAdapter` passed to its constructor in field `a` and adds no behaviour
 * of its own.
 */
package c.h.a.d;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class i implements c.h.b.b.a.e0.c_2 {
    public final AbstractAdViewAdapter a;

    public i(AbstractAdViewAdapter adapter) {
        this.a = adapter;
    }
}
