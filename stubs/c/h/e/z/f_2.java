package c.h.e.z;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Remote Config (shrunk view of FirebaseRemoteConfig, which shares this one
 * store). fetch (b) reads the Java properties file named by the system property
 * "holybible.config" and fails when it is unset or unreadable; activate (a) makes the fetched
 * values current and keeps them in the app's storage, as the real SDK does, so they survive a
 * restart; getString (e) returns the active value or "".
 */
public class f_2 {

    private static f_2 instance;

    /** background executor of the config tasks */
    public final Executor b = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "remote-config");
            thread.setDaemon(true);
            return thread;
        }
    });

    /** settings given by setConfigSettingsAsync (e_2) */
    public volatile k settings;

    private Properties fetched;

    /** getInstance */
    public static synchronized f_2 d() {
        if (instance == null) instance = new f_2();
        return instance;
    }

    /** fetch */
    public Task<Void> b() {
        // Every call reads the file again and ignores the minimum fetch interval in the settings,
        // while Firebase skips a fetch made within that interval.
        return Tasks.call(b, new Callable<Void>() {
            @Override
            public Void call() throws IOException {
                String path = System.getProperty("holybible.config");
                if (path == null) throw new IOException("system property holybible.config is not set");
                Properties values = new Properties();
                try (InputStream in = new FileInputStream(path)) {
                    values.load(in);
                }
                synchronized (f_2.this) {
                    fetched = values;
                }
                return null;
            }
        });
    }

    /** activate: true when fetched values were made current */
    public Task<Boolean> a() {
        return Tasks.call(b, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Properties values;
                synchronized (f_2.this) {
                    values = fetched;
                    fetched = null;
                }
                if (values == null) return false;
                SharedPreferences.Editor editor = active().edit().clear();
                for (String key : values.stringPropertyNames()) editor.putString(key, values.getProperty(key));
                return editor.commit();
            }
        });
    }

    /** getString */
    public String e(String key) {
        return active().getString(key, "");
    }

    private static SharedPreferences active() {
        return ActivityThread.currentApplication().getSharedPreferences("remote_config_active", 0);
    }
}
