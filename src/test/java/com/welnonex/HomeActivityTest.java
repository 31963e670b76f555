/*
 * Checks the reader's banner ads and the remove-ads flow. Before each test, the reader is launched
 * and the main looper drained. Each test taps a view or a dialog button, idles again, and then
 * checks the ad views, toasts, started intents and the "showad" flag in the "prefs857"
 * preferences. idle is what makes posted UI work and dialog results visible before the asserts.
 */
package com.welnonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.bible.ui.ChaptersFragment;
import app.bible.ui.VerseFragment;
import app.state.AppState;
import c.e.a.a.g_2;
import nic.holybible.R;

public class HomeActivityTest extends AppTest {

    private MainActivity reader;

    @Before
    public void openReader() {
        AppState.bookmarksChanged = false;
        reader = launch(MainActivity.class);
        idle();
    }

    @Test
    public void bannersShowAndChoosingAChapterGoesToTheVersesWithoutItsBanner() {
        // At start the banner view sits in adContainer, which is itself a child of mainRL.
        assertSame(reader.mainRL, reader.adContainer.getParent());
        assertSame(reader.adContainer, reader.adView.getParent());
        GridView chapters = fragment(ChaptersFragment.class).getView().findViewById(R.id.grid_viewer);
        // Tapping the first chapter moves the pager to page 2. There the reader's own banner is
        // hidden, and the verse page holds exactly one banner in its own container.
        chapters.performItemClick(chapters.getChildAt(0), 0, 0);
        idle();
        assertEquals(2, reader.viewPager.getCurrentItem());
        assertEquals(View.GONE, reader.adView.getVisibility());
        ViewGroup verseAds = fragment(VerseFragment.class).getView().findViewById(R.id.ad_view_container);
        assertEquals(1, verseAds.getChildCount());
    }

    @Test
    public void buyingOnAFreshInstallEndsUnpaidWithItsMessage() {
        // The positive button starts a purchase. On a fresh install it ends with the "Billing
        // service unavailable" toast and an ACTION_SENDTO intent, and ads stay on.
        removeAdsDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertEquals(Intent.ACTION_SENDTO, shadowOf(reader).getNextStartedActivity().getAction());
        // The default here is true, so an unwritten key also passes; showAds is checked as well
        // for that reason.
        assertTrue(reader.getSharedPreferences("prefs857", 0).getBoolean("showad", true));
        assertTrue(reader.showAds);
    }

    @Test
    public void aPurchaseMadeTurnsTheBannersOff() {
        // Calls the billing callback directly with one Purchase, so the result path runs without
        // the billing service.
        reader.onBillingResult(new g_2(0, ""), Collections.singletonList(new Purchase()));
        idle();
        assertEquals(reader.getString(R.string.home_ads_removed), ShadowToast.getTextOfLatestToast());
        // The default is true, so reading false proves the flag was written as false.
        assertFalse(reader.getSharedPreferences("prefs857", 0).getBoolean("showad", true));
        // A second reader, cycled through pause, stop, restart, start and resume, must create no
        // banner. adView stays null and mainRL keeps two children.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        again.pause().stop().restart().start().resume();
        idle();
        assertNull(again.get().adView);
        assertEquals(2, again.get().<ViewGroup>findViewById(R.id.mainRL).getChildCount());
    }

    @Test
    public void watchVideoWithNoAdReadyTellsTheUser() {
        // The neutral button opens the options dialog. With no video ad ready, its watch button
        // only toasts home_no_video.
        removeAdsDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.watch_video_btn).performClick();
        assertEquals(reader.getString(R.string.home_no_video), ShadowToast.getTextOfLatestToast());
    }

    private AlertDialog removeAdsDialog() {
        reader.findViewById(R.id.home_remove_ads).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the first attached fragment of the type. A missing page fails with its class name
     * instead of a later NullPointerException.
     */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * Runs every task queued on the main looper, including tasks posted while it runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
