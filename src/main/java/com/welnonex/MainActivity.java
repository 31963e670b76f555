/*
 * Runs a three-page Bible reader whose pages list books, the chapters of one book and the verses
 * of one chapter, with most position state kept in static fields of AppState. Each selection
 * callback updates AppState.bookId or AppState.chapterNumber, refills the matching lists from the
 * database and moves the ViewPager to the next page, while savePreferences and setChapterLabel
 * write the position to the "prefs857" preferences for the next start. Read aloud speaks one verse
 * at a time through TextToSpeech and, from the utterance listener, moves on to the next verse or
 * the next chapter. The activity also sets up banner ads, requests and launches an in-app review,
 * and recreates itself when a translation download reports success. onCreate must build the three
 * adapters and initialise the database before any load method runs, because every load method
 * notifies an adapter held in AppState.
 */
package com.welnonex;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.state.AppState;
import app.ui.DelayTimer;
import app.ui.HomeActivity;
import app.ui.LoadBannerAdRunnable;
import app.ui.PageChangeListener;
import app.ui.PageInitializer;
import app.ui.PageSwitcher;
import app.ui.ReviewFlowListener;
import app.ui.ReviewInfoListener;
import app.reader.ui.ChapterAdapter;
import app.reader.ui.TabPagerAdapter;
import app.reader.ui.VerseAdapter;
import app.bible.ui.BooksFragment;
import app.bible.ui.ChaptersFragment;
import app.bible.ui.VerseFragment;
import app.db.BibleDatabase;
import app.verse.Chapter;
import app.verse.VerseField;
import app.verse.Verse;
import app.reader.ui.BookAdapter;

import c.h.b.b.a.h_2;
import c.h.b.d.a.e.c_2;
import c.h.b.d.a.g.g_2;
import c.h.b.d.a.g.n;
import c.h.b.d.a.g.r;

import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import nic.holybible.R;

/**
 * Receives callbacks from the books, chapters and verse fragments and from the verse adapter, and
 * answers each one by changing AppState and reloading the lists that depend on it.
 */
public class MainActivity extends HomeActivity implements View.OnClickListener,
        BooksFragment.OnBookSelectedListener,
        ChaptersFragment.ChapterSelectionListener,
        VerseFragment.Callbacks,
        VerseAdapter.Callbacks {

    /**
     * Null until the first toggleSpeech call builds it, and set back to null in onPause, so a
     * later play builds a new engine.
     */
    public TextToSpeech ttsEngine;

    /**
     * Index into verses of the verse being spoken or the next one to speak; toggleSpeech sets it
     * and onDone advances it.
     */
    public int speechIndex;

    public static final int DEFAULT_POSITION = 0;

    /**
     * Stops speech only if an engine exists and is speaking, clearing the adapter's playing flag
     * first, and then clears the verse selection whenever a verse adapter exists.
     */
    public static void resetSpeech(MainActivity activity) {

        TextToSpeech speech = activity.ttsEngine;
        if (speech != null && speech.isSpeaking()) {
            AppState.verseAdapter.isPlaying = false;
            activity.ttsEngine.stop();
        }
        VerseAdapter verseAdapter = AppState.verseAdapter;
        if (verseAdapter != null) {
            verseAdapter.clearSelection();
        }
    }
    /**
     * These lists are handed to the adapters in onCreate, and the load methods clear and refill
     * them in place, so each adapter keeps the same list object and only needs a notify call.
     */
    public ArrayList<VerseField> passages = new ArrayList<>();
    public ArrayList<Chapter> chapters = new ArrayList<>();
    public ArrayList<Verse> verses = new ArrayList<>();

    /**
     * Strips markup tags with a non-greedy pattern, so "<i>In</i> the beginning" is spoken as "In
     * the beginning". QUEUE_ADD places the verse after anything already queued. Every utterance
     * uses the same id, and onDone never checks it. The index must be within verses, or get throws
     * IndexOutOfBoundsException.
     */
    public final void speak(int index) {
        HashMap<String, String> map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "73SHG9");
        ttsEngine.speak(verses.get(index).text.replaceAll("\\<.*?\\>", ""),
                TextToSpeech.QUEUE_ADD,
                map);
    }

    /**
     * Stores the chapter, sets the title to the book title plus the number (title "Book" and
     * chapter 3 give "Book 3"), updates the chapter label, and saves the chapter so the next start
     * opens it.
     */
    public final void setChapterLabel(int chapter) {

        AppState.chapterNumber = chapter;

        String title = AppState.bookTitle + " " + AppState.chapterNumber;

        setTitle(title);

        String labelText = String.valueOf(AppState.chapterNumber);
        boolean visible = VerseFragment.isActive;
        // chaptersView is a static view of the verse fragment, which may not exist yet; any
        // exception from setting its text is swallowed, so only the label is skipped.
        try {
            VerseFragment.chaptersView.setText(labelText);
        } catch (Exception e) {

        }

        BibleDatabase dbHelper = AppState.database;
        SharedPreferences.Editor editor = getSharedPreferences("prefs857", MODE_PRIVATE).edit();
        editor.putInt("chapter", chapter);
        editor.apply();
    }

    /**
     * Stops speech and clears the selection before the verse list is replaced. loadVerses reads
     * AppState.chapterNumber as it stands when called, and setChapterLabel then stores the index
     * passed in.
     */
    @Override
    public void onChapterDecreased(int index) {
        if (ttsEngine != null) {
            if (ttsEngine.isSpeaking()) {
                ttsEngine.stop();
                AppState.verseAdapter.isPlaying = false;
            }
        }
        AppState.verseAdapter.clearSelection();
        loadVerses();
        setChapterLabel(index);
    }



    /**
     * Same steps as onChapterDecreased: speech is stopped, the selection cleared, verses reloaded
     * and the given index stored through setChapterLabel.
     */
    @Override
    public void onChapterIncreased(int index) {
        if (ttsEngine != null) {
            if (ttsEngine.isSpeaking()) {
                ttsEngine.stop();
                AppState.verseAdapter.isPlaying = false;
            }
        }
        AppState.verseAdapter.clearSelection();
        loadVerses();
        setChapterLabel(index);
    }

    /**
     * Reads books for the current filter (testament). If the database is closed, the list ends
     * up empty and the adapter is still notified.
     */
    public final void loadPassages() {
        passages.clear();
        BibleDatabase dbHelper = AppState.database;
        int mode = AppState.testament;
        ArrayList<VerseField> passageItems = new ArrayList<>();
        if (dbHelper.database.isOpen()) {
            // The mode is an int written with %d, so no quoting is needed, and Locale.ENGLISH
            // keeps the digits ASCII whatever the device locale.
            String query = String.format(Locale.ENGLISH, "SELECT * FROM chapters WHERE mode = %d ORDER BY _id",
                    mode);
            Cursor cursor = dbHelper.database.rawQuery(query, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs and the list stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                passageItems.add(BibleDatabase.readChapterInfo(cursor));
                cursor.moveToNext();
            }
            cursor.close();
        }
        // Rows are collected in a local list first, so if reading throws part way, passages stays
        // empty instead of holding half a result.
        passages.addAll(passageItems);
        AppState.bookAdapter.notifyDataSetChanged();

    }

    /**
     * Distinct chapter numbers for the current book, in sorted order. chapterCount becomes the number
     * of chapters. onDone compares chapterNumber against it to decide whether a next chapter
     * exists.
     */
    public final void loadChapters() {
        chapters.clear();

        BibleDatabase dbHelper = AppState.database;
        int book = AppState.bookId;
        ArrayList<Chapter> chapterRecords = new ArrayList<>();
        if (dbHelper.database.isOpen()) {
            try {
                // The distinct flag returns each chapter number once, even though texts holds one
                // row per verse; rows are filtered by the current book id and ordered by
                // chapter_num.
                Cursor cursor = dbHelper.database.query(true, "texts", new String[]{"chapter_num"}, "chapter_id = ? ",
                        new String[]{String.valueOf(book)}, null, null, "chapter_num", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    Chapter chapter;
                    // A row that cannot be read is logged and skipped, so the remaining chapters
                    // still load.
                    try {
                        chapter = new Chapter();
                        chapter.number = cursor.getString(cursor.getColumnIndex("chapter_num"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        chapter = null;
                    }
                    if (chapter != null) {
                        chapterRecords.add(chapter);
                    }
                    cursor.moveToNext();
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        chapters.addAll(chapterRecords);
        AppState.chapterCount = chapters.size();
        AppState.chapterAdapter.notifyDataSetChanged();

    }

    /**
     * Loads the verses of the current book and chapter, joined to the book title. verseCount
     * becomes the verse count, and it bounds speech advancement. The title is updated only when at
     * least one verse was found.
     */
    public final void loadVerses() {
        verses.clear();

        BibleDatabase dbHelper = AppState.database;
        ArrayList<Verse> textRecords = new ArrayList<>();
        if (dbHelper.database.isOpen()) {
            // The two tables are joined through the where clause on chapter_id = chapters._id,
            // which is how each verse gets the book title from chapters.
            Cursor cursor = dbHelper.database.query("texts, chapters",
                    new String[]{"texts.chapter_id", "texts.chapter_num", "texts.text", "texts.position", "texts.head",
                            "texts.bookmark", "texts.note", "texts.highlight", "texts.ntext", "chapters.title"},
                    "texts.chapter_id = ? AND texts.chapter_num = ? AND texts.chapter_id = chapters._id",
                    new String[]{String.valueOf(AppState.bookId), String.valueOf(AppState.chapterNumber)},
                    null, null, null);
            // Ten columns are read per row into a Verse, one verse per row of the current book and
            // chapter.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Verse verse = new Verse();
                verse.chapterId = cursor.getInt(cursor.getColumnIndex("chapter_id"));
                verse.chapterNumber = cursor.getInt(cursor.getColumnIndex("chapter_num"));
                verse.text = cursor.getString(cursor.getColumnIndex("text"));
                verse.title = cursor.getString(cursor.getColumnIndex("title"));
                verse.position = cursor.getInt(cursor.getColumnIndex("position"));
                verse.highlight = cursor.getInt(cursor.getColumnIndex("highlight"));
                verse.note = cursor.getString(cursor.getColumnIndex("note"));
                verse.noteText = cursor.getString(cursor.getColumnIndex("ntext"));
                cursor.getInt(cursor.getColumnIndex("bookmark"));
                verse.head = cursor.getInt(cursor.getColumnIndex("head"));
                textRecords.add(verse);
                cursor.moveToNext();
            }
            cursor.close();
        }

        verses.addAll(textRecords);


        // With no verses found, verseCount is 0, so toggleSpeech and onDone never speak or advance
        // within this chapter.
        AppState.verseCount = verses.size();
        if (verses.size() > 0) {
            AppState.bookTitle = verses.get(0).title;
        }
        // notifies the adapter's observers that the data set changed
        AppState.verseAdapter.notifyDataSetChanged();
    }

    public String testamentTitle;

    public int viewPosition;

    @Override
    public void onBackPressed() {

        // Leaving a page while reading would otherwise keep the audio running; the playing flag is
        // cleared so the adapter stops showing playback.
        if (ttsEngine != null) {
            if (ttsEngine.isSpeaking()) {
                AppState.verseAdapter.isPlaying = false;
                ttsEngine.stop();
            }
        }
        // An open start drawer is closed without animation before the page is handled.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START, false);
        }
        // Page 0 is the books list, so back here starts the review flow if review info arrived and
        // then applies the press-twice-to-exit rule.
        if (viewPager.getCurrentItem() == 0) {
            if (reviewInfo != null) {
                // launches the in-app review dialog and listens for its result
                c_2 manager = reviewManager;
                Intent intent = new Intent(this, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                intent.putExtra("window_flags", getWindow().getDecorView().getWindowSystemUiVisibility());
                n completionSource = new n<>();
                intent.putExtra("result_receiver", new c.h.b.d.a.e.b_2(manager.b, completionSource));
                startActivity(intent);
                r flow = completionSource.a;
                ReviewFlowListener flowListener = new ReviewFlowListener(this);
                Executor executor = c.h.b.d.a.g.e_2.a;
                flow.b.a(new g_2<>(executor, flowListener));
                flow.c();
            }
            // A press while exitPressed is still true closes every activity in this task affinity;
            // otherwise the flag is set, a toast is shown and DelayTimer starts with 4000 ms in
            // total and 1000 ms between ticks.
            if (exitPressed) {
                finishAffinity();
            } else {
                exitPressed = true;
                Toast.makeText(this, getString(R.string.exit_press), Toast.LENGTH_LONG).show();
                new DelayTimer(this, 4000L, 1000L).start();
            }
        } else {
            // On any later page, back moves one page left and saves that page. The title is then
            // chosen for the new page: from page 2 back to page 1 it becomes the book title, and
            // page 0 shows the testament title.
            int current_item_next = viewPager.getCurrentItem() - 1;
            viewPager.setCurrentItem(current_item_next);
            savePreferences(current_item_next);
            switch (current_item_next) {
                case 0:
                    setTitle(testamentTitle);
                    break;
                case 1:
                    setTitle(AppState.bookTitle);
                    break;
                case 2:
                    String title = AppState.bookTitle + " " + AppState.chapterNumber;
                    setTitle(title);
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        BibleDatabase dbHelper = AppState.database;
        // Preferences are read before super.onCreate so dark mode and text size are known before
        // the layout is built.
        SharedPreferences prefs = getSharedPreferences("prefs857", MODE_PRIVATE);
        darkMode = prefs.getBoolean("isDarkMode", false);
        prefs.getBoolean("rated", false);

        viewPosition = prefs.getInt("view_position", 0);
        AppState.textSize = prefs.getFloat("textsize", 18);

        // When pendingRestore is set, position is not read from preferences; the AppState values
        // already in memory are kept and the verses page, 2, is opened.
        if (!AppState.pendingRestore) {

            AppState.testament = prefs.getInt("gen", 1);
            // testamentFirstBooks holds the starting book id for filter 1 (first) and filter 2 (second). The
            // defaults are 5037 and 5076.
            AppState.testamentFirstBooks = Pair.create(
                    prefs.getInt("tuple_first", 5037),
                    prefs.getInt("tuple_second", 5076));
            // Defaults for a first start are chapter 1 of book 5037, in the first filter.
            AppState.chapterNumber = prefs.getInt("chapter", 1);

            AppState.bookId = prefs.getInt("book", 5037);
        } else {
            viewPosition = 2;
        }

        // The adapters must exist before any load method runs, since each load ends by notifying
        // its adapter through AppState.
        AppState.bookAdapter = new BookAdapter(this, R.layout.books_item, passages);
        AppState.chapterAdapter = new ChapterAdapter(this, R.layout.chapter_item, chapters);
        AppState.verseAdapter = new VerseAdapter(verses, this, this);
        super.onCreate(savedInstanceState);
        // The main layout is inflated into lobby, a container field that this activity never
        // assigns.
        getLayoutInflater().inflate(R.layout.activity_main, lobby);
        setTitle(null);

        // The database is set up before the loads below; because its failures are swallowed, a
        // failed setup shows up later as an exception inside a load.
        doDatabaseInitialization();

        // Filter 2 shows the new testament title; any other value, including 3, shows the old
        // testament title here.
        testamentTitle = getString(AppState.testament == 2 ? R.string.new_testament
                : R.string.old_testament);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), this);
        viewPager = findViewById(R.id.container);
        viewPager.setAdapter(adapter);
        // The restored page is applied before the page change listener is added.
        viewPager.setCurrentItem(viewPosition);
        PageChangeListener pageChangeListener = new PageChangeListener(this);
        viewPager.addOnPageChangeListener(pageChangeListener);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        passages.clear();
        chapters.clear();
        verses.clear();
        // Both branches load the books for the current filter, log any failure and pick the title
        // by page: the testament title on page 0, the book title on later pages.
        if (AppState.testament == 1) {
            try {
                loadPassages();
            } catch (Exception x) {
                x.printStackTrace();
            }
            if (viewPosition == 0) {
                setTitle(testamentTitle);
            } else if (viewPosition > 0) {
                setTitle(AppState.bookTitle);
            }
        } else {
            try {
                loadPassages();
            } catch (Exception x) {
                x.printStackTrace();
            }
            if (viewPosition == 0) {
                setTitle(testamentTitle);
            } else if (viewPosition > 0) {
                setTitle(AppState.bookTitle);
            }
        }

        // mainRL is assigned only on this path, and onConfigurationChanged tests it to decide
        // whether a banner exists.
        if (showAds && !AppState.bookmarksChanged) {
            setupAds();
            mainRL = findViewById(R.id.mainRL);
            mainRL.post(new LoadBannerAdRunnable(this));
        }

        // These run after the earlier title choice, so the page 1 and 2 titles below use the book
        // title that loadVerses has just read.
        loadChapters();
        loadVerses();
        if (viewPosition == 2) {
            String title = AppState.bookTitle + " " + AppState.chapterNumber;
            setTitle(title);
            if (adView != null) {
                adView.setVisibility(View.GONE);
            }

        } else if (viewPosition == 1) {
            setTitle(AppState.bookTitle);
        }
        // On API 22 and later the review wrapper activity is enabled and review info is requested;
        // ReviewInfoListener gets the result, and onBackPressed only starts the flow once
        // reviewInfo is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            c.h.b.c.a_2.G(getPackageManager(),
                    new ComponentName(getPackageName(),
                            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
            Context context = getApplicationContext();
            // The application context is preferred and this activity is the fallback if it is
            // null.
            if (context == null) {
                context = this;
            }
            // requests the review info for the in-app review flow
            reviewManager = new c_2(new c.h.b.d.a.e.g_2(context));
            c.h.b.d.a.e.g_2 reviewService = reviewManager.a;
            c.h.b.d.a.e.g_2.a.b(Log.INFO, "requestInAppReview (%s)", new Object[]{reviewService.c_4});
            n requestSource = new n<>();
            reviewService.b.a(new c.h.b.d.a.e.e_2(reviewService, requestSource, requestSource));
            r request = requestSource.a;
            ReviewInfoListener infoListener = new ReviewInfoListener(this);
            Executor executor = c.h.b.d.a.g.e_2.a;
            request.b.a(new g_2<>(executor, infoListener));
            request.c();
        }


    }

    /**
     * Returns at once if a database already exists. The catch branch redirects to SplashScreen
     * with CLEAR_TOP. Failures from initDatabase are swallowed, so callers must not assume the
     * database is open.
     */
    private void doDatabaseInitialization() {
        try {
            if (AppState.database != null) {
                return;
            }
        } catch (Exception e) {
            try {
                if (!isFinishing()) {
                    Toast.makeText(this, R.string.some_error_encoutered, Toast.LENGTH_LONG)
                            .show();
                }
            } catch (Exception ignored) {
            }
            Intent intent = new Intent(this, SplashScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            return;
        }
        try {
            // Reached only when AppState.database is still null.
            AppState.initDatabase(this);
        } catch (Exception ignored) {
        }
    }


    @Override
    public void onDestroy() {
        // onPause has usually already shut the engine down and set it to null, so this covers an
        // engine that still exists at destroy time.
        if (ttsEngine != null) {
            if (ttsEngine.isSpeaking()) {
                ttsEngine.stop();
            }
            ttsEngine.shutdown();
        }
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
        // unregisters the download receiver from the local broadcast manager
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        // The engine is shut down and dropped, so the next play creates a new one.
        if (ttsEngine != null) {
            AppState.verseAdapter.isPlaying = false;
            ttsEngine.stop();
            ttsEngine.shutdown();
            ttsEngine = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }
        // registers the download receiver with the local broadcast manager
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, new IntentFilter("download_status"));
    }

    @Override
    public void onFilterChanged(int type) {
        // A filter change always restarts at chapter 1 of the filter's first book. For type 3,
        // bookId and the title change only when bibleFile is "kjva" in any case; otherwise they
        // keep their previous values while testament becomes 3.
        AppState.chapterNumber = 1;
        AppState.testament = type;
        switch (type) {
            case 1:
                AppState.bookId = AppState.testamentFirstBooks.first;
                testamentTitle = getString(R.string.old_testament);
                break;
            case 2:
                AppState.bookId = AppState.testamentFirstBooks.second;
                testamentTitle = getString(R.string.new_testament);
                break;
            case 3:
                if (AppState.bibleFile.equalsIgnoreCase("kjva")) {
                    AppState.bookId = 7752;
                    testamentTitle = getString(R.string.apocrypha);
                }
                break;

        }

        // The order matters: books come from the filter, chapters from bookId, and verses from
        // bookId and chapterNumber.
        loadPassages();
        loadChapters();
        loadVerses();
        setTitle(testamentTitle);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Only the switch_layout view is handled; it rebuilds the activity so the new layout takes
        // effect.
        if (v.getId() == R.id.switch_layout) {
            recreate();
        }
    }

    /**
     * Save user's preferences
     */
    public final void savePreferences(int position) {
        // Writes every position field read back in onCreate, so a restart opens the same page,
        // filter, book and chapter; verseposition is always written as 0.
        BibleDatabase dbHelper = AppState.database;
        SharedPreferences.Editor editor = getSharedPreferences("prefs857", MODE_PRIVATE).edit();
        editor.putInt("view_position", position);
        editor.putInt("gen", AppState.testament);
        editor.putInt("book", AppState.bookId);
        editor.putInt("tuple_first", AppState.testamentFirstBooks.first);
        editor.putInt("tuple_second", AppState.testamentFirstBooks.second);
        editor.putInt("chapter", AppState.chapterNumber);
        editor.putInt("verseposition", 0);
        editor.apply();
    }

    public h_2 adView;

    public RelativeLayout mainRL;

    public FrameLayout adContainer;

    /**
     * Creates a new banner view and a new bottom-aligned full-width container on each call;
     * neither is added to mainRL here.
     */
    public final void setupAds() {
        adView = new h_2(this);
        adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adContainer = new FrameLayout(this);
        adContainer.setLayoutParams(params);

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only where onCreate set up a banner: the old one is destroyed and taken out, and the new
        // one is attached and loaded after layout.
        if (mainRL == null) return;
        adView.a();
        mainRL.removeView(adContainer);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setupAds();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setupAds();
                break;
        }
        mainRL.post(new LoadBannerAdRunnable(this));
    }

    /**
     * Starting a verse selection triggers the interstitial that HomeActivity provides.
     */
    @Override
    public void onSelectionStarted() {
        showInterstitial();
    }

    /**
     * The value is saved as textsize, which onCreate loads into AppState.textSize with 18 as the
     * default.
     */
    @Override
    public void onFontSizeChanged(float factor) {
        BibleDatabase dbHelper = AppState.database;
        SharedPreferences.Editor editor = getSharedPreferences("prefs857", MODE_PRIVATE).edit();
        editor.putFloat("textsize", factor);
        editor.apply();
    }

    /**
     * Three cases: with no engine one is built and speaks the given verse once ready; a speaking
     * engine is stopped; an idle engine resumes at speechIndex if that index is still within the
     * chapter.
     */
    public void toggleSpeech(int position) {
        speechIndex = position;
        if (ttsEngine == null) {
            Intent intent = new Intent();
            // Looks through the activities that answer the TTS data check action for the package
            // named below, matched without regard to case.
            intent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
            PackageManager manager = getPackageManager();
            List<ResolveInfo> info = manager.queryIntentActivities(intent, PackageManager.GET_META_DATA);
            boolean isInstalled = false;
            for (ResolveInfo resolveInfo : info) {
                if (resolveInfo.activityInfo.applicationInfo.packageName
                        .equalsIgnoreCase("com.google.android.tts")) {
                    isInstalled = true;
                    break;
                }
            }
            // When that package is missing, its store page is opened with request code 254, but
            // the engine is still built below.
            if (!isInstalled) {
                Toast.makeText(this, "You need to install Google TTS Engine", Toast.LENGTH_LONG)
                        .show();
                String url = "https://play.google.com/store/apps/details?id="
                        + "com.google.android.tts";
                Uri uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivityForResult(intent, 254);
                } catch (ActivityNotFoundException e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivityForResult(intent, 254);
                }
            }
            // The engine is bound to the named package and starts asynchronously. onInit asks for
            // British English; if that language is missing or unsupported it shows a toast and
            // speaks nothing, and otherwise it speaks the requested verse.
            ttsEngine = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        Locale locale = new Locale("en", "GB");
                        int result = ttsEngine.setLanguage(locale);
                        if (result == TextToSpeech.LANG_MISSING_DATA
                                || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            Toast.makeText(MainActivity.this, R.string.eng_lang_not_supported,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            speak(position);
                        }
                    }
                }
            }, "com.google.android.tts");
            ttsEngine.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {

                }

                @Override
                public void onDone(String utteranceId) {
                    // After each verse the list scrolls, switches page and speaks the next one on
                    // the UI thread. After the last verse, if more chapters remain, the next
                    // chapter is set up.
                    speechIndex += 1;
                    // onDone runs off the UI thread, so page changes are posted with
                    // runOnUiThread. With 20 verses, finishing index 19 makes speechIndex 20,
                    // which is not below 20; then, for chapter 5 of 50, PageInitializer sets up
                    // the next chapter, and after the last chapter speech simply stops.
                    if (speechIndex < AppState.verseCount) {
                        runOnUiThread(new PageSwitcher(MainActivity.this, speechIndex));
                    } else if (AppState.chapterNumber < AppState.chapterCount) {
                        runOnUiThread(new PageInitializer(MainActivity.this));
                    }
                }

                @Override
                public void onError(String utteranceId) {

                }
            });
        } else {
            if (ttsEngine.isSpeaking()) {
                ttsEngine.stop();
                AppState.verseAdapter.isPlaying = false;
            } else {
                // Guards speak against an index past the end, for example after a chapter with
                // fewer verses was loaded.
                if (speechIndex < AppState.verseCount) {
                    speak(speechIndex);
                }
            }
        }
    }

    public RecyclerView recyclerView;

    @Override
    public void bindRecycler(RecyclerView view) {
        // The latest bound RecyclerView is kept, so read aloud scrolls the list on screen.
        recyclerView = view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 869 the keep-screen-on flag follows the "awake" key in the default shared
        // preferences, a separate store from "prefs857".
        if (requestCode == 869) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            boolean awake = preferences.getBoolean("awake", false);
            if (awake) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Pages are 0 books, 1 chapters and 2 verses, as the selection callbacks and onBackPressed use
     * them.
     */
    public ViewPager viewPager;

    @Override
    public void refresh() {
        // Only the verses are reloaded; the books and chapter lists are left as they are.
        loadVerses();
    }


    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On success, the translation name is shown and the activity is recreated 3000 ms
            // later, so the new text is loaded. filename must match a BibleVersion constant,
            // otherwise valueOf throws.
            boolean status = intent.getBooleanExtra("status", false);
            String filename = intent.getStringExtra("filename");
            if (status) {
                AppState.downloadInProgress = false;
                Toast.makeText(MainActivity.this,
                        getString(R.string.bible_translation_changed_to) + " "
                                + AppState.getBibleNames().get(AppState.BibleVersion.valueOf(filename)),
                        Toast.LENGTH_SHORT).show();
                CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        recreate();
                    }
                };
                countDownTimer.start();
            } else {
                // If the error extra is absent, string concatenation shows it as "null".
                String errorMessage = intent.getStringExtra("error");
                Toast.makeText(MainActivity.this,
                        getString(R.string.failed_to_download)
                                + getString(R.string.error_message) + errorMessage,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    public c_2 reviewManager;

    /**
     * Stays null until the review request succeeds; onBackPressed launches the review flow only
     * when it is set.
     */
    public ReviewInfo reviewInfo;

    @Override
    public void onChapterSelected(int position) {
        // List positions start at 0, so position 2 opens chapter 3. For book 7756 the chapter list
        // starts at 10, so position 0 opens chapter 10. This path neither updates the title nor
        // saves the chapter.
        AppState.chapterNumber = position + 1;
        if (AppState.bookId == 7756){
            AppState.chapterNumber = position + 10;
        }
        loadVerses();
        String label = String.valueOf(AppState.chapterNumber);
        boolean isActive = VerseFragment.isActive;
        try{
            VerseFragment.chaptersView.setText(label);
        }catch (Exception x){
            //ignore
        }

        viewPager.setCurrentItem(2);
    }

    @Override
    public void onBookSelected(int position) {
        // The position indexes passages, so it must match the order in which loadPassages filled
        // that list.
        AppState.bookId = passages.get(position).id;
        AppState.chapterNumber = 1;

        // Book 7756 has no chapter 1 in this scheme, so it opens at chapter 10, in line with
        // onChapterSelected.
        if (AppState.bookId == 7756){
            AppState.chapterNumber = 10;
        }

        // Chapters are reloaded before verses because loadChapters sets chapterCount, which onDone
        // compares against when moving on to the next chapter.
        loadChapters();
        loadVerses();
        viewPager.setCurrentItem(1);
        String label = String.valueOf(AppState.chapterNumber);
        boolean isActive = VerseFragment.isActive;
        try{
            VerseFragment.chaptersView.setText(label);
        }catch (Exception x){}
    }

    /**
     * Set by the first back press on the books page; the next back press checks it to decide
     * whether to close the app.
     */
    public boolean exitPressed = false;

}
