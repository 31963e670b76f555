/*
 * Stores the task's d() result as MainActivity.reviewInfo only when task.e() is true; otherwise
 * reviewInfo keeps whatever it held before.
 */
package app.ui;

import com.welnonex.MainActivity;
import com.google.android.play.core.review.ReviewInfo;

public final class ReviewInfoListener implements c.h.b.d.a.g.a_2
{
    private final MainActivity activity;

    public ReviewInfoListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override public final void a(c.h.b.d.a.g.r task)
    {
        if (task.e()) {
            activity.reviewInfo = (ReviewInfo) task.d();
        }
    }
}
