/*
 * Drives the reader's pager through button taps, grid taps and back presses. Start.describe gives
 * a text dump of the screen, and it is matched against the expected title and text. Each helper
 * steps the app 500 ms after its action, so fragments, toasts and page changes settle before the
 * assertions. Page 0 holds the testament buttons and books, and a chapter tap lands on page 2 with
 * the verses.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.state.AppState;
import nic.holybible.R;
import nic.holybible.stubs.Start;

public class MainActivityTest extends AppTest {

    /**
     * getChildAt indexes visible children, so the position matches the adapter position only while
     * the grid is not scrolled. The adapter's item id is passed as the click's id.
     */
    private static void tap(MainActivity reader, int gridId, int position) {
        GridView grid = reader.findViewById(gridId);
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        Start.step(reader, 500);
    }

    /**
     * The title must appear as ": title" followed by a newline in the dump. The text is matched
     * literally, e.g. "Matthew | John". The whole dump becomes the failure message.
     */
    private static void assertShows(MainActivity reader, String title, String text) {
        String shown = Start.describe(reader);
        assertTrue(shown, shown.contains(": " + title + "\n") && shown.contains(text));
    }

    private static void click(MainActivity reader, int id) {
        reader.findViewById(id).performClick();
        Start.step(reader, 500);
    }

    @Test
    public void testamentBookAndChapterShowThatChaptersVersesAndHeadings() {
        MainActivity reader = launch(MainActivity.class);
        // jipyaBtn shows the New Testament books, so Genesis must not appear anywhere on screen.
        click(reader, R.id.jipyaBtn);
        assertShows(reader, "New Testament", "Matthew | John");
        assertFalse(Start.describe(reader).contains("Genesis"));
        // Position 1 is the second book, John, and chapter position 2 is chapter 3.
        tap(reader, R.id.books_viewer, 1);
        tap(reader, R.id.grid_viewer, 2);
        assertEquals(2, reader.viewPager.getCurrentItem());
        assertShows(reader, "John 3", "For God so loved the world");

        reader.viewPager.setCurrentItem(0);
        Start.step(reader, 500);
        // kaleBtn gives the Old Testament list. Its first book and first chapter show Genesis 1
        // with the heading "The Creation".
        click(reader, R.id.kaleBtn);
        tap(reader, R.id.books_viewer, 0);
        tap(reader, R.id.grid_viewer, 0);
        assertShows(reader, "Genesis 1", "The Creation | 1. | In the beginning");
    }

    @Test
    public void nextAndPreviousChapterStopAtTheBookBounds() {
        MainActivity reader = launch(MainActivity.class);
        reader.viewPager.setCurrentItem(2);
        Start.step(reader, 500);
        // From Genesis 1, previous is refused with the scroll_forward toast. The loaded Genesis
        // ends at chapter 2, so next from there gives scroll_back.
        click(reader, R.id.previousChapter);
        assertEquals(reader.getString(R.string.scroll_forward), ShadowToast.getTextOfLatestToast());
        click(reader, R.id.nextChapter);
        assertShows(reader, "Genesis 2", "Thus the heavens");
        click(reader, R.id.nextChapter);
        assertEquals(reader.getString(R.string.scroll_back), ShadowToast.getTextOfLatestToast());
        click(reader, R.id.previousChapter);
        assertShows(reader, "Genesis 1", "In the beginning God");
    }

    @Test
    public void thePositionSurvivesARestart() {
        MainActivity reader = launch(MainActivity.class);
        click(reader, R.id.jipyaBtn);
        tap(reader, R.id.books_viewer, 1);
        tap(reader, R.id.grid_viewer, 1);
        reader.finish();
        // AppState is pointed at another position before reopening. The new reader still shows
        // John 2, so the restored position does not come from these fields.
        AppState.testament = 1;
        AppState.bookId = 5037;
        AppState.chapterNumber = 1;
        // Start.open launches the intent, and the step's returned front activity is the new
        // reader.
        MainActivity again = (MainActivity) Start.step(Start.open(new Intent(reader, MainActivity.class)), 500);
        assertEquals(2, again.viewPager.getCurrentItem());
        assertShows(again, "John 2", "And the third day");
        again.viewPager.setCurrentItem(0);
        Start.step(again, 500);
        assertShows(again, "New Testament", "Matthew | John");
    }

    @Test
    public void backStepsThroughTheTabsThenReviewsAndExitsOnTheSecondPress() {
        String reviewer = "nic.holybible_reviewer";
        // Starts with the reviewer topic unsubscribed, so the later contains check proves the exit
        // press subscribed it.
        FirebaseMessaging.a().unsubscribeFromTopic(reviewer);
        MainActivity reader = launch(MainActivity.class);
        reader.viewPager.setCurrentItem(2);
        Start.step(reader, 500);
        reader.onBackPressed();
        assertEquals(1, reader.viewPager.getCurrentItem());
        // Stepping back a page also stores the new pager position under "view_position".
        assertEquals(1, reader.getSharedPreferences("prefs857", 0).getInt("view_position", -1));
        reader.onBackPressed();
        assertEquals(0, reader.viewPager.getCurrentItem());

        // At page 0 the first back press only toasts exit_press and does not finish.
        reader.onBackPressed();
        Start.step(reader, 500);
        assertEquals(reader.getString(R.string.exit_press), ShadowToast.getTextOfLatestToast());
        assertFalse(reader.isFinishing());
        assertTrue(FirebaseMessaging.topics().contains(reviewer));
        // After 4500 ms the first press has lapsed. The next press again does not finish, and only
        // an immediate second press does.
        Start.step(reader, 4500);
        reader.onBackPressed();
        assertFalse(reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());
    }

    @Test
    public void theShareMenuRecommendsTheApp() {
        MainActivity reader = launch(MainActivity.class);
        // Sharing goes through a chooser. Its EXTRA_INTENT is the ACTION_SEND whose text carries a
        // details?id= link with the package name.
        shadowOf(reader).clickMenuItem(R.id.sharebible);
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=nic.holybible"));
    }
}
