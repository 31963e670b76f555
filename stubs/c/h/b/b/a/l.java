package c.h.b.b.a;

/**
 * Stand-in for Google Mobile Ads: FullScreenContentCallback. No full-screen ad is ever shown here,
 * so it has no callback of its own.
 */
public class l {
}
