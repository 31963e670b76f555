package c.f.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import c.f.a.h.a_2;
import c.f.a.i.b_2;

/**
 * Stand-in for the colour-picker library: ColorPickerView, a row of six swatches (yellow, green,
 * blue, pink, orange and none). A tap selects that colour, stores it in the slot h of g, updates
 * the sliders and tells every listener in q. c(color, update) sets the initial colour.
 */
public class c_2 extends LinearLayout {

    public static final int[] COLORS = {0xFFFFEB3B, 0xFF8BC34A, 0xFF64B5F6, 0xFFF48FB1, 0xFFFFB74D, Color.TRANSPARENT};
    private static final String[] NAMES = {"yellow", "green", "blue", "pink", "orange", "none"};

    public final List<e_2> q = new ArrayList<>();
    /** the colour slots and the selected slot */
    public Integer[] g;
    public int h;

    private int selectedColor = Color.WHITE;
    private a_2 renderer = new a_2(1);
    private int density;
    private c.f.a.i.c_2 lightnessSlider;
    private b_2 alphaSlider;

    public c_2(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        // Only these six colours can be picked, unlike the library's wheel, which offers any
        // colour.
        for (int i = 0; i < COLORS.length; i++) {
            View swatch = new View(context);
            swatch.setContentDescription(NAMES[i]);
            swatch.setOnClickListener(new SwatchClickListener(COLORS[i]));
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            addView(swatch, params);
        }
        paint();
    }

    public void setRenderer(a_2 renderer) {
        this.renderer = renderer;
        paint();
    }

    /** a row of swatches has no density; kept as given */
    public void setDensity(int density) {
        this.density = density;
    }

    public void setLightnessSlider(c.f.a.i.c_2 slider) {
        this.lightnessSlider = slider;
    }

    public void setAlphaSlider(b_2 slider) {
        this.alphaSlider = slider;
    }

    /** setInitialColor */
    public void c(int color, boolean updateViews) {
        selectedColor = color;
        if (updateViews) {
            paint();
            updateSliders();
        }
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private void select(int color) {
        selectedColor = color;
        if (g != null && h >= 0 && h < g.length) g[h] = color;
        paint();
        updateSliders();
        for (e_2 listener : new ArrayList<>(q)) listener.a(color);
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            View swatch = getChildAt(i);
            swatch.setBackground(renderer.a(COLORS[i]));
            swatch.setSelected(COLORS[i] == selectedColor);
            swatch.setAlpha(COLORS[i] == selectedColor ? 1f : 0.6f);
        }
    }

    private void updateSliders() {
        if (lightnessSlider != null) lightnessSlider.setColor(selectedColor);
        if (alphaSlider != null) alphaSlider.setColor(selectedColor);
    }

    private class SwatchClickListener implements OnClickListener {
        private final int color;

        SwatchClickListener(int color) {
            this.color = color;
        }

        @Override
        public void onClick(View v) {
            select(color);
        }
    }
}
