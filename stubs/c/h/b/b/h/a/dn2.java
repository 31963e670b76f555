package c.h.b.b.h.a;

/**
 * Stand-in for Google Mobile Ads internals: the ad manager, e = its metadata source.
 */
public class dn2 {
    public il2 e;
}
