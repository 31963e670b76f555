package c.h.b.d.a.g;

/**
 * Stand-in for Play Core Tasks: TaskCompletionSource; a = its task.
 */
public class n<T> {

    public final r<T> a = new r<>();

    public void setResult(T result) {
        a.complete(result, null);
    }
}
