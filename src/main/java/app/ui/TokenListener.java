package app.ui;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Single stateless success callback for the token fetch.
 */
public final class TokenListener implements OnSuccessListener
{
    public static final TokenListener INSTANCE = new TokenListener();

    @Override
    public final void onSuccess(Object token)
    {
        // the token itself is not used
    }
}
