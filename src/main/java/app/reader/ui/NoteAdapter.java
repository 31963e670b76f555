/*
 * Binds each Verse carrying a note to a note_item row: the note rendered from HTML, a title
 * chapter : position header, and the category from noteText. Each bind attaches a new
 * NoteClickListener holding the row's holder, its Verse and the listener given at construction,
 * which that class treats as the notes screen.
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
import java.util.Locale;

import app.verse.Verse;
import nic.holybible.R;

public class NoteAdapter extends RecyclerView.Adapter {
    public ArrayList<Verse> notes;
    public Context context;
    public final OnNoteClickListener listener;

    public NoteAdapter(Context context, ArrayList<Verse> notes, OnNoteClickListener listener){
        this.notes = notes;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        NoteHolder noteHolder = (NoteHolder) holder;

        final Verse item = notes.get(position);
        final OnNoteClickListener clickListener = this.listener;

        noteHolder.content.setText(Html.fromHtml(item.note));
        // Locale.ENGLISH keeps the digits Western whatever the device locale, and %d needs integer
        // chapterNumber and position; John, 3 and 16 give John 3 : 16.
        noteHolder.header.setText(String.format(Locale.ENGLISH,"%s %d : %d",item.title,item.chapterNumber,item.position));
        noteHolder.category.setText(item.noteText);

        noteHolder.itemView.setOnClickListener(new NoteClickListener(noteHolder, clickListener, item));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.note_item, parent, false);

        RecyclerView.ViewHolder viewHolder = new NoteHolder(view);

        return viewHolder;
    }

    /**
     * Empty marker type; NoteClickListener casts the instance to NotesActivity.
     */
    public interface OnNoteClickListener{
    }

    /** Holds a single note row. */
    public class NoteHolder extends RecyclerView.ViewHolder{
        public TextView header,content, category;

        public NoteHolder(View itemView) {
            super(itemView);
            // note_item must declare these ids, which share names with the bookmark row, or the
            // fields come back null.
            header = itemView.findViewById(R.id.bookmark_header);
            content = itemView.findViewById(R.id.bookmark_content);
            category = itemView.findViewById(R.id.note_category_bkmark);
        }
    }
}
