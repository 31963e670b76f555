package app.reader.ui;

import android.content.Context;

/**
 * Pager adapter over a fragment manager; it keeps the context for its callers.
 */
public class TabPagerAdapter extends b.n.b.w {
    public Context context;

    public TabPagerAdapter(b.n.b.r manager, Context context){
        super(manager);
        this.context = context;
    }
}
