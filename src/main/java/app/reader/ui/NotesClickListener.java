package app.reader.ui;

import android.view.View;

import app.verse.Verse;

// Listener class for click events
public class NotesClickListener implements View.OnClickListener{
    private final VerseAdapter.VerseHolder holder;
    private final Verse verse;

    public NotesClickListener(VerseAdapter.VerseHolder holder, Verse v) {
        this.holder = holder;
        this.verse = v;
    }

    @Override
    public void onClick(View view) {
        // Open the note dialog for editing
        VerseAdapter.showNoteDialog(holder.adapter, this.verse);
    }

}
