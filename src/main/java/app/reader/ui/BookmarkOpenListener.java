/*
 * On a bookmark tap, writes the verse's chapterNumber, position and chapterId into AppState with
 * pendingRestore set. It then starts MainActivity from the handler's owner with
 * FLAG_ACTIVITY_CLEAR_TOP, so an existing instance is brought forward and the activities above it
 * are closed.
 */
package app.reader.ui;

import android.content.Intent;
import android.view.View;

import app.state.AppState;
import app.verse.Verse;
import com.welnonex.BookMarksActivity;
import com.welnonex.MainActivity;

/** Opens a bookmarked verse in the reader. */
public class BookmarkOpenListener implements View.OnClickListener {

    public final BookmarkAdapter.BookmarkHolder holder;
    public final BookmarkAdapter.OnBookmarkClickListener listener;
    public final Verse item;

    public BookmarkOpenListener(BookmarkAdapter.BookmarkHolder holder, BookmarkAdapter.OnBookmarkClickListener listener, Verse item) {
        this.holder = holder;
        this.listener = listener;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.getAdapterPosition();
        // The listener must be a BookMarksActivity.BookmarkClickHandler, or this cast throws
        // ClassCastException.
        BookMarksActivity.BookmarkClickHandler handler = (BookMarksActivity.BookmarkClickHandler) listener;
        // AppState is written before startActivity, so the values are already in place when the
        // new activity starts.
        AppState.pendingRestore = true;
        AppState.chapterNumber = item.chapterNumber;
        AppState.verseNumber = item.position;
        AppState.bookId = item.chapterId;
        Intent intent = new Intent(handler.owner, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        handler.owner.startActivity(intent);
    }
}
