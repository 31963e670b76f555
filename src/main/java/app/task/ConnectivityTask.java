package app.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.welnonex.BibleApplication;

/**
 * Answers whether the device has a connected network. Callers block on get(), so the answer is
 * only returned, never posted to the UI thread.
 */
public class ConnectivityTask extends AsyncTask<Void, Void, Boolean> {

    @Override
    protected Boolean doInBackground(Void... voids) {
        // The application instance is used, so no Activity context is needed; getActiveNetworkInfo
        // needs the ACCESS_NETWORK_STATE permission.
        ConnectivityManager manager = (ConnectivityManager) BibleApplication.instance
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // No active network gives false.
        return network != null && network.isConnected();
    }
}
