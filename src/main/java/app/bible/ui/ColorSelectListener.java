/*
 * Empty colour listener added to the picker's list `q`; `a(int)` ignores every colour and the
 * constructor discards the fragment.
 */
package app.bible.ui;

import c.f.a.e_2;

public class ColorSelectListener implements e_2 {
    public ColorSelectListener(VerseFragment fragment) {
    }

    @Override
    public void a(int color) {
    }
}
