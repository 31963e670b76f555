/*
 * Seek bar handler that applies the chosen text size while the user drags. Values above 8 become
 * AppState.textSize, are saved as textsize in prefs857, and redraw the verse list.
 */
package app.bible.ui;

import android.content.Context;
import android.widget.SeekBar;

import app.state.AppState;

public class TextSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public void onProgressChanged ( SeekBar seekBar, int progressValue, boolean fromUser ) {
        // Progress of 8 or below is ignored, so the stored size never drops below 9.
        if ( progressValue > 8 ) {
            AppState.textSize = (float) progressValue;
            VerseFragment.hostActivity.getSharedPreferences ( "prefs857", Context.MODE_PRIVATE ).edit ().putFloat ( "textsize", AppState.textSize ).apply ();
            AppState.verseAdapter.notifyDataSetChanged();
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) { }

    public void onStopTrackingTouch(SeekBar seekBar) { }

    public TextSizeSeekListener (VerseFragment fragment) { }
}
