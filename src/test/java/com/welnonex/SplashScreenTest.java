/*
 * Drives the app's launch screen under Robolectric through four cases. A first launch downloads
 * the default bible into the files directory and opens the reader. A lost connection and a corrupt
 * stored file each show an error dialog. A classname extra routes to another screen, and a first
 * run sets up messaging. Three of the four tests start from launchIntent, the same intent a
 * home-screen tap uses. Results are read from AppState, the prefs857 preferences, the files
 * directory and the dialog held in SplashScreen.dialog.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.TimeZone;

import app.state.AppState;
import nic.holybible.R;
import nic.holybible.stubs.Start;

public class SplashScreenTest extends AppTest {

    @Test
    public void firstLaunchDownloadsTheDefaultBibleAndOpensTheReader() {
        MainActivity reader = launch(MainActivity.class);
        // The default bible is written as bible_niv.db in the files directory. The verse adapter's
        // second entry being titled Genesis shows the file was also opened and read, not just
        // written.
        assertTrue(new File(reader.getFilesDir(), "bible_niv.db").exists());
        assertEquals("Genesis", AppState.verseAdapter.verses.get(1).title);
    }

    @Test
    public void noConnectionAndCorruptFileShowTheirErrorsAndTheNextLaunchDownloadsAgain() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The active network is saved here so it can be put back later; setting it to null makes
        // the app see no connection at all.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity splash = Start.open(launchIntent());
        // SplashScreen keeps its current dialog in a static field, which is how the test reaches
        // it.
        AlertDialog error = SplashScreen.dialog;
        assertTrue(error.isShowing());
        assertEquals(app.getString(R.string.downloading_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertEquals("Settings", error.getButton(AlertDialog.BUTTON_POSITIVE).getText());
        assertEquals("Close", error.getButton(AlertDialog.BUTTON_NEUTRAL).getText());
        assertEquals("Retry", error.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        // While the error is up no activity is started, so the launch stays on the splash screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The network is restored before Retry is pressed so that the retried download can
        // succeed.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry starts over, and with the connection back the bible is downloaded and shown
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNotNull(runUntil(splash, MainActivity.class));

        // a stored bible whose file does not open: message, prefs cleared, file deleted
        SharedPreferences prefs = app.getSharedPreferences("prefs857", 0);
        // commit() writes synchronously, so the launch that follows already reads these values.
        prefs.edit().putString("db", "bible_niv").putString("downloaded_bibles", "bible_niv").commit();
        File bible = new File(app.getFilesDir(), "bible_niv.db");
        // Plain text in place of the database leaves the prefs pointing at a file that cannot open
        // as one.
        Files.write(bible.toPath(), "not a database".getBytes());
        Start.open(launchIntent());
        TextView message = SplashScreen.dialog.findViewById(R.id.alert_text_view);
        assertEquals(app.getString(R.string.corrupt_file), message.getText().toString());
        // The second read defaults to null, so it passes only if the key still exists and holds an
        // empty string, not if it was removed.
        assertEquals("", prefs.getString("db", ""));
        assertEquals("", prefs.getString("downloaded_bibles", null));
        assertFalse(bible.exists());
        // With the file deleted and the prefs emptied, the next launch downloads the bible again.
        launch(MainActivity.class);
        assertTrue(bible.exists());
    }

    @Test
    public void classnameExtraOpensThatScreen() {
        launch(MainActivity.class);
        // launch(MainActivity) runs first so the bible is already in place; the extra then names
        // the screen the splash should route to.
        Intent intent = launchIntent().putExtra("classname", "VerseOfDayEnglish");
        assertNotNull(runUntil(Start.open(intent), VerseOfDayEnglish.class));
    }

    @Test
    public void firstRunSubscribesToTheTimeZoneTopicAndCreatesTheChannel() {
        Context app = RuntimeEnvironment.getApplication();
        Start.open(launchIntent());
        // Idling the main looper runs the posted subscription and channel work before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The topic uses the default zone's long English name with spaces turned into underscores,
        // so Central European Standard Time gives nic.holybible_Central_European_Standard_Time.
        String zone = TimeZone.getDefault().getDisplayName(Locale.ENGLISH).replace(" ", "_");
        assertTrue(FirebaseMessaging.topics().contains("nic.holybible_" + zone));
        assertTrue(app.getSharedPreferences("prefs857", 0).getBoolean("fcmOn", false));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel("nic.holybible.channel"));
    }

    private static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        // This is the package manager's launch intent for the app, so the test enters where the
        // launcher would.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
