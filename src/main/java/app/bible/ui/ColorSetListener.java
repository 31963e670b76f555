package app.bible.ui;

import c.f.a.g.a_2;

/**
 * Holds no state and defines no methods. The fragment argument is discarded.
 */
public class ColorSetListener implements a_2 {
    public ColorSetListener(VerseFragment fragment) {
    }
}
