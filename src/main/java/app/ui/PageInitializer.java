package app.ui;

import app.state.AppState;

import com.welnonex.MainActivity;

/**
 * Runs on the UI thread when the last verse of a chapter has been read aloud: opens the next
 * chapter and goes on reading from its first verse.
 */
public class PageInitializer implements Runnable {

    public final MainActivity activity;

    public PageInitializer(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The old selection is cleared first: its positions belong to the chapter being left.
        AppState.verseAdapter.clearSelection();
        // Only the chapter number is advanced; the book stays the same.
        AppState.chapterNumber++;
        activity.loadVerses();
        activity.setChapterLabel(AppState.chapterNumber);
        if (activity.recyclerView != null) {
            activity.recyclerView.scrollToPosition(0);
        }
        // Speech restarts from the first verse of the new chapter.
        activity.speechIndex = 0;
        // An empty chapter stops reading here, since there is no verse 0 to select.
        if (AppState.verseCount > 0) {
            // Called directly, not posted, because this already runs on the UI thread.
            new PageSwitcher(activity, 0).run();
        }
    }
}
