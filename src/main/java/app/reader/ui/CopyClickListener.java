/*
 * Copies the text VerseAdapter.buildSelectionText builds for the owner to the clipboard as plain
 * text, confirms with a toast, and refreshes the reader.
 */
package app.reader.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welnonex.MainActivity;

import nic.holybible.R;

/** Copies the selected text to the clipboard. */
public class CopyClickListener implements View.OnClickListener {

    public final VerseAdapter owner;

    public CopyClickListener(VerseAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        String selectedText = VerseAdapter.buildSelectionText(owner).toString();
        ClipboardManager clipboardManager = (ClipboardManager) owner.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's label is the localized note string; its content is selectedText.
        ClipData clip = ClipData.newPlainText(owner.context.getString(R.string.note), selectedText);
        clipboardManager.setPrimaryClip(clip);
        // owner.listener must be a MainActivity for the refresh that follows this toast.
        Toast.makeText(owner.context, owner.context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
        ((MainActivity) owner.listener).refresh();
    }
}
