package app.ui;

import android.content.DialogInterface;

import com.welnonex.BookMarksActivity;

/**
 * Dismisses the confirm dialog, then calls the activity's clear action.
 */
public class ClearBookmarksListener implements DialogInterface.OnClickListener
{
    private final BookMarksActivity activity;

    public ClearBookmarksListener(BookMarksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        activity.f.a();
    }
}
