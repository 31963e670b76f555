/*
 * Binds each bookmarked Verse to a bookmark_item row with a title:chapter-position header and the
 * verse text rendered from HTML. A BookmarkHolder caches the row's two TextViews. Each bind
 * attaches a fresh BookmarkOpenListener carrying the row's Verse and the listener given at
 * construction, which that class then uses as the screen to start the reader from.
 */
package app.reader.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.verse.Verse;
import nic.holybible.R;

public class BookmarkAdapter extends RecyclerView.Adapter {
    public ArrayList<Verse> items;
    public Context context;
    public final OnBookmarkClickListener listener;

    public BookmarkAdapter(Context context,ArrayList<Verse> items,OnBookmarkClickListener listener){
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BookmarkHolder bookmarkHolder = (BookmarkHolder) holder;

        if(items.size() > 0){
            Verse item = items.get(position);

            OnBookmarkClickListener myListener = this.listener;

            // A new listener on each bind ties the click to the Verse now shown, so a recycled row
            // never opens the verse it displayed before.
            bookmarkHolder.itemView.setOnClickListener(new BookmarkOpenListener(bookmarkHolder, myListener, item));

            Verse chapter = items.get(position);
            // For a title Genesis, chapterNumber 3 and position 16 this builds Genesis:3-16.
            String bkchaptitle = chapter.title + ':'+chapter.chapterNumber+'-'+chapter.position;
            bookmarkHolder.header.setText(bkchaptitle);
            bookmarkHolder.content.setText(Html.fromHtml(chapter.text));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewTyp) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.bookmark_item,parent,false);

        RecyclerView.ViewHolder viewHolder = new BookmarkHolder(view);

        return viewHolder;
    }

    /**
     * Empty marker type; BookmarkOpenListener casts the instance it receives to
     * BookMarksActivity.BookmarkClickHandler.
     */
    public interface OnBookmarkClickListener{
    }

    /** Holds a single bookmark row. */
    public class BookmarkHolder extends RecyclerView.ViewHolder{
        public TextView header,content;

        public BookmarkHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.bookmark_header);
            content = itemView.findViewById(R.id.bookmark_content);
        }
    }
}
