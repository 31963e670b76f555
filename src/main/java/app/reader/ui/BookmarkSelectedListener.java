/*
 * Saves a bookmark for each selected verse of the owning VerseAdapter, then closes the dialog,
 * shows a confirmation toast and asks MainActivity to refresh.
 */
package app.reader.ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.welnonex.MainActivity;

import app.state.AppState;
import app.util.text.builder.StringUtil;
import app.verse.Verse;
import nic.holybible.R;

/** Adds every selected verse to the bookmarks. */
public class BookmarkSelectedListener implements View.OnClickListener {

    public final VerseAdapter owner;
    public final AlertDialog dialog;

    public BookmarkSelectedListener(VerseAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < owner.selectedPositions.size(); i++) {
            // keyAt walks the stored keys in ascending order, and each key is used as an index
            // into owner.verses.
            int key = owner.selectedPositions.keyAt(i);
            Verse verse = owner.verses.get(key);
            int chapterNumber = verse.chapterId;
            int bookIndex = verse.chapterNumber;
            int verseIndex = verse.position;
            // The locals chapterNumber and bookIndex hold chapterId and chapterNumber, so
            // arguments go in the order chapterId, chapterNumber, position, the first two
            // converted through StringUtil.toStr.
            AppState.database.setBookmark(StringUtil.toStr(chapterNumber, ""),
                    StringUtil.toStr(bookIndex, ""), verseIndex + "");
        }
        dialog.dismiss();
        Toast.makeText(owner.context, R.string.items_bookmarked, Toast.LENGTH_SHORT).show();
        ((MainActivity) owner.listener).refresh();
    }
}
