package c.h.b.b.h.j;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Play Billing: its logger and reply readers. a = verbose, b = warn, d = response
 * code of a service reply (6 = ERROR when there is none), e = its debug message.
 */
public final class a_2 {

    public static void a(String tag, String message) {
        Log.v(tag, message);
    }

    public static void b(String tag, String message) {
        Log.w(tag, message);
    }

    public static int d(Bundle reply, String tag) {
        if (reply == null) {
            b(tag, "Unexpected null bundle received!");
            return 6;
        }
        Object code = reply.get("RESPONSE_CODE");
        if (code == null) return 0;
        if (code instanceof Integer) return (Integer) code;
        if (code instanceof Long) return (int) (long) (Long) code;
        b(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return 6;
    }

    public static String e(Bundle reply, String tag) {
        if (reply == null) return "";
        Object message = reply.get("DEBUG_MESSAGE");
        return message instanceof String ? (String) message : "";
    }
}
