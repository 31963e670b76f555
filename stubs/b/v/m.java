package b.v;

import c.f.a.h.a_2;

/**
 * Stand-in for the colour-picker library's renderer factory, which the shrinker parked under
 * this name: n(type) gives the swatch renderer of that wheel type.
 */
public final class m {

    public static a_2 n(int type) {
        return new a_2(type);
    }
}
