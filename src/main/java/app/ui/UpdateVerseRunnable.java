package app.ui;

import android.view.View;

import com.welnonex.VerseOfDayEnglish;

import app.verse.VerseData;

/**
 * Posts fetched verse data to the UI: hides progress, saves the verse, then displays it.
 */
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
        // Null, state and argument exceptions are swallowed, e.g. if the activity went away before
        // this ran; steps after the failing one are skipped.
        try {
            activity.progressBar.setVisibility(View.GONE);
            activity.scrollView.setVisibility(View.VISIBLE);
            VerseOfDayEnglish.saveVerse(activity,verseData.verseText,verseData.verseReference,verseData.heading,
                    verseData.imageUrl,verseData.description,verseData.source,verseData.reflection,verseData.prayer);
            activity.showVerse(verseData.verseText,verseData.verseReference,verseData.heading,verseData.imageUrl,
                    verseData.description,verseData.source,verseData.reflection,verseData.prayer);

            // Set last, so imageUrl keeps its old value whenever saving or showing fails.
            activity.imageUrl=verseData.imageUrl;
        } catch (NullPointerException|IllegalStateException|IllegalArgumentException ignored) {}
    }
}
