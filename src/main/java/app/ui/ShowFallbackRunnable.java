/*
 * Switches SearchOtherActivity to its fallback view by hiding progressView and resultsView and
 * showing fallbackView; since it touches views, it belongs on the main thread.
 */
package app.ui;

import android.view.View;

import com.welnonex.SearchOtherActivity;

public class ShowFallbackRunnable implements Runnable
{
    private final SearchOtherActivity activity;

    public ShowFallbackRunnable(SearchOtherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.progressView.setVisibility(View.GONE);
        activity.resultsView.setVisibility(View.GONE);
        activity.fallbackView.setVisibility(View.VISIBLE);
    }
}
