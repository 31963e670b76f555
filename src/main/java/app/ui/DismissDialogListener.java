/*
 * Closes its AlertDialog on any view click without checking whether it is showing, unlike
 * DismissIfShowingListener.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welnonex.NotesActivity;

public class DismissDialogListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    public DismissDialogListener(NotesActivity activity, AlertDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
