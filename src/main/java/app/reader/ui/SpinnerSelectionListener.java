/*
 * Copies the picked spinner option into the owner's query and into the category input, so the note
 * editor's text field mirrors the choice.
 */
package app.reader.ui;

import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final VerseAdapter owner;
    public final ArrayList options;
    public final TextInputEditText input;

    public SpinnerSelectionListener(VerseAdapter owner, ArrayList options, TextInputEditText input) {
        this.owner = owner;
        this.options = options;
        this.input = input;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped, so picking the first entry changes nothing; the entries must be
        // Strings for the cast.
        if (position > 0) {
            owner.query = (String) options.get(position);
            input.setText(owner.query);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
