package c.f.a.h;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Stand-in for the colour-picker library: the swatch renderer. Type 1 (flower) draws round
 * swatches, any other type square ones; a(color) makes one swatch.
 */
public class a_2 {

    private final int type;

    public a_2(int type) {
        this.type = type;
    }

    public Drawable a(int color) {
        GradientDrawable swatch = new GradientDrawable();
        swatch.setShape(type == 1 ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        swatch.setColor(color);
        swatch.setStroke(2, 0xFF9E9E9E);
        return swatch;
    }
}
