/*
 * Tests the notes screen with one seeded note. openNotes adds a note with text "Light first" and
 * category "study" and opens NotesActivity from the drawer. The first test selects the row, uses
 * copy, share and edit from the static optionsMenu, and checks the row views and the database. The
 * second swipes the note away.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import app.state.AppState;
import app.ui.SwipeDeleteCallback;
import nic.holybible.R;
import nic.holybible.stubs.Start;

public class NotesActivityTest extends AppTest {

    private static NotesActivity openNotes() {
        MainActivity reader = launch(MainActivity.class);
        // The arguments are "5037", "1", "3", then the text and the category. The row header shows
        // this as "Genesis 1 : 3".
        AppState.database.setNote("5037", "1", "3", "Light first", "study");
        reader.findViewById(R.id.home_notes).performClick();
        return runUntil(reader, NotesActivity.class);
    }

    /**
     * Reads a text view of the first row. Only position 0 is read, since one note exists.
     */
    private static String row(NotesActivity screen, int id) {
        RecyclerView list = screen.findViewById(R.id.notes_list);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void noteIsListedSelectedCopiedSharedAndEdited() {
        NotesActivity screen = openNotes();
        assertEquals("Genesis 1 : 3", row(screen, R.id.bookmark_header));
        assertEquals("Light first", row(screen, R.id.bookmark_content));
        assertEquals("study", row(screen, R.id.note_category_bkmark));

        ((RecyclerView) screen.findViewById(R.id.notes_list)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Selecting a row makes edit and share visible. optionsMenu is static, so it is read
        // through the class.
        assertTrue(NotesActivity.optionsMenu.findItem(R.id.edit_note).isVisible());
        assertTrue(NotesActivity.optionsMenu.findItem(R.id.share_note).isVisible());
        shadowOf(screen).clickMenuItem(R.id.copy_note);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy and share both use the header, a newline, then the note text.
        assertEquals("Genesis 1 : 3\nLight first", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.share_note);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals("Genesis 1 : 3\nLight first",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // The edit dialog replaces both content and category. After save, a NotesActivity is found
        // again by runUntil instead of reusing screen.
        shadowOf(screen).clickMenuItem(R.id.edit_note);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.new_note_content)).setText("Day and night");
        ((TextView) dialog.findViewById(R.id.new_note_category)).setText("prayer");
        dialog.findViewById(R.id.note_save).performClick();
        NotesActivity reopened = runUntil(Start.step(screen, 100), NotesActivity.class);

        assertEquals("Day and night", row(reopened, R.id.bookmark_content));
        assertEquals("prayer", row(reopened, R.id.note_category_bkmark));
        // noteText holds the category, so "prayer" here is the saved category.
        assertEquals("prayer", AppState.database.getNotes().get(0).noteText);
    }

    @Test
    public void swipeDeletesTheNote() {
        NotesActivity screen = openNotes();
        RecyclerView list = screen.findViewById(R.id.notes_list);
        // The callback is built for LEFT but swiped RIGHT. The note is still expected to be
        // deleted from both the list and the database.
        new SwipeDeleteCallback(screen, 0, ItemTouchHelper.LEFT)
                .onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, AppState.database.getNotes().size());
    }
}
