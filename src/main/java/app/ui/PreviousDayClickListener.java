package app.ui;

import android.view.View;

import com.welnonex.VerseOfDayEnglish;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Steps the shown date back by exactly 24 hours (86,400,000 ms) and loads that day's verse in
 * "MMddyyyy" form.
 */
public class PreviousDayClickListener implements View.OnClickListener
{
    private final VerseOfDayEnglish activity;

    public PreviousDayClickListener(VerseOfDayEnglish activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A fixed 24-hour step can land on the same calendar day or skip one across a
        // daylight-saving change.
        long current= activity.date.getTime()-86400000L;
        activity.date=new Date(current);
        SimpleDateFormat sdf=new SimpleDateFormat("MMddyyyy");
        String dateString=sdf.format(activity.date);
        activity.loadVerse(dateString);
    }
}
