/*
 * Copies bookmarks and notes from an older bible database into the current one held by
 * AppState.database, and does all of it in the constructor. The old file is looked for in the
 * app's databases directory when downloaded.txt lists it. Otherwise, or if that attempt fails, it
 * is looked for in the files directory. Each old BIBLE_TABLE row's book name is resolved to a
 * chapter id through getChapterId, then written with setBookmark or setNote. The listener must be
 * a HomeActivity, since toasts go through a cast, and AppState.database must already be open.
 */
package app.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import app.state.AppState;
import app.ui.HomeActivity;
import app.verse.Verse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import nic.holybible.R;

public class OldDatabaseMigrator {

    /**
     * Declares no methods and serves only as the listener's type; the listener is cast to
     * HomeActivity wherever it is used.
     */
    public interface MigrationListener {
    }

    public Context context;

    public MigrationListener listener;
    /**
     * The old database's connection, closed in the constructor's finally block once the copy has
     * been attempted.
     */
    public SQLiteDatabase database;
    public String oldBibleName;

    public OldDatabaseMigrator(final Context context, MigrationListener listener) {
        this.context = context;
        this.listener = listener;
        // The old file's base name comes from a string resource, and ".db" is appended when
        // opening.
        oldBibleName = context.getString(R.string.old_bible_file);

        boolean dbOpened;
        if (isBibleDownloaded()) {
            dbOpened = openOldDatabase();
        } else dbOpened = openDatabase(context, oldBibleName);

        if (dbOpened) {
            try{
                ArrayList<Verse> versesToBookmark = getBookedVerses();
                for(Verse verse : versesToBookmark){
                    // Old rows store the book name, not an id, so each title is resolved against
                    // the current chapters table. For example, an old bookmark at chapter 2, verse
                    // 5 becomes setBookmark(id + "", "2", "5").
                    verse.chapterId = AppState.database.getChapterId(verse.title);
                    AppState.database.setBookmark(verse.chapterId + "", verse.chapterNumber + "", verse.position + "");
                }

                ArrayList<Verse> versesToNote = getNotedVerses();
                for(Verse verse : versesToNote){
                    verse.chapterId = AppState.database.getChapterId(verse.title);
                    // Every copied note gets the fixed ntext "retrieved", so getNoteTexts lists
                    // that text once for all of them.
                    AppState.database.setNote(verse.chapterId + "", verse.chapterNumber + "", verse.position + "", verse.note, "retrieved");
                }

                ((HomeActivity) this.listener).showToast(context.getString(R.string.successful_retrieve));
            } catch (Exception e) {
                // An exception in either loop stops the copy midway. Updates already made to
                // AppState.database stay, because they run outside any transaction.
                e.printStackTrace();
                ((HomeActivity) this.listener).showToast(context.getString(R.string.fail_retrieve));
            } finally {
                // Only the old connection is closed here; AppState.database stays open.
                database.close();
            }
        }
    }

    /**
     * Joins the lines of downloaded.txt with spaces, splits them on spaces, and returns true if
     * any token contains the old bible name as a substring. A missing file or an IOException gives
     * false. For example, with the name "abc", the line "xyz abc2" matches through the token
     * "abc2".
     */
    private boolean isBibleDownloaded() {
        //read downloaded file names from the downloaded.txt file
        String dataDir;
        // From API 17 the data directory comes from ApplicationInfo; older versions build the
        // /data/data/<package> path.
        if (Build.VERSION.SDK_INT >= 17) {
            dataDir = context.getApplicationInfo().dataDir;
        }
        else {
            dataDir = "/data/data/" + context.getPackageName();
        }
        String downloadedFileName = dataDir + "/databases/" + "downloaded.txt";
        File downloadedFile = new File(downloadedFileName);
        boolean isDownloaded = false;
        if(downloadedFile.exists()) {
            //if the file exist, we check if the name of the old bible is in downloaded.txt
            try {
                FileReader fileLineReader = new FileReader(downloadedFile);
                BufferedReader fileTextReader = new BufferedReader(fileLineReader);
                StringBuilder fileStringBuilder = new StringBuilder();
                String line;
                while ((line = fileTextReader.readLine()) != null) {
                    fileStringBuilder.append(line + " ");
                }

                //we close the FileReaders immediately
                fileLineReader.close();
                fileTextReader.close();

                //we split the text by spaces and each will be checked at a time
                String[] names = fileStringBuilder.toString().split(" ");
                for (String nameFromFile : names) {
                    //we check if the file name is found
                    if (nameFromFile.contains(oldBibleName)) {
                        //if it is found, we stop searching
                        isDownloaded = true;
                        break;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return isDownloaded;
    }

    /**
     * Prefers the old file in the databases directory. If that file is absent or opening it
     * throws, it falls back to the files directory through openDatabase.
     */
    private boolean openOldDatabase() {
        String dbPath;
        if (Build.VERSION.SDK_INT >= 17) {
            dbPath = context.getApplicationInfo().dataDir;
        }
        else {
            dbPath = "/data/data/" + context.getPackageName();
        }
        if (new File(dbPath + "/databases/", oldBibleName + ".db").exists()) {
            try {
                database = SQLiteDatabase.openDatabase((dbPath + "/databases/") + oldBibleName + ".db", null, SQLiteDatabase.OPEN_READWRITE);
                return database != null;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        return openDatabase(context, oldBibleName);
    }

    /**
     * Opens bibleToOpen + ".db" from the files directory read-write. An already open connection in
     * database is closed first, then replaced.
     */
    private boolean openDatabase(Context context, String bibleToOpen) {

        boolean dbOpened = false;
        File file = new File(context.getFilesDir(), bibleToOpen + ".db");
        String bibleDatabase = file.getAbsolutePath();

        try {
            if (new File(context.getFilesDir(), bibleToOpen + ".db").exists()) {
                if (database != null) {
                    if (database.isOpen()) {
                        database.close();
                        database = SQLiteDatabase.openDatabase(bibleDatabase, null, SQLiteDatabase.OPEN_READWRITE);
                    }
                } else {
                    database = SQLiteDatabase.openDatabase(bibleDatabase, null, SQLiteDatabase.OPEN_READWRITE);
                }

                if (database != null) {
                    dbOpened = true;
                }
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        }

        // Failure shows the no-bookmarks toast, which again requires the listener to be a
        // HomeActivity.
        if (!dbOpened) ((HomeActivity) listener).showToast(context.getString(R.string.no_bookmarks_notes));
        return dbOpened;
    }

    /**
     * Returns the BIBLE_TABLE rows whose B_STATE is "booked". BOOKS maps to title, CHAPTERS to
     * chapterNumber, VERSES to text and V_NO to position. chapterId is left for the caller to
     * resolve.
     */
    public final ArrayList<Verse> getBookedVerses() {
        ArrayList<Verse> verses = new ArrayList<>();
        Cursor cursor = database.query("BIBLE_TABLE", new String[]
                        {"BOOKS", "CHAPTERS", "VERSES", "V_NO"}, "B_STATE = ?",
                new String[]{"booked"}, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Verse verse = new Verse();
            verse.title = cursor.getString(cursor.getColumnIndex("BOOKS"));
            verse.chapterNumber = cursor.getInt(cursor.getColumnIndex("CHAPTERS"));
            verse.text = cursor.getString(cursor.getColumnIndex("VERSES"));
            verse.position = cursor.getInt(cursor.getColumnIndex("V_NO"));

            verses.add(verse);
            cursor.moveToNext();
        }

        cursor.close();
        return verses;
    }

    /**
     * Uses the same mapping plus NOTES into note. The selection drops rows whose NOTES is null or
     * empty, so setNote never receives an empty old note.
     */
    public final ArrayList<Verse> getNotedVerses() {
        ArrayList<Verse> verses = new ArrayList<>();
        Cursor cursor = database.query("BIBLE_TABLE", new String[]
                        {"BOOKS", "CHAPTERS", "VERSES", "V_NO", "NOTES"},
                "NOTES IS NOT NULL AND NOTES != ?", new String[]{""}, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Verse verse = new Verse();
            verse.title = cursor.getString(cursor.getColumnIndex("BOOKS"));
            verse.chapterNumber = cursor.getInt(cursor.getColumnIndex("CHAPTERS"));
            verse.text = cursor.getString(cursor.getColumnIndex("VERSES"));
            verse.position = cursor.getInt(cursor.getColumnIndex("V_NO"));
            verse.note = cursor.getString(cursor.getColumnIndex("NOTES"));
            verses.add(verse);
            cursor.moveToNext();
        }

        cursor.close();
        return verses;
    }
}
