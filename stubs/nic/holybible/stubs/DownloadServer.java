// Stand-in server for the tests and the start command: serves the bible database files over HTTPS.
package nic.holybible.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves GET /en/&lt;name&gt;.db for bible_niv and kjva at https://downloads.example:&lt;port&gt;,
 * each built once from stubs/data/sample-bible.txt. The self-signed certificate for
 * downloads.example is put into a trust store that becomes the JVM's default one.
 */
public class DownloadServer {
    private static final String PASSWORD = "changeit";
    /** Fixed by the first start, so a restart after stop() keeps the configured URL valid. */
    public static int port;
    private static HttpsServer server;
    private static SSLContext sslContext;
    private static Path dir;

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        if (sslContext == null) {
            dir = Files.createTempDirectory("holybible-download");
            sslContext = createSslContext();
        }
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        server.createContext("/en/", DownloadServer::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Takes the server down (connections are refused) until the next start(). */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring("/en/".length());
        File file = null;
        if (exchange.getRequestMethod().equals("GET") && name.endsWith(".db")) {
            try {
                file = bible(name.substring(0, name.length() - 3));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (file == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, file.length());
        try (OutputStream out = exchange.getResponseBody(); FileInputStream in = new FileInputStream(file)) {
            in.transferTo(out);
        }
    }

    /** The database file for name, built on first use; null for an unknown name. */
    private static synchronized File bible(String name) throws Exception {
        int first, second, apocrypha;
        if (name.equals("bible_niv")) {
            first = 5037; second = 5076; apocrypha = 0;
        } else if (name.equals("kjva")) {
            // MainActivity.onFilterChanged opens 7752 as the first Apocrypha book of kjva
            first = 6630; second = 6669; apocrypha = 7752;
        } else {
            return null;
        }
        File file = dir.resolve(name + ".db").toFile();
        if (file.exists()) {
            return file;
        }
        File part = dir.resolve(name + ".part").toFile();
        part.delete();
        List<String> lines = Files.readAllLines(Stubs.DATA.resolve("sample-bible.txt"), StandardCharsets.UTF_8);
        try (Connection db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + part.getPath(), new Properties())) {
            try (Statement st = db.createStatement()) {
                st.execute("CREATE TABLE chapters(_id INTEGER PRIMARY KEY, title TEXT, num INTEGER, mode INTEGER)");
                st.execute("CREATE TABLE texts(chapter_id INTEGER, chapter_num INTEGER, position INTEGER, text TEXT, "
                        + "head INTEGER, bookmark INTEGER DEFAULT 0, note TEXT, highlight INTEGER DEFAULT 0, ntext TEXT)");
                st.execute("CREATE VIRTUAL TABLE FTS USING fts4(bookid, chapter, vnumber, verse, mode, bookname)");
            }
            db.setAutoCommit(false);
            PreparedStatement book = db.prepareStatement("INSERT INTO chapters(_id, title, num, mode) VALUES (?, ?, ?, ?)");
            PreparedStatement text = db.prepareStatement(
                    "INSERT INTO texts(chapter_id, chapter_num, position, text, head) VALUES (?, ?, ?, ?, ?)");
            int id = -1;
            for (String line : lines) {
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\\|");
                if (f[0].equals("book")) {
                    int mode = f[1].equals("OT") ? 1 : f[1].equals("NT") ? 2 : 3;
                    int start = mode == 1 ? first : mode == 2 ? second : apocrypha;
                    id = start == 0 ? -1 : start + Integer.parseInt(f[2]) - 1;
                    if (id != -1) {
                        book.setInt(1, id);
                        book.setString(2, f[4]);
                        book.setInt(3, Integer.parseInt(f[3]));
                        book.setInt(4, mode);
                        book.executeUpdate();
                    }
                    continue;
                }
                if (id == -1) {
                    continue;
                }
                text.setInt(1, id);
                if (f[0].equals("head")) {
                    text.setInt(2, Integer.parseInt(f[1]));
                    text.setInt(3, 0);
                    text.setString(4, f[2]);
                    text.setInt(5, 1);
                } else {
                    int colon = line.indexOf(':'), space = line.indexOf(' ');
                    text.setInt(2, Integer.parseInt(line.substring(0, colon)));
                    text.setInt(3, Integer.parseInt(line.substring(colon + 1, space)));
                    text.setString(4, line.substring(space + 1));
                    text.setInt(5, 0);
                }
                text.executeUpdate();
            }
            db.commit();
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot rename " + part);
        }
        return file;
    }

    /**
     * Makes a key pair for CN=downloads.example with keytool and a trust store holding its
     * certificate, which the javax.net.ssl.trustStore properties make the default one.
     */
    private static SSLContext createSslContext() throws Exception {
        String keys = dir.resolve("server.p12").toString();
        String cert = dir.resolve("server.cer").toString();
        String trust = dir.resolve("trust.p12").toString();
        keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=downloads.example", "-ext", "SAN=dns:downloads.example",
                "-keystore", keys, "-storetype", "PKCS12", "-storepass", PASSWORD, "-keypass", PASSWORD);
        keytool("-exportcert", "-alias", "server", "-keystore", keys, "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-file", cert);
        keytool("-importcert", "-noprompt", "-alias", "downloads.example", "-file", cert,
                "-keystore", trust, "-storetype", "PKCS12", "-storepass", PASSWORD);
        System.setProperty("javax.net.ssl.trustStore", trust);
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509");
        factory.init(store, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        // makes an engine now, so the JDK's TLS tables are set up before Robolectric puts Conscrypt first
        context.createSSLEngine();
        return context;
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new java.util.ArrayList<>();
        command.add(Path.of(System.getProperty("java.home"), "bin", "keytool").toString());
        command.addAll(List.of(args));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
    }
}
