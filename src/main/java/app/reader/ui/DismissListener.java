package app.reader.ui;

import android.view.View;

/** Cancels the note editor dialog without saving. */
public class DismissListener implements View.OnClickListener {

    public final b.b.c.k dialog;

    /**
     * The owner is accepted but not kept; only the dialog is needed.
     */
    public DismissListener(VerseAdapter owner, b.b.c.k dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
