/*
 * Flips dark mode on each click by calling HomeActivity.applyDarkMode with the opposite of the
 * activity's current darkMode flag.
 */
package app.ui;

import android.view.View;

public class ToggleOnClickListener implements View.OnClickListener {

    public final HomeActivity activity;

    public ToggleOnClickListener(HomeActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onClick(View v) {

        HomeActivity.applyDarkMode(activity, !activity.darkMode);

    }

}
