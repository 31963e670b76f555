package c.h.b.b.e;

import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import c.h.b.b.n.f0;
import c.h.b.b.n.i;

/**
 * Stand-in for Play services: a holder of static helpers, d = Tasks.call (runs the callable on the
 * executor and completes the returned task with its result or exception) and the ads logger
 * (w3 = warn, s3 = debug).
 */
public final class l {

    public static <T> i<T> d(Executor executor, final Callable<T> callable) {
        final f0<T> task = new f0<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    task.setException(e);
                    return;
                }
                task.setResult(result);
            }
        });
        return task;
    }

    public static void w3(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void s3(String message) {
        Log.d("Ads", message);
    }
}
