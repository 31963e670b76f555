/*
 * Dialog button handler that stores the highlight mode given to the constructor for every verse
 * selected in VerseFragment. Each selection key indexes VerseFragment.verseItems, and that verse's
 * chapterId, chapterNumber and position are sent to the database as strings.
 */
package app.bible.ui;

import android.content.DialogInterface;

import app.state.AppState;
import app.verse.Verse;

public class ApplyChangesListener implements DialogInterface.OnClickListener {
    public final int mode;

    @Override
    public void onClick ( DialogInterface dialog, int id ) {
        dialog.dismiss ( );
        if ( VerseFragment.selectionAll.size ( ) !=0 ) {
            for ( int z = 0; z < VerseFragment.selectionAll.size ( ); ++z ) {
                int key = VerseFragment.selectionAll.keyAt ( z );
                Verse mapped = VerseFragment.verseItems.get ( key );
                int book = mapped.chapterId;
                int chapter = mapped.chapterNumber;
                int verse = mapped.position;
                AppState.database.setHighlight ( book + "", chapter + "", verse + "", mode );
            }
            // The active flag is cleared only when something was selected; with an empty selection
            // it keeps its value.
            VerseFragment.isActive = false;
        }
    }

    public ApplyChangesListener ( int data ) { this.mode = data; }
}
