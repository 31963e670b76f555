/*
 * Tests the settings screen and the switches it shares with the reader's drawer. Choosing
 * bible_version downloads a missing bible and reloads the reader. Going offline or a failed
 * download keeps the current bible. The notifications switch follows a messaging topic,
 * keep-screen-on follows both the drawer and the setting, and dark mode survives a relaunch.
 * Preferences are reached with findPreference on the fragment in settings_container. Changes go
 * through callChangeListener, so the app's listener runs without a UI click.
 */
package com.welnonex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.state.AppState;
import app.verse.Verse;
import nic.holybible.R;
import nic.holybible.stubs.Start;

public class SettingsActivityTest extends AppTest {

    private static SettingsActivity openSettings(MainActivity reader) {
        reader.findViewById(R.id.home_settings).performClick();
        return runUntil(reader, SettingsActivity.class);
    }

    /**
     * findPreference returns null for an unknown key, so a wrong key fails as a
     * NullPointerException in the caller.
     */
    private static Preference pref(SettingsActivity settings, String key) {
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        return ((PreferenceFragmentCompat) fragment).findPreference(key);
    }

    @Test
    public void choosingAnotherBibleDownloadsItAndTheReaderShowsItThenSwitchingBackNeedsNoDownload() throws Exception {
        MainActivity reader = launch(MainActivity.class);
        SettingsActivity settings = openSettings(reader);
        // Keeps verse 1 of the current adapter to prove later that the reader holds new verse
        // objects.
        Verse shown = AppState.verseAdapter.verses.get(1);
        pref(settings, "bible_version").callChangeListener("kjva");
        // A zero step runs only what is due now, which starts the download without advancing the
        // clock.
        Start.step(settings, 0);
        // once the file is there, the progress messages wait on the main looper: the first shows the bar
        for (int i = 0; i < 200 && !new File(settings.getFilesDir(), "kjva.db").exists(); i++) Thread.sleep(10);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs queued tasks one at a time, so the visible bar can be seen before later tasks hide
        // it.
        for (int i = 0; i < 20 && settings.progressBar.getVisibility() != View.VISIBLE; i++) looper.runOneTask();
        assertEquals(View.VISIBLE, settings.progressBar.getVisibility());
        // The remaining 3500 ms let the rest of the work run, after which the bar is gone.
        Start.step(settings, 3500);
        assertEquals(View.GONE, settings.progressBar.getVisibility());
        SharedPreferences prefs = settings.getSharedPreferences("prefs857", 0);
        assertEquals("kjva", prefs.getString("db", ""));
        assertTrue(prefs.getString("downloaded_bibles", "").contains("kjva"));
        // The new bible's chapter id range is stored as tuple_first to tuple_second. The reader's
        // verse below now has the first id of that range, 6630.
        assertEquals("6630-6669", prefs.getInt("tuple_first", 0) + "-" + prefs.getInt("tuple_second", 0));
        // The success toast ends with the display name of the kjva version.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(AppState.getBibleNames().get(AppState.BibleVersion.kjva)));
        // the reader was recreated on the new bible
        Verse now = AppState.verseAdapter.verses.get(1);
        assertNotSame(shown, now);
        assertEquals(6630, now.chapterId);

        // bible_niv is already downloaded, so no service starts and "db" switches at once.
        pref(settings, "bible_version").callChangeListener("bible_niv");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        assertEquals("bible_niv", prefs.getString("db", ""));
    }

    @Test
    public void offlineOrAFailedDownloadShowsItsErrorAndKeepsTheBible() {
        MainActivity reader = launch(MainActivity.class);
        SettingsActivity settings = openSettings(reader);
        ConnectivityManager connectivity = settings.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, choosing kjva shows downloading_error and starts no service. The
        // network is restored afterwards for the next step.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pref(settings, "bible_version").callChangeListener("kjva");
        assertEquals(settings.getString(R.string.downloading_error), ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // The bible_esv download fails with a 404. String.valueOf keeps the loop working while no
        // toast has been shown yet.
        pref(settings, "bible_version").callChangeListener("bible_esv");
        String failed = settings.getString(R.string.failed_to_download);
        for (int i = 0; i < 30 && !String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(failed); i++) Start.step(settings, 100);
        String shown = String.valueOf(ShadowToast.getTextOfLatestToast());
        assertTrue(shown, shown.startsWith(failed) && shown.contains("404"));
        // The failure keeps "db" on bible_niv and leaves no bible_esv.db file behind.
        assertEquals("bible_niv", settings.getSharedPreferences("prefs857", 0).getString("db", ""));
        assertFalse(new File(settings.getFilesDir(), "bible_esv.db").exists());
        reader.viewPager.setCurrentItem(2);
        Start.step(reader, 500);
        // The reader still works on the old bible: next from Genesis 1 gives Genesis 2.
        reader.findViewById(R.id.nextChapter).performClick();
        assertEquals("Genesis 2", reader.getTitle().toString());
        // back to the books page: the verse page's static fields would outlive this test
        reader.viewPager.setCurrentItem(0);
        Start.step(reader, 500);
    }

    @Test
    public void developerNotificationsSwitchFollowsTheTopic() {
        // after a rotation, which restores the fragment, the screen still works
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().recreate().get();
        String topic = settings.getPackageName() + "_notifications";
        // Each click toggles the subscription to the package name plus "_notifications".
        pref(settings, "dev_notifs").performClick();
        assertTrue(FirebaseMessaging.topics().contains(topic));
        pref(settings, "dev_notifs").performClick();
        assertFalse(FirebaseMessaging.topics().contains(topic));
    }

    @Test
    public void keepScreenOnFollowsTheDrawerSwitchAndTheSettingOnReturn() {
        MainActivity reader = launch(MainActivity.class);
        View keep = reader.findViewById(R.id.home_keep_screen_on);
        keep.performClick();
        assertTrue(keptOn(reader));
        keep.performClick();
        assertFalse(keptOn(reader));
        SettingsActivity settings = openSettings(reader);
        pref(settings, "awake").performClick();
        // receiveResult delivers the settings result to the reader. After turning "awake" on in
        // settings, the reader keeps the screen on again.
        shadowOf(reader).receiveResult(new Intent(reader, SettingsActivity.class), 0, null);
        assertTrue(keptOn(reader));
    }

    private static boolean keptOn(MainActivity reader) {
        // Reads the keep-screen-on bit from the window's current flags.
        return (reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void darkModeSurvivesARestart() {
        MainActivity reader = launch(MainActivity.class);
        reader.findViewById(R.id.home_dark_mode).performClick();
        // A new launch after the dark-mode tap must start in night UI mode.
        MainActivity again = launch(MainActivity.class);
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }
}
