/*
 * Click handler for the third filter button. It sets AppState.testament to 3, refreshes the
 * buttons, notifies the host activity and scrolls the static book grid to the top.
 */
package app.bible.ui;

import android.view.View;

import app.state.AppState;

public class FilterThreeClickListener implements View.OnClickListener {
    public final BooksFragment fragment;

    public void onClick ( View v ) {
        AppState.testament = 3;
        fragment.updateFilterButtons ( );
        fragment.listener.onFilterChanged ( 3 );
        BooksFragment.booksGrid.smoothScrollToPosition ( 0 );
    }

    public FilterThreeClickListener ( BooksFragment fragment ) {
        this.fragment = fragment;
    }
}
