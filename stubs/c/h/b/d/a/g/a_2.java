package c.h.b.d.a.g;

/**
 * Stand-in for Play Core Tasks: OnCompleteListener.
 */
public interface a_2 {
    void a(r task);
}
