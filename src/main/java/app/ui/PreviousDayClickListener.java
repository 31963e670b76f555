package app.ui;

import android.view.View;

import com.welnonex.VerseOfDayEnglish;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Steps the shown date back by one calendar day and loads that day's verse in "MMddyyyy" form.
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
        // A calendar step, not 24 hours, so a daylight-saving change neither repeats nor skips a day.
        Calendar current=Calendar.getInstance();
        current.setTime(activity.date);
        current.add(Calendar.DATE,-1);
        activity.date=current.getTime();
        SimpleDateFormat sdf=new SimpleDateFormat("MMddyyyy");
        String dateString=sdf.format(activity.date);
        activity.loadVerse(dateString);
    }
}
