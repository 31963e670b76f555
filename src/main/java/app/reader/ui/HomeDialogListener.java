/*
 * Dismisses the dialog and then calls refresh on the owner's listener, which must be a
 * MainActivity, so the reader redraws after the editor closes.
 */
package app.reader.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welnonex.MainActivity;

/** Closes the note editor dialog and reloads the verses. */
public class HomeDialogListener implements View.OnClickListener {

    public final VerseAdapter owner;
    public final AlertDialog dialog;

    public HomeDialogListener(VerseAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        ((MainActivity) owner.listener).refresh();
    }
}
