/*
 * Splash activity that runs at launch and decides where the app goes next. It reads saved
 * settings, then opens the activity named in the launch intent, or MainActivity, when the selected
 * Bible database file exists and opens. If the file exists but will not open, it clears those
 * settings and deletes the file. If the file is missing, it checks connectivity, gets a download
 * URL from remote config and hands the download to DownloadService, which reports back through the
 * DownloadListener callbacks. A single static dialog shows each stage, and the progress views are
 * filled in only while that dialog shows a download.
 */
package com.welnonex;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.db.BibleDatabase;
import app.db.DownloadResultReceiver;
import app.state.AppState;
import app.task.ConnectivityTask;
import app.ui.NotificationSetupListener;
import app.ui.RecreateOnClickListener;
import app.ui.SplashTaskListener;

import c.h.e.z.e_2;
import c.h.e.z.f_2;
import c.h.e.z.k;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.util.DownloadService;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import nic.holybible.R;

public class SplashScreen extends AppCompatActivity implements DownloadResultReceiver.DownloadListener {

    /**
     * Used by onCreate, which reads the "uri" string from it, and by fetchRemoteConfig, which
     * builds its tasks from it.
     */
    public final f_2 remoteConfig = f_2.d();
    /**
     * Only one dialog exists at a time: every show method dismisses the current one before
     * replacing this reference. It is static so onDownloadComplete can reach it through the class
     * name, and onPause and onDestroy dismiss it.
     */
    public static AlertDialog dialog;
    /**
     * Assigned only by showProgressDialog, and always after statusText, so whenever this is
     * non-null statusText is set too; showStatus relies on that.
     */
    public ProgressBar progressBar;
    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Updates the security provider if needed; failure is only logged and the launch
            // carries on.
            ProviderInstaller.installIfNeeded(getApplicationContext());
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }

        FirebaseAnalytics.getInstance(this);
        Intent intent = getIntent();
        BibleDatabase database = AppState.database;
        // Mode 0 is MODE_PRIVATE; the same "prefs857" file is read and written throughout this
        // class with the keys db, downloaded_bibles, uriIsSet and fcmOn.
        SharedPreferences sharedPreferences = getSharedPreferences("prefs857", 0);
        boolean uriIsSet = sharedPreferences.getBoolean("uriIsSet", false);

        // The "db" key holds the name without its ".db" extension; the file path adds it back, and
        // onDownloadComplete strips it before saving.
        AppState.bibleFile = sharedPreferences.getString("db", getString(R.string.default_bible));
        AppState.showToolbar = sharedPreferences.getBoolean("showad", true);
        if (!sharedPreferences.getBoolean("fcmOn", false)) {
            // topic named after the package and the device's time zone
            String timeZone = Calendar.getInstance().getTimeZone().getDisplayName(Locale.ENGLISH).replace(" ", "_").trim();
            FirebaseMessaging firebaseMessaging = FirebaseMessaging.a();
            firebaseMessaging.b(getPackageName() + "_" + timeZone)
                    .addOnCompleteListener(new NotificationSetupListener(this));
        }

        // Three outcomes: the file exists and opens, so forward; it exists but will not open, so
        // treat it as corrupt; or it is missing, so try to download it.
        if (AppState.isBibleDownloaded(this, AppState.bibleFile)) {
            if (AppState.initDatabase(this)) {
                // open the activity named in the launch intent, falling back to MainActivity
                if (intent.getStringExtra("classname") != null) {
                    try {
                        // The extra must be a simple class name inside com.welnonex; an unknown
                        // name throws ClassNotFoundException and the catch falls back to
                        // MainActivity.
                        Class<?> myClass = SplashScreen.class.getClassLoader()
                                .loadClass("com.welnonex." + intent.getStringExtra("classname"));
                        if (myClass != null)
                            startActivity(new Intent(this, myClass));
                        else
                            startActivity(new Intent(this, MainActivity.class));
                    } catch (ClassNotFoundException | NullPointerException e) {
                        e.printStackTrace();
                        startActivity(new Intent(this, MainActivity.class));
                    }
                } else
                    startActivity(new Intent(this, MainActivity.class));
            } else {
                // Clearing "db" makes the next launch use default_bible again, and
                // downloaded_bibles becomes empty. The activity recreates only when the file is
                // actually deleted; if it is absent or deletion fails, the corrupt-file message
                // stays up.
                showMessageDialog(getString(R.string.corrupt_file));
                SharedPreferences.Editor preferences = this.getSharedPreferences("prefs857", 0).edit();
                preferences.remove("db");
                preferences.putString("downloaded_bibles", "");
                preferences.apply();
                File file = new File(getFilesDir(), AppState.bibleFile + ".db");
                if (file.exists()) {
                    if (file.delete())
                        recreate();
                }
            }
        } else {
            try {
                showMessageDialog(getString(R.string.checking_connection));
                // get() waits for the connectivity result before going on; if it is interrupted or
                // fails, the exception is only logged and the "checking connection" message stays
                // on screen.
                AsyncTask<Void, ?, Boolean> connectivityTask = new ConnectivityTask().execute();
                if (connectivityTask.get()) {
                    showMessageDialog(getString(R.string.connected));
                    // A set flag means the config was fetched before, so its "uri" is used
                    // directly. An empty value resets the flag and fetches again, and an unset
                    // flag goes straight to a fetch.
                    if (uriIsSet) {
                        showMessageDialog(getString(R.string.configured));
                        String downloadUrl = remoteConfig.e("uri");
                        if (!downloadUrl.isEmpty()) {
                            startDownload(AppState.bibleFile, downloadUrl);
                            // Shown after the work is queued; progress updates reach the bar only
                            // once this dialog has assigned progressBar.
                            showProgressDialog();
                        } else {
                            showMessageDialog(getString(R.string.retrying_config));
                            sharedPreferences = this.getSharedPreferences("prefs857", 0);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("uriIsSet", false);
                            editor.apply();
                            fetchRemoteConfig();
                        }
                    } else {
                        fetchRemoteConfig();
                    }
                } else {
                    showErrorDialog(getString(R.string.downloading_error));
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Text-only dialog with no buttons. Touches outside it are ignored, but setCancelable is never
     * called, so the back key can still close it. Any exception, such as a window that is already
     * gone, is logged and swallowed.
     */
    public final void showMessageDialog(String message) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.alert_message_tv, null);
            TextView textView = view.findViewById(R.id.alert_text_view);
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
            dialog.setView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fully non-cancelable, so only code can close it. It also sets the fields that showStatus
     * writes progress into, and it is shown only if the activity is not finishing.
     */
    public final void showProgressDialog() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.progress_bar, null);
            view.setClickable(false);
            statusText = view.findViewById(R.id.dialog_text);
            statusText.setText(getString(R.string.please_wait));
            progressBar = view.findViewById(R.id.determinateBar);
            progressBar.setVisibility(View.VISIBLE);
            dialog.setView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            if (!isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Offers three ways out: open system Settings, close the app, or retry after clearing the
     * saved selection.
     */
    public final void showErrorDialog(String message) {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
            dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getString(R.string.error));
            dialog.setMessage(message);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.settings),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Settings.ACTION_SETTINGS);
                            // onPause dismisses this dialog once Settings covers the activity.
                            startActivityForResult(intent, 565);
                        }
                    });
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, getString(R.string.close),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Closes this activity and any below it in the same task.
                            finishAffinity();
                        }
                    });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.retry),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BibleDatabase database = AppState.database;
                            // Clears the same keys as the corrupt-file path, so the recreated
                            // activity starts from default_bible with no download recorded. If the
                            // file exists but cannot be deleted, nothing happens after the dialog
                            // closes.
                            SharedPreferences.Editor preferences = getSharedPreferences("prefs857", 0).edit();
                            preferences.remove("db");
                            preferences.putString("downloaded_bibles", "");
                            preferences.apply();
                            File file = new File(getFilesDir(), AppState.bibleFile + ".db");
                            if (file.exists()) {
                                if (file.delete())
                                    recreate();
                            } else // no file yet, as when the first download found no connection
                                recreate();
                        }
                    });
            if (!isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void startDownload(String filename, String downloadUrl) {
        Intent fileDownloadService = new Intent(this, DownloadService.class);
        fileDownloadService.putExtra("uri", downloadUrl);
        fileDownloadService.putExtra("filename", filename);
        // new Handler() binds to the calling thread's looper, which is the main thread when called
        // from onCreate. This activity is passed as the DownloadListener whose showStatus and
        // onDownloadComplete are implemented below.
        fileDownloadService.putExtra("receiver", new DownloadResultReceiver(new Handler(), this, this));
        DownloadService.enqueueWork(this, fileDownloadService);
    }

    public final void fetchRemoteConfig() {
        k.b_2 settingsBuilder = new k.b_2();
        settingsBuilder.a(7L);
        k settings = new k(settingsBuilder, null);
        Task task = Tasks.call(remoteConfig.b, new e_2(remoteConfig, settings));
        // The callback runs on the main thread, which it needs because it creates and shows
        // dialogs.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // On success, a second task from remoteConfig is handed to SplashTaskListener
                // along with this activity. On failure, the only way on is the retry dialog.
                if (task.isSuccessful()) {
                    showMessageDialog(getString(R.string.configuring_for_launch));
                    remoteConfig.b().addOnCompleteListener(new SplashTaskListener(SplashScreen.this));
                } else {
                    task.getException().toString();
                    showRemoteConfigError();
                }
            }
        });
    }

    /**
     * Non-cancelable, with a single retry button wired to RecreateOnClickListener; the trailing
     * line breaks leave blank space under the message.
     */
    public final void showRemoteConfigError() {
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            dialog = new AlertDialog.Builder(this).create();
            dialog.setTitle(getString(R.string.important));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.remote_config_error) + " \n\n ");
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.retry), new RecreateOnClickListener(this));
            if (!isFinishing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showStatus(String status, int progress) {
        // A non-empty status only dismisses whatever dialog is showing, without displaying the
        // text. An empty or null status updates the bar if the progress dialog has been built.
        if (status != null && !status.isEmpty()) {
            if (dialog != null && !isFinishing()) {
                dialog.dismiss();
            }
        } else if (progressBar != null) {
            // Progress 42 gives "42 %", because the percent sign is passed as an argument rather
            // than written in the format.
            statusText.setText(String.format(Locale.ENGLISH, "%d %s", progress, "%"));
            progressBar.setMax(100);
            progressBar.setProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete(int position, int progress, String bibleFile) {
        // Every ".db" is removed, so "kjv.db" becomes "kjv". That name is saved both as the
        // selection and as the whole downloaded_bibles value, replacing any earlier value.
        String databaseName = bibleFile.replace(".db", "");
        // Values below 100 are ignored here; partial progress arrives through showStatus.
        if (progress == 100) {
            BibleDatabase database = AppState.database;
            SharedPreferences.Editor preferences = getSharedPreferences("prefs857", 0).edit();
            preferences.putString("db", databaseName);
            preferences.putString("downloaded_bibles", databaseName);
            preferences.apply();
            // The database is opened only while a dialog reference exists. A corrupt result shows
            // the error dialog with its retry option; otherwise MainActivity opens.
            if (SplashScreen.dialog != null) {
                try {
                    if (SplashScreen.dialog.isShowing())
                        SplashScreen.dialog.dismiss();
                    if (!AppState.initDatabase(this)) {
                        showErrorDialog(getString(R.string.corrupt_file));
                    } else
                        startActivity(new Intent(this, MainActivity.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window does not outlive the activity; the static reference
        // itself is kept.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses the dialog whenever the activity loses focus, including when Settings or the
        // next activity opens.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
