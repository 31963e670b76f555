/*
 * Shows a loaded VerseData in VerseOfDayEnglish: hides the progress bar, reveals the scroll view,
 * passes the same eight fields to saveToPrefs and showVerse, and records the image URL.
 */
package app.ui;

import android.view.View;

import com.welnonex.VerseOfDayEnglish;

import app.verse.VerseData;

public class UpdateVerseRunnable implements Runnable
{
    private final VerseData verseData;
    private final VerseOfDayEnglish activity;

    public UpdateVerseRunnable(VerseOfDayEnglish activity, VerseData verseData)
    {
        this.activity = activity;
        this.verseData = verseData;
    }

    @Override
    public void run()
    {
        try {
            activity.bar.setVisibility(View.GONE);
            activity.scroll.setVisibility(View.VISIBLE);
            // Saving runs before showing, so stored fields are updated even when showVerse throws;
            // a throw from either skips the rest and is swallowed if it is one of the three caught
            // types.
            VerseOfDayEnglish.saveToPrefs(activity,verseData.title,verseData.body,verseData.comment,
                    verseData.img,verseData.prayer,verseData.day,verseData.imgBy,verseData.contentBy);
            activity.showVerse(verseData.title,verseData.body,verseData.comment,verseData.img,
                    verseData.prayer,verseData.day,verseData.imgBy,verseData.contentBy);

            // Set last, so imgUrl keeps its old value whenever saving or showing fails.
            activity.imgUrl=verseData.img;
        } catch (NullPointerException|IllegalStateException|IllegalArgumentException ignored) {}
    }
}
