/*
 * Click handler for the second filter button. It sets AppState.testament to 2, refreshes the
 * buttons, notifies the host activity and scrolls the static book grid to the top.
 */
package app.bible.ui;

import android.view.View;

import app.state.AppState;

public class FilterTwoClickListener implements View.OnClickListener {
    public final BooksFragment fragment;

    public void onClick ( View v ) {
        AppState.testament = 2;
        fragment.updateFilterButtons ( );
        fragment.listener.onFilterChanged ( 2 );
        BooksFragment.booksGrid.smoothScrollToPosition ( 0 );
    }

    public FilterTwoClickListener ( BooksFragment fragment ) {
        this.fragment = fragment;
    }
}
