package app.reader.ui;

import android.view.View;

import com.welnonex.MainActivity;

/** Forwards a tap on a verse item to the verse action listener. */
public class ItemClickListener implements View.OnClickListener {

    public final VerseAdapter.TitleHolder holder;
    public final int position;

    public ItemClickListener(VerseAdapter.TitleHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        VerseAdapter adapter = holder.owner;
        ((MainActivity) adapter.listener).toggleSpeech(position);
    }
}
