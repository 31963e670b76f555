/*
 * Fills each row of a list with the title of one VerseField from the books list. It inflates
 * layoutRes and caches the row's TextView in a BookHolder stored as the view's tag, so recycled
 * rows skip the lookup.
 */
package app.reader.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.verse.VerseField;
import nic.holybible.R;

public class BookAdapter extends ArrayAdapter {

    public int layoutRes;
    public ArrayList<VerseField> books;
    public Context context;

    /**
     * The same list is handed to the ArrayAdapter base and also kept in books, which getView reads
     * directly by position.
     */
    public BookAdapter(Context context, int layoutRes, ArrayList<VerseField> books){
        super(context,layoutRes,books);
        this.context = context;
        this.layoutRes = layoutRes;
        this.books = books;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookHolder holder;

        if (convertView == null) {
            // Casts context to Activity, so the adapter must be built with an Activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            convertView = inflater.inflate(layoutRes, parent, false);
            holder = new BookHolder();
            holder.bookName = convertView.findViewById(R.id.bookname);
            convertView.setTag(holder);
        } else {
            holder = (BookHolder) convertView.getTag();
        }

        if (books.size() > 0) {
            VerseField bok = books.get(position);
            holder.bookName.setText(bok.title);
        } else return null;

        return convertView;
    }

    public static class BookHolder{
        public TextView bookName;
    }
}
