/*
 * Forwards a click on a level-2 heading row to the MainActivity held as the adapter's listener,
 * toggling speech from that row's position. If the listener is any other type, the cast throws.
 */
package app.reader.ui;

import android.view.View;

import com.welnonex.MainActivity;

// Listener class for subtitle click events
public class SubtitleClickListener implements View.OnClickListener {
    private final int position;
    private final VerseAdapter.SubtitleHolder holder;

    public SubtitleClickListener(VerseAdapter.SubtitleHolder subtitleHolder, int position) {
        this.holder = subtitleHolder;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        ((MainActivity) holder.adapter.listener).toggleSpeech(position); // Toggle speech on subtitle click
    }
}
