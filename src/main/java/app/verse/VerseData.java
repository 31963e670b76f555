package app.verse;

/**
 * One verse of the day, with the fields under the keys the VODSP cache stores them.
 */
public class VerseData {
    /**
     * Every field starts null; nothing in this class fills or checks them.
     */
    public String title;
    public String body;
    public String comment;
    public String img;
    public String prayer;
    public String day;
    public String imgBy;
    public String contentBy;
}
