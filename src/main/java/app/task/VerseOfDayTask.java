/*
 * Runs one HTTP GET in the background, reads the whole reply as UTF-8 text and maps its JSON
 * object onto a VerseData. Back on the UI thread, a non-null result is wrapped in
 * UpdateVerseRunnable for the listener's activity. The task keeps no state beyond the listener and
 * date given to its constructor.
 */
package app.task;

import android.os.AsyncTask;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welnonex.VerseOfDayEnglish;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ui.UpdateVerseRunnable;
import app.verse.VerseData;

/**
 * Fetches the verse of the day for one MMddyyyy date from the server named by the remote config
 * key "vod" and hands it to the screen. On any failure nothing is posted and the screen stays as
 * it is.
 */
public class VerseOfDayTask extends AsyncTask<Void, Void, VerseData> {

    /**
     * Has no methods, and onPostExecute casts the listener to VerseOfDayEnglish, so an instance of
     * that activity must be passed.
     */
    public interface Listener {
    }

    public final Listener listener;
    public final String date;

    public VerseOfDayTask(Listener listener, String date) {
        this.listener = listener;
        this.date = date;
    }

    @Override
    protected VerseData doInBackground(Void... voids) {
        try {
            // The date is appended to the configured address as it is, without URL encoding.
            URL url = new URL(FirebaseRemoteConfig.getInstance().getString("vod") + "?date=" + date);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            } finally {
                connection.disconnect();
            }
            JSONObject json = new JSONObject(body.toString());
            VerseData data = new VerseData();
            // getString throws when a key is missing, so a reply that lacks any one of the eight
            // fields ends in the catch and yields null.
            data.title = json.getString("title");
            data.body = json.getString("body");
            data.comment = json.getString("comment");
            data.img = json.getString("img");
            data.prayer = json.getString("prayer");
            data.day = json.getString("day");
            data.imgBy = json.getString("imgBy");
            data.contentBy = json.getString("contentBy");
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(VerseData data) {
        if (data != null) {
            VerseOfDayEnglish activity = (VerseOfDayEnglish) listener;
            // onPostExecute already runs on the UI thread, so runOnUiThread here runs the runnable
            // at once.
            activity.runOnUiThread(new UpdateVerseRunnable(activity, data));
        }
    }
}
