package app.verse;

/**
 * One book: a row of the chapters table.
 */
public class VerseField {
    /**
     * id starts at 0 and title at null until a row fills them.
     */
    public int id;
    public String title;
}
