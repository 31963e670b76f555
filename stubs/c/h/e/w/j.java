package c.h.e.w;

/**
 * Stand-in for Firebase Messaging: the Continuation that turns the instance-id task into its token.
 */
public final class j implements c.h.b.b.n.a<String, String> {

    public static final j a = new j();

    @Override
    public String a(c.h.b.b.n.i<String> task) {
        return task.l();
    }
}
