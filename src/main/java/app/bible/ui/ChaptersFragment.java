/*
 * Shows chapters in a grid backed by the shared AppState.chapterAdapter and forwards taps to the
 * host activity, which must implement ChapterSelectionListener. Each tap calls onSelectionStarted
 * and then onChapterSelected with the grid position. The options menu reuses the books fragment's
 * menu and handles its share item in the same way.
 */
package app.bible.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.state.AppState;
import nic.holybible.R;

public class ChaptersFragment extends Fragment {
    public static final int DEFAULT_POSITION = 0;
    /**
     * Null when the activity does not implement ChapterSelectionListener, because the failed cast
     * is ignored in onAttach.
     */
    public ChapterSelectionListener listener;
    public Activity activity;

    @Override
    public void onAttach ( @NonNull Context context ) {
        super.onAttach ( context );
        if ( context instanceof Activity ) {
            this.activity = (Activity) context;
        }
        try {
            this.listener = (ChapterSelectionListener) this.activity;
        } catch ( Exception e ) { }
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        // Lets this fragment put its own items into the action bar.
        setHasOptionsMenu ( true );
        super.onCreate ( savedInstanceState );
    }

    @Override
    public void onCreateOptionsMenu ( Menu menu, MenuInflater inflater ) {
        menu.clear ( ); // Make sure existing menu items are not left dangling
        // Uses the same menu resource as BooksFragment, so both screens show the same share item.
        inflater.inflate ( R.menu.bookfragment_menu, menu );
    }

    @Override
    public boolean onOptionsItemSelected ( @NonNull MenuItem item ) {
        if ( item.getItemId ( ) == R.id.sharebible) {
            final Intent intent = new Intent ( );
            intent.setAction ( Intent.ACTION_SEND );
            intent.putExtra ( Intent.EXTRA_TEXT, getString(R.string.recommend) + ". " + "LINK " +
                    "https://play.google.com/store/apps/details?id=" + requireContext ( ).getPackageName ( ) );
            intent.setType ( "text/plain" );
            startActivity ( Intent.createChooser ( intent, "Share this app..." ) );
        }
        // Returns false even after handling the share item, so the item is not reported as
        // consumed.
        return false;
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = inflater.inflate ( R.layout.fragment_chapters, container, false );
        GridView chapters = view.findViewById ( R.id.grid_viewer );

        chapters.setAdapter ( AppState.chapterAdapter );

        // Starts the grid at the first chapter each time the view is created.
        chapters.smoothScrollToPosition ( DEFAULT_POSITION );
        chapters.setOnItemClickListener ( new AdapterView.OnItemClickListener ( ) {
            @Override
            public void onItemClick ( AdapterView<?> parent, View v, int position, long Id ) {
                // onSelectionStarted always runs before onChapterSelected, so the listener can
                // prepare before it receives the position.
                listener.onSelectionStarted ( );
                listener.onChapterSelected ( position );
            }
        } );
        return view;
    }

    public interface ChapterSelectionListener {
        void onChapterSelected(int i);

        void onSelectionStarted();
    }
}
