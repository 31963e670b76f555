/*
 * Lists search results, each a Verse shown in a bookmark_item row with a title chapter : position
 * header and the verse text rendered from HTML. A SearchHolder caches the two TextViews. Each bind
 * attaches a new SearchClickListener with the row's Verse and the callback given at construction,
 * which that class casts to SearchableActivity.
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

public class SearchAdapter extends RecyclerView.Adapter {
    /**
     * The result verses; getItemCount and onBindViewHolder read it by position.
     */
    public ArrayList<Verse> notes;
    public Context context;
    public final OnSearchResultListener callback;

    public SearchAdapter(Context context, ArrayList<Verse> notes, OnSearchResultListener callback){
        this.notes = notes;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SearchHolder searchHolder = (SearchHolder) holder;

        final Verse item = notes.get(position);
        final OnSearchResultListener myCallback = this.callback;

        // Uses %s with the default locale, so chapterNumber and position print through their
        // string form, for example John 3 : 16.
        searchHolder.header.setText(String.format("%s %s : %s",item.title,item.chapterNumber,item.position));
        searchHolder.content.setText(Html.fromHtml(item.text));

        searchHolder.itemView.setOnClickListener(new SearchClickListener(searchHolder, myCallback, item));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.bookmark_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new SearchHolder(view);

        return viewHolder;
    }

    public interface OnSearchResultListener{
    }

    /**
     * Static, unlike the other holders here, so it keeps no reference to an adapter.
     */
    public static class SearchHolder extends RecyclerView.ViewHolder{
        public TextView header, content;

        public SearchHolder(View itemView) {
            super(itemView);
            header = itemView.findViewById(R.id.bookmark_header);
            content = itemView.findViewById(R.id.bookmark_content);
        }
    }
}
