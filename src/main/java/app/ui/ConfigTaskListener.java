/*
 * Second step of the splash setup chain, attached by SplashTaskListener to the remote config task:
 * success reports configuration, starts downloading AppState.bibleFile from the config "uri" value
 * and shows the progress dialog, while failure shows the remote config error.
 */
package app.ui;

import app.state.AppState;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welnonex.SplashScreen;

import nic.holybible.R;

public class ConfigTaskListener implements OnCompleteListener<Boolean>
{
    private final SplashScreen screen;

    public ConfigTaskListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onComplete(Task<Boolean> task)
    {
        if (task.isSuccessful()) {
            SplashScreen activity=screen;
            activity.showMessageDialog(activity.getString(R.string.successfully_configured));

            activity.startDownload(AppState.bibleFile,activity.remoteConfig.e("uri"));
            screen.showProgressDialog();
        }
        else {
            task.getException().toString();
            screen.showRemoteConfigError();
        }
    }
}
