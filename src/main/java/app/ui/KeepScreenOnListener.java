/*
 * Keeps the activity's window from letting the screen sleep while the switch is checked, by adding
 * FLAG_KEEP_SCREEN_ON, and clears that flag when it is unchecked.
 */
package app.ui;

import android.view.WindowManager;
import android.widget.CompoundButton;

public class KeepScreenOnListener implements CompoundButton.OnCheckedChangeListener {

    public final HomeActivity activity;

    public KeepScreenOnListener(HomeActivity activity) {

        this.activity = activity;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            // Keeps the screen turned on
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else {

            // Clearing the flag lets the system's normal screen timeout apply again.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }

    }

}
