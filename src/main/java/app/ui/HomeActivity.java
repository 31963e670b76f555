package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import app.db.OldDatabaseMigrator;
import app.state.AppState;

import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.squareup.picasso.Picasso;
import com.welnonex.BookMarksActivity;
import com.welnonex.NotesActivity;
import com.welnonex.SearchOtherActivity;
import com.welnonex.SettingsActivity;
import com.welnonex.VerseOfDayEnglish;

import java.util.List;

import nic.holybible.R;

/**
 * Base of the reader and the verse of the day: the navigation drawer around the screen's own
 * content (inflated by the subclass into lobby), dark mode, and the ads and remove-ads purchase.
 */
public class HomeActivity extends AppCompatActivity implements OldDatabaseMigrator.MigrationListener,
        PurchasesUpdatedListener {

    private static final String REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String BACKUP_REWARDED_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000001";

    /**
     * One Picasso for the whole process; Picasso.get() then returns the same instance.
     */
    private static Picasso picasso;

    /**
     * Static, so one pair serves every screen in the process; they are created only on the first
     * onCreate.
     */
    public static c.h.b.b.a.f0.a_2 rewardedAd, backupRewardedAd;

    public ViewGroup lobby;
    public DrawerLayout drawer_layout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * A subclass may set it before super.onCreate; onCreate reads the stored choice and applies it.
     */
    public boolean darkMode;
    public boolean showAds;
    public Picasso imageLoader;
    public c.e.a.a.c_2 billingClient;
    public c.h.b.b.a.f0.b_2 rewardListener = new RewardListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field's current value is only the fallback, so a subclass default holds until a
        // choice is stored.
        darkMode = getSharedPreferences("prefs857", MODE_PRIVATE).getBoolean("isDarkMode", darkMode);
        // Set before super.onCreate so the theme is built in the chosen mode.
        getDelegate().setLocalNightMode(darkMode ? AppCompatDelegate.MODE_NIGHT_YES
                : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        lobby = findViewById(R.id.lobby);
        drawer_layout = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawer_layout, R.string.home_drawer_open,
                R.string.home_drawer_close);
        drawer_layout.addDrawerListener(drawerToggle);
        // Throws when the theme gives no action bar, since getSupportActionBar then returns null.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        DrawerEntryListener entryListener = new DrawerEntryListener();
        findViewById(R.id.home_settings).setOnClickListener(entryListener);
        findViewById(R.id.home_bookmarks).setOnClickListener(entryListener);
        findViewById(R.id.home_notes).setOnClickListener(entryListener);
        findViewById(R.id.home_search).setOnClickListener(entryListener);
        findViewById(R.id.home_verse_of_day).setOnClickListener(entryListener);
        findViewById(R.id.home_recover).setOnClickListener(entryListener);
        findViewById(R.id.home_remove_ads).setOnClickListener(entryListener);
        // MainActivity handles this view itself (it reloads the screen); elsewhere it is hidden.
        if (this instanceof View.OnClickListener) {
            findViewById(R.id.switch_layout).setOnClickListener((View.OnClickListener) this);
        } else {
            findViewById(R.id.switch_layout).setVisibility(View.GONE);
        }

        SwitchCompat keepScreenOn = findViewById(R.id.home_keep_screen_on);
        keepScreenOn.setOnCheckedChangeListener(new KeepScreenOnListener(this));
        // Set after the listener, so a stored "on" also sets the window flag.
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(this);
        keepScreenOn.setChecked(defaults.getBoolean("awake", false));

        SwitchCompat darkSwitch = findViewById(R.id.home_dark_mode);
        // The switch uses a click listener, not a checked-change one, so this setChecked fires
        // nothing.
        darkSwitch.setChecked(darkMode);
        darkSwitch.setOnClickListener(new ToggleOnClickListener(this));

        // Copied once per onCreate; a later change to AppState.showToolbar is seen after a
        // recreate, except in onBillingResult, which sets both.
        showAds = AppState.showToolbar;
        c.h.b.b.a.o.a(this, InitializationListener.INSTANCE);
        if (rewardedAd == null) {
            // Built on the application context, so the static ads hold no reference to this
            // activity.
            rewardedAd = new c.h.b.b.a.f0.a_2(getApplicationContext(), REWARDED_AD_UNIT_ID);
            backupRewardedAd = new c.h.b.b.a.f0.a_2(getApplicationContext(), BACKUP_REWARDED_AD_UNIT_ID);
            AppState.interstitialAd = new c.h.b.b.a.m();
        }
        // A new billing client is made on every onCreate, with this activity as its purchase
        // listener.
        billingClient = new BillingClientImpl(this, this);

        if (picasso == null) {
            picasso = new Picasso.Builder(getApplicationContext()).build();
            try {
                // Throws IllegalStateException if a singleton is already set; the built instance
                // is then dropped for the existing one.
                Picasso.setSingletonInstance(picasso);
            } catch (IllegalStateException alreadySet) {
                picasso = Picasso.get();
            }
        }
        imageLoader = picasso;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Called after state restore, so the drawer indicator matches whether the drawer is open.
        drawerToggle.syncState();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes the home button to open or close the drawer.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the interstitial ad when one has been loaded and ads are on.
     */
    public void showInterstitial() {
        if (showAds && AppState.interstitialAd != null && AppState.interstitialAd.a()) {
            AppState.interstitialAd.b();
        }
    }

    /**
     * Stores the choice and recreates the activity, whose onCreate applies it.
     */
    public static void applyDarkMode(HomeActivity activity, boolean on) {
        // apply writes the in-memory preferences at once, so the onCreate run by recreate already
        // reads the new value.
        activity.getSharedPreferences("prefs857", MODE_PRIVATE).edit().putBoolean("isDarkMode", on).apply();
        activity.darkMode = on;
        activity.recreate();
    }

    public void onAdsNotReady() {
        Toast.makeText(this, R.string.home_no_video, Toast.LENGTH_LONG).show();
    }

    /**
     * Purchase updates from the billing client. A successful purchase turns the ads off for good;
     * a failure shows its message.
     */
    @Override
    public void onBillingResult(BillingResult result, List<Purchase> purchases) {
        // A success code with a null or empty purchase list changes nothing and shows nothing.
        if (result.a == 0 && purchases != null && !purchases.isEmpty()) {
            getSharedPreferences("prefs857", MODE_PRIVATE).edit().putBoolean("showad", false).apply();
            AppState.showToolbar = false;
            AppState.bookmarksChanged = true;
            showAds = false;
            showToast(getString(R.string.home_ads_removed));
            // Recreating drops the banners already on screen.
            recreate();
        } else if (result.a != 0) {
            showToast(result.b);
        }
    }

    public void sendFeedbackEmail(String message) {
        // A mailto: SENDTO leaves only email apps to choose from; no recipient is filled in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.home_feedback_subject));
        intent.putExtra(Intent.EXTRA_TEXT, message);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(getString(R.string.home_no_email_app));
        }
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showTimedMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks whether to buy the removal of ads or to watch a rewarded video.
     */
    public void showRemoveAdsDialog() {
        // A null listener on cancel only dismisses the dialog.
        new AlertDialog.Builder(this)
                .setTitle(R.string.home_remove_ads)
                .setMessage(R.string.home_remove_ads_message)
                .setPositiveButton(R.string.home_buy, new BillingConnectListener(this))
                .setNeutralButton(R.string.home_watch_video, new AdRemoveDialogListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * The drawer's entries: each closes the drawer and opens its place.
     */
    public class DrawerEntryListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            drawer_layout.closeDrawer(GravityCompat.START);
            int id = v.getId();
            if (id == R.id.home_settings) {
                // MainActivity re-applies the keep-screen-on setting on request 869.
                startActivityForResult(new Intent(HomeActivity.this, SettingsActivity.class), 869);
            } else if (id == R.id.home_bookmarks) {
                startActivity(new Intent(HomeActivity.this, BookMarksActivity.class));
            } else if (id == R.id.home_notes) {
                startActivity(new Intent(HomeActivity.this, NotesActivity.class));
            } else if (id == R.id.home_search) {
                startActivity(new Intent(HomeActivity.this, SearchOtherActivity.class));
            } else if (id == R.id.home_verse_of_day) {
                startActivity(new Intent(HomeActivity.this, VerseOfDayEnglish.class));
            } else if (id == R.id.home_recover) {
                // Built only for its effect; the migrator reports back to this activity as its
                // listener.
                new OldDatabaseMigrator(HomeActivity.this, HomeActivity.this);
            } else if (id == R.id.home_remove_ads) {
                showRemoveAdsDialog();
            }
        }
    }

    /**
     * A watched rewarded video adds its amount to the ad-free minutes.
     */
    public static class RewardListener extends c.h.b.b.a.f0.b_2 {
        @Override
        public void a(int amount) {
            // Adds to the shared AppState value only; nothing here stores it.
            AppState.minsLeft += amount;
        }
    }
}
