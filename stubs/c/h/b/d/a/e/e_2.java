package c.h.b.d.a.e;

import android.os.Bundle;

import com.google.android.play.core.review.ReviewInfo;

import c.h.b.d.a.g.n;

/**
 * Stand-in for Play Core review: the requestReviewFlow request. It completes its result source
 * with a ReviewInfo.
 */
public class e_2 implements Runnable {

    private final n<ReviewInfo> result;

    public e_2(g_2 service, n<ReviewInfo> request, n<ReviewInfo> result) {
        this.result = result;
    }

    @Override
    public void run() {
        // Completes at once with a ReviewInfo holding an empty Bundle, where Play Core asks the
        // Play Store.
        result.setResult(new ReviewInfo(new Bundle()));
    }
}
