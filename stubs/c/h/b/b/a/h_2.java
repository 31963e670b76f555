package c.h.b.b.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads: AdView (banner), an empty view that loads nothing.
 */
public class h_2 extends j {

    public h_2(Context context) {
        super(context);
    }
}
