package app.ui;

/**
 * Shared stateless callback for ads initialization, so one instance serves every caller.
 */
public final class InitializationListener implements c.h.b.b.a.a0.c_2
{
    public static final InitializationListener INSTANCE = new InitializationListener();

    @Override
    public final void a(c.h.b.b.a.a0.b_2 status) {
        // nothing to do once the ads SDK is initialized
    }
}
