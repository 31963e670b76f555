package app.ui;

import app.state.AppState;

import com.welnonex.SplashScreen;

import nic.holybible.R;

/**
 * After the config task succeeds, starts the Bible download from the configured "uri" value and
 * shows progress; failure shows the error screen.
 */
public class ConfigTaskListener implements c.h.b.b.n.d_2<Boolean>
{
    private final SplashScreen screen;

    public ConfigTaskListener(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(c.h.b.b.n.i<Boolean> task)
    {
        if (task.p()) {
            SplashScreen activity=screen;
            activity.showMessageDialog(activity.getString(R.string.successfully_configured));

            activity.startDownload(AppState.bibleFile,activity.remoteConfig.e("uri"));
            screen.showProgressDialog();
        }
        else {
            task.k().toString();
            screen.showRemoteConfigError();
        }
    }
}
