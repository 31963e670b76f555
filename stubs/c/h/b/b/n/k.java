package c.h.b.b.n;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play services Tasks: TaskExecutors. a = MAIN_THREAD, posts to the main looper.
 */
public final class k {

    public static final Executor a = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
