package c.h.b.b.n;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for Play services Tasks: the Task implementation. Holds the completion state and the
 * result or exception; listeners run on their executor (the main looper by default) once it is
 * complete.
 */
public final class f0<TResult> extends i<TResult> {

    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public void setResult(TResult value) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
        }
        flush();
    }

    public void setException(Exception e) {
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            exception = e;
        }
        flush();
    }

    @Override
    public boolean p() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Exception k() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public TResult l() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new RuntimeException(exception);
            return result;
        }
    }

    /** addOnCompleteListener(Executor, listener) */
    public i<TResult> c(Executor executor, final d_2<TResult> listener) {
        return whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                listener.a(f0.this);
            }
        });
    }

    @Override
    public i<TResult> b(d_2<TResult> listener) {
        return c(k.a, listener);
    }

    @Override
    public i<TResult> f(final f_2<? super TResult> listener) {
        return whenComplete(k.a, new Runnable() {
            @Override
            public void run() {
                if (p()) listener.a(result);
            }
        });
    }

    @Override
    public <R> i<R> h(final a<TResult, R> continuation) {
        final f0<R> next = new f0<>();
        whenComplete(k.a, new Runnable() {
            @Override
            public void run() {
                R value;
                try {
                    value = continuation.a(f0.this);
                } catch (Exception e) {
                    next.setException(e);
                    return;
                }
                next.setResult(value);
            }
        });
        return next;
    }

    private i<TResult> whenComplete(final Executor executor, final Runnable action) {
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        synchronized (lock) {
            if (!complete) {
                pending.add(dispatch);
                return this;
            }
        }
        dispatch.run();
        return this;
    }

    private void flush() {
        List<Runnable> ready;
        synchronized (lock) {
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable dispatch : ready) dispatch.run();
    }
}
