package c.h.b.b.n;

/**
 * Stand-in for Play services Tasks: Task (shrunk name). A result that arrives later; f0 is the one
 * implementation.
 */
public abstract class i<TResult> {

    /** isSuccessful */
    public abstract boolean p();

    /** getException */
    public abstract Exception k();

    /** getResult; throws when the task failed */
    public abstract TResult l();

    /** addOnCompleteListener, run on the main thread */
    public abstract i<TResult> b(d_2<TResult> listener);

    /** continueWith, run on the main thread */
    public abstract <R> i<R> h(a<TResult, R> continuation);

    /** addOnSuccessListener, run on the main thread */
    public abstract i<TResult> f(f_2<? super TResult> listener);
}
