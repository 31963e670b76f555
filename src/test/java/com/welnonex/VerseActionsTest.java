/*
 * Exercises what the reader's verse list does with a selection: bookmarks, notes, copy and share,
 * highlight colours, text size and reading aloud. Every test first opens Genesis 1 on the verse
 * tab. It then taps rows to select them and works the options dialog or toolbar controls. Results
 * are read back from AppState.database, the rows' views, the clipboard and started intents. All
 * taps go through click, which idles the main looper afterwards, so dialogs and posted work are
 * finished before the next lookup.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.state.AppState;
import app.verse.Verse;
import nic.holybible.R;
import nic.holybible.stubs.Start;

public class VerseActionsTest extends AppTest {

    /**
     * Set by openGenesis1; row, select and the assertions all read it, so openGenesis1 must run
     * first.
     */
    private MainActivity reader;

    /** The verse tab on Genesis 1: row 0 is its heading, row n verse n. */
    private void openGenesis1() {
        reader = launch(MainActivity.class);
        // Page 2 of the view pager is the verse tab. Start.step then runs the reader forward so
        // the list's view holders exist before row looks them up.
        reader.viewPager.setCurrentItem(2);
        Start.step(reader, 500);
    }

    private View row(int position) {
        // Only laid-out rows have a view holder. For a position with none this returns null, and
        // reading itemView throws.
        return reader.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the rows, then the options button on the last selected row. */
    private Dialog select(int... positions) {
        // Each tap toggles that row's selection.
        for (int position : positions) {
            click(row(position));
        }
        SparseBooleanArray selected = AppState.verseAdapter.selectedPositions;
        // keyAt goes in ascending key order, so the options button comes from the highest selected
        // position: with rows 1 and 2 tapped it is row 2's. Called with no positions, select
        // reuses the current selection, which must not be empty, or keyAt(-1) fails.
        click(row(selected.keyAt(selected.size() - 1)).findViewById(R.id.options_button));
        return ShadowDialog.getLatestDialog();
    }

    private void saveNote(Dialog options, String content, String category) {
        click(options.findViewById(R.id.v_note));
        // The note editor is taken as the most recently shown dialog, so nothing else may open
        // between the two clicks.
        Dialog editor = ShadowDialog.getLatestDialog();
        ((TextView) editor.findViewById(R.id.new_note_content)).setText(content);
        ((TextView) editor.findViewById(R.id.new_note_category)).setText(category);
        click(editor.findViewById(R.id.note_save));
    }

    @Test
    public void aBookmarkAndANoteFromTheOptionsDialogAreStoredAndShownAgain() {
        openGenesis1();
        Dialog options = select(1, 2);
        // A selection shows the ll bar and hides the options button on row 1, which is not the
        // last selected row.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.options_button).getVisibility());
        click(options.findViewById(R.id.v_bookmark));
        List<String> marks = new ArrayList<>();
        // Each bookmark is rendered as title, chapter and position, so verses 1 and 2 of Genesis 1
        // give Genesis1:1 and Genesis1:2.
        for (Verse v : AppState.database.getBookmarks()) marks.add(v.title + v.chapterNumber + ":" + v.position);
        assertEquals(List.of("Genesis1:1", "Genesis1:2"), marks);

        // No rows are tapped here: the rows still selected are reused, and the note is saved at
        // position 2, the row whose options button opened the dialog.
        saveNote(select(), "Light and darkness", "Creation");
        Verse note = AppState.database.getNotes().get(0);
        // note holds the typed content and noteText holds the category, so one joined string
        // checks the position and both fields.
        assertEquals("2 Light and darkness Creation", note.position + " " + note.note + " " + note.noteText);
        // After refresh only row 2, which has a note, shows its notes button.
        reader.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(1).findViewById(R.id.notes_button).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.notes_button).getVisibility());
        click(row(2).findViewById(R.id.notes_button));
        Dialog editor = ShadowDialog.getLatestDialog();
        assertEquals("Light and darkness", ((TextView) editor.findViewById(R.id.new_note_content)).getText().toString());
        // The saved category is expected at spinner position 1.
        assertEquals("Creation", ((Spinner) editor.findViewById(R.id.note_spinner)).getItemAtPosition(1));
    }

    @Test
    public void anEmptyNoteOrCategoryIsRefused() {
        openGenesis1();
        click(row(3));
        // Two refused cases are tried: empty content with a category, then content with an empty
        // category. Resetting the toasts first means each check sees only its own toast.
        for (String[] note : new String[][]{{"", "Creation"}, {"Light", ""}}) {
            ShadowToast.reset();
            saveNote(select(), note[0], note[1]);
            assertEquals(reader.getString(R.string.write_before_saving), ShadowToast.getTextOfLatestToast());
            // A refused save leaves the editor open, and no note reaches the database.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
        assertTrue(AppState.database.getNotes().isEmpty());
    }

    @Test
    public void copyAndShareTakeTheSelectedVerses() {
        openGenesis1();
        Dialog options = select(1, 3);
        click(options.findViewById(R.id.v_copy));
        String text = reader.getSystemService(ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString();
        // For each selected verse the copy holds the book, chapter and number, a newline, the
        // verse text, and a blank line. Verse 2 was not tapped, so it is absent.
        assertEquals("Genesis 1 1 \n In the beginning God created the heaven and the earth. \n\n"
                + "Genesis 1 3 \n And God said, Let there be light: and there was light. \n\n", text);
        click(options.findViewById(R.id.v_share));
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // Share wraps a send intent in a chooser; that intent's text must equal what was copied.
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aHighlightColourIsStoredForTheSelectionAndDrawn() {
        openGenesis1();
        click(row(4));
        click(reader.findViewById(R.id.setcolorsfab));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> green = new ArrayList<>();
        // Swatches are found by content description, so "green" matches the swatch view rather
        // than any visible text.
        picker.getWindow().getDecorView().findViewsWithText(green, "green", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        click(green.get(0));
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The highlight is read straight from the texts table by chapter_id, chapter number and
        // position, bypassing the adapter.
        Cursor stored = AppState.database.database.rawQuery(
                "SELECT highlight FROM texts WHERE chapter_id = ? AND chapter_num = ? AND position = ?",
                new String[]{"5037", "1", "4"});
        stored.moveToFirst();
        assertEquals(0xFF8BC34A, stored.getInt(0));
        stored.close();
        // The same value must also be the drawn text colour of row 4's verse.
        assertEquals(0xFF8BC34A, ((TextView) row(4).findViewById(R.id.verse)).getCurrentTextColor());
    }

    @Test
    public void theTextSizeDialogSetsTheVerseSize() {
        openGenesis1();
        shadowOf(reader).clickMenuItem(R.id.zoomin);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.fontsizeseekbar)).setProgress(24);
        click(dialog.findViewById(R.id.button));
        assertEquals(24f, reader.getSharedPreferences("prefs857", 0).getFloat("textsize", 0), 0);
        assertEquals(24f, AppState.textSize, 0);
        float density = reader.getResources().getDisplayMetrics().density;
        // getTextSize reports pixels, so 24 at density 2 is expected as 48, within half a pixel.
        assertEquals(24 * density, ((TextView) row(1).findViewById(R.id.verse)).getTextSize(), 0.5);
    }

    @Test
    public void readAloudGoesVerseByVerseIntoTheNextChapter() throws InterruptedException {
        // UK English is made available on the shadow engine before the reader's speech setup asks
        // for it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        openGenesis1();
        click(row(4));
        click(row(4).findViewById(R.id.play));
        ShadowTextToSpeech engine = shadowOf(reader.ttsEngine);
        // Firing onInit with SUCCESS by hand is what starts the reading.
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> spoken = engine.getSpokenTextList();
        // Reading starts at verse 4 and carries on into chapter 2, and the title follows it there;
        // five texts have been spoken by the time the looper is idle.
        assertEquals(5, spoken.size());
        assertTrue(spoken.get(0), spoken.get(0).startsWith("And God saw the light"));
        assertTrue(spoken.get(2), spoken.get(2).startsWith("Thus the heavens"));
        assertTrue(spoken.get(4), spoken.get(4).startsWith("And God blessed"));
        assertEquals("Genesis 2", reader.getTitle().toString());

        // after a pause the next play speaks through a live engine
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(reader);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(reader);
        click(row(1));
        click(row(1).findViewById(R.id.play));
        engine = shadowOf(reader.ttsEngine);
        assertFalse(engine.isShutdown());
        engine.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertTrue(engine.getSpokenTextList().get(0).startsWith("And on the seventh day"));

        // a verse reported done on the engine's own thread: the next is spoken on the UI thread
        ShadowTextToSpeech live = engine;
        // onDone is reported from a separate thread. The next verse is only queued on the main
        // looper, so one text stays spoken until the looper is idled.
        Thread done = new Thread(() -> live.getUtteranceProgressListener().onDone("73SHG9"));
        done.start();
        done.join();
        assertEquals(1, live.getSpokenTextList().size());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.getSpokenTextList().get(1).startsWith("And God blessed the seventh day"));
    }
}
