package app.verse;

/**
 * One row of the texts table (a verse or a heading) joined with its book.
 */
public class Verse {
    public int chapterId;        // texts.chapter_id = chapters._id (book id)
    public int chapterNumber;    // texts.chapter_num
    public int position;         // texts.position (verse number)
    public String title;         // chapters.title (book name)
    public String text;          // texts.text (may hold HTML)
    /**
     * The reader shows the notes button only when this is non-null.
     */
    public String note;          // texts.note, null when there is none
    public String noteText;      // texts.ntext, the note's category
    public int mode;             // chapters.mode: 1 Old, 2 New Testament, 3 Apocrypha
    public int highlight;        // texts.highlight colour, 0 when none
    public int head;             // texts.head: 0 verse, 1 heading, 2 sub-heading
    /**
     * Set together with a key in VerseAdapter.selectedPositions; clearSelection resets both.
     */
    public boolean selected;     // selected in the reader
}
