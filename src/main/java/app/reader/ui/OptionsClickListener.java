/*
 * Builds and shows a verse-options dialog when a row's options button is clicked. It inflates the
 * options layout, creates an AlertDialog from the adapter's context, sets the dialog title, and
 * attaches a listener to each of the five buttons. Each listener receives the adapter. The share,
 * bookmark, note and cancel listeners also receive the dialog. The copy listener gets only the
 * adapter. The dialog is created before the listeners are attached, so all of them hold the same
 * instance that is later shown.
 */
package app.reader.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;

import com.google.android.material.button.MaterialButton;

import nic.holybible.R;

// Listener class for verse options click events
public class OptionsClickListener implements View.OnClickListener {
    private final VerseAdapter.VerseHolder holder;

    public OptionsClickListener(VerseAdapter.VerseHolder holder) {
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        // Show options dialog for selected verse
        VerseAdapter adapter = holder.adapter;

        LayoutInflater layoutInflater = LayoutInflater.from(adapter.context);
        // The layout is inflated with no parent because the dialog supplies its own container once
        // setView is called.
        View mView = layoutInflater.inflate(R.layout.verse_card_view, null);
        AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();

        TextView title = mView.findViewById(R.id.verseTitle);
        title.setText(R.string.verse_options);
        AppCompatImageButton share = mView.findViewById(R.id.v_share);
        AppCompatImageButton copy = mView.findViewById(R.id.v_copy);
        AppCompatImageButton bookmark = mView.findViewById(R.id.v_bookmark);
        AppCompatImageButton note = mView.findViewById(R.id.v_note);
        MaterialButton cancel = mView.findViewById(R.id.v_cancel);

        // The note button gets an EditLastListener, not a NotesClickListener, so this path does
        // not go through showNoteDialog directly.
        share.setOnClickListener(new ShareClickListener(adapter, dialog));
        bookmark.setOnClickListener(new BookmarkSelectedListener(adapter, dialog));
        copy.setOnClickListener(new CopyClickListener(adapter));
        note.setOnClickListener(new EditLastListener(adapter, dialog));
        cancel.setOnClickListener(new DismissListener(adapter, dialog));

        dialog.setView(mView);

        // If show() throws, the trace is printed and the click ends with no dialog on screen.
        try {
            dialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
