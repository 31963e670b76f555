package c.h.b.d.a.g;

import java.util.concurrent.Executor;

/**
 * Stand-in for Play Core Tasks: an OnCompleteListener with the executor it runs on.
 */
public class g_2<T> {

    private final Executor executor;
    private final a_2 listener;

    public g_2(Executor executor, a_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void a(final r<T> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
