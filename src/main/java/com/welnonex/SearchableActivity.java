/*
 * Runs a verse search for an ACTION_SEARCH intent and shows the hits in a list. It saves the query
 * as a recent suggestion and then picks one of four search paths by AppState.searchScope: two
 * query the FTS table directly and two call AppState.database.search. Hits are copied into the
 * shared AppState.searchResults list that the adapter reads, and an empty result opens a dialog
 * whose OK button leaves the screen. Pressing back and onDestroy both clear that shared list.
 */
package com.welnonex;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.reader.ui.SearchAdapter;
import app.verse.Verse;
import app.state.AppState;
import app.util.text.builder.StringUtil;

import java.util.ArrayList;

import nic.holybible.MySuggestionProvider;
import nic.holybible.R;

/**
 * Shows search results for an ACTION_SEARCH intent. Results are put into the shared
 * AppState.searchResults list, which the adapter also displays, so this screen clears that list when
 * it closes.
 */
public class SearchableActivity extends AppCompatActivity implements SearchAdapter.OnSearchResultListener {

    /**
     * Read only in onCreate when searchScope is 4, so its value at that moment decides which book
     * is searched.
     */
    public static int currentBookId;
    public SearchAdapter adapter;
    public RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        // The list is cleared only while the results view is visible. notifyDataSetChanged must
        // follow the clear because the adapter holds the same list object. super.onBackPressed
        // then performs the normal back action.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
            AppState.searchResults.clear();
            adapter.notifyDataSetChanged();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_toolbar);
        setSupportActionBar(toolbar);

        // back arrow
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        // getNavigationIcon is read right after setNavigationIcon, so the tint is applied to the
        // icon that was just set.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow goes through the same onBackPressed as the back key, so it
                // gets the same list clearing.
                onBackPressed();
            }
        });


        setTitle(getString(R.string.search_results));

        // The adapter is handed AppState.searchResults itself, so filling or clearing that list
        // changes what the view shows.
        adapter = new SearchAdapter(this,
                AppState.searchResults, this);
        recyclerView = findViewById(R.id.search_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setAdapter(adapter);
        // Without ACTION_SEARCH nothing is searched or cleared here, and no dialog is shown.
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);

            SearchRecentSuggestions suggestions = new SearchRecentSuggestions(this,
                    MySuggestionProvider.AUTHORITY, MySuggestionProvider.MODE);
            suggestions.saveRecentQuery(query, null);
            ArrayList<Verse> searchResults = null;
            // The shared list is emptied before searching, so hits from an earlier query are not
            // mixed with new ones.
            AppState.searchResults.clear();
            // AppState.searchScope picks the search mode: 1 searches all books, 2 and 3 call
            // database.search, and 4 limits the search to currentBookId. Any other value finds
            // nothing.
            if (AppState.searchScope == 1) { //search all
                    SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                    builder.setTables("FTS");

                    String[] columns = null; // null will return all columns
                    String selection = "verse MATCH ?";
                    // The query text goes in as a bound argument for the MATCH placeholder, not as
                    // part of the SQL string.
                    String[] selectionArgs = {StringUtil.join(query, "*")};
                    try {
                        Cursor cursor = builder.query(AppState.database.database, columns, selection,
                                selectionArgs, null, null, null);
                        // A null cursor or an empty result both leave searchResults null, which
                        // leads to the no-results dialog below.
                        if (cursor == null) {
                            // no cursor, nothing to read
                        } else if (!cursor.moveToFirst()) {
                            // Empty set
                            cursor.close();
                        } else { // Process the results
                            searchResults = new ArrayList<Verse>();
                            cursor.moveToFirst();

                            while (cursor.isAfterLast() == false) {
                                Verse verse = new Verse();
                                // Each row becomes one Verse: bookid goes to chapterId, chapter to
                                // chapterNumber, vnumber to position, bookname to title, plus
                                // verse text and mode.
                                verse.chapterId = cursor.getInt(cursor.getColumnIndex("bookid"));
                                verse.chapterNumber = cursor.getInt(cursor.getColumnIndex("chapter"));
                                verse.position = cursor.getInt(cursor.getColumnIndex("vnumber"));
                                verse.title = cursor.getString(cursor.getColumnIndex("bookname"));
                                verse.text = cursor.getString(cursor.getColumnIndex("verse"));
                                verse.mode = cursor.getInt(cursor.getColumnIndex("mode"));
                                searchResults.add(verse);
                                cursor.moveToNext();
                            }
                            cursor.close();

                        }
                    } catch (Exception e) {
                        // The exception is printed and not rethrown. If it happens partway through
                        // the loop, the verses already added stay in searchResults and are still
                        // shown.
                        e.printStackTrace();
                    }
            }
            else if (AppState.searchScope == 2) { ///search anywhere
                // Scope 2 passes 2 to database.search while scope 3 passes 1, so the scope number
                // and the search argument differ.
                searchResults = AppState.database.search(query, 2);
            }
            else if (AppState.searchScope == 3) {//search words
                searchResults = AppState.database.search(query, 1);

            }
            else if (AppState.searchScope == 4) {//search current book

                // the book id is an int, only the query text is bound as an argument
                String sql = "SELECT * FROM FTS WHERE verse MATCH ? AND bookid = " + currentBookId;
                try {
                    new SQLiteQueryBuilder().setTables("FTS");
                    // With the query "love", the bound argument is "love*"; currentBookId is
                    // written into the SQL text as a number.
                    Cursor cursor = AppState.database.database.rawQuery(sql, new String[]{query + "*"});
                    if (cursor == null) {
                        // no cursor, nothing to read
                    } else if (!cursor.moveToFirst()) {
                        // Empty set
                        cursor.close();
                    } else { // Process the results
                        searchResults = new ArrayList<Verse>();
                        cursor.moveToFirst();

                        while (cursor.isAfterLast() == false) {
                            Verse verse = new Verse();
                            verse.chapterId = cursor.getInt(cursor.getColumnIndex("bookid"));
                            verse.chapterNumber = cursor.getInt(cursor.getColumnIndex("chapter"));
                            verse.position = cursor.getInt(cursor.getColumnIndex("vnumber"));
                            verse.title = cursor.getString(cursor.getColumnIndex("bookname"));
                            verse.text = cursor.getString(cursor.getColumnIndex("verse"));
                            verse.mode = cursor.getInt(cursor.getColumnIndex("mode"));
                            searchResults.add(verse);
                            cursor.moveToNext();
                        }
                        cursor.close();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // Null and empty results are treated the same and both lead to the dialog. Otherwise
            // the hits are appended to the already cleared shared list and the view is refreshed.
            if (searchResults != null && searchResults.size() > 0) {
                AppState.searchResults.addAll(searchResults);
                adapter.notifyDataSetChanged();
            } else {
                showReportDialog(getString(R.string.no_search_results));
            }

        }
    }


    /**
     * Shows a dialog that cannot be dismissed by tapping outside it. Pressing OK is the only way
     * out, and it calls getOnBackPressedDispatcher().onBackPressed().
     */
    public final void showReportDialog(String msg) {
        AlertDialog dialog;
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.search_report);
        builder.setMessage(msg);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Hands the back action to the dispatcher, so pressing OK on a "no results" report
                // goes back from this screen.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });

        dialog = builder.create();
        // setCancelable(false) also stops the back key from closing the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the shared list when the activity is destroyed, so the next screen that reads
        // AppState.searchResults does not show old results.
        AppState.searchResults.clear();
    }
}
