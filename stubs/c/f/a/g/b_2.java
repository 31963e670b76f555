package c.f.a.g;

import android.content.DialogInterface;

/**
 * Stand-in for the colour-picker library: the positive button, hands the picker's selected colour
 * to its ColorPickerClickListener.
 */
public class b_2 implements DialogInterface.OnClickListener {

    private final c_2 builder;
    private final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.a(dialog, builder.c.getSelectedColor(), builder.c.g);
    }
}
