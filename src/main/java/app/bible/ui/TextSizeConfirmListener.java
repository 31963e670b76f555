/*
 * OK-button handler for the text-size dialog. It reports the current AppState.textSize to
 * VerseFragment's static callbacks and then cancels the dialog; the fragment argument is ignored.
 */
package app.bible.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.state.AppState;

public class TextSizeConfirmListener implements View.OnClickListener {
    public final AlertDialog dialog;

    @Override
    public void onClick ( View v ) {
        VerseFragment.callbacks.onFontSizeChanged ( AppState.textSize );
        dialog.cancel ();
    }

    public TextSizeConfirmListener ( VerseFragment fragment, AlertDialog alertDialog ) {
        this.dialog = alertDialog;
    }
}
