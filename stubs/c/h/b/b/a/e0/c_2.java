package c.h.b.b.a.e0;

/**
 * Stand-in for Google Mobile Ads: the legacy RewardedVideoAdListener, emptied by the shrinker.
 */
public interface c_2 {
}
