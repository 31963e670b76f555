package c.f.a.g;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library: ColorPickerClickListener, told the selected colour and
 * all colour slots when the positive button is pressed.
 */
public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
