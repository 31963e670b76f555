package com.welnonex;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.reader.ui.NoteAdapter;
import app.state.AppState;
import app.ui.DismissDialogListener;
import app.ui.SaveNoteClickListener;
import app.ui.SwipeDeleteCallback;
import app.verse.Verse;

import nic.holybible.R;

/**
 * Lists the verses that carry a note, filtered by the category chosen in the list above them. A
 * tapped note can be shared, copied or edited from the menu; a swipe deletes it.
 */
public class NotesActivity extends AppCompatActivity implements NoteAdapter.OnNoteClickListener {

    /**
     * Static, so this holds the menu of the most recently created screen. It stays null until that
     * screen's menu is first inflated.
     */
    public static Menu optionsMenu;
    public static ArrayList<Verse> notes = new ArrayList<>();

    // selectedNote is set by NoteClickListener; verse is the note SaveNoteClickListener writes
    // and is set from selectedNote when the edit dialog opens.
    public Verse selectedNote, verse;
    public View selectedView;
    public Paint paint = new Paint();
    // Book id of each listed note, in the order of notes.
    public List<Integer> noteIds = new ArrayList<>();
    public ArrayList<String> categories = new ArrayList<>();
    public ArrayAdapter<String> listAdapter;
    public NoteAdapter noteAdapter;
    public ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        setTitle(getString(R.string.notes_title));

        // Each screen gets a fresh list. NoteAdapter holds this exact object, so refreshNotes
        // refills it in place and never replaces it.
        notes = new ArrayList<>();
        noteAdapter = new NoteAdapter(this, notes, this);
        RecyclerView recyclerView = findViewById(R.id.notes_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(noteAdapter);
        new ItemTouchHelper(new SwipeDeleteCallback(this, 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT)).attachToRecyclerView(recyclerView);

        // Position 0 is "all"; the others are the categories stored with the notes.
        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, categories);
        listView = findViewById(R.id.note_categories);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 maps to "", which refreshNotes treats as no filter.
                refreshNotes(position, position == 0 ? "" : categories.get(position));
            }
        });

        // The first load shows every note and checks the "all" row.
        refreshNotes(0, "");
    }

    /**
     * Reloads the notes of the given category ("" for all) and the category list, and marks the
     * category row at position.
     */
    public void refreshNotes(int position, String category) {
        notes.clear();
        noteIds.clear();
        // The category must equal noteText exactly, with case counted; an empty category keeps
        // every note.
        for (Verse note : AppState.database.getNotes()) {
            if (category.isEmpty() || category.equals(note.noteText)) {
                notes.add(note);
                // noteIds grows in step with notes, so the same index refers to the same note in
                // both lists.
                noteIds.add(note.chapterId);
            }
        }
        noteAdapter.notifyDataSetChanged();

        categories.clear();
        // "all" is added first, which keeps it at position 0 as the click handler expects.
        categories.add(getString(R.string.all_categories));
        categories.addAll(AppState.database.getNoteTexts());
        listAdapter.notifyDataSetChanged();
        // Checked after the refill, so the position refers to the new rows.
        listView.setItemChecked(position, true);

        // The reloaded rows are new, so no note stays selected.
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
        // The first refresh runs in onCreate before any menu is inflated, so optionsMenu can still
        // be null here.
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.share_note).setVisible(false);
            optionsMenu.findItem(R.id.copy_note).setVisible(false);
            optionsMenu.findItem(R.id.edit_note).setVisible(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items start hidden; NoteClickListener shows them while a note is selected.
        getMenuInflater().inflate(R.menu.notes_menu, menu);
        optionsMenu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share_note) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            // Share and copy both use selectedNote, so they require a note to have been tapped.
            share.putExtra(Intent.EXTRA_TEXT, shareText(selectedNote));
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, null));
            return true;
        }
        if (id == R.id.copy_note) {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(getString(R.string.note), shareText(selectedNote)));
            Toast.makeText(this, getString(R.string.copied), Toast.LENGTH_SHORT).show();
            return true;
        }
        if (id == R.id.edit_note) {
            verse = selectedNote;
            showEditDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** "Book chapter : verse" followed by the note, e.g. "John 3 : 16\nGod's love". */
    public static String shareText(Verse note) {
        // Locale.ENGLISH keeps the numbers in ASCII digits whatever the device locale is.
        return String.format(Locale.ENGLISH, "%s %d : %d\n%s", note.title, note.chapterNumber, note.position, note.note);
    }

    /** Edits the content and category of verse; saving restarts this screen. */
    public void showEditDialog() {
        // The root is null because the AlertDialog supplies the parent through setView.
        View view = LayoutInflater.from(this).inflate(R.layout.edit_note_dialog, null);
        // The dialog is created before the buttons are wired, because both listeners need it to
        // close it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        TextInputEditText content = view.findViewById(R.id.new_note_content);
        TextInputEditText category = view.findViewById(R.id.new_note_category);
        // The fields start with the note's current text and category.
        content.setText(verse.note);
        category.setText(verse.noteText);

        MaterialButton save = view.findViewById(R.id.note_save);
        MaterialButton cancel = view.findViewById(R.id.note_cancel);
        save.setOnClickListener(new SaveNoteClickListener(this, content, category, dialog));
        cancel.setOnClickListener(new DismissDialogListener(this, dialog));

        dialog.setView(view);
        dialog.show();
    }
}
