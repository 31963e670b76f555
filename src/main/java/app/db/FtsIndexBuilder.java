/*
 * Runs in the background and reads every texts row joined to its chapters row through the shared
 * AppState.database. It inserts one FTS row per verse inside a single transaction, then posts a
 * ShowFallbackRunnable to the owner's UI thread. A non-null owner must be a SearchOtherActivity,
 * because it is cast to that class.
 */
package app.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.AsyncTask;

import app.SearchBaseActivity;
import app.state.AppState;
import app.ui.ShowFallbackRunnable;

import com.welnonex.SearchOtherActivity;

/**
 * Fills the FTS table that BibleDatabase.search reads; it only inserts, so SearchOtherActivity
 * empties the table before each run.
 */
public class FtsIndexBuilder extends AsyncTask<Void, Void, Void> {
    public SearchBaseActivity owner;

    public FtsIndexBuilder(SearchBaseActivity owner) {
        this.owner = owner;
    }

    @Override
    public Void doInBackground(Void... params) {
        // copies every verse with its book title and mode into the FTS table
        BibleDatabase bibleDatabase = AppState.database;
        try {
            // The join is written as two tables with the link condition as the selection. The
            // condition has no placeholders, so the argument array is empty.
            Cursor cursor = bibleDatabase.database.query("texts, chapters",
                    new String[]{"texts.chapter_id", "texts.chapter_num", "texts.position", "texts.text",
                    "chapters.mode", "chapters.title"}, "texts.chapter_id = chapters._id", new String[0], null, null,
                    null);
            // One transaction around all inserts commits the whole index at once. An exception
            // skips setTransactionSuccessful, so endTransaction in finally rolls back every insert
            // from this run.
            bibleDatabase.database.beginTransaction();
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ContentValues values = new ContentValues();
                    values.put("bookid", cursor.getInt(cursor.getColumnIndex("chapter_id")));
                    values.put("chapter", cursor.getInt(cursor.getColumnIndex("chapter_num")));
                    values.put("vnumber", cursor.getInt(cursor.getColumnIndex("position")));
                    values.put("verse", cursor.getString(cursor.getColumnIndex("text")));
                    values.put("mode", cursor.getInt(cursor.getColumnIndex("mode")));
                    values.put("bookname", cursor.getString(cursor.getColumnIndex("title")));
                    // insert returns -1 instead of throwing on a constraint error, so a rejected
                    // row is skipped without aborting the transaction.
                    bibleDatabase.database.insert("FTS", null, values);
                    cursor.moveToNext();
                }
                cursor.close();
            }
            bibleDatabase.database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bibleDatabase.database.endTransaction();
        }

        // The runnable is posted whether indexing succeeded or failed.
        if (owner != null) ((SearchOtherActivity) owner).runOnUiThread(new ShowFallbackRunnable((SearchOtherActivity) owner));

        return null;
    }
}
