/*
 * Checks the verse-of-the-day screen against VerseOfDayServer, whose request counter tells a fetch
 * from a cached read. It covers today's verse, the previous day and back, the no-connection
 * dialog, copy and share, and sharing the picture. The screen loads on the app's own threads.
 * Tests therefore wait with await, which alternates fake main-looper time with short real sleeps
 * until a condition holds. Most tests first reach the screen with open, from the reader's drawer.
 */
package com.welnonex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import nic.holybible.R;
import nic.holybible.stubs.Start;
import nic.holybible.stubs.VerseOfDayServer;

public class VerseOfDayEnglishTest extends AppTest {

    /** The first launch fetches the config (the server's address); the drawer opens the verse of the day. */
    private static VerseOfDayEnglish open() {
        MainActivity reader = launch(MainActivity.class);
        reader.findViewById(R.id.home_verse_of_day).performClick();
        return runUntil(reader, VerseOfDayEnglish.class);
    }

    /** Lets time pass on the main looper, and real time for the app's threads, until done. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 100 ms and sleeps 20 ms of real time so
        // background threads can progress. The assert fails on round 100, after about ten seconds
        // of looper time.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static VerseOfDayEnglish shown(VerseOfDayEnglish vod) throws InterruptedException {
        // A visible scroll view is used as the sign that content has been shown.
        await(() -> vod.scroll.getVisibility() == View.VISIBLE);
        return vod;
    }

    @Test
    public void todaysVerseIsFetchedShownAndCachedForTheDay() throws Exception {
        // The counter is read first and checked relative to this value, so requests from earlier
        // tests do not matter.
        int requests = VerseOfDayServer.requests.get();
        VerseOfDayEnglish vod = shown(open());
        assertEquals(requests + 1, VerseOfDayServer.requests.get());
        assertEquals(vod.todayDate, vod.day.getText().toString());
        await(() -> vod.img.getDrawable() != null);
        VerseOfDayEnglish again = shown((VerseOfDayEnglish) Start.open(new Intent(vod, VerseOfDayEnglish.class)));
        // A second screen opened on the same day sends no new request, so its content comes from
        // the cache, and it must describe the same as the first.
        assertEquals(requests + 1, VerseOfDayServer.requests.get());
        assertEquals(Start.describe(vod), Start.describe(again));
        // what the server sent for today, field by field
        JSONObject sent = new JSONObject(new String(new URL(FirebaseRemoteConfig.getInstance().getString("vod")
                + "?date=" + vod.todayDate).openStream().readAllBytes(), StandardCharsets.UTF_8));
        // The fields are joined in the screen's order, with the image credits label before imgBy,
        // so one comparison covers all of them.
        assertEquals(sent.getString("title") + sent.getString("body") + sent.getString("comment") + sent.getString("prayer")
                + vod.getString(R.string.image_credits) + sent.getString("imgBy"), "" + again.heading.getText()
                + again.scripture.getText() + again.thought.getText() + again.prayTV.getText() + again.imageBy.getText());
    }

    @Test
    public void previousDayShowsTheDayBeforeAndTodayGoesBack() throws Exception {
        VerseOfDayEnglish vod = shown(open());
        String today = vod.todayDate, title = vod.heading.getText().toString();
        // todayDate is in MMddyyyy form, so the previous day of the first of a month rolls back to
        // that month's last day.
        DateTimeFormatter format = DateTimeFormatter.ofPattern("MMddyyyy");
        vod.previousButton.performClick();
        shown(vod);
        assertEquals(LocalDate.parse(today, format).minusDays(1).format(format), vod.day.getText().toString());
        // The earlier day must carry a different heading, and Today restores the original one.
        assertNotEquals(title, vod.heading.getText().toString());
        vod.todayButton.performClick();
        shown(vod);
        assertEquals(today, vod.day.getText().toString());
        assertEquals(title, vod.heading.getText().toString());
    }

    @Test
    public void noConnectionShowsTheErrorDialogAndRetryLoadsTheVerse() throws Exception {
        MainActivity reader = launch(MainActivity.class);
        ConnectivityManager connectivity = reader.getSystemService(ConnectivityManager.class);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        reader.findViewById(R.id.home_verse_of_day).performClick();
        VerseOfDayEnglish vod = runUntil(reader, VerseOfDayEnglish.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Button ids -1, -2 and -3 are AlertDialog's positive, negative and neutral buttons, so
        // Settings is positive, Previous is negative and Retry is neutral.
        assertEquals(vod.getString(R.string.settings) + vod.getString(R.string.previous) + vod.getString(R.string.retry), ""
                + dialog.getButton(-1).getText() + dialog.getButton(-2).getText() + dialog.getButton(-3).getText());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, the neutral Retry button loads today's verse.
        dialog.getButton(-3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vod.todayDate, shown(vod).day.getText().toString());
    }

    @Test
    public void copyAndShareGiveTheVerseText() throws Exception {
        VerseOfDayEnglish vod = shown(open());
        shadowOf(vod).clickMenuItem(R.id.copy_vod);
        String text = vod.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString();
        // Only containment is checked, so the copied text may hold more around the heading,
        // scripture and prayer.
        assertTrue(text, text.contains(vod.heading.getText()) && text.contains(vod.scripture.getText())
                && text.contains(vod.prayTV.getText()));
        shadowOf(vod).clickMenuItem(R.id.share_vod);
        // The started activity is a chooser wrapping the ACTION_SEND intent whose text must match
        // the clipboard.
        Intent send = shadowOf(vod).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(text, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sharePictureSendsTheSavedImage() throws Exception {
        VerseOfDayEnglish vod = shown(open());
        shadowOf(vod).clickMenuItem(R.id.share_img);
        Intent[] chooser = new Intent[1];
        // The chooser may start only later, so it is polled inside await. A one-slot array carries
        // it out, because a lambda can only capture effectively final locals.
        await(() -> (chooser[0] = shadowOf(vod).getNextStartedActivity()) != null);
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The picture is shared through the app's file provider authority as image/jpg. The saved
        // ShareImage.jpg under pictures in the external files directory must not be empty.
        assertEquals("nic.holybible.fileprovider", picture.getAuthority());
        assertEquals("image/jpg", send.getType());
        assertTrue(new File(vod.getExternalFilesDir(null), "pictures/ShareImage.jpg").length() > 0);
    }
}
