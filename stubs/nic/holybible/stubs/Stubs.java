// Stand-in servers for the tests and the start command: starts them and points the app at them.
package nic.holybible.stubs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.Properties;

/**
 * start() runs DownloadServer and VerseOfDayServer on free loopback ports and writes the settings
 * file the Remote Config stand-in reads (system property holybible.config). Tests reach the
 * servers through their static members, e.g. DownloadServer.stop() or VerseOfDayServer.requests;
 * calling start() again restarts a stopped server on its old port.
 */
public class Stubs {
    /** The sample data, relative to the project directory the tests and the start command run in. */
    public static final Path DATA = Path.of("stubs", "data");
    public static File config;

    public static synchronized void start() {
        try {
            DownloadServer.start();
            VerseOfDayServer.start();
            if (config == null) {
                Properties settings = new Properties();
                settings.setProperty("uri", "https://downloads.example:" + DownloadServer.port + "/en/bible_niv.db");
                settings.setProperty("vod", "http://127.0.0.1:" + VerseOfDayServer.port + "/vod");
                File file = File.createTempFile("holybible-config", ".properties");
                file.deleteOnExit();
                try (OutputStream out = new FileOutputStream(file)) {
                    settings.store(out, "stand-in remote config");
                }
                config = file;
                System.setProperty("holybible.config", file.getPath());
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in servers did not start", e);
        }
    }
}
