package c.h.b.b.n;

/**
 * Stand-in for Play services Tasks: OnSuccessListener.
 */
public interface f_2<TResult> {
    void a(TResult result);
}
