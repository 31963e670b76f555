/*
 * When the review flow task completes, calls FirebaseMessaging.a().b with the package name plus
 * "_reviewer", without inspecting the task, so a failed flow does the same.
 */
package app.ui;

import com.welnonex.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;

public final class ReviewFlowListener implements c.h.b.d.a.g.a_2
{
    private final MainActivity activity;

    public ReviewFlowListener(MainActivity activity)
    {
        this.activity = activity;
    }
    @Override public final void a(c.h.b.d.a.g.r task)
    {
        FirebaseMessaging.a().b(activity.getPackageName() + "_reviewer");
    }
}
