/*
 * Hosts the settings screen and manages bible downloads started from it. Nested preference screens
 * replace each other in one container and are put on the back stack. Download callbacks update a
 * progress bar and send local "download_status" broadcasts. When a download reaches 100,
 * saveBibleSelection stores the chosen bible in the "prefs857" preferences, resets the reading
 * position, updates AppState and re-initialises the database. Back always starts MainActivity with
 * CLEAR_TOP.
 */
package com.welnonex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.state.AppState;
import app.db.BibleDatabase;
import app.db.DownloadResultReceiver;
import app.bible.ui.SettingsFragment;

import nic.holybible.R;

public class SettingsActivity extends AppCompatActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback, DownloadResultReceiver.DownloadListener,
        SettingsFragment.SettingsCallbacks {

    /**
     * Looked up in onCreate and changed by showStatus as download progress and errors arrive.
     */
    public ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);

        // back arrow
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressBar = findViewById(R.id.settings_progressbar);

        setTitle(getString(R.string.settings));

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The activity itself is passed for both constructor arguments. Because replace is used
        // without addToBackStack, this first screen is not on the back stack.
        ft.replace(R.id.settings_container, new SettingsFragment(
                this, this));

        ft.commit();
    }

    /**
     * The bible must equal one of the case labels below, or p stays null when it is read after the
     * switch. For the toast it must also be a BibleVersion constant name.
     */
    public void saveBibleSelection (String bible) {
        BibleDatabase database = AppState.database;
        SharedPreferences prefs = this.getSharedPreferences(
                "prefs857", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = this.getSharedPreferences("prefs857", Context.MODE_PRIVATE).edit();
        editor.putString("db", bible);
        // save the downloaded bible name
        editor.putString("downloaded_bibles", prefs.getString("downloaded_bibles", "") + " , " + bible);


        // Each case puts the same pair into p and into tuple_first/tuple_second, for example "bbe"
        // gives (1006, 1045). The puts after the switch write these keys again from p, so those
        // later values win.
        Pair<Integer, Integer> p = null;
        switch (bible) {
            case "new_english":
                p = Pair.create(1, 40);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 40);
                break;
            case "updated":
                p = Pair.create(1, 38);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 38);
                break;
            case "eng_jubilee_2000":
                p = Pair.create(1, 40);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 40);
                break;
            case "complete_jewish":
                p = Pair.create(1, 39);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 39);
                break;
            case "apostles_complete":
                p = Pair.create(1, 40);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 40);
                break;
            case "bible_esv":
                p = Pair.create(1, 40);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 40);
                break;
            case "messianic":
                p = Pair.create(7224, 76762);
                editor.putInt("tuple_first", 7224);
                editor.putInt("tuple_second", 76762);
                break;
            case "newlivingtranslation":
                p = Pair.create(5301, 5340);
                editor.putInt("tuple_first", 5301);
                editor.putInt("tuple_second", 5340);
                break;
            case "bbe":
                p = Pair.create(1006, 1045);
                editor.putInt("tuple_first", 1006);
                editor.putInt("tuple_second", 1045);
                break;
            case "kjva":
                p = Pair.create(6630, 6669);
                editor.putInt("tuple_first", 6630);
                editor.putInt("tuple_second", 6669);
                break;
            case "erv":
                p = Pair.create(6630, 6669);
                editor.putInt("tuple_first", 6630);
                editor.putInt("tuple_second", 6669);
                break;
            case "bible_rsv":
                p = Pair.create(1, 40);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 40);
                break;
            case "bible_gnb":
                p = Pair.create(5631, 5670);
                editor.putInt("tuple_first", 5631);
                editor.putInt("tuple_second", 5670);
                break;
            case "bible_niv":
                p = Pair.create(5037, 5076);
                editor.putInt("tuple_first", 5037);
                editor.putInt("tuple_second", 5076);
                break;
            case "bible_newrsv":
                p = Pair.create(1, 40);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 40);
                break;
            case "modern_kjv":
                p = Pair.create(1, 40);
                editor.putInt("tuple_first", 1);
                editor.putInt("tuple_second", 40);
                break;
            case "bible_nasb":
                p = Pair.create(7026, 7065);
                editor.putInt("tuple_first", 7026);
                editor.putInt("tuple_second", 7065);
                break;
            case "bible_nkjv":
                p =  Pair.create(6762, 6801);
                editor.putInt("tuple_first", 6762);
                editor.putInt("tuple_second", 6801);
                break;
            case "bible_amp":
                p = Pair.create(5103, 5142);
                editor.putInt("tuple_first", 5103);
                editor.putInt("tuple_second", 5142);
                break;
            case "bible_swahili":
                p = Pair.create(8022, 8061);
                editor.putInt("tuple_first", 8022);
                editor.putInt("tuple_second", 8061);
                break;
        }

        // The reading position is reset to chapter 1 and scroll position 0, and the starting book
        // is the first value of the pair.
        editor.putInt("gen", 1);
        editor.putInt("chapter", 1);
        editor.putInt("tuple_first", p.first);
        editor.putInt("tuple_second", p.second);
        editor.putInt("book", p.first);
        editor.putInt("view_position", 0);
        editor.apply();//apply is asynchronous;

        // AppState is updated in memory right away and does not wait for the asynchronous
        // preference write.
        AppState.bibleFile = bible;
        AppState.testamentFirstBooks = p;
        AppState.downloadInProgress = false;

        // re init state variables
        if (AppState.initDatabase(this)) {
            Toast.makeText(this,
                    getString(R.string.bible_translation_changed_to) + " "
                            + AppState.getBibleNames().get(AppState.BibleVersion.valueOf(bible)),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Instantiate the new Fragment
        Bundle args = pref.getExtras();
        // The fragment class is named by the preference. It is built through the fragment factory
        // and given the preference's extras as arguments, with the calling screen as its target.
        Fragment fragment = getSupportFragmentManager()
                .getFragmentFactory()
                .instantiate(getClassLoader(),
                        pref.getFragment());
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);
        // Replace the existing Fragment with the new Fragment
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.settings_container, fragment);
        // add to the back stack
        ft.addToBackStack(null);
        ft.commit();
        // Returning true tells the preference library that the activity has handled the switch
        // itself.
        return true;
    }

    @Override
    public void onDownloadComplete(int position, int progress, String fileName) {
        // Only progress == 100 counts as a finished download and switches the bible. The
        // "download_status" broadcast below is sent on every call.
        if (progress==100) {
            // replace removes every ".db" in the name, so "kjva.db" becomes "kjva", which must
            // match a case in saveBibleSelection.
            saveBibleSelection(fileName.replace(".db", ""));
        }
        // Success is broadcast with an empty error string and the same stripped file name.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("download_status")
                .putExtra("status", true)
                .putExtra("filename", fileName.replace(".db", ""))
                .putExtra("error", ""));
    }

    @Override
    public void showStatus(String msg, int progress) {
        // Progress below 100 shows the bar and marks a download as running. Progress of 100 or
        // more hides the bar.
        if (progress < 100 && progressBar!=null) {
            AppState.downloadInProgress = true;
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
        else if (progressBar!=null) {
            progressBar.setVisibility(View.GONE);
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
        // A non-empty msg is treated as an error: it clears the running flag, hides the bar and
        // broadcasts status false with msg as the error. This can happen in the same call as the
        // progress update above.
        if (msg!= null && !msg.isEmpty()) {
            AppState.downloadInProgress = false;
            progressBar.setVisibility(View.GONE);
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("download_status")
                    .putExtra("status", false)
                    .putExtra("filename", "")
                    .putExtra("error", msg));
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back from settings always opens MainActivity. CLEAR_TOP finishes
        // any activities above an existing MainActivity in the task, including this one.
        startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
