/*
 * First step of the splash setup chain: on success it reports progress, stores uriIsSet in
 * prefs857 and starts remoteConfig.a() with ConfigTaskListener as the next step; on failure it
 * shows the remote config error and the chain stops.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welnonex.SplashScreen;

import nic.holybible.R;

public class SplashTaskListener implements OnCompleteListener<Void>
{
    private final SplashScreen screen;

    public SplashTaskListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(Task<Void> task)
    {
        if (task.isSuccessful()) {
            SplashScreen activity=screen;
            activity.showMessageDialog(activity.getString(R.string.good_progress));

            activity.getSharedPreferences("prefs857",0).edit()
                    .putBoolean("uriIsSet",true).apply();
            screen.remoteConfig.a().addOnCompleteListener(new ConfigTaskListener(screen));
        }
        else {
            task.getException().toString();
            screen.showRemoteConfigError();
        }
    }
}
