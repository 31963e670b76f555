/*
 * Wraps one SQLite bible file in the app's files directory and serves the reads and writes the
 * rest of the app makes on its "texts", "chapters" and "FTS" tables. open must succeed before any
 * other instance method is called, because every query goes through the database field. A verse is
 * addressed everywhere by the triple of chapter id, chapter number and position. setBookmark,
 * setHighlight and setNote update the texts row that matches the triple, and getBookmarks and
 * getNotes read those rows back joined with the chapter title. The static readers map cursor rows
 * for getNotes and getChapterTitles.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import app.verse.Verse;
import app.verse.VerseField;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.state.AppState;

public class BibleDatabase {
    public Context context;
    /**
     * Stays null until open finds the file; each later successful open closes it and replaces it.
     */
    public SQLiteDatabase database;

    public BibleDatabase(Context context) {
        this.context = context;
    }

    /**
     * Maps the cursor's current row to a Verse. The cursor must carry chapter_id, chapter_num,
     * text, title, position, note and ntext, which is exactly what getNotes selects. mode is not
     * set here, so it keeps the Verse default.
     */
    public static Verse readVerse(Cursor cursor) {
        Verse verse = new Verse();
        verse.chapterId = cursor.getInt(cursor.getColumnIndex("chapter_id"));
        verse.chapterNumber = cursor.getInt(cursor.getColumnIndex("chapter_num"));
        verse.text = cursor.getString(cursor.getColumnIndex("text"));
        verse.title = cursor.getString(cursor.getColumnIndex("title"));
        verse.position = cursor.getInt(cursor.getColumnIndex("position"));
        verse.note = cursor.getString(cursor.getColumnIndex("note"));
        verse.noteText = cursor.getString(cursor.getColumnIndex("ntext"));
        return verse;
    }

    /**
     * Fills only title and _id. The cursor must still carry a num column because it is read, so
     * any query feeding this must select _id, title and num.
     */
    public static VerseField readChapterInfo(Cursor cursor) {
        VerseField chapter = new VerseField();
        chapter.title = cursor.getString(cursor.getColumnIndex("title"));
        chapter.id = cursor.getInt(cursor.getColumnIndex("_id"));
        cursor.getInt(cursor.getColumnIndex("num"));
        return chapter;
    }

    /**
     * Returns true only when the file exists and opening it read-write does not throw. Otherwise
     * it returns false, with the exception's stack trace printed.
     */
    public boolean open(){
        // The file name comes from AppState.bibleFile, so switching the selected bible and calling
        // open again swaps this instance to that bible's file.
        File file = new File(context.getFilesDir(), AppState.bibleFile + ".db");
        String bibleDatabase = file.getAbsolutePath();

        try {
            if (new File(context.getFilesDir(), AppState.bibleFile + ".db").exists()) {
                if (this.database != null) {
                    // The earlier connection is closed before the field points at the newly opened
                    // file, so every holder of this instance then reads the new bible.
                    this.database.close();
                    this.database = SQLiteDatabase.openDatabase(bibleDatabase, null, SQLiteDatabase.OPEN_READWRITE);
                    this.database.isOpen();
                } else {
                    this.database = SQLiteDatabase.openDatabase(bibleDatabase, null, SQLiteDatabase.OPEN_READWRITE);
                }

                if (this.database != null) {
                    return true;
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        return false;
    }


    /**
     * Joins each texts row with bookmark = 1 to its chapters row to get the book title and mode.
     * For example, a verse marked by setBookmark("3", "5", "16") comes back with chapterId 3,
     * chapterNumber 5 and position 16.
     */
    public ArrayList<Verse> getBookmarks() {
        ArrayList<Verse> verses = new ArrayList<>();
        String sql = String.format(Locale.ENGLISH,
                "SELECT %s.%s, %s.%s, %s.%s, %s.%s, %s.%s, %s.%s, %s.%s FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s = %d",
                "texts", "chapter_id",
                "texts", "chapter_num",
                "texts", "text",
                "texts", "position",
                "texts", "bookmark",
                "chapters", "title",
                "chapters", "mode",
                "texts",
                "chapters",
                "texts", "chapter_id",
                "chapters", "_id",
                "texts", "bookmark", 1);
        Cursor cursor = database.rawQuery(sql, null);
        // On an empty result, moveToFirst leaves the cursor after the last row, so the loop never
        // runs and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Verse v = new Verse();
            v.title = cursor.getString(cursor.getColumnIndex("title"));
            v.chapterId = cursor.getInt(cursor.getColumnIndex("chapter_id"));
            v.chapterNumber = cursor.getInt(cursor.getColumnIndex("chapter_num"));
            v.text = cursor.getString(cursor.getColumnIndex("text"));
            v.position = cursor.getInt(cursor.getColumnIndex("position"));
            cursor.getInt(cursor.getColumnIndex("bookmark"));
            v.mode = cursor.getInt(cursor.getColumnIndex("mode"));

            verses.add(v);
            cursor.moveToNext();
        }

        cursor.close();
        return verses;
    }

    /**
     * Returns every verse whose note column is not NULL, including one set to an empty string.
     * readVerse also copies ntext and the joined book title.
     */
    public ArrayList<Verse> getNotes() {
        ArrayList<Verse> verses = new ArrayList<>();
        String sql = String.format(Locale.ENGLISH,
                "SELECT %s.%s, %s.%s, %s.%s, %s.%s, %s.%s, %s.%s, %s.%s, %s.%s FROM %s INNER JOIN %s ON %s.%s = %s.%s WHERE %s.%s IS NOT NULL",

                "texts", "chapter_id",
                "texts", "note",
                "texts", "chapter_num",
                "texts", "text",
                "texts", "position",
                "texts", "bookmark",
                "texts", "ntext",
                "chapters", "title",
                "texts",
                "chapters",
                "texts", "chapter_id",
                "chapters", "_id",
                "texts", "note");
        Cursor cursor = database.rawQuery(sql, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            verses.add(readVerse(cursor));
            cursor.moveToNext();
        }

        cursor.close();
        return verses;
    }

    /**
     * Sets bookmark to 1 on each texts row that matches the triple. If no row matches, nothing
     * changes and no error is raised. The number of updated rows is discarded.
     */
    public void setBookmark(String id, String chapter, String number){
        ContentValues fields = new ContentValues();
        fields.put("bookmark", 1);

        String where = "chapter_id = ? AND chapter_num = ? AND position = ?";
        String[] whereArgs = { id, chapter, number };
        database.update("texts", fields, where, whereArgs);
    }

    /**
     * Stores color unchanged in the highlight column of the matching verse.
     */
    public void setHighlight(String id, String chapter, String number, int color){
        ContentValues fields = new ContentValues();
        fields.put("highlight", color);

        String where = "chapter_id = ? AND chapter_num = ? AND position = ?";
        String[] whereArgs = { id, chapter, number };
        database.update("texts", fields, where, whereArgs);
    }

    /**
     * Writes note and ntext together in one update. A null note makes the verse drop out of
     * getNotes, which filters on note IS NOT NULL.
     */
    public void setNote(String id, String chapter, String number, String note, String noteText){
        ContentValues fields = new ContentValues();
        fields.put("note", note);
        fields.put("ntext", noteText);

        String where = "chapter_id = ? AND chapter_num = ? AND position = ?";
        String[] whereArgs = { id, chapter, number };
        database.update("texts", fields, where, whereArgs);
    }

    /**
     * Looks up a chapters row by exact title and returns its _id from the first row the query
     * yields. It returns -1 without querying when the connection is closed.
     */
    public int getChapterId(String chapter){
        int id = -1;

        if (database.isOpen()) {
            String where = "title = ?";
            String[] selectionArgs = new String[]{ chapter };

            Cursor cursor = database.query("chapters", new String[]{ "_id" }, where, selectionArgs, null, null, null, null);
            cursor.moveToFirst();
            id = cursor.getInt(cursor.getColumnIndex("_id"));

            cursor.close();
        }

        return id;
    }

    /**
     * Runs a full-text MATCH on the verse column of FTS, limited to one mode, with the user text
     * made a prefix term. For example, "lov" becomes "lov*" and matches love and loved. It returns
     * null, not an empty list, both when nothing matches and on any exception, so callers must
     * check for null.
     */
    public ArrayList<Verse> search(String text, int mode) {
        String columns = "mode";
        // mode is an int concatenated into the SQL, so only the search text needs a bound
        // parameter.
        String sql = "SELECT * FROM " + "FTS" + " WHERE " + "verse" +
                " MATCH ? AND " + columns +
                " = " + mode + "";
        try {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("FTS");
            // Appending * turns the last word into a prefix query. Any FTS operators or quotes in
            // the text reach MATCH unchanged.
            Cursor cur = database.rawQuery(sql, new String[]{ text + "*" });
            if (null == cur) {
                // DB Error
                return null;
            } else if (!cur.moveToFirst()) {
                // zero rows found
                cur.close();
                return null;
            }

            // bookid maps to chapterId, chapter to chapterNumber and vnumber to position, matching
            // the column names FtsIndexBuilder writes.
            ArrayList<Verse> all = new ArrayList<>();
            cur.moveToFirst();
            while (!cur.isAfterLast()) {
                Verse v = new Verse();
                int id = cur.getInt(cur.getColumnIndex("bookid"));

                v.chapterId = id;
                v.chapterNumber = cur.getInt(cur.getColumnIndex("chapter"));
                v.position = cur.getInt(cur.getColumnIndex("vnumber"));
                v.title = cur.getString(cur.getColumnIndex("bookname"));
                v.text = cur.getString(cur.getColumnIndex("verse"));
                v.mode = cur.getInt(cur.getColumnIndex("mode"));

                all.add(v);
                cur.moveToNext();
            }

            cur.close();

            return all;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * A DISTINCT query over ntext, so each note text appears once, and null or empty values are
     * skipped. For example, the values "a", "a", null and "" give ["a"].
     */
    public ArrayList<String> getNoteTexts() {
        ArrayList<String> noteTexts = new ArrayList<>();
        Cursor cursor = database.query(true, "texts", new String[] {"ntext"}, null , null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String noteText = cursor.getString(cursor.getColumnIndex("ntext"));
            if (noteText != null && !noteText.isEmpty()) noteTexts.add(noteText);
            cursor.moveToNext();
        }

        cursor.close();
        return noteTexts;
    }

    /**
     * Titles come in whatever order the query yields them, since there is no ORDER BY. DISTINCT
     * covers _id, title and num together, so two chapters that share a title both appear.
     */
    public ArrayList<String> getChapterTitles(){
        ArrayList<String> chapterTitles = new ArrayList<>();
        Cursor cursor = database.query(true, "chapters", new String[] { "_id", "title", "num" }, null , null, null, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            VerseField chapter = readChapterInfo(cursor);
            chapterTitles.add(chapter.title);
            cursor.moveToNext();
        }

        cursor.close();
        return chapterTitles;
    }
}
