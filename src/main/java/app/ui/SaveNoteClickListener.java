package app.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welnonex.NotesActivity;
import com.google.android.material.textfield.TextInputEditText;

import app.state.AppState;

/**
 * Saves the dialog's title and text as the note of the activity's verse, then reopens the activity
 * so the list shows the change.
 */
public class SaveNoteClickListener implements View.OnClickListener {

    public final NotesActivity activity;
    public final TextInputEditText titleInput;
    public final TextInputEditText textInput;
    public final AlertDialog dialog;

    public SaveNoteClickListener(NotesActivity activity, TextInputEditText titleInput, TextInputEditText textInput, AlertDialog dialog) {

        this.activity = activity;
        this.titleInput = titleInput;
        this.textInput = textInput;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View v) {

        String noteTitle = titleInput.getText().toString();
        String noteText = textInput.getText().toString();
        AppState.database.setNote(activity.verse.chapterId + "",
                activity.verse.chapterNumber + "",
                activity.verse.position + "",
                noteTitle,
                noteText
        );

        // The same intent is restarted after finish(), so the activity is created again with its
        // original extras.
        Intent intent = activity.getIntent();
        activity.finish();
        activity.startActivity(intent);
        dialog.dismiss();

    }

}
