/*
 * Dismisses the AlertDialog given at construction whenever the view it is attached to is clicked.
 */
package app.reader.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Closes the verse options dialog. */
public class DismissListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DismissListener(VerseAdapter owner, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
