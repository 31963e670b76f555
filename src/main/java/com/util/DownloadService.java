/*
 * Runs as an IntentService, so queued intents are handled in turn on one worker thread. The body
 * is streamed into a .part file, which is then renamed to its final name, and each stage is
 * reported through the caller's ResultReceiver by send. Progress is recomputed after every buffer
 * read but sent only when its whole percentage rises.
 */
package com.util;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import app.db.BibleHostnameVerifier;
import app.db.PlatformTrustManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * Downloads one bible file (extras "uri", "filename", "receiver") over HTTPS into
 * files/<filename>.db and reports to the receiver with code 722: "progress" 1..99 while running,
 * 100 when the file is complete, -1 on error with "error_message".
 */
public class DownloadService extends IntentService {

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * Sets this service as the intent's target and starts it as an ordinary started service, so
     * the extras must already be on the intent.
     */
    public static void enqueueWork(Context context, Intent intent) {
        context.startService(intent.setClass(context, DownloadService.class));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String uri = intent.getStringExtra("uri");
        String filename = intent.getStringExtra("filename");
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        File file = new File(getFilesDir(), filename + ".db");
        // The data goes to a temporary file first, so a broken download never leaves a partial
        // bible under the real name.
        File temp = new File(getFilesDir(), filename + ".db.part");
        try {
            // The TLS context uses the app's PlatformTrustManager in place of the default trust
            // managers, and the connection also takes the app's own hostname verifier.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new PlatformTrustManager(this)}, null);
            HttpsURLConnection connection = (HttpsURLConnection) new URL(uri).openConnection();
            connection.setSSLSocketFactory(sslContext.getSocketFactory());
            connection.setHostnameVerifier(new BibleHostnameVerifier(this));
            try {
                if (connection.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                    // A non-200 status becomes an exception such as "404 Not Found", so it takes
                    // the same error path as a network failure.
                    throw new IOException(connection.getResponseCode() + " " + connection.getResponseMessage());
                }
                // getContentLength returns -1 when the length is unknown; progress then stays 0,
                // and the receiver hears nothing until 100.
                int length = connection.getContentLength();
                try (InputStream input = connection.getInputStream();
                     OutputStream output = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int lastProgress = 0;
                    int count;
                    while ((count = input.read(buffer)) != -1) {
                        output.write(buffer, 0, count);
                        total += count;
                        // 100 is kept for the finished file, so running progress stops at 99.
                        int progress = length > 0 ? (int) (total * 99 / length) : 0;
                        // total is a long, so total * 99 cannot overflow. For example, 505 of 1000
                        // bytes gives 49, and further reads that still give 49 send nothing.
                        if (progress > lastProgress) {
                            lastProgress = progress;
                            send(receiver, progress, filename, "");
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            // renameTo reports failure by returning false, so that case is turned into an
            // exception here.
            if (!temp.renameTo(file)) {
                throw new IOException("Cannot save " + file.getName());
            }
            send(receiver, 100, filename, "");
        } catch (Exception e) {
            e.printStackTrace();
            // Removes whatever part was written, so the next attempt starts from an empty file.
            temp.delete();
            send(receiver, -1, filename, e.toString());
        }
    }

    private static void send(ResultReceiver receiver, int progress, String filename, String error) {
        Bundle bundle = new Bundle();
        bundle.putInt("progress", progress);
        // position carries the same value as progress.
        bundle.putInt("position", progress);
        bundle.putString("filename", filename + ".db");
        bundle.putString("error_message", error);
        receiver.send(722, bundle);
    }
}
