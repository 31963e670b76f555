/*
 * Sends the owner's selection text through an ACTION_SEND plain-text chooser started from the
 * MainActivity behind owner.listener, then closes the options dialog.
 */
package app.reader.ui;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welnonex.MainActivity;

/** Shares the selected text through the system share sheet. */
public class ShareClickListener implements View.OnClickListener {

    public final VerseAdapter owner;
    public final AlertDialog dialog;

    public ShareClickListener(VerseAdapter owner, AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String selectedText = VerseAdapter.buildSelectionText(owner).toString();
        MainActivity activity = (MainActivity) owner.listener;
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, selectedText);
        shareIntent.setType("text/plain");
        // A null title leaves the chooser's heading to the system; the dialog is dismissed only
        // after the chooser is launched.
        activity.startActivity(Intent.createChooser(shareIntent, null));
        dialog.dismiss();
    }
}
