package app.util.text.builder;

/**
 * Small string helpers used when building search terms and database arguments.
 */
public class StringUtil {

    /**
     * Puts the suffix after every word of the query, so "love god" with "*" gives "love* god*"
     * (each word then matches as a prefix in the FTS table).
     */
    public static String join(String query, String suffix) {
        StringBuilder builder = new StringBuilder();
        // A blank query still yields one empty word: "" with "*" gives "*". A null query throws.
        for (String word : query.trim().split("\\s+")) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(word).append(suffix);
        }
        return builder.toString();
    }

    public static String toStr(int value, String suffix) {
        // toStr(3, ".") gives "3.".
        return value + suffix;
    }

    public static String appendToString(StringBuilder builder, int value, String suffix) {
        // The builder is changed in place; the returned string is its whole content, not just the
        // added part.
        return builder.append(value).append(suffix).toString();
    }
}
