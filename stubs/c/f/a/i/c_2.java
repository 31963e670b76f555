package c.f.a.i;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for the colour-picker library: LightnessSlider, shows the chosen colour from light to
 * dark.
 */
public class c_2 extends View {

    public c_2(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFFFFFFF, color | 0xFF000000, 0xFF000000}));
    }
}
