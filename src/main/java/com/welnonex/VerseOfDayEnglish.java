/*
 * Shows a daily devotional entry (title, scripture, commentary, prayer, image and credits) and
 * lets the user share or copy it. onCreate reads the entry cached in the "VODSP" preferences and
 * shows it at once when its stored day equals today's MMddyyyy string. Otherwise loadVerse checks
 * connectivity and starts VerseOfDayTask; saveToPrefs writes entries under the same keys that
 * onCreate reads. A failed check opens a dialog whose Settings and Retry paths both lead back to
 * loadVerse. The options menu shares the text, copies it, or downloads the image with Picasso and
 * shares it through a FileProvider URI that onActivityResult later revokes, while adView is built
 * in setupAdBanner, rebuilt on rotation and given the activity's lifecycle calls.
 */
package com.welnonex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AlertDialog;

import app.ui.PreviousDayClickListener;
import app.ui.HomeActivity;
import app.ui.TodayClickListener;
import app.state.AppState;
import app.task.ConnectivityTask;
import app.task.VerseOfDayTask;
import c.h.b.b.a.e_2;
import c.h.b.b.a.f_2;
import c.h.b.b.a.h_2;
import c.h.b.b.a.j;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutionException;

import nic.holybible.R;

/**
 * The activity passes itself to VerseOfDayTask in loadVerse, as the listener that this class
 * implements.
 */
public class VerseOfDayEnglish extends HomeActivity implements VerseOfDayTask.Listener {

    public ScrollView scroll;
    public TextView heading, scripture, thought, imageBy, contentBy, prayTV, commentaryTitle, prayTitle, day;
    public ImageView img;
    public ProgressBar bar;
    public SharedPreferences pref;
    public FrameLayout adLayout;
    /**
     * Filled from preferences in onCreate; todayDate is the MMddyyyy key used for the cache match
     * and for every reload, and imgUrl is also the address that shareVerseImage downloads.
     */
    public String todayDate, imgUrl, pic_by, content_by, title, comment, body, prayer,dateStore;
    public Date date;
    public MaterialButton todayButton,previousButton;
    /**
     * Stays null until setupAdBanner creates it, so every lifecycle method checks it before use.
     */
    public h_2 adView;
    /**
     * Keeps the URI of the last shared image so that onActivityResult can revoke its read grant
     * after the chooser returns.
     */
    public Uri sharedImage;

    //Method to show Connection error
    public final void showConnectionError() {
        // Showing a dialog on a window that is no longer valid throws BadTokenException, which is
        // swallowed, so in that case no dialog appears.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(VerseOfDayEnglish.this);
            builder.setTitle(R.string.internet_connection_error);
            builder.setMessage(R.string.internet_fail_message);
            builder.setPositiveButton(getString(R.string.settings), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Request code 7 makes onActivityResult call loadVerse again when the user
                    // returns from system settings, whatever the result code.
                    VerseOfDayEnglish.this.startActivityForResult(new
                            Intent("android.settings.SETTINGS"),7);
                }
            });
            DialogInterface.OnClickListener previousDialogListener =  new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface di, int i) {
                    Intent intent = new Intent(VerseOfDayEnglish.this,MainActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, a MainActivity already in the task is brought
                    // forward and the activities above it are finished.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            };
            builder.setNegativeButton(R.string.previous, previousDialogListener);
            String string = getString(R.string.retry);
            DialogInterface.OnClickListener retryDialogLister  = new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface di, int i) {
                    // Retrying repeats the connectivity check, so a device that is still offline
                    // gets this dialog again.
                    loadVerse(todayDate);
                }
            };
            builder.setNeutralButton(string, retryDialogLister);
            builder.show();
        } catch (WindowManager.BadTokenException ignored) {
        }
    }

    public final void setupAdBanner(){
        // The banner of an earlier setup is destroyed before it is replaced.
        if (adView != null) adView.a();
        adView = new h_2(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adLayout.removeAllViews();
        adLayout.addView(adView);
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density  = outMetrics.density;
        // getWidth returns 0 before adLayout has been laid out, so the full screen width is the
        // fallback; onCreate calls this method through adLayout.post to let layout happen first.
        float adWidthPixels = adLayout.getWidth();
        if (adWidthPixels == 0)
        {
            adWidthPixels = outMetrics.widthPixels;
        }
        // Dividing by density converts pixels to dp, and the cast truncates: a 1080 px layout at
        // density 2.75 gives 392.7, which becomes 392.
        int adWidth = (int) (adWidthPixels / density);
        f_2 adSize =  f_2.a(this, adWidth);
        adView.setAdSize(adSize);
        j adViewBase = adView;
        e_2.a_2 builder = new e_2.a_2();
        adViewBase.b(new e_2(builder));
    }


    /**
     * Writes under the same keys that onCreate reads back, with scripture stored as "body",
     * thought as "comment" and date as "day". SharedPreferences.apply updates the in-memory values
     * at once and writes to disk later, so a read that follows in the same process sees the new
     * entry.
     */
    public static void saveToPrefs(VerseOfDayEnglish v, String title, String scripture, String thought,
                                    String img, String prayer, String date, String imageBy, String contentBy) {
        SharedPreferences.Editor editor = v.getSharedPreferences("VODSP", Context.MODE_PRIVATE).edit();
        editor.putString("title", title);
        editor.putString("body", scripture);
        editor.putString("comment", thought);
        editor.putString("img", img);
        editor.putString("img_by", imageBy);
        editor.putString("content_by", contentBy);
        editor.putString("prayer", prayer);
        editor.putString("day", date);
        editor.apply();
    }

    /**
     * Fills every text view and starts loading img through imageLoader, then hides the bar, shows
     * the scroll view scrolled back to the top, and calls showInterstitial. The credit lines join
     * each localized label directly to its credit text, with no separator.
     */
    public final void showVerse(String title, String scripture, String thought, String img,
                           String prayer, String date, String imageBy, String contentBy) {
        heading.setText(title);
        this.scripture.setText(scripture);
        this.thought.setText(thought);
        this.imageBy.setText(getString(R.string.image_credits) +imageBy);
        this.contentBy.setText(getString(R.string.textual_content) + contentBy);
        prayTV.setText(prayer);
        day.setText(date);
        commentaryTitle.setText(R.string.commentary);
        prayTitle.setText(R.string.prayer);
        imageLoader.load(img).into(this.img);
        bar.setVisibility(View.GONE);
        scroll.setVisibility(View.VISIBLE);
        scroll.scrollTo(0, 0);
        showInterstitial();
    }

    /**
     * Downloads imgUrl as a bitmap each time, so the shared picture is the current entry's image
     * fetched again, not the contents of the ImageView.
     */
    public final void shareVerseImage() {
        RequestCreator creator = Picasso.get().load(imgUrl);
        Target callback =  new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // The image goes under the app-specific external directory in "pictures", and
                // every share overwrites the same ShareImage.jpg. The result of mkdir is not
                // checked, since the folder may already exist.
                File path = new File(getExternalFilesDir(null), "pictures");
                path.mkdir();
                File file = new File(path, "ShareImage.jpg");
                Uri u = null;
                try {
                    file.createNewFile();
                    FileOutputStream oStream;
                    // A failed write lands in the catch below, so no URI is shared.
                    oStream = new FileOutputStream(file);
                    // 100 is the highest quality that Bitmap.compress accepts for JPEG.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, oStream);
                    oStream.close();
                    // The authority is the package name plus ".fileprovider"; getUriForFile throws
                    // IllegalArgumentException when no provider declared for the app matches it.
                    String ns = VerseOfDayEnglish.this.getPackageName() + ".fileprovider";
                    u = FileProvider.getUriForFile(VerseOfDayEnglish.this, ns, file);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                //creating share intent
                if (u != null)
                {   Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, u);
                    shareIntent.setType("image/jpg");
                    // The grant lets the receiving app read the content URI; onActivityResult
                    // revokes it under the same request code 888.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sharedImage = u;
                    startActivityForResult(Intent.createChooser(shareIntent, "..."), 888);
                } else {
                    showTimedMessage(getString(R.string.problem_sharing_image));
                }
            }

            // A failed download is silent: no message is shown and nothing is shared.
            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        creator.into(callback);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into lobby, a container inherited from HomeActivity, and not set
        // with setContentView.
        getLayoutInflater().inflate(R.layout.activity_vod, lobby);
        setTitle(getString(R.string.verseofday));
        heading = (TextView) findViewById(R.id.vod);
        scripture = (TextView) findViewById(R.id.vodc);
        thought = (TextView) findViewById(R.id.versethought);
        imageBy = (TextView) findViewById(R.id.imageBy);
        contentBy = (TextView) findViewById(R.id.contentBy);
        RelativeLayout vod_layout = (RelativeLayout) findViewById(R.id.activity_verseof_day);
        img = (ImageView) findViewById(R.id.imgVod);
        prayTV = (TextView) findViewById(R.id.prayer_content);
        commentaryTitle = (TextView) findViewById(R.id.totv);
        prayTitle = (TextView) findViewById(R.id.prayer_title);
        day = (TextView) findViewById(R.id.dayTV);
        bar = (ProgressBar) findViewById(R.id.progressBar);
        scroll = (ScrollView) findViewById(R.id.mainScroll);
        todayButton = (MaterialButton) findViewById(R.id.todayBtn);
        todayButton.setOnClickListener(new TodayClickListener(this));
        previousButton = (MaterialButton) findViewById(R.id.previosDay);
        PreviousDayClickListener previousDayClickListener = new PreviousDayClickListener(this);
        previousButton.setOnClickListener(previousDayClickListener);
        // Each cached value defaults to the empty string, so before any save dateStore cannot
        // match the eight-digit todayDate and a network load follows.
        pref = getSharedPreferences("VODSP", Context.MODE_PRIVATE);
        title = pref.getString("title", "");
        body = pref.getString("body", "");
        comment = pref.getString("comment", "");
        prayer = pref.getString("prayer", "");
        imgUrl = pref.getString("img", "");
        pic_by = pref.getString("img_by", "");
        content_by = pref.getString("content_by", "");
        dateStore = pref.getString("day", "");

        date = new Date();
        // MMddyyyy gives a two-digit month, a two-digit day and a four-digit year in the default
        // time zone. The cache is therefore used only on the same calendar day it was saved;
        // equalsIgnoreCase works like equals on these digits.
        todayDate = new SimpleDateFormat("MMddyyyy").format(date);
        if (dateStore.equalsIgnoreCase(todayDate)) {
            // showVerse reverses these settings at once, hiding the bar and revealing the scroll
            // view.
            bar.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
            showVerse(title, body, comment, imgUrl, prayer, dateStore, pic_by, content_by);
        }  else {
            loadVerse(todayDate);
        }

        // The banner is set up only when showAds is on and AppState.bookmarksChanged is false.
        // post queues setupAdBanner on the UI thread behind the current work, so adLayout usually
        // has its measured width by then.
        if (showAds && !AppState.bookmarksChanged)
        {
            adLayout = findViewById(R.id.bannerFrameLayout);
            adLayout.post(new Runnable() {
                @Override
                public void run() {
                    setupAdBanner();
                }
            });
        }
    }

    /*
    *
    * call the verse of the day AsyncTask with arguments date
    * */
    public final void loadVerse(String todayDate)
    {
        try {
            // get() makes the calling thread wait for ConnectivityTask's Boolean result, so the UI
            // thread stalls until the check ends. A false result shows the dialog instead of
            // starting VerseOfDayTask.
            if (new ConnectivityTask().execute().get()) {

                bar.setVisibility(View.VISIBLE);
                scroll.setVisibility(View.GONE);
                new VerseOfDayTask(this,todayDate).execute();
            } else {
                showConnectionError();
            }
        }
        catch (InterruptedException e){
            // An interruption or a failed check only prints the stack trace: no dialog and no load
            // follow, and the views stay as they were.
            e.printStackTrace();
        }
        catch (ExecutionException e)
        {
            e.printStackTrace();
        }
    }


    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.vodmenueng, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // The text is read from the views on every menu selection, even for items that don't use
        // it, so it always matches the entry on screen.
        String verse = heading.getText().toString().trim();
        String scripture = this.scripture.getText().toString().trim();
        String comment = thought.getText().toString().trim();
        String prayer = prayTV.getText().toString().trim();
        int id = item.getItemId();

        StringBuilder builder = new StringBuilder();
        // The text reads: a heading line, the title, the scripture, then the commentary label and
        // text, then the prayer label and text, each part on its own line.
        builder.append(getString(R.string.verseofday) + " \n");
        builder.append(verse + "\n");
        builder.append(scripture + "\n");
        builder.append(getString(R.string.commentary) + " \n" + comment + "\n");
        builder.append(getString(R.string.prayer) + " \n" + prayer);

        if (id == R.id.share_vod) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, builder.toString());
            share.setType("text/plain");
            startActivityForResult(Intent.createChooser(share, "Share..."), 888);
            return true;
        }
        if (id == R.id.copy_vod) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The clip has an empty label and the same text that the share action sends.
            ClipData clip = ClipData.newPlainText("", builder);
            cm.setPrimaryClip(clip);
            showTimedMessage(getString(R.string.copied));
            return true;
        }
        if (id == R.id.share_img)
        {
            showTimedMessage(getString(R.string.share));
            // After the toast, a 1500 ms timer delays shareVerseImage, and its 500 ms ticks do
            // nothing. This branch does not return true, so the item also reaches
            // super.onOptionsItemSelected.
            new CountDownTimer(1500, 500) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    shareVerseImage();
                }
            }.start();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super.onBackPressed is not called. Back instead starts MainActivity with
     * FLAG_ACTIVITY_CLEAR_TOP when AppState reports the Bible file downloaded, and otherwise
     * starts SplashScreen.
     */
    public void onBackPressed() {
        Intent intent;
        if (AppState.isBibleDownloaded(this,AppState.bibleFile))
         intent = new Intent(VerseOfDayEnglish.this, MainActivity.class).addFlags
                 (Intent.FLAG_ACTIVITY_CLEAR_TOP);
        else
            intent = new Intent(VerseOfDayEnglish.this, SplashScreen.class);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner is rebuilt after a rotation so its width follows the new screen width, where
        // it was set up; the portrait case falls into default, which only breaks.
        if (adLayout != null) switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                setupAdBanner();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                setupAdBanner();
            default:
                break;
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 7 comes from the Settings button of the connection dialog; the reload checks
        // connectivity again.
        if (requestCode == 7) {
            loadVerse(todayDate);
        }
        // Read permission on the shared file is revoked once the chosen app is done with it;
        // revocation failures are ignored.
        if (requestCode == 888) {
            try {
                // The text share and the image share both use 888, so after a text share this acts
                // on the URI kept from the last image share, or on null if there was none.
                revokeUriPermission(sharedImage, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 764 is handled. A grant in the first result entry goes on to
        // shareVerseImage; an empty result, as on a cancelled request, or a denial shows a long
        // toast.
        if (requestCode == 764) {
            if (grantResults.length > 0 && grantResults[0] ==
                    PackageManager.PERMISSION_GRANTED) {

                Toast.makeText(this, R.string.permission_granted, Toast.LENGTH_SHORT).show();
                shareVerseImage();
            } else {
               Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * The adView calls wrap the activity's own steps: c runs before super.onPause, and d runs
     * after super.onResume. Each is skipped while setupAdBanner has not yet run.
     */
    public void onPause() {
        if (adView != null) {
            adView.c();
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.d();
        }

    }
    /**
     * a runs here before super.onDestroy, the same call that setupAdBanner makes on an earlier
     * instance before replacing it.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }
}
