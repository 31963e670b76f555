package c.h.b.b.n;

/**
 * Stand-in for Play services Tasks: OnCompleteListener.
 */
public interface d_2<TResult> {
    void a(i<TResult> task);
}
