/*
 * Places MainActivity's banner view inside adContainer, adds the container to mainRL, sizes the
 * banner from the container width in dp and requests an ad; any exception in these steps is
 * printed and the remaining steps are skipped.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.welnonex.MainActivity;

public final class LoadBannerAdRunnable implements Runnable
{
    private final MainActivity activity;

    public LoadBannerAdRunnable(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override public final void run()
    {
        try {
            // Clearing first keeps adView from being added to the container twice when the
            // runnable runs again.
            activity.adContainer.removeAllViews();
            activity.adContainer.addView(activity.adView);
            activity.mainRL.addView(activity.adContainer);
            c.h.b.b.a.h_2 banner = activity.adView;
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            defaultDisplay.getMetrics(metrics);
            // Width is converted from pixels to dp: an unlaid container on a 1080-pixel screen
            // with density 2.75 gives 1080 / 2.75 = 392 dp after truncation.
            float density = metrics.density;
            float width = activity.adContainer.getWidth();
            // fall back to the screen width while the frame has not been laid out yet
            banner.setAdSize(c.h.b.b.a.f_2.a(activity, (int) ((width == 0.0F ? metrics.widthPixels : width) / density)));
            c.h.b.b.a.j adLoaderView = activity.adView;
            c.h.b.b.a.e_2.a_2 requestBuilder = new c.h.b.b.a.e_2.a_2();
            adLoaderView.b(new c.h.b.b.a.e_2(requestBuilder));
            // With viewPosition 2 the ad is still requested but the view is hidden.
            if (activity.viewPosition == 2) {
                activity.adView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
