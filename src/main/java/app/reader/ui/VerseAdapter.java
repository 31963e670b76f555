/*
 * A RecyclerView adapter that shows a Verse list as three row kinds, chosen by Verse.head: level-1
 * headings, level-2 headings and verse rows. Selection is kept in selectedPositions, keyed by list
 * position. SelectClickListener and clearSelection update it together with each Verse's selected
 * flag. The single isPlaying flag is flipped by the play listener and read back when rows are
 * bound. Every bind attaches new click listeners that capture the holder and position. Two static
 * helpers build a text export of the selection and open the note editor dialog.
 */
package app.reader.ui;

import android.content.Context;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;
import app.verse.Verse;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

import nic.holybible.R;

// Adapter for displaying Bible verses and subtitles in RecyclerView
public class VerseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType; 1 and 2 match Verse.head values, and any other
     * type falls back to VERSE_ITEM.
     */
    private final static int VERSE_ITEM = 0;
    private final static int TITLE_ITEM1 = 1;
    private final static int TITLE_HEAD2 = 2;

    /**
     * Indices in this list serve as selectedPositions keys and as the positions the listeners
     * capture, so edits to it must be matched in the selection.
     */
    public ArrayList<Verse> verses;
    public String query = "";
    public Context context;
    /**
     * The play, select and subtitle listeners cast this to MainActivity, so any other Callbacks
     * implementation makes those clicks throw. The interface itself declares no methods.
     */
    public Callbacks listener; // Listener for verse actions

    /**
     * Stays null until the adapter is attached to a RecyclerView.
     */
    public RecyclerView recyclerView;
    /**
     * Every stored value is true. keyAt returns keys in ascending order, so the last index holds
     * the highest selected position.
     */
    public SparseBooleanArray selectedPositions; // Track selected verses
    public boolean isPlaying = false; // Track playback state

    // Interface for verse actions
    public interface Callbacks {
    }

    /**
     * The list is stored by reference, not copied, so later changes by the caller show up on the
     * next bind.
     */
    public VerseAdapter(ArrayList<Verse> verses, Context context, Callbacks listener) {
        this.verses = verses;
        this.context = context;
        this.listener = listener;
        this.selectedPositions = new SparseBooleanArray();
    }

    @Override
    public int getItemCount() {
        // AppState.verseCount holds the last seen list size. A size change counts as a new page and
        // drops the position-based selection, whose keys would otherwise point at the wrong
        // verses. A new page of the same length is not detected.
        if(AppState.verseCount != verses.size()){ // Reset selection when verses change
            selectedPositions.clear();
            // Example: verseCount is 31 and a 25-verse list arrives; the selection is cleared and
            // verseCount becomes 25.
            AppState.verseCount = verses.size();
        }
        return verses.size(); // Return number of verses
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Create ViewHolder based on item type
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder parentViewHolder = null;
        switch (i) {
            case TITLE_ITEM1:
                parentViewHolder = new TitleHolder(layoutInflater.inflate(R.layout.verse_title_head1, viewGroup, false));
                break;
            case TITLE_HEAD2:
                parentViewHolder = new SubtitleHolder(layoutInflater.inflate(R.layout.verse_title_head2, viewGroup, false));
                break;
            // The default branch covers VERSE_ITEM and any unknown code, so a holder is always
            // returned.
            default:
                // Inflating with the parent but attachToRoot false applies the RecyclerView's
                // layout params and leaves attaching to RecyclerView.
                View view = layoutInflater.inflate(R.layout.list_item, viewGroup, false);
                parentViewHolder = new VerseHolder(view);
                break;
        }
        return parentViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Bind data to the ViewHolder based on view type
        if (viewHolder.getItemViewType() == TITLE_ITEM1) {
            TitleHolder titleHolder = (TitleHolder) viewHolder;
            Verse verse = verses.get(i);
            // The text is parsed as HTML, so markup in verse.text is rendered instead of shown
            // raw.
            titleHolder.title.setText(Html.fromHtml(verse.text));
            titleHolder.title.setOnClickListener(new ItemClickListener(titleHolder, i));
        } else if (viewHolder.getItemViewType() == TITLE_HEAD2) {
            SubtitleHolder subtitleHolder = (SubtitleHolder) viewHolder;
            Verse verse = verses.get(i);
            subtitleHolder.title.setText(Html.fromHtml(verse.text));
            subtitleHolder.title.setOnClickListener(new SubtitleClickListener(subtitleHolder, i));
        } else {
            Verse verse = verses.get(i);
            final VerseHolder holder = (VerseHolder) viewHolder;
            // The verse number is drawn 7 dip smaller than the text; for example, textSize 18
            // gives an 11 dip number and 18 dip text.
            holder.verseNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textSize - 7);
            holder.verseNumber.setText(verse.position + ".");
            holder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppState.textSize);
            holder.verseText.setText(Html.fromHtml(verse.text.trim()));

            // Only null hides the notes button; an empty note string still shows it.
            if (verse.note != null) {
                holder.notesButton.setVisibility(View.VISIBLE);
            }else {
                holder.notesButton.setVisibility(View.GONE);
            }

            // Each branch sets all three properties, so a recycled holder never keeps the look of
            // the row it showed before.
            if (verse.selected) {
                holder.itemView.setSelected(true);
                holder.verseText.setTextColor(holder.adapter.context.getResources().getColor(R.color.colorAccent));
                holder.selectionIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setSelected(false);
                holder.verseText.setTextColor(holder.adapter.context.getResources().getColor(R.color.textColorPri));
                holder.selectionIndicator.setVisibility(View.GONE);
            }

            // Holders are reused across positions, so listeners are rebuilt on every bind to
            // capture the current holder, position and verse.
            holder.optionsButton.setOnClickListener(new OptionsClickListener(holder));
            holder.playButton.setOnClickListener(new PlayClickListener(holder, i));
            holder.itemView.setOnClickListener(new SelectClickListener(holder, i));
            holder.notesButton.setOnClickListener(new NotesClickListener(holder, verse));

            // Show or hide options and play buttons based on selection
            if (this.selectedPositions.size() > 0 && this.selectedPositions.keyAt(this.selectedPositions.size() - 1) == i) {
                // Only the row at the highest selected position shows the options and play
                // buttons. For example, with selected {3, 7, 12}, only row 12 shows them.
                holder.optionsButton.setVisibility(View.VISIBLE);
                holder.playButton.setVisibility(View.VISIBLE);

                // The icon follows the adapter-wide flag, not any state of this row.
                if (isPlaying) {
                    holder.playButton.setImageResource(R.drawable.play_selected);
                } else {
                    holder.playButton.setImageResource(R.drawable.play_unselected);
                }

            } else {
                // This also hides buttons left visible on recycled holders.
                holder.optionsButton.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
            }

            // This runs after the selection colour, so a non-zero highlight replaces the accent
            // even on selected verses. A value of 0 means no highlight.
            if (verse.highlight != 0)
                holder.verseText.setTextColor(verse.highlight);

        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Determine view type based on verse attributes
        final Verse verse = verses.get(position);
        int type;
        if (verse.head == 1)
            type = TITLE_ITEM1;
        else if (verse.head == 2) {
            type = TITLE_HEAD2;
        } else
            type = VERSE_ITEM;
        return type;
    }
    
    public class TitleHolder extends RecyclerView.ViewHolder {
        public TextView title;
        /**
         * This holder names its adapter reference owner, where the other two holders use adapter.
         */
        public VerseAdapter owner = VerseAdapter.this;

        public TitleHolder(View view) {
            super(view);
            title = view.findViewById(R.id.verse_title_head1);
        }
    }

    public class SubtitleHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public VerseAdapter adapter;

        public SubtitleHolder(View subtitleView) {
            super(subtitleView);
            // Listeners reach the adapter's listener and shared state through this reference.
            adapter = VerseAdapter.this;
            title = subtitleView.findViewById(R.id.verse_title_head2);
        }

    }

    public class VerseHolder extends RecyclerView.ViewHolder {
        public VerseAdapter adapter;
        public TextView verseText, verseNumber, selectionIndicator;
        public AppCompatImageButton optionsButton;
        public AppCompatImageButton playButton;
        /**
         * A plain Button, unlike the image buttons above. Its visibility depends on whether the
         * verse has a note.
         */
        public Button notesButton;

        public VerseHolder(View verseView) {
            super(verseView);
            adapter = VerseAdapter.this;
            this.verseText = verseView.findViewById(R.id.verse);
            this.verseNumber = verseView.findViewById(R.id.vnumber);
            selectionIndicator = verseView.findViewById(R.id.show_selection);
            optionsButton = verseView.findViewById(R.id.options_button);
            playButton = verseView.findViewById(R.id.play);
            notesButton = verseView.findViewById(R.id.notes_button);
        }

    }

    /**
     * Each key must still be a valid index in verses. The adapter is not notified, so rows redraw
     * only when the caller triggers a rebind.
     */
    public void clearSelection() {
        // Clear all selected verses
        if (this.selectedPositions != null && this.selectedPositions.size() > 0) {
            for (int i = 0; i < this.selectedPositions.size(); i++) {
                this.verses.get(this.selectedPositions.keyAt(i)).selected = false;
            }
            this.selectedPositions.clear();
        }
    }

    public static StringBuilder buildSelectionText(VerseAdapter adapter) {
        // Build text for selected verses
        StringBuilder selectionBuilder = new StringBuilder();
        // Keys come out in ascending order, so verses appear in list order whatever order they
        // were clicked in.
        if (adapter.selectedPositions.size() > 0) {

            for (int i = 0; i < adapter.selectedPositions.size(); i++) {
                int pos = adapter.selectedPositions.keyAt(i);

                String verseBook = adapter.verses.get(pos).title;
                int verseChapter = adapter.verses.get(pos).chapterNumber;
                int verseNumber = adapter.verses.get(pos).position;
                // The raw text is used without HTML parsing, so any markup in it is copied into
                // the output.
                String verseText = adapter.verses.get(pos).text;

                // Example: title Genesis, chapter 1, position 1 produces "Genesis 1 1 \n <text>
                // \n\n". %d is formatted with the default locale.
                selectionBuilder.append(String.format("%s %d %d \n %s \n\n", verseBook, verseChapter, verseNumber, verseText));
            }
        }
        // With no selection, an empty builder is returned.
        return selectionBuilder;
    }


    public static void showNoteDialog(VerseAdapter adapter, Verse v){

        LayoutInflater layoutInflater = LayoutInflater.from(adapter.context);
        View mView = layoutInflater.inflate(R.layout.edit_note_layout, null);

        AlertDialog dialog = new AlertDialog.Builder(adapter.context).create();
        TextInputEditText cate = mView.findViewById(R.id.new_note_category);
        TextInputEditText content = mView.findViewById(R.id.new_note_content);

        // The prompt is inserted at index 0 of the same list that SpinnerSelectionListener
        // receives, so spinner indices match list indices.
        ArrayList<String> categories = AppState.database.getNoteTexts();
        categories.add(0, adapter.context.getString(R.string.select_a_category));

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(adapter.context,
                R.layout.spinner_item, categories);

        Spinner spinner = mView.findViewById(R.id.note_spinner);
        spinner.setAdapter(spinnerArrayAdapter);
        // This sets the View's selected state, not an item, so the spinner opens on index 0, the
        // prompt.
        spinner.setSelected(false);
        spinner.setOnItemSelectedListener(new SpinnerSelectionListener(adapter, categories, cate));

        // These fields are filled from the verse's current note and category. A null value leaves
        // the field empty.
        content.setText(v.note);
        cate.setText(v.noteText);

        MaterialButton save = mView.findViewById(R.id.note_save);
        MaterialButton cancel = mView.findViewById(R.id.note_cancel);

        // The save listener gets both input fields and the verse, so it can read the edits and
        // apply them to that verse.
        save.setOnClickListener(new SaveNoteClickListener(adapter, dialog, content, cate, v));
        cancel.setOnClickListener(new HomeDialogListener(adapter, dialog));

        dialog.setView(mView);
        // Unlike the options dialog, show() here is not wrapped, so any exception from it
        // propagates to the caller.
        dialog.show();

    }
}
