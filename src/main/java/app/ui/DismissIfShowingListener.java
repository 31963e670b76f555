package app.ui;

import android.view.View;

/**
 * Safe to press more than once: a null or already-hidden dialog is left alone.
 */
public final class DismissIfShowingListener implements View.OnClickListener
{
    private final b.b.c.k dialog;

    public DismissIfShowingListener(b.b.c.k dialog)
    {
        this.dialog = dialog;
    }
    @Override
    public final void onClick(View v)
    {
        b.b.c.k _dialog = dialog;
        if (_dialog != null && _dialog.isShowing()) {
            _dialog.dismiss();
        }
    }
}
