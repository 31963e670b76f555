/*
 * Keeps the reader's shared state in static fields that activities and the app.ui listeners read
 * and write directly, with no locking or change notification, plus helpers for the local database
 * and the version names. PageChangeListener builds titles from bookTitle and chapterNumber,
 * ConfigTaskListener downloads bibleFile, and SwipeToDeleteCallback writes through database, so
 * all of them see the same values for the life of the process.
 */
package app.state;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import app.db.BibleDatabase;
import app.reader.ui.BookAdapter;
import app.reader.ui.ChapterAdapter;
import app.reader.ui.VerseAdapter;
import app.verse.Verse;

import c.h.b.b.a.m;

import java.util.ArrayList;
import java.util.EnumMap;

public class AppState
{
    /**
     * Read by PageChangeListener: when false, leaving the verse page does not make the ad view
     * visible again.
     */
    public static boolean showToolbar;
    public static int chapterCount;


    public static m interstitialAd;
    public static int chapterNumber = 1;
    public static int verseNumber;
    public static int bookId;
    public static int testament = 1;
    public static float textSize;
    public static boolean pendingRestore = false;

    public static BibleDatabase database;
    public static Pair<Integer, Integer> testamentFirstBooks;
    /**
     * bibleFile is the name passed to SplashScreen.startDownload once remote config succeeds;
     * bookTitle heads the chapter and verse page titles.
     */
    public static String bibleFile, bookTitle;

    public static int searchScope = 1;
    public static int verseCount;

    public static ArrayList<String> bookNames;
    public static ArrayList<Verse> searchResults = new ArrayList<>();
    public static VerseAdapter verseAdapter;
    public static BookAdapter bookAdapter;
    public static ChapterAdapter chapterAdapter;


    public static boolean downloadInProgress, bookmarksChanged;
    public static int minsLeft;

    /**
     * True only when both checks pass: the "db" preference matches bible ignoring case, and the
     * "downloaded_bibles" string contains bible as a case-sensitive substring. With db "BIBLE_ESV"
     * and a list holding "bible_esv", asking for "bible_esv" gives true, while "Bible_Esv" passes
     * the first check but fails the second.
     */
    public static boolean isBibleDownloaded(Context context, String bible)
    {
        SharedPreferences preferences=context.getSharedPreferences("prefs857",0);
        return preferences.getString("db","").equalsIgnoreCase(bible)
                && preferences.getString("downloaded_bibles","").contains(bible);
    }


    /**
     * Constant names double as the keys of getBibleNames, and EnumMap iterates in this declaration
     * order.
     */
    public enum BibleVersion
    {
        bible_niv, bible_nkjv, bible_gnb, newlivingtranslation, kjva, bible_nasb, erv, bible_amp,
        bbe, messianic, bible_swahili, updated, new_english, modern_kjv, bible_rsv, apostles_complete,
        bible_newrsv, bible_esv, complete_jewish, eng_jubilee_2000
    }

    /**
     * database is assigned before open() runs, so after a false return it holds an unopened
     * instance; it keeps its old value only if the constructor throws, and any exception becomes
     * false.
     */
    public static boolean initDatabase(Context context)
    {
        try
        {
            database=new BibleDatabase(context);
            return database.open();
        }
        catch (Exception notFound)
        {
            return false;
        }
    }

    /**
     * Builds a new map on each call with one entry per constant; iteration follows the enum order,
     * not the put order, so eng_jubilee_2000 comes last though it is put fifteenth.
     */
    public static EnumMap<BibleVersion, String> getBibleNames()
    {
        EnumMap<BibleVersion, String> bibles = new EnumMap<>(BibleVersion.class);
        bibles.put(BibleVersion.bible_niv, "NIV Bible");
        bibles.put(BibleVersion.bible_nkjv, "New King James Version");
        bibles.put(BibleVersion.bible_gnb, "Good News Bible");
        bibles.put(BibleVersion.newlivingtranslation, "New Living Translation");
        bibles.put(BibleVersion.kjva, "King James Version (+Apocrypha)");
        bibles.put(BibleVersion.bible_nasb, "New American Standard Version");
        bibles.put(BibleVersion.erv, "Easy to Read");
        bibles.put(BibleVersion.bible_amp, "Amplified");
        bibles.put(BibleVersion.bbe, "Bible in Basic English");
        bibles.put(BibleVersion.messianic, "Messianic");
        bibles.put(BibleVersion.bible_swahili, "Swahili Bible");
        bibles.put(BibleVersion.updated, "Updated Bible");
        bibles.put(BibleVersion.new_english, "New English Translation");
        bibles.put(BibleVersion.modern_kjv, "Modern KJV");
        bibles.put(BibleVersion.eng_jubilee_2000, "English Jubilee");
        bibles.put(BibleVersion.bible_rsv, "Revised Standard Version");
        bibles.put(BibleVersion.bible_newrsv, "New Revised Standard");
        bibles.put(BibleVersion.bible_esv, "English Standard Bible");
        bibles.put(BibleVersion.apostles_complete, "The Complete Apostle's ");
        bibles.put(BibleVersion.complete_jewish, "Complete Jewish Bible");

        return bibles;
    }
}
