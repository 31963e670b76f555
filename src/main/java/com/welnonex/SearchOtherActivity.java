package com.welnonex;

import android.app.SearchManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;

import java.util.ArrayList;

import app.SearchBaseActivity;
import app.db.FtsIndexBuilder;
import app.state.AppState;

import nic.holybible.MySuggestionProvider;
import nic.holybible.R;

/**
 * Search set-up: rebuilds the full-text index of the open bible, then shows the form where the
 * words and the scope are chosen; the search itself runs in SearchableActivity.
 */
public class SearchOtherActivity extends SearchBaseActivity implements View.OnClickListener {

    public View progressView, resultsView, fallbackView;
    public AutoCompleteTextView queryInput;
    public RadioGroup scopeGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_other);
        setTitle(getString(R.string.search_title));

        progressView = findViewById(R.id.search_progress);
        resultsView = findViewById(R.id.search_status);
        fallbackView = findViewById(R.id.search_form);
        queryInput = findViewById(R.id.search_query);
        scopeGroup = findViewById(R.id.search_scope);
        findViewById(R.id.search_button).setOnClickListener(this);

        // Recent queries saved by SearchableActivity are offered while typing.
        ArrayList<String> recent = new ArrayList<>();
        // The suggestions table of SearchRecentSuggestionsProvider has "query" and "date" columns;
        // sorting by date DESC puts the newest first.
        Cursor cursor = getContentResolver().query(Uri.parse("content://" + MySuggestionProvider.AUTHORITY + "/suggestions"),
                new String[]{"query"}, null, null, "date DESC");
        // A null cursor leaves the dropdown empty.
        if (cursor != null) {
            while (cursor.moveToNext()) recent.add(cursor.getString(0));
            cursor.close();
        }
        // The adapter gets a fixed copy; queries saved later appear only on the next visit.
        queryInput.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, recent));

        // The layout shows progressView and resultsView and hides the form until the index is
        // built. FtsIndexBuilder only inserts, so the table is emptied first and a second visit
        // does not double the rows.
        AppState.database.database.execSQL("DELETE FROM FTS");
        new FtsIndexBuilder(this).execute();
    }

    /**
     * The search button: the scope goes to AppState.searchScope (1 all, 2 New Testament, 3 Old
     * Testament, 4 the book open in the reader) before SearchableActivity starts.
     */
    @Override
    public void onClick(View v) {
        // When no button is checked, this is -1, which falls through to scope 1 (all).
        int checked = scopeGroup.getCheckedRadioButtonId();
        if (checked == R.id.scope_new) {
            AppState.searchScope = 2;
        } else if (checked == R.id.scope_old) {
            AppState.searchScope = 3;
        } else if (checked == R.id.scope_book) {
            AppState.searchScope = 4;
            // The book is recorded at search time, so a later change in the reader does not move
            // the scope.
            SearchableActivity.currentBookId = AppState.bookId;
        } else {
            AppState.searchScope = 1;
        }
        // Only surrounding spaces are removed, and an empty query is still passed on.
        String text = queryInput.getText().toString().trim();
        // ACTION_SEARCH with SearchManager.QUERY is the form SearchableActivity reads the words
        // from.
        startActivity(new Intent(this, SearchableActivity.class).setAction(Intent.ACTION_SEARCH)
                .putExtra(SearchManager.QUERY, text));
    }
}
