/*
 * Reacts to MainActivity's ViewPager page changes: page 0 shows testamentTitle, page 1 the book
 * title and page 2 the book title with the chapter number, e.g. "Ruth 3"; it also toggles the ad
 * view and saves the selected page through savePreferences.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.bible.ui.VerseFragment;
import app.state.AppState;

import com.welnonex.MainActivity;

public class PageChangeListener implements ViewPager.OnPageChangeListener
{
    private final MainActivity activity;

    public PageChangeListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        if (position == 0) {
            MainActivity.resetSpeech(activity);
            String title=activity.testamentTitle;
            activity.setTitle(title);
        } else if (position == 1) {
            MainActivity.resetSpeech(activity);
            String title=AppState.bookTitle;
            activity.setTitle(title);
        } else if (position == 2) {
            String title=AppState.bookTitle+" "+AppState.chapterNumber;
            activity.setTitle(title);
            String s=AppState.chapterNumber+"";
            // chaptersView is static and may not exist yet, so any exception while setting it is
            // ignored and only the title changes.
            try { VerseFragment.chaptersView.setText(s);
            } catch (Exception ignored) {}
        }

        ViewGroup adLayout=activity.adView;
        if (adLayout != null) {
            // Page 2 always hides the ad; other pages show it only when AppState.showToolbar is
            // true, and otherwise leave its visibility as it was.
            if (position == 2) {
                adLayout.setVisibility(View.GONE);
            } else if (AppState.showToolbar) {
                adLayout.setVisibility(View.VISIBLE);
            }
        }
        activity.savePreferences(position);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
