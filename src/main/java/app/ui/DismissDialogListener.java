package app.ui;

import android.view.View;

import com.welnonex.NotesActivity;

/**
 * Click handler that only dismisses the given dialog; the activity argument is not kept.
 */
public class DismissDialogListener implements View.OnClickListener
{
    private final b.b.c.k dialog;

    public DismissDialogListener(NotesActivity activity, b.b.c.k dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }
}
