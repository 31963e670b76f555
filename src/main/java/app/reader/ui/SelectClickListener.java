package app.reader.ui;

import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;

import app.bible.ui.VerseFragment;
import app.state.AppState;
import app.verse.Verse;

import com.welnonex.MainActivity;

import java.util.ArrayList;

// Listener class for click events
public class SelectClickListener implements View.OnClickListener {
    private final VerseAdapter.VerseHolder holder;
    private final int position;

    public SelectClickListener(VerseAdapter.VerseHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Toggle selection state for the verse
        if (this.holder.adapter.selectedPositions.get(position)) {
            this.holder.adapter.selectedPositions.delete(position);
        } else {
            this.holder.adapter.selectedPositions.append(position, true);
        }

        if (this.holder.adapter.verses.get(position).selected) {
            this.holder.adapter.verses.get(position).selected = false;

        } else {
            this.holder.adapter.verses.get(position).selected = true;
        }

        // Rebinds the rows so the button and colour changes show before the speech handling below.
        holder.adapter.notifyDataSetChanged(); // Notify adapter of changes

        // Stop speech if it is running and keep only the clicked verse selected
        SparseBooleanArray selection = holder.adapter.selectedPositions;
        MainActivity activity = (MainActivity) holder.adapter.listener;
        TextToSpeech speech = activity.ttsEngine;
        if (speech != null) {
            // The tapped row becomes the speech position even when nothing is speaking.
            activity.speechIndex = position;
            // Tapping while speaking stops playback and reduces the selection to the tapped verse
            // alone.
            if (speech.isSpeaking()) {
                activity.ttsEngine.stop();
                AppState.verseAdapter.isPlaying = false;
                // The loop runs from the end, so deleting an entry shifts none still to visit.
                for (int i = selection.size() - 1; i >= 0; i--) {
                    if (selection.keyAt(i) != position) {
                        activity.verses.get(selection.keyAt(i)).selected = false;
                        VerseAdapter currentAdapter = AppState.verseAdapter;
                        int key = selection.keyAt(i);
                        currentAdapter.isPlaying = false;
                        currentAdapter.selectedPositions.delete(key);
                    }
                }
                AppState.verseAdapter.notifyDataSetChanged();
            }
        }

        // Show color container if there are selections
        ArrayList<Verse> verses = activity.verses;
        // The fragment gets the same map object, not a copy, so later changes here show up there
        // too.
        VerseFragment.selectionAll = selection;
        VerseFragment.verseItems.clear();
        VerseFragment.verseItems.addAll(verses);
        LinearLayout layout;
        int visibility = View.VISIBLE;
        // The container is hidden when nothing is selected; a null container is left alone.
        if (selection.size() <= 0 || (layout = VerseFragment.colorContainer) == null) {
            layout = VerseFragment.colorContainer;
            visibility = View.GONE;
        }
        if (layout != null) layout.setVisibility(visibility);
    }

}
