package nic.holybible;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Keeps the recent search queries that SearchableActivity saves under this authority.
 */
public class MySuggestionProvider extends SearchRecentSuggestionsProvider {
    /**
     * This must equal the authority declared for this provider in the manifest.
     */
    public final static String AUTHORITY = "nic.holybible.MySuggestionProvider";
    /**
     * This mode stores the query text alone, with no second display line.
     */
    public final static int MODE = DATABASE_MODE_QUERIES;

    public MySuggestionProvider() {
        setupSuggestions(AUTHORITY, MODE);
    }
}
