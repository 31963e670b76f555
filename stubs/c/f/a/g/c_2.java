package c.f.a.g;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the colour-picker library: ColorPickerDialogBuilder. a = the dialog builder, whose
 * view is b, the container of the picker c and its sliders d and e; g = the colour slots.
 * c(colors) = the selected slot, b(colors) = its colour, a(context, dimen) = a dimension in px.
 */
public class c_2 {

    public final AlertDialog.Builder a;
    public final LinearLayout b;
    public final c.f.a.c_2 c;
    public c.f.a.i.c_2 d;
    public c.f.a.i.b_2 e;
    public final Integer[] g = new Integer[]{null, null, null, null, null};

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        b = new LinearLayout(context);
        b.setOrientation(LinearLayout.VERTICAL);
        b.setPadding(padding, padding, padding, 0);
        c = new c.f.a.c_2(context);
        b.addView(c, new LinearLayout.LayoutParams(-2, -2));
        a.setView(b);
    }

    public int c(Integer[] colors) {
        int start = 0;
        for (int i = 0; i < colors.length && colors[i] != null; i++) {
            start = (i + 1) / 2;
        }
        return start;
    }

    public int b(Integer[] colors) {
        Integer color = colors[c(colors)];
        return color == null ? Color.WHITE : color;
    }

    public static int a(Context context, int dimenRes) {
        return (int) (context.getResources().getDimension(dimenRes) + 0.5f);
    }
}
