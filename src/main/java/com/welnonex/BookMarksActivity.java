/*
 * The bookmark list is read from AppState.database once, when the screen is created, and is held
 * in BookmarkAdapter. Swipes go through SwipeToDeleteCallback, and the clear action goes through
 * ClearBookmarksListener, which calls back into clearBookmarks here. Clearing changes both the
 * texts table and the adapter's items, so the screen and the database agree without a new query.
 */
package com.welnonex;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.ui.BookmarkAdapter;
import app.state.AppState;
import app.ui.ClearBookmarksListener;
import app.ui.SwipeToDeleteCallback;

import nic.holybible.R;

/**
 * Lists the bookmarked verses; a tap opens the verse in the reader, a swipe removes the bookmark
 * and the menu clears them all.
 */
public class BookMarksActivity extends AppCompatActivity {

    public Paint paint = new Paint();
    public BookmarkAdapter bookmarkAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmarks);
        setTitle(getString(R.string.bookmarks_title));

        RecyclerView recyclerView = findViewById(R.id.bookmarks_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // getBookmarks is called only here, so bookmarks added elsewhere appear only when the
        // activity is created again.
        bookmarkAdapter = new BookmarkAdapter(this, AppState.database.getBookmarks(), new BookmarkClickHandler(this));
        recyclerView.setAdapter(bookmarkAdapter);
        // Drag flags of 0 turn dragging off; swipes in either direction are handled by the
        // callback.
        new ItemTouchHelper(new SwipeToDeleteCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)).attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bookmarks_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear_bookmarks) {
            // The user is asked before clearing; the negative button passes a null listener, so it
            // only closes the dialog.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.clear_bookmarks_confirm)
                    .setPositiveButton(R.string.ok, new ClearBookmarksListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Unmarks every bookmarked verse in the database and empties the list.
     */
    public void clearBookmarks() {
        // Both values are bound as arguments, and rows already at 0 are left untouched.
        AppState.database.database.execSQL("UPDATE texts SET bookmark = ? WHERE bookmark = ?", new Object[]{0, 1});
        // The items are emptied in memory as well, so the list matches the table without querying
        // it again.
        bookmarkAdapter.items.clear();
        bookmarkAdapter.notifyDataSetChanged();
    }

    /** Click target of the bookmark rows; BookmarkOpenListener starts the reader from owner. */
    public static class BookmarkClickHandler implements BookmarkAdapter.OnBookmarkClickListener {
        public final BookMarksActivity owner;

        public BookmarkClickHandler(BookMarksActivity owner) {
            this.owner = owner;
        }
    }
}
