package app.ui;

/**
 * Single stateless success callback for the token fetch.
 */
public final class TokenListener implements c.h.b.b.n.f_2
{
    public static final TokenListener INSTANCE = new TokenListener();

    @Override
    public final void a(Object token)
    {
        // the token itself is not used
    }
}
