package app.verse;

/**
 * One chapter number of a book.
 */
public class Chapter {
    /**
     * Held as text, so string order would put "10" before "9".
     */
    public String number;
}
