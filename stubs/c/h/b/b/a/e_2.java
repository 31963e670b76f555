package c.h.b.b.a;

/**
 * Stand-in for Google Mobile Ads: AdRequest and its Builder (a_2). Carries nothing.
 */
public final class e_2 {

    public e_2(a_2 builder) {
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
