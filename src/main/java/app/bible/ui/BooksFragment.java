/*
 * Shows the book grid, backed by the shared AppState.bookAdapter, above three filter buttons that
 * set AppState.testament. The host activity, cast in onAttach, gets book taps through
 * onBookSelected and filter changes through onFilterChanged. The Filter*ClickListener classes set
 * the testament, call updateFilterButtons and then notify that listener. booksGrid is static so
 * those listeners can scroll it back to the top. The options menu has a share item that sends a
 * store link as plain text.
 */
package app.bible.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;

import app.state.AppState;
import nic.holybible.R;

public class BooksFragment extends Fragment {

    public Activity activity;

    /**
     * Static and reassigned on each onCreateView, so it refers to the grid of the most recently
     * created view.
     */
    public static GridView booksGrid;
    /**
     * Null unless the attached activity implements OnBookSelectedListener; both the book grid and
     * the filter listeners call it.
     */
    public OnBookSelectedListener listener;
    public MaterialButton jipyaButton, kaleButton, apocryphaButton;

    public BooksFragment ( ) {
        // Do nothing
    }

    @Override
    public void onAttach ( @NonNull Context context ) {
        super.onAttach ( context );
        if ( context instanceof Activity ) { activity = ( Activity ) context; }
        // A failed cast is swallowed, and a context that is not an Activity leaves activity null,
        // so listener stays null in both cases.
        try { listener = ( OnBookSelectedListener ) activity; } catch ( Exception ignored ) {}
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called for this
        // fragment.
        setHasOptionsMenu ( true );
    }

    // Inflate the menu; this adds items to the action bar if it is present.
    @Override
    public void onCreateOptionsMenu ( Menu menu, MenuInflater inflater ) {
        menu.clear ( ); // Make sure existing menu items are not left dangling
        inflater.inflate ( R.menu.bookfragment_menu, menu );
    }

    @Override
    public View onCreateView ( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate ( R.layout.fragment_books, container, false );
        //usually, subclasses use inflater to inflate their layout and return the inflated layout

        booksGrid = view.findViewById ( R.id.books_viewer );
        jipyaButton = view.findViewById ( R.id.jipyaBtn);
        kaleButton = view.findViewById ( R.id.kaleBtn);
        apocryphaButton = view.findViewById ( R.id.apocryphaBtn);
        // Only the kjva bible file makes the third filter visible here; for other files its
        // visibility stays as the layout sets it.
        if ( AppState.bibleFile.equalsIgnoreCase ( "kjva" ) ) {apocryphaButton.setVisibility ( View.VISIBLE   );/* KJVA for special case of support of Apocrypha Books    */ }

        kaleButton.setOnClickListener ( new FilterOneClickListener ( this ) );
        jipyaButton.setOnClickListener ( new FilterTwoClickListener ( this ) );
        apocryphaButton.setOnClickListener ( new FilterThreeClickListener ( this ) );
        // The adapter is shared app state, so this grid and any other user of
        // AppState.bookAdapter see the same data.
        booksGrid.setAdapter ( AppState.bookAdapter );

        booksGrid.smoothScrollToPosition ( 0 );
        booksGrid.setOnItemClickListener ( new AdapterView.OnItemClickListener ( ) {
            @Override
            public void onItemClick ( AdapterView < ? > parent, View arg1, int position, long arg3 ) {
                // Passes the raw grid position; mapping it to a book is left to the listener.
                listener.onBookSelected ( position );
            }
        } );
        // Runs after all three buttons are looked up, so a recreated view shows the check mark for
        // the stored testament.
        updateFilterButtons ( );
        return view;
    }

    @Override
    public boolean onOptionsItemSelected ( @NonNull MenuItem item ) {
        if ( item.getItemId ( ) == R.id.sharebible) {
            final Intent intent = new Intent ( );
            intent.setAction ( Intent.ACTION_SEND );
            // The shared text is the recommend string followed by a store link built from this
            // app's package name.
            intent.putExtra ( Intent.EXTRA_TEXT, getString(R.string.recommend) + ". " + "LINK " +
                    "https://play.google.com/store/apps/details?id=" + requireContext ( ).getPackageName ( ) );
            intent.setType ( "text/plain" );
            startActivity ( Intent.createChooser ( intent, "Share this app..." ) );
        }
        // Returns false even after handling the share item, so the item is not reported as
        // consumed.
        return false;
    }

    /**
     * Marks the button matching AppState.testament: it is disabled, checked and tinted, the
     * others are enabled with a blank icon. Any value other than 2 or 3, including 0, selects the
     * first button.
     */
    public final void updateFilterButtons () {
        int tint = getResources().getColor( R.color.colorAccent );
        switch ( AppState.testament ) {
            // The default branch comes first but also handles testament 1, which
            // FilterOneClickListener sets.
            default:
                kaleButton.setEnabled(false);
                kaleButton.setIconResource( R.drawable.ic_outline_check_24 );
                jipyaButton.setIconResource( android.R.color.transparent );
                kaleButton.setIconTint(ColorStateList.valueOf( tint ) );
                apocryphaButton.setIconResource( android.R.color.transparent );
                jipyaButton.setEnabled(true);
                apocryphaButton.setEnabled(true);
                return;
            case 2:
                kaleButton.setEnabled(true);
                jipyaButton.setEnabled(false);
                jipyaButton.setIconResource( R.drawable.ic_outline_check_24 );
                jipyaButton.setIconTint( ColorStateList.valueOf( tint ) );
                apocryphaButton.setIconResource(android.R.color.transparent );
                kaleButton.setIconResource( android.R.color.transparent );
                apocryphaButton.setEnabled(true);
                return;
            case 3:
                apocryphaButton.setEnabled(false);
                kaleButton.setEnabled(true);
                apocryphaButton.setIconResource( R.drawable.ic_outline_check_24 );
                kaleButton.setIconResource(android.R.color.transparent );
                apocryphaButton.setIconTint( ColorStateList.valueOf( tint ) );
                jipyaButton.setIconResource(android.R.color.transparent );
                jipyaButton.setEnabled(true);
        }
    }

    /**
     * Implemented by the host activity. The filter listeners pass the testament number 1, 2 or 3
     * to onFilterChanged, even though its parameter is named columns.
     */
    public interface OnBookSelectedListener {
        void onBookSelected ( int position );
        void onFilterChanged ( int columns);
    }

}
