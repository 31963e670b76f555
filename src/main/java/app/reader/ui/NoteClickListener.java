/*
 * Tapping a note row records its Verse as the activity's selectedNote and toggles one selected
 * row: if any row was selected it is cleared, otherwise the tapped view becomes selected. The
 * share, copy and edit menu items are then shown only while the tapped view is selected.
 */
package app.reader.ui;

import android.view.View;

import app.verse.Verse;
import com.welnonex.NotesActivity;

import nic.holybible.R;

/** Selects a note row in the notes list. */
public class NoteClickListener implements View.OnClickListener {

    public final NoteAdapter.NoteHolder holder;
    public final NoteAdapter.OnNoteClickListener callback;
    public final Verse item;

    public NoteClickListener(NoteAdapter.NoteHolder holder, NoteAdapter.OnNoteClickListener callback, Verse item) {
        this.holder = holder;
        this.callback = callback;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        holder.getAdapterPosition();
        // The callback must be the NotesActivity, whose selectedView and static optionsMenu this
        // updates.
        NotesActivity activity = (NotesActivity) callback;
        activity.selectedNote = item;
        View previous = activity.selectedView;
        if (previous != null) {
            previous.setSelected(false);
            activity.selectedView = null;
        } else {
            activity.selectedView = view;
            view.setSelected(true);
        }
        boolean visible = view.isSelected();
        NotesActivity.optionsMenu.findItem(R.id.share_note).setVisible(visible);
        NotesActivity.optionsMenu.findItem(R.id.copy_note).setVisible(visible);
        NotesActivity.optionsMenu.findItem(R.id.edit_note).setVisible(visible);
    }
}
