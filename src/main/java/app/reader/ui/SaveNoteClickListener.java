/*
 * Validates the note editor's two fields and writes the note and its category to
 * AppState.database, keyed by the verse's chapterId, chapterNumber and position as strings. It
 * then updates the Verse in place and asks the adapter to redraw.
 */
package app.reader.ui;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputEditText;

import app.state.AppState;
import app.util.text.builder.StringUtil;
import app.verse.Verse;
import nic.holybible.R;

/** Handles the save action of the note editor dialog. */
public class SaveNoteClickListener implements View.OnClickListener {

    public final VerseAdapter owner;
    public final AlertDialog dialog;
    public final TextInputEditText noteInput;
    public final TextInputEditText categoryInput;
    public final Verse item;

    public SaveNoteClickListener(VerseAdapter owner, AlertDialog dialog, TextInputEditText noteInput, TextInputEditText categoryInput, Verse item) {
        this.owner = owner;
        this.dialog = dialog;
        this.noteInput = noteInput;
        this.categoryInput = categoryInput;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        String noteText = noteInput.getText().toString();
        // The category lands in owner.query before validation, so it is kept there even when the
        // save is rejected.
        owner.query = categoryInput.getText().toString();

        // Both fields must be non-empty; otherwise a toast is shown and the dialog stays open for
        // editing.
        if (noteText.isEmpty() || owner.query.isEmpty()) {
            Toast.makeText(owner.context, R.string.write_before_saving, Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();

        AppState.database.setNote(
                StringUtil.appendToString(new StringBuilder(), item.chapterId, ""),
                StringUtil.appendToString(new StringBuilder(), item.chapterNumber, ""),
                StringUtil.appendToString(new StringBuilder(), item.position, ""),
                noteText,
                owner.query
        );

        // Updating the bound Verse lets notifyDataSetChanged show the new note without reloading
        // from the database.
        item.note = noteText;
        item.noteText = owner.query;

        owner.notifyDataSetChanged();
    }
}
