/*
 * Listener for the colour dialog's Cancel button; `onClick` is empty, so the button only closes
 * the dialog as AlertDialog buttons do.
 */
package app.bible.ui;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {
    public DismissListener(VerseFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
