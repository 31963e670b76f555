package c.h.b.d.a.g;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Core Tasks: Task. b = the queue of listeners, c() = run them if the task is
 * complete, e() = isSuccessful, d() = getResult. n completes it.
 */
public class r<T> {

    public final Queue b = new Queue();
    private final Object lock = new Object();
    private boolean complete;
    private T result;
    private Exception exception;

    public boolean e() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    public T d() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    public void c() {
        synchronized (lock) {
            if (!complete) return;
        }
        b.b(this);
    }

    void complete(T value, Exception e) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = e;
        }
        b.b(this);
    }

    /** the listener queue: a = add, b = hand the finished task to every queued listener once */
    public final class Queue {
        private final List<g_2<T>> listeners = new ArrayList<>();

        public void a(g_2<T> listener) {
            synchronized (listeners) {
                listeners.add(listener);
            }
        }

        void b(r<T> task) {
            List<g_2<T>> ready;
            synchronized (listeners) {
                ready = new ArrayList<>(listeners);
                listeners.clear();
            }
            for (g_2<T> listener : ready) listener.a(task);
        }
    }
}
