/*
 * Click handler for the first filter button. It sets AppState.testament to 1, refreshes the
 * buttons, notifies the host activity and scrolls the static book grid to the top.
 */
package app.bible.ui;

import android.view.View;

import app.state.AppState;

public class FilterOneClickListener implements View.OnClickListener {
    public final BooksFragment fragment;

    public void onClick ( View v ) {
        AppState.testament = 1;
        fragment.updateFilterButtons ( );
        fragment.listener.onFilterChanged ( 1 );
        BooksFragment.booksGrid.smoothScrollToPosition ( 0 );
    }

    public FilterOneClickListener (BooksFragment fragment) {
        this.fragment = fragment;
    }
}
