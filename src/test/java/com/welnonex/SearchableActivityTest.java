/*
 * Covers search through the real form and results screens. openSearch waits until
 * SearchOtherActivity's index build reveals the form (fallbackView). search fills the query,
 * checks a scope radio button and presses search. found turns the results adapter's verses into
 * "title chapter:verse" strings. The first test also checks that opening search twice leaves FTS
 * with exactly one row per row of texts.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.state.AppState;
import app.verse.Verse;
import nic.holybible.R;
import nic.holybible.stubs.Start;

public class SearchableActivityTest extends AppTest {

    /** Opens search from the drawer; the form shows once the index is built. */
    private static SearchOtherActivity openSearch(MainActivity reader) {
        reader.findViewById(R.id.home_search).performClick();
        SearchOtherActivity form = runUntil(reader, SearchOtherActivity.class);
        // Allows up to 100 steps of 100 ms. The assert after the loop fails here if the build
        // never reveals the form.
        for (int i = 0; i < 100 && form.fallbackView.getVisibility() != View.VISIBLE; i++) {
            Start.step(form, 100);
        }
        assertEquals(View.VISIBLE, form.fallbackView.getVisibility());
        return form;
    }

    private static SearchableActivity search(SearchOtherActivity form, String words, int scope) {
        form.queryInput.setText(words);
        ((RadioGroup) form.findViewById(R.id.search_scope)).check(scope);
        form.findViewById(R.id.search_button).performClick();
        return runUntil(form, SearchableActivity.class);
    }

    private static List<String> found(SearchableActivity results) {
        List<String> refs = new ArrayList<>();
        for (Verse verse : results.adapter.notes) {
            refs.add(verse.title + " " + verse.chapterNumber + ":" + verse.position);
        }
        return refs;
    }

    @Test
    public void indexIsBuiltOnceAndEachScopeFindsItsVerses() {
        AppState.pendingRestore = false;
        MainActivity reader = launch(MainActivity.class);
        // Counts the verses first so FTS can be compared after two builds. The DELETE before each
        // build keeps it equal instead of doubled.
        long verses = DatabaseUtils.queryNumEntries(AppState.database.database, "texts");
        openSearch(reader);
        SearchOtherActivity form = openSearch(reader);
        assertEquals(verses, DatabaseUtils.queryNumEntries(AppState.database.database, "FTS"));

        // "day" is found in five verses. New-testament scope keeps John 2:1 and old-testament
        // scope the other four. Book scope keeps the Genesis ones, the book open in the reader.
        assertEquals("[Genesis 1:5, Genesis 2:2, Genesis 2:3, Psalms 1:2, John 2:1]",
                found(search(form, "day", R.id.scope_all)).toString());
        assertEquals("[John 2:1]", found(search(form, "day", R.id.scope_new)).toString());
        assertEquals("[Genesis 1:5, Genesis 2:2, Genesis 2:3, Psalms 1:2]",
                found(search(form, "day", R.id.scope_old)).toString());
        assertEquals("[Genesis 1:5, Genesis 2:2, Genesis 2:3]", found(search(form, "day", R.id.scope_book)).toString());
        // Both partial words are matched, so "begin heav" finds Genesis 1:1 only.
        assertEquals("[Genesis 1:1]", found(search(form, "begin heav", R.id.scope_all)).toString());
    }

    @Test
    public void missingWordGivesTheNoResultsDialog() {
        SearchOtherActivity form = openSearch(launch(MainActivity.class));
        search(form, "zebra", R.id.scope_all);
        // A word found in no verse gives an alert dialog whose message is no_search_results.
        assertEquals(form.getString(R.string.no_search_results),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void resultOpensTheReaderAtItsChapterAndTheQueryIsKept() {
        MainActivity reader = launch(MainActivity.class);
        SearchableActivity results = search(openSearch(reader), "loved", R.id.scope_all);
        RecyclerView list = results.findViewById(R.id.search_recycler_view);
        // The first result for "loved" opens the reader on page 2 at John 3, whose first verse has
        // chapter id 5079.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MainActivity opened = runUntil(Start.step(results, 100), MainActivity.class);

        assertEquals(2, ((ViewPager) opened.findViewById(R.id.container)).getCurrentItem());
        assertEquals("John 3", opened.getTitle().toString());
        assertEquals(5079, opened.verses.get(0).chapterId);
        // The query is saved as a recent suggestion. No sort order is given, and the only row read
        // is "loved".
        Cursor recent = opened.getContentResolver().query(
                Uri.parse("content://nic.holybible.MySuggestionProvider/suggestions"), new String[]{"query"}, null, null, null);
        assertTrue(recent.moveToFirst());
        assertEquals("loved", recent.getString(0));
    }
}
