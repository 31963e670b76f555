package app.ui;

import app.reader.ui.VerseAdapter;
import app.state.AppState;

import com.welnonex.MainActivity;

/**
 * Runs on the UI thread while reading aloud: moves the selection to the next verse, makes sure
 * the verse page is the one shown, scrolls the list to the verse and speaks it.
 */
public class PageSwitcher implements Runnable {

    public final MainActivity activity;
    public final int verseIndex;

    public PageSwitcher(MainActivity activity, int verseIndex) {
        this.activity = activity;
        this.verseIndex = verseIndex;
    }

    @Override
    public void run() {
        VerseAdapter adapter = AppState.verseAdapter;
        // Clearing first leaves this verse as the only key, so its row is the one showing the play
        // and options buttons.
        adapter.clearSelection();
        // verseIndex has to be inside verses, or this throws.
        adapter.verses.get(verseIndex).selected = true;
        adapter.selectedPositions.put(verseIndex, true);
        adapter.isPlaying = true;
        // A full refresh, because both the old and the new selected rows change look.
        adapter.notifyDataSetChanged();
        // The page change is skipped when item 2 is already shown.
        if (activity.viewPager.getCurrentItem() != 2) {
            activity.viewPager.setCurrentItem(2);
        }
        if (activity.recyclerView != null) {
            activity.recyclerView.smoothScrollToPosition(verseIndex);
        }
        activity.speak(verseIndex);
    }
}
