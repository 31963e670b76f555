package c.h.b.b.a;

import android.content.Context;

/**
 * Stand-in for Google Mobile Ads: AdSize. Width and height in dp (-1 full width, -2 auto height);
 * m is the size string.
 */
public final class f_2 {

    public final int width;
    public final int height;
    public final String m;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
        this.m = (width == -1 ? "FULL" : String.valueOf(width)) + "x" + (height == -2 ? "AUTO" : String.valueOf(height)) + "_as";
    }

    /** getCurrentOrientationAnchoredAdaptiveBannerAdSize: 15% of the screen height, 50 to 90 dp */
    public static f_2 a(Context context, int widthDp) {
        int screenHeightDp = context.getResources().getConfiguration().screenHeightDp;
        return new f_2(widthDp, Math.max(50, Math.min(90, Math.round(screenHeightDp * 0.15f))));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof f_2)) return false;
        f_2 size = (f_2) other;
        return width == size.width && height == size.height && m.equals(size.m);
    }

    @Override
    public int hashCode() {
        return m.hashCode();
    }

    @Override
    public String toString() {
        return m;
    }
}
