/*
 * Extends l and only keeps the AppOpenManager given to its constructor; it overrides nothing.
 */
package app.ui;

import com.welnonex.AppOpenManager;

public class AppOpenAdListener extends c.h.b.b.a.l
{
    private final AppOpenManager manager;

    public AppOpenAdListener(AppOpenManager manager)
    {
        this.manager = manager;
    }
}
