/*
 * Reads both dialog fields and stores them through AppState.database.setNote, keyed by the verse's
 * chapterId, chapterNumber and position as strings. It then restarts NotesActivity with its own
 * intent and dismisses the dialog.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welnonex.NotesActivity;
import com.google.android.material.textfield.TextInputEditText;

import app.state.AppState;

/**
 * Saves the dialog's note and category as the note of the activity's verse, then reopens the activity
 * so the list shows the change.
 */
public class SaveNoteClickListener implements View.OnClickListener {

    public final NotesActivity activity;
    public final TextInputEditText contentInput;
    public final TextInputEditText categoryInput;
    public final AlertDialog dialog;

    public SaveNoteClickListener(NotesActivity activity, TextInputEditText contentInput, TextInputEditText categoryInput, AlertDialog dialog) {

        this.activity = activity;
        this.contentInput = contentInput;
        this.categoryInput = categoryInput;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {

        String noteContent = contentInput.getText().toString();
        String category = categoryInput.getText().toString();
        // Each key is turned into a string by concatenating it with an empty string, so a
        // chapterNumber of 12 becomes "12".
        AppState.database.setNote(activity.verse.chapterId + "",
                activity.verse.chapterNumber + "",
                activity.verse.position + "",
                noteContent,
                category
        );

        // The intent is fetched before finish(), so the restarted activity gets the same intent
        // that launched the one being closed; the dialog is dismissed last.
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
        dialog.dismiss();

    }

}
