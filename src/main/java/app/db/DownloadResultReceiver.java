/*
 * Turns result bundles delivered through the constructor's Handler into calls on a
 * DownloadListener. Only result code 722 is handled, and the bundle's progress value picks the
 * call: 100 completes, 1 to 99 reports progress or an interruption, and -1 reports an error. 0 and
 * any other value are ignored.
 */
package app.db;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import nic.holybible.R;

public class DownloadResultReceiver extends ResultReceiver {
    public DownloadListener listener;
    public Context context;

    public interface DownloadListener {
        void showStatus(String message, int result);
        void onDownloadComplete(int position, int result, String filename);
    }

    public DownloadResultReceiver(Handler handler, DownloadListener listener, Context context) {
        super(handler);
        this.listener = listener;
        this.context = context;

    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        // resultData must not be null. A missing progress key reads as 0, which matches no branch.
        int result = resultData.getInt("progress");
        // 722 is the result code of download progress updates
        if (resultCode == 722) {
            // 100 means the bible file is complete, so the listener is told the saved position
            // and file name.
            if(result == 100) {
                listener.showStatus("", result);
                listener.onDownloadComplete(resultData.getInt("position"), result, resultData.getString("filename"));
            } else if (result > 0 && result < 100) {
                String errorMessage = "";
                if (resultData.getString("error_message") != null && !resultData.getString("error_message").isEmpty()) {
                    errorMessage = context.getString(R.string.download_interrupted) + resultData.getString("error_message");
                    listener.showStatus(errorMessage, result);
                }
                else listener.showStatus("", result);
            } else if (result == -1) {
                // For -1 the error text is always built, so a missing error_message appears as the
                // text "null" after the newline.
                String errorMessage = context.getString(R.string.download_error) + "\n" + resultData.getString("error_message");
                listener.showStatus(errorMessage, result);
            }
        }
    }
}
