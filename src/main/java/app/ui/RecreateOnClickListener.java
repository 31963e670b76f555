/*
 * Dismisses the clicked dialog and then recreates SplashScreen, so the activity goes through its
 * lifecycle again from creation.
 */
package app.ui;

import android.content.DialogInterface;

import com.welnonex.SplashScreen;

public class RecreateOnClickListener implements DialogInterface.OnClickListener
{
    private final SplashScreen screen;

    public RecreateOnClickListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        screen.recreate();
    }
}
