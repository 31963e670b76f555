package c.h.e.w;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Messaging: the Continuation that turns the instance-id task into its token.
 */
public final class j implements Continuation<String, String> {

    public static final j a = new j();

    @Override
    public String then(Task<String> task) {
        return task.getResult();
    }
}
