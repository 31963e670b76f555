/*
 * Resets VerseOfDayEnglish to the current date, stores it as todayDate in MMddyyyy form (two-digit
 * month and day, four-digit year, no separators, default time zone) and loads that verse.
 */
package app.ui;

import android.view.View;

import com.welnonex.VerseOfDayEnglish;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TodayClickListener implements View.OnClickListener {

    private final VerseOfDayEnglish activity;

    public TodayClickListener(VerseOfDayEnglish activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.date=new Date();
        SimpleDateFormat sdf=new SimpleDateFormat("MMddyyyy");
        activity.todayDate=sdf.format(activity.date);
        activity.loadVerse(activity.todayDate);
    }
}
