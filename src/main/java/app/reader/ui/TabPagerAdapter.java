/*
 * Supplies the reader's three tabs, books, chapters and verses, building a new fragment for each
 * position and a matching localized title.
 */
package app.reader.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.bible.ui.BooksFragment;
import app.bible.ui.ChaptersFragment;
import app.bible.ui.VerseFragment;
import nic.holybible.R;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public Context context;

    public TabPagerAdapter(FragmentManager manager, Context context){
        super(manager);
        this.context = context;
    }

    // Pages in the order the reader uses: 0 books, 1 chapters, 2 verses.
    @Override
    public Fragment getItem(int position) {
        // The pager calls getItem only when it holds no fragment for that position yet, so swiping
        // does not rebuild pages.
        switch (position) {
            case 0:
                return new BooksFragment();
            case 1:
                return new ChaptersFragment();
            // Position 2 and any other value fall through to the verse page.
            default:
                return new VerseFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem and getPageTitle; the pager asks only for positions
        // below this count.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.books);
            case 1:
                return context.getString(R.string.chapters);
            default:
                return context.getString(R.string.verses);
        }
    }
}
