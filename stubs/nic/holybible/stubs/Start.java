package nic.holybible.stubs;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in host for the start command (not part of the app): starts the stand-in servers, launches
 * the manifest's launcher activity under Robolectric, does the host's part (runs the services and
 * starts the activities the app asks for, lets time pass) and prints what each screen shows, until
 * the reader shows verses. Tests use the same host methods.
 */
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Host: Robolectric's ResultReceiver calls back on the sender's thread; Android's posts to its handler. */
    @Implements(ResultReceiver.class)
    public static class PostingResultReceiver {
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(shadows = PostingResultReceiver.class)
    public static class Launch {
        @Test
        public void launch() {
            Stubs.start();
            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = open(launch);
            String shown = "";
            for (int i = 0; i < 600 && !shown.contains("In the beginning"); i++) {
                screen = step(screen, 100);
                String now = describe(screen);
                if (!now.equals(shown)) {
                    System.out.println(now);
                    shown = now;
                } else if (i % 20 == 19) {
                    tapFirstEntry(screen.getWindow().getDecorView());
                }
            }
        }
    }

    /** Creates, starts and resumes the activity an intent names. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lets the given milliseconds pass on the main looper, runs the services started meanwhile and
     * opens the activity the current one started; returns the activity in front.
     */
    public static Activity step(Activity current, long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(20);
        } catch (InterruptedException ignored) {
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
                // Builds a new service for every start and never destroys it, while Android reuses
                // a running service and only calls onStartCommand again.
                Robolectric.buildService(type, service).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        Intent next = shadowOf(current).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        if (next != null && next.getComponent() != null) {
            return open(next);
        }
        return current;
    }

    /** Taps the first entry of the first list shown, as a user choosing a book, then a chapter. */
    private static boolean tapFirstEntry(View view) {
        if (view instanceof AbsListView && view.isShown() && ((AbsListView) view).getChildCount() > 0) {
            AbsListView list = (AbsListView) view;
            System.out.println("-- tap: " + describeView(list.getChildAt(0)));
            return list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapFirstEntry(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String describeView(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return String.join(" ", texts);
    }

    /** The screen's title and the texts shown on it and on its open dialogs. */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                collect(dialog.getWindow().getDecorView(), texts);
            }
        }
        return "== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n   " + String.join(" | ", texts);
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
