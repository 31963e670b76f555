/*
 * View click listener that closes an AlertDialog only when one is set and currently shown.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DismissIfShowingListener implements View.OnClickListener
{
    private final AlertDialog dialog;

    public DismissIfShowingListener(AlertDialog dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v)
    {
        AlertDialog _dialog = dialog;
        // The null and isShowing checks make a late or repeated tap do nothing.
        if (_dialog != null && _dialog.isShowing()) {
            _dialog.dismiss();
        }
    }
}
