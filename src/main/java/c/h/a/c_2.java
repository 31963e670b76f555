/*
 * Final wrapper that builds an `f_2` from a width and height and delegates its identity to it.
 * `toString()` returns the wrapped object's `m`, and `hashCode()` and `equals()` use only the
 * wrapped `f_2`, so two instances wrapping equal `f_2` values are equal. The static constants are
 * preset width and height pairs.
 */
package c.h.a;

import c.h.b.b.a.f_2;

@Deprecated
public final class c_2 {
    public final f_2 g;
    public static final c_2 a = new c_2(-1, -2);
    public static final c_2 b = new c_2(320, 50);
    public static final c_2 c = new c_2(300, 250);
    public static final c_2 d = new c_2(468, 60);
    public static final c_2 e = new c_2(728, 90);
    public static final c_2 f = new c_2(160, 600);

    public c_2(int width, int height) {
        this(     new f_2(width, height));

    }


    @Override
    public final String toString() {
        return this.g.m;
    }

    @Override
    public final int hashCode() {
        return this.g.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Null or any object that is not a `c_2` gives false.
        if (!(other instanceof c_2))
            return false;
        c_2 adSize = (c_2) other;
        return this.g.equals(adSize.g);
    }

    public c_2(f_2 wrappedAdSize) {
        this.g = wrappedAdSize;
    }
}
