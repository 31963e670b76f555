package app.ui;

import com.welnonex.SplashScreen;

import nic.holybible.R;

/**
 * Handles the first splash-screen task: on success records "uriIsSet" and chains a second task
 * whose result goes to ConfigTaskListener.
 */
public class SplashTaskListener implements c.h.b.b.n.d_2<Void>
{
    private final SplashScreen screen;

    public SplashTaskListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(c.h.b.b.n.i<Void> task)
    {
        if (task.p()) {
            SplashScreen activity=screen;
            activity.showMessageDialog(activity.getString(R.string.good_progress));

            activity.getSharedPreferences("prefs857",0).edit()
                    .putBoolean("uriIsSet",true).apply();
            screen.remoteConfig.a().b(new ConfigTaskListener(screen));
        }
        else {
            // The failure text is built but unused; the user only sees the error screen.
            task.k().toString();
            screen.showRemoteConfigError();
        }
    }
}
