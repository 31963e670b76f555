/*
 * Shows verses in a RecyclerView backed by the shared `AppState.verseAdapter`, with previous and
 * next buttons that step `AppState.chapterNumber` within bounds and report each change to the host
 * activity through `Callbacks`. `onAttach()` must run before `onCreateView()`, because
 * `onCreateView()` calls the `Callbacks` obtained there. Much of the state is static (`callbacks`,
 * `hostActivity`, `chaptersView`, `colorContainer`), so other classes such as `ColorSetListener`
 * reach it without a fragment reference, and each new view overwrites it. A floating button opens
 * a colour picker whose Set button stores a highlight for the selected verses, and the options
 * menu offers sharing and a font-size dialog. After layout, a posted Runnable builds `adView` and
 * sizes it to the container width, and `onPause`, `onResume` and `onDestroy` pass their events on
 * to it.
 */
package app.bible.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import app.state.AppState;
import app.verse.Verse;
import c.h.b.b.a.e_2;
import c.h.b.b.a.f_2;
import c.h.b.b.a.h_2;
import c.h.b.b.a.j;
import nic.holybible.R;

public class VerseFragment extends Fragment {

    public static boolean isActive;
    public static Activity hostActivity;
    public static SparseBooleanArray selectionAll;
    /**
     * Static, and reassigned to the label of the newest view in each `onCreateView()`; both
     * chapter buttons write the current chapter number into it.
     */
    public static TextView chaptersView;
    /**
     * Set in onAttach() from the attached activity and used by onCreateView(). If the activity
     * does not implement Callbacks, the cast failure is swallowed and the old value stays, so it
     * can still be null.
     */
    public static Callbacks callbacks;
    public static LinearLayout colorContainer;
    /**
     * Initialised to an empty array, so the null check in `onCreateView()` matters only if
     * something outside assigns null; it is cleared on every new view.
     */
    public SparseBooleanArray selectedPositions = new SparseBooleanArray();
    public static ArrayList <Verse> verseItems=new ArrayList <>();
    /**
     * Replaced on each run of the posted Runnable; `onPause()`, `onResume()` and `onDestroy()`
     * call into whichever instance it holds last and do nothing while it is null.
     */
    public h_2 adView;
    public FrameLayout adContainer;
    public RecyclerView verseRecycler;

    public Activity attachedActivity;



    /**
     * Implemented by the host activity and obtained in `onAttach()`. In this class
     * `bindRecycler()` is called once per created view with the verse RecyclerView, and
     * `onChapterIncreased()`/`onChapterDecreased()` receive the chapter number after it has
     * changed. `refresh()` is called by `ColorSetListener` after a colour is stored.
     */
    public interface Callbacks {
        void refresh();

        void onChapterDecreased(int chapterNumber);

        void onChapterIncreased(int chapterNumber);

        void bindRecycler(RecyclerView recycler);
        void onFontSizeChanged(float size);
    }

    /**
     * Builds a fresh view on every call and points the static fields at it, so classes reading
     * `chaptersView`, `colorContainer` or `hostActivity` see the most recently created view.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Kept statically so the posted ad Runnable can reach the activity after onCreateView()
        // has returned.
        hostActivity = (Activity) getContext();
        View rootView = inflater.inflate(R.layout.fragment_verses, parent, false);
        chaptersView = rootView.findViewById(R.id.chapters);
        verseRecycler = rootView.findViewById(R.id.verseRecyclerView);


        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());

        verseRecycler.setLayoutManager(linearLayoutManager);
        // The adapter lives in AppState and is shared, so every view of this fragment shows the
        // same adapter and data.
        verseRecycler.setAdapter(AppState.verseAdapter);
        // Throws a NullPointerException if onAttach() could not obtain Callbacks from the activity.
        callbacks.bindRecycler(verseRecycler);


        // The order here is increment, notify, relabel, scroll to top. Example: `chapterNumber` 4
        // with `chapterCount` 5 becomes 5, `onChapterIncreased(5)` is called and the label reads
        // 5. A second press finds 5 < 5 false and only shows the toast, whose duration 0 is
        // `LENGTH_SHORT`.
        rootView.findViewById(R.id.nextChapter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Navigation is ignored entirely while downloadInProgress is true.
                if (!AppState.downloadInProgress) {

                    // When bookId is 7756, the forward limit is the fixed bound 16 instead
                    // of AppState.chapterCount.
                    if (AppState.bookId == 7756) {
                        if (AppState.chapterNumber < 16) {
                            AppState.chapterNumber++;
                            callbacks.onChapterIncreased(AppState.chapterNumber);
                            chaptersView.setText(String.valueOf(AppState.chapterNumber));
                            verseRecycler.smoothScrollToPosition(0);
                        } else

                            Toast.makeText(getContext(), getString(R.string.scroll_back), 0).show();
                    } else
                    if (AppState.chapterNumber < AppState.chapterCount) {
                        AppState.chapterNumber++;
                            callbacks.onChapterIncreased(AppState.chapterNumber);
                            chaptersView.setText(String.valueOf(AppState.chapterNumber));
                            verseRecycler.smoothScrollToPosition(0);
                    } else
                        Toast.makeText(getContext(), getString(R.string.scroll_back), 0).show();

                }
            }
        });
        rootView.findViewById(R.id.previousChapter).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!AppState.downloadInProgress) {



                        // Under the same bookId value the backward floor is 11. Otherwise it
                        // is 2, so the chapter never goes below 1.
                        if (AppState.bookId == 7756) {
                            // Example: at 11, one press gives 10 and notifies with 10; at 10 the
                            // test fails and the toast appears, so 10 is the lowest chapter
                            // reached in this branch.
                            if (AppState.chapterNumber >= 11) {
                                // The pre-decrement changes `AppState.chapterNumber` inside the
                                // `setText` call, so the label is updated before
                                // `onChapterDecreased()` runs, the reverse of the next-chapter
                                // order.
                                chaptersView.setText(String.valueOf(--AppState.chapterNumber));

                                callbacks.onChapterDecreased(AppState.chapterNumber);
                                verseRecycler.smoothScrollToPosition(0);
                            } else
                                Toast.makeText(getContext(), getString(R.string.scroll_forward), 0).show();

                        } else
                            if (AppState.chapterNumber >= 2) {
                                chaptersView.setText(String.valueOf(--AppState.chapterNumber));

                                callbacks.onChapterDecreased(AppState.chapterNumber);
                                verseRecycler.smoothScrollToPosition(0);
                            } else
                                Toast.makeText(getContext(), getString(R.string.scroll_forward), 0).show();

                }
            }
        });


        String chapterString = String.valueOf(AppState.chapterNumber);
        // Any exception from setting the label is swallowed and view creation continues.
        try {
            chaptersView.setText(chapterString);
        } catch (Exception ignored) {
        }

        // Runs on every new view, so selected positions from an earlier view do not carry over.
        if (selectedPositions != null) {
            selectedPositions.clear();
        }


        colorContainer = rootView.findViewById(R.id.ll);
        FloatingActionButton mFloatingActionButton = rootView.findViewById(R.id.setcolorsfab);
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context context = getContext();
                // The picker and its dialog are rebuilt on every tap; none of these objects are
                // kept between openings.
                c.f.a.g.c_2 myColorPicker = new c.f.a.g.c_2(context);

                // dialog title
                myColorPicker.a.setTitle(getString(R.string.choose_color));

                // initial colour, wheel renderer and density
                myColorPicker.g[0] = getResources().getColor(R.color.colorAccent);
                myColorPicker.c.setRenderer(b.v.m.n(1));

                myColorPicker.c.setDensity(12);
                // Added to `c.q`; its `a(int)` is empty, so moving the wheel stores nothing until
                // Set is pressed.
                myColorPicker.c.q.add(new ColorSelectListener(VerseFragment.this));

                // positive button
                String setText = getString(R.string.set);
                // Set stores the chosen colour for the selected verses; Cancel only closes the
                // dialog.
                ColorSetListener setListener = new ColorSetListener(VerseFragment.this);
                AlertDialog.Builder dialogBuilder = myColorPicker.a;
                c.f.a.g.b_2 positiveListener = new c.f.a.g.b_2(myColorPicker, setListener);
                dialogBuilder.setPositiveButton(setText, positiveListener);

                // negative button
                String cancelText = getString(R.string.cancel);
                DismissListener dismissListener = new DismissListener(VerseFragment.this);
                dialogBuilder.setNegativeButton(cancelText, dismissListener);

                // select the initial colour on the picker
                Context dialogContext = dialogBuilder.getContext();
                c.f.a.c_2 pickerView = myColorPicker.c;
                Integer[] initialColors = myColorPicker.g;
                // `c()` picks an index into the colour array `g`, whose slot 0 was set to the
                // accent colour above. The array and index are copied to the picker view's `g` and
                // `h` before the view is given the colour, and a null entry at that index is
                // passed as -1.
                int selectedIndex = myColorPicker.c(initialColors);
                pickerView.g = initialColors;
                pickerView.h = selectedIndex;
                Integer selectedColor = initialColors[selectedIndex];
                pickerView.c(selectedColor == null ? -1 : selectedColor, true);

                // lightness slider
                LinearLayout.LayoutParams lightnessParams = new LinearLayout.LayoutParams(-1,
                        c.f.a.g.c_2.a(dialogContext, R.dimen.default_slider_height));
                // The layout params built just above use width -1, which is `MATCH_PARENT`, and a
                // height taken from `default_slider_height`. The slider is added to `b`, attached
                // to `c`, then given the colour returned by `b(g)`; the alpha slider below repeats
                // the same steps.
                myColorPicker.d = new c.f.a.i.c_2(dialogContext);
                myColorPicker.d.setLayoutParams(lightnessParams);
                myColorPicker.b.addView(myColorPicker.d);
                myColorPicker.c.setLightnessSlider(myColorPicker.d);
                myColorPicker.d.setColor(myColorPicker.b(myColorPicker.g));

                // alpha slider
                LinearLayout.LayoutParams alphaParams = new LinearLayout.LayoutParams(-1,
                        c.f.a.g.c_2.a(dialogContext, R.dimen.default_slider_height));
                myColorPicker.e = new c.f.a.i.b_2(dialogContext);
                myColorPicker.e.setLayoutParams(alphaParams);
                myColorPicker.b.addView(myColorPicker.e);
                myColorPicker.c.setAlphaSlider(myColorPicker.e);
                myColorPicker.e.setColor(myColorPicker.b(myColorPicker.g));

                // The builder's title, buttons and views must all be set before `create()`, since
                // the dialog is built from them at this point.
                myColorPicker.a.create().show();

            }
        });

        // The colour container starts hidden in each new view.
        colorContainer.setVisibility(View.GONE);

        // `pendingRestore` is a one-shot flag: it is cleared before scrolling, so only the first
        // view created after it is set scrolls to `AppState.verseNumber`, and later views go to
        // position 0.
        if (AppState.pendingRestore) {
            AppState.pendingRestore = false;
            verseRecycler.smoothScrollToPosition(AppState.verseNumber);
        } else {
            verseRecycler.smoothScrollToPosition(0);
        }

        adContainer = rootView.findViewById(R.id.ad_view_container);
        // `post()` runs the Runnable from the container's message queue after `onCreateView()` has
        // returned, so the container may already be measured when its width is read.
        adContainer.post(new Runnable() {
            @Override
            public void run() {

                // The banner is built only when `showToolbar` is true and `bookmarksChanged` is
                // false; otherwise the container is left as it is and `adView` keeps any earlier
                // instance.
                if (AppState.showToolbar && !AppState.bookmarksChanged) {
                    // the banner of an earlier view of this fragment is destroyed first
                    if (adView != null) adView.a();
                    adView = new h_2  (hostActivity);
                    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    Display display = hostActivity.getWindowManager().getDefaultDisplay();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    display.getMetrics(outMetrics);

                    float density = outMetrics.density;

                    float adWidthPixels = adContainer.getWidth();

                    // A width of 0 means the container has not been measured, so the full screen
                    // width from the display metrics is used instead.
                    if (adWidthPixels == 0) {
                        adWidthPixels = outMetrics.widthPixels;
                    }

                    // Pixels are converted to density-independent units and truncated. Example:
                    // 1080 px at density 2.75 gives 392.72, stored as 392.
                    int adWidth = (int) (adWidthPixels / density);

                    f_2 adSize = f_2.a(getContext(), adWidth);

                    adView.setAdSize(adSize);


                    e_2.a_2 ab = new e_2.a_2();
                    e_2 adRequest = new e_2(ab);


                    adView.b(adRequest);
                }
            }
        });


        return rootView;
    }


    @Override
    public void onDestroy() {
        // Passes this lifecycle event on to the banner, if one was created, before calling super.
        j banner = this.adView;
        if (banner != null) {
            banner.a();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // In this method super is called before the banner is notified, the reverse of the order in
        // onDestroy() and onPause().
        super.onResume();
        j banner = this.adView;
        if (banner != null) {
            banner.d();
        }
    }

    /**
     * Every path returns false, including after the share and font-size items are handled, so this
     * method never reports the item as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                return false;
            case R.id.sharebible:
                Intent sb=new Intent();
                sb.setAction(Intent.ACTION_SEND);
                // The shared text is the recommend string followed by a store link built from the
                // host activity's package name; the chooser gets an empty title.
                sb.putExtra(Intent.EXTRA_TEXT,getString(R.string.recommend)+" https://play.google.com/store/apps/details?id=" + hostActivity.getPackageName());
                sb.setType("text/plain");
                startActivity(Intent.createChooser(sb,""));

                return false;
            case R.id.zoomin:
                final float currentSize = AppState.textSize;
                View view = LayoutInflater.from(getContext()).inflate(R.layout.change_font, null);
                final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                final SeekBar seekBar = view.findViewById(R.id.fontsizeseekbar);
                // The seek bar starts at the current text size truncated to an int; for example
                // 18.5 becomes 18.
                seekBar.setProgress((int) AppState.textSize);
                MaterialButton setButton = view.findViewById(R.id.button);
                setButton.setOnClickListener(new TextSizeConfirmListener(this, dialog));
                seekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this));
                // The custom view is installed on the dialog before show(). The two listeners then
                // apply the new size.
                dialog.setView(view);
                dialog.show();
        }
        return false;
    }

    @Override
    public void onPause() {
        j banner = this.adView;
        if (banner != null) {
            banner.c();
        }
        super.onPause();
    }


    /**
     * Runs before `onCreate()` and `onCreateView()`, which is why `onCreateView()` can call the
     * `callbacks` set here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If context is not an Activity, `attachedActivity` keeps whatever it held before.
        if (context instanceof Activity)
            this.attachedActivity = (Activity) context;
        try {
            // This assigns the static field through `this`. If `attachedActivity` is null the cast
            // succeeds and `callbacks` becomes null; only a non-null activity that does not
            // implement `Callbacks` throws the `ClassCastException` that is swallowed.
            this.callbacks = (Callbacks) this.attachedActivity;
        } catch (Exception exception) {
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enables the options menu for this fragment, so that onCreateOptionsMenu() and
        // onOptionsItemSelected() are called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Drops any items already in the menu before `versefrag_menu` is inflated into it.
        menu.clear();
        inflater.inflate(R.menu.versefrag_menu, menu);
    }
}
