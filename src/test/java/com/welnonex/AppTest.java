package com.welnonex;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import nic.holybible.stubs.Start;
import nic.holybible.stubs.Stubs;

/** Starts the stand-in servers and launches the app the way its launcher does. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Start.PostingResultReceiver.class)
public abstract class AppTest {

    @Before
    public void startServers() {
        // This runs before every test, so each test starts against fresh servers.
        Stubs.start();
    }

    /** Opens the launcher activity and lets the app run until an activity of the given type is in front. */
    public static <T extends Activity> T launch(Class<T> until) {
        // This is the same intent the home launcher uses to start the app.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return runUntil(Start.open(intent), until);
    }

    public static <T extends Activity> T runUntil(Activity screen, Class<T> until) {
        // The loop is capped at 300 steps. If the type never appears, cast throws
        // ClassCastException on the last screen.
        for (int i = 0; i < 300 && !until.isInstance(screen); i++) {
            screen = Start.step(screen, 100);
        }
        return until.cast(screen);
    }
}
