/*
 * Dialog button handler that dismisses the dialog and clears VerseFragment's active flag without
 * applying any change.
 */
package app.bible.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick ( DialogInterface dialog, int id ) {
        dialog.dismiss ( );
        VerseFragment.isActive = false;
    }
}
