package c.h.b.b.n;

/**
 * Stand-in for Play services Tasks: Continuation, turns a finished task into the next result.
 */
public interface a<TResult, TContinuationResult> {
    TContinuationResult a(i<TResult> task) throws Exception;
}
