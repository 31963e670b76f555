package c.h.b.b.a.a0;

/**
 * Stand-in for Google Mobile Ads: InitializationStatus. No ad adapter exists, so it holds nothing.
 */
public final class b_2 {
}
