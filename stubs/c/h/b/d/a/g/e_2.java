package c.h.b.d.a.g;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core Tasks: TaskExecutors. a = MAIN_THREAD, posts to the main looper.
 */
public final class e_2 {

    public static final Executor a = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };
}
