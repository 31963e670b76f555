/*
 * Dismisses the options dialog, then opens VerseAdapter's note dialog for the selected verse at
 * the highest position.
 */
package app.reader.ui;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.verse.Verse;

import java.util.ArrayList;

/** Opens the note editor for the last selected verse. */
public class EditLastListener implements View.OnClickListener {

    public final VerseAdapter owner;
    public final AlertDialog dialog;

    public EditLastListener(VerseAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ArrayList<Verse> verses = owner.verses;
        SparseBooleanArray positions = owner.selectedPositions;
        // SparseBooleanArray keys are sorted, so with positions 2, 5 and 9 selected this picks 9;
        // at least one entry must exist.
        int lastPosition = positions.keyAt(positions.size() - 1);
        VerseAdapter.showNoteDialog(owner, verses.get(lastPosition));
    }
}
