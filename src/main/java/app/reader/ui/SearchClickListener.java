/*
 * Opening a search result stores its chapterNumber, position and chapterId in AppState with
 * pendingRestore set, then starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP from the search
 * screen.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.state.AppState;
import app.verse.Verse;
import com.welnonex.MainActivity;
import com.welnonex.SearchableActivity;

/** Opens the selected search result in the reader. */
public class SearchClickListener implements View.OnClickListener {

    public final SearchAdapter.SearchHolder holder;
    public final SearchAdapter.OnSearchResultListener callback;
    public final Verse item;

    public SearchClickListener(SearchAdapter.SearchHolder holder, SearchAdapter.OnSearchResultListener callback, Verse item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.getAdapterPosition();
        // The callback must be a SearchableActivity, or the cast throws ClassCastException; it
        // serves as the intent's context.
        Activity activity = (SearchableActivity) callback;
        // AppState is written before startActivity, so the values are in place when the reader is
        // launched.
        AppState.pendingRestore = true;
        AppState.chapterNumber = item.chapterNumber;
        AppState.verseNumber = item.position;
        AppState.bookId = item.chapterId;
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
