package c.f.a.i;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Stand-in for the colour-picker library: AlphaSlider, shows the chosen colour from clear to
 * opaque.
 */
public class b_2 extends View {

    public b_2(Context context) {
        super(context);
    }

    public void setColor(int color) {
        setBackground(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{color & 0x00FFFFFF, color | 0xFF000000}));
    }
}
