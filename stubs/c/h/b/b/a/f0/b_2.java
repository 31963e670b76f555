package c.h.b.b.a.f0;

/**
 * Stand-in for Google Mobile Ads: RewardedAdCallback. a(amount) = onUserEarnedReward.
 */
public class b_2 {

    public b_2() {
    }

    public void a(int amount) {
    }
}
