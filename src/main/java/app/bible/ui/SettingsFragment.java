/*
 * Preference screen for choosing the bible version and for switching developer notifications. A
 * version whose <name>.db file exists and that is listed in the downloaded_bibles preference is
 * saved through SettingsActivity. Any other version is handed to downloadBible, which checks
 * connectivity, builds the file URL from the remote-config uri and queues DownloadService with a
 * receiver wrapping downloadListener. When offline, or when the check fails, an error dialog
 * offers to open system settings. The notification switch subscribes to or unsubscribes from a
 * messaging topic named after the package.
 */
package app.bible.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import app.state.AppState;
import app.db.DownloadResultReceiver;
import app.task.ConnectivityTask;

import com.welnonex.SettingsActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.util.DownloadService;

import java.io.File;
import java.util.concurrent.ExecutionException;

import nic.holybible.R;

public class SettingsFragment extends PreferenceFragmentCompat {
    /**
     * Null when the no-argument constructor is used; the version listener casts it to
     * SettingsActivity.
     */
    public SettingsCallbacks callbacks;
    /**
     * Handed to every DownloadResultReceiver that downloadBible creates; null when the no-argument
     * constructor is used.
     */
    public DownloadResultReceiver.DownloadListener downloadListener;

    public final void showErrorDialog ( ) {
        AlertDialog dialog = new AlertDialog.Builder ( requireContext ( ) ).create ( );
        dialog.setTitle ( getString ( R.string.error ) );
        dialog.setMessage ( getString ( R.string.downloading_error ) );
        dialog.setButton ( DialogInterface.BUTTON_POSITIVE, getString ( R.string.settings ), new DialogInterface.OnClickListener ( ) {
            @Override
            public void onClick ( DialogInterface dialog, int which ) {
                Intent myIntent = new Intent ( "android.settings.SETTINGS" );
                // Opens the device's system settings screen with request code 565.
                SettingsFragment.this.startActivityForResult ( myIntent, 565 );
            }
        } );
        dialog.setButton ( DialogInterface.BUTTON_NEUTRAL, getString ( R.string.close ), new DialogInterface.OnClickListener ( ) {
            @Override
            public void onClick ( DialogInterface dialog, int which ) {
                dialog.dismiss ( );
            }
        } );
        try {
            dialog.show ();
        } catch ( Exception e ) {
            e.printStackTrace ();
        }
    }

    // The system restores the fragment with this constructor after a rotation; SettingsActivity
    // then replaces it with one that holds the callbacks.
    public SettingsFragment ( ) {
    }

    public SettingsFragment ( DownloadResultReceiver.DownloadListener downloadListener, SettingsCallbacks callbacks ) {
        this.downloadListener = downloadListener;
        this.callbacks = callbacks;
    }

    @Override
    public void onCreatePreferences ( Bundle savedInstanceState, String rootKey ) {
        setPreferencesFromResource ( R.xml.preference_xml, rootKey );
        String activeBible = AppState.bibleFile;
        ListPreference bibleVersions = ( ListPreference ) findPreference ( "bible_version" );
        // A default value only applies when nothing is stored for the key yet, so an already saved
        // selection still wins.
        bibleVersions.setDefaultValue ( activeBible );
        bibleVersions.setOnPreferenceChangeListener ( new Preference.OnPreferenceChangeListener ( ) {
            @Override
            public boolean onPreferenceChange ( Preference preference, Object newValue ) {
                if ( new File ( SettingsFragment.this.requireContext ().getFilesDir (), newValue+".db" ).exists ( ) ) {
                    SharedPreferences prefs = SettingsFragment.this.requireContext ().getSharedPreferences ( "prefs857", Context.MODE_PRIVATE );
                    String availableDownloads = prefs.getString ( "downloaded_bibles", "" );
                    // A version counts as complete only when its file exists and its name appears
                    // in the stored list. This is a substring match on the whole stored string. A
                    // file without that entry gets the partially downloaded toast and is
                    // downloaded again.
                    if ( availableDownloads.contains ( newValue.toString () ) ) {
                        ( ( SettingsActivity ) SettingsFragment.this.callbacks ).saveBibleSelection ( String.valueOf ( newValue ) );
                        return true;
                    }
                    Toast.makeText ( SettingsFragment.this.requireContext (), SettingsFragment.this.requireContext ().getString ( R.string.partially_downloaded ), Toast.LENGTH_SHORT ).show ();
                }
                // Reached for a missing file or a partial one; returning true lets the list show
                // the new value while the download runs.
                SettingsFragment.downloadBible(SettingsFragment.this, newValue.toString());
                return true;
            }
        } );
        final String thisPackage = this.requireContext ().getPackageName ( );
        final SwitchPreferenceCompat devNotifs = ( SwitchPreferenceCompat ) findPreference ( "dev_notifs" );

        devNotifs.setOnPreferenceChangeListener ( new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Branches on the switch state before the change and sets the new state itself: it
                // subscribes when the switch turns on and unsubscribes when it turns off. newValue
                // is not read.
                if ( devNotifs.isChecked ( ) ) {

                    devNotifs.setChecked ( false );
                    FirebaseMessaging.getInstance ( ).unsubscribeFromTopic ( thisPackage+"_notifications" );// Unsubscribe User Notifications

                } else {

                    devNotifs.setChecked ( true );
                    FirebaseMessaging.getInstance ( ).subscribeToTopic ( thisPackage+"_notifications" );// Subscribe User Notifications

                }
                return true;
            }
        } );
    }

    /**
     * Runs only when the connectivity check reports true. It blocks on get() until that check
     * finishes. When offline, or on an exception from the check, it brings up the error dialog.
     */
    public static void downloadBible ( SettingsFragment context, String value ) {
        try {
            context.requireContext ( );
            // get() blocks the calling thread, which is the main thread when called from a
            // preference change, until the connectivity check returns.
            if ( new ConnectivityTask ().execute ( new Void[0] ).get ().booleanValue ( ) ) {
                String url = FirebaseRemoteConfig.getInstance ( ).getString ( "uri" );
                // Keeps everything before the first /en/ in the remote uri and appends
                // /en/<value>.db. A uri of base/en/kjv.db with value asv gives base/en/asv.db. A
                // uri with no /en/ is kept whole and gets /en/asv.db appended.
                String url2 = (url.split("/en/")[0]+"/en/"+value+".db");
                Intent intent = new Intent ( context.requireContext ( ), DownloadService.class );
                intent.putExtra ( "uri", url2 );
                // The bare version name, without the .db suffix that the URL carries.
                intent.putExtra ( "filename", value );
                intent.putExtra ( "receiver", new DownloadResultReceiver ( new Handler ( ), context.downloadListener, context.requireContext ( ) ) );
                DownloadService.enqueueWork ( context.requireContext ( ), intent );
                return;
            }
        } catch ( ExecutionException e ) {
            e.printStackTrace ();
        } catch ( InterruptedException e2 ) {
            e2.printStackTrace ();
        }
        // Reached when the check reports offline or throws either caught exception.
        context.showErrorDialog ();
    }

    /**
     * Declares no methods; the fragment depends on the instance actually being a SettingsActivity.
     */
    public interface SettingsCallbacks {
    }
}
