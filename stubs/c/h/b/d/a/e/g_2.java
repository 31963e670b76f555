package c.h.b.d.a.e;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Play Core review: the review service. a = its logger, b = its connection, which
 * runs each request, c_4 = the package name.
 */
public class g_2 {

    public static final Logger a = new Logger();

    public final Connection b = new Connection();
    public final String c_4;

    public g_2(Context context) {
        this.c_4 = context.getPackageName();
    }

    public static final class Logger {
        public void b(int priority, String format, Object[] args) {
            Log.println(priority, "ReviewService", String.format(format, args));
        }
    }

    public static final class Connection {
        public void a(Runnable request) {
            // Runs the request at once on the caller's thread, where Play Core first binds to the
            // Play Store's review service.
            request.run();
        }
    }
}
