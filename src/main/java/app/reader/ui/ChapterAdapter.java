/*
 * Shows one row per Chapter, each with the chapter's number and a fixed chapter label. Rows are
 * inflated from layoutRes through the Activity passed as context, and their two TextViews are
 * sized once and cached in a ChapterHolder kept as the view's tag. The holder and the last bound
 * Chapter are also stored in the adapter's holder and chapter fields, which every getView call
 * overwrites.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.bible.ui.ChaptersFragment;
import app.verse.Chapter;
import nic.holybible.R;

public class ChapterAdapter extends ArrayAdapter {
    public int layoutRes;
    public Context context;
    public ArrayList<Chapter> chapters;
    public Chapter chapter;
    public ChapterHolder holder;

    public ChapterAdapter(Context context, int layoutRes, ArrayList chapters){
        super(context,layoutRes,chapters);
        this.context = context;
        this.layoutRes = layoutRes;
        this.chapters = chapters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutRes, parent, false);
            this.holder = new ChapterHolder();
            holder.number = convertView.findViewById(R.id.number);
            holder.chapterName = convertView.findViewById(R.id.chaptername);

            // The value read here is not used.
            int defaultPosition = ChaptersFragment.DEFAULT_POSITION;
            // Sizes are in dp, 25 for the number and 15 for the label, and are applied only at
            // inflation, so recycled rows keep them.
            holder.number.setTextSize(TypedValue.COMPLEX_UNIT_DIP,25f);
            holder.chapterName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15f);

            convertView.setTag(holder);
        } else {
            holder = (ChapterHolder) convertView.getTag();
        }

        if (chapters.size() > 0) {
            chapter = chapters.get(position);
        }

        holder.number.setText(chapter.number);
        // Every row gets the same label resource, whatever its position.
        holder.chapterName.setText(R.string.chapter);

        return convertView;
    }

    /** ViewHolder caching chapter item views. */
    public static class ChapterHolder {
        public TextView number, chapterName;
    }
}
