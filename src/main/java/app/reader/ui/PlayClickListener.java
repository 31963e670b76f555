/*
 * When a verse's play button is clicked, this flips the adapter-wide isPlaying flag and swaps the
 * button icon to match. It then asks the MainActivity held as the adapter's listener to toggle
 * speech from this row's position. If the listener is any other type, the cast throws.
 */
package app.reader.ui;

import android.view.View;

import com.welnonex.MainActivity;

import nic.holybible.R;

// Listener class for click events
public class PlayClickListener implements View.OnClickListener {
    private final VerseAdapter.VerseHolder holder;
    private final int position;
    
    public PlayClickListener(VerseAdapter.VerseHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
    
    @Override
    public void onClick(View view) {
        // Toggle playback state
        VerseAdapter adapter = holder.adapter;

        // One flag is shared by all rows, so a click on any row flips the same state that
        // onBindViewHolder reads.
        if (adapter.isPlaying) {
            adapter.isPlaying = false;
            holder.playButton.setImageResource(R.drawable.play_unselected);
        } else {
            adapter.isPlaying = true;
            holder.playButton.setImageResource(R.drawable.play_selected);
        }
        ((MainActivity) holder.adapter.listener).toggleSpeech(this.position); // Toggle speech for the clicked verse
    }
}
