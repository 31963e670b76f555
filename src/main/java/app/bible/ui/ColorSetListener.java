package app.bible.ui;

import android.content.DialogInterface;

import c.f.a.g.a_2;

/**
 * Stores the chosen colour as the highlight of the selected verses, then reloads the verse list
 * so it shows. The fragment argument is discarded.
 */
public class ColorSetListener implements a_2 {
    public ColorSetListener(VerseFragment fragment) {
    }

    @Override
    public void a(DialogInterface dialog, int selectedColor, Integer[] allColors) {
        new ApplyChangesListener(selectedColor).onClick(dialog, 0);
        VerseFragment.callbacks.refresh();
    }
}
