/*
 * Exercises the bookmarks screen through the real reader. Bookmarks are written straight into
 * AppState.database and the screen is opened from the reader's home_bookmarks view. Each test then
 * drives rows, a swipe, a menu item or the recover button and checks both the list adapter and the
 * stored rows. AppState is reached statically, so each test launches the reader afresh and seeds
 * only the rows it asserts on.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.state.AppState;
import app.ui.SwipeToDeleteCallback;
import app.verse.Verse;
import nic.holybible.R;
import nic.holybible.stubs.Start;

import static org.robolectric.Shadows.shadowOf;

public class BookMarksActivityTest extends AppTest {

    /**
     * Clicks the drawer entry and steps the app until BookMarksActivity is in front. runUntil
     * gives up after 300 steps and then casts anyway, so a screen that never opens fails here as a
     * ClassCastException.
     */
    private static BookMarksActivity openBookmarks(MainActivity reader) {
        reader.findViewById(R.id.home_bookmarks).performClick();
        return runUntil(reader, BookMarksActivity.class);
    }

    private static RecyclerView list(BookMarksActivity screen) {
        return screen.findViewById(R.id.bookmarks_list);
    }

    /**
     * Builds the "title chapter:verse" form used by the recovery assertions, e.g. John, 3, 16
     * gives "John 3:16". The list row header uses a different form, "John:3-16".
     */
    private static String ref(Verse verse) {
        return verse.title + " " + verse.chapterNumber + ":" + verse.position;
    }

    @Test
    public void bookmarkedVerseIsListedAndOpensTheReaderAtItsChapter() {
        AppState.pendingRestore = false;
        MainActivity reader = launch(MainActivity.class);
        // Added after launch, so the bookmark comes from the database when the screen is opened,
        // not from launch state. The later chapter check shows that "5079", "3", "16" lands on
        // John 3.
        AppState.database.setBookmark("5079", "3", "16");
        BookMarksActivity screen = openBookmarks(reader);

        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out its
        // rows, so this relies on openBookmarks having stepped past the first layout.
        View row = list(screen).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(1, list(screen).getAdapter().getItemCount());
        assertEquals("John:3-16", ((TextView) row.findViewById(R.id.bookmark_header)).getText().toString());
        row.performClick();
        // The row click starts the reader. The extra step lets that start happen before runUntil
        // waits for MainActivity.
        MainActivity opened = runUntil(Start.step(screen, 100), MainActivity.class);

        // Page 2 of the pager is the verse page, the same page a chapter tap reaches in the reader
        // tests.
        assertEquals(2, ((ViewPager) opened.findViewById(R.id.container)).getCurrentItem());
        assertEquals("John 3", opened.getTitle().toString());
        assertEquals(3, opened.verses.get(0).chapterNumber);
    }

    @Test
    public void swipeRemovesOneBookmarkAndClearAllEmptiesTheRest() {
        MainActivity reader = launch(MainActivity.class);
        AppState.database.setBookmark("5037", "1", "1");
        AppState.database.setBookmark("5079", "3", "16");
        AppState.database.setBookmark("5079", "3", "17");
        BookMarksActivity screen = openBookmarks(reader);

        // Builds the swipe callback directly and calls onSwiped instead of simulating a drag
        // gesture. After one swipe, two bookmarks are left and the first of them is expected to be
        // chapter id 5079.
        new SwipeToDeleteCallback(screen, 0, ItemTouchHelper.LEFT)
                .onSwiped(list(screen).findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals(2, AppState.database.getBookmarks().size());
        assertEquals(5079, AppState.database.getBookmarks().get(0).chapterId);

        // Clear all asks for confirmation first. The positive button of the latest dialog confirms
        // it, and one step runs the pending work before the counts are read.
        shadowOf(screen).clickMenuItem(R.id.clear_bookmarks);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Start.step(screen, 100);
        assertEquals(0, list(screen).getAdapter().getItemCount());
        assertEquals(0, AppState.database.getBookmarks().size());
    }

    @Test
    public void recoveryBringsOldBookmarkAndNoteAcrossAndReportsWhenThereIsNone() {
        MainActivity reader = launch(MainActivity.class);
        View recover = reader.findViewById(R.id.home_recover);
        // No old database file exists yet, so recovery only toasts no_bookmarks_notes.
        recover.performClick();
        assertEquals(reader.getString(R.string.no_bookmarks_notes), ShadowToast.getTextOfLatestToast());

        // The file name is the old_bible_file string plus ".db" in the app's files dir. Its
        // BIBLE_TABLE marks bookmarks in B_STATE and keeps notes in NOTES.
        File file = new File(reader.getFilesDir(), reader.getString(R.string.old_bible_file) + ".db");
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.execSQL("CREATE TABLE BIBLE_TABLE(BOOKS TEXT, CHAPTERS INTEGER, VERSES TEXT, V_NO INTEGER, B_STATE TEXT, NOTES TEXT)");
        // There are three rows. John 3:16 is "booked" with a null note, Genesis 1:3 has the note
        // "Light first", and Psalms 1:1 has an empty state and an empty note. Only the first
        // should become a bookmark and only the second a note.
        old.execSQL("INSERT INTO BIBLE_TABLE VALUES (?, ?, ?, ?, ?, ?), (?, ?, ?, ?, ?, ?), (?, ?, ?, ?, ?, ?)",
                new Object[]{"John", 3, "For God so loved", 16, "booked", null,
                        "Genesis", 1, "Let there be light", 3, "", "Light first", "Psalms", 1, "Blessed", 1, "", ""});
        old.close();
        recover.performClick();

        assertEquals(reader.getString(R.string.successful_retrieve), ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppState.database.getBookmarks().size());
        assertEquals("John 3:16", ref(AppState.database.getBookmarks().get(0)));
        Verse note = AppState.database.getNotes().get(0);
        // The note keeps its text "Light first", and its category (noteText) is set to
        // "retrieved".
        assertEquals("Genesis 1:3 Light first retrieved", ref(note) + " " + note.note + " " + note.noteText);
        assertEquals(1, AppState.database.getNotes().size());
    }
}
