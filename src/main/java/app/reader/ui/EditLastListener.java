package app.reader.ui;

import android.util.SparseBooleanArray;
import android.view.View;

import app.verse.Verse;

import java.util.ArrayList;

/** Opens the note editor for the last selected verse. */
public class EditLastListener implements View.OnClickListener {

    public final VerseAdapter owner;
    public final b.b.c.k dialog;

    public EditLastListener(VerseAdapter owner, b.b.c.k dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ArrayList<Verse> verses = owner.verses;
        SparseBooleanArray positions = owner.selectedPositions;
        // Keys are sorted ascending, so the last key is the highest selected position. An empty
        // selection throws here.
        int lastPosition = positions.keyAt(positions.size() - 1);
        VerseAdapter.showNoteDialog(owner, verses.get(lastPosition));
    }
}
