package c.h.b.b.a.e0;

/**
 * Stand-in for Google Mobile Ads: AdMetadataListener. v = onAdMetadataChanged.
 */
public class a_2 {

    public void v() {
    }
}
