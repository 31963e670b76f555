/*
 * Acts on BookMarksActivity only through clearBookmarks and its back dispatcher.
 */
package app.ui;

import android.content.DialogInterface;

import com.welnonex.BookMarksActivity;

/**
 * Dismisses the confirm dialog, clears the bookmarks, then goes back.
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
        activity.clearBookmarks();
        // Going through the OnBackPressedDispatcher lets registered back callbacks run before the
        // default back behaviour.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
