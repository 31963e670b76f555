/*
 * Handles swipes on NotesActivity's note list. Dragging is refused, and a swipe in either
 * direction paints a red strip with a delete icon under the moving row. A completed left or right
 * swipe writes NULL into the note and ntext columns of the matching texts row. The entry is then
 * removed from noteAdapter and the activity's lists are refreshed. Drawing and deletion share the
 * activity's paint, noteIds, adapters and the static NotesActivity.notes list.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.content.ContentValues;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welnonex.NotesActivity;

import nic.holybible.R;

import app.db.BibleDatabase;
import app.reader.ui.NoteAdapter;
import app.state.AppState;
import app.verse.Verse;

public class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

    public final NotesActivity activity;

    /**
     * dragDirs and swipeDirs go straight to SimpleCallback, which decides which gestures reach
     * onMove and onSwiped.
     */
    public SwipeDeleteCallback(NotesActivity activity, int dragDirs, int swipeDirs) {

        super(dragDirs, swipeDirs);

        this.activity = activity;

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        // Returning false refuses every move, so rows cannot be reordered by dragging.
        return false;

    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {

            View itemView = viewHolder.itemView;

            // height is a third of the row's height. The icon is a square of that size, inset one
            // third from the top and bottom and from the uncovered edge: for a 90 px row it is 30
            // by 30, starting 30 px in.
            float height = (float) (itemView.getBottom() - itemView.getTop()) / 3;

            // A negative dX is a leftward swipe, so the red rectangle spans from right plus dX to
            // the right edge, exactly the strip the row has uncovered.
            if (dX < 0) {

                activity.paint.setColor(Color.parseColor("#D32F2F"));
                RectF background = new RectF((float) itemView.getRight() + dX, (float) itemView.getTop(), (float) itemView.getRight(), (float) itemView.getBottom());
                canvas.drawRect(background, activity.paint);
                // The icon bitmap is decoded from R.drawable.delete_img on every draw call.
                Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.delete_img);
                RectF iconDest = new RectF((float) itemView.getRight() - 2 * height, (float) itemView.getTop() + height, (float) itemView.getRight() - height, (float) itemView.getBottom() - height);
                canvas.drawBitmap(icon, null, iconDest, activity.paint);

            } else if (dX > 0) {

                activity.paint.setColor(Color.parseColor("#D32F2F"));
                // For a rightward swipe, the strip runs from x 0 to left plus dX, and the icon
                // sits one third in from the left edge.
                RectF background = new RectF(0, (float) itemView.getTop(), (float) itemView.getLeft() + dX, (float) itemView.getBottom());
                canvas.drawRect(background, activity.paint);
                Bitmap icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.delete_img);
                RectF iconDest = new RectF((float) itemView.getLeft() + height, (float) itemView.getTop() + height, (float) itemView.getLeft() + 2 * height, (float) itemView.getBottom() - height);
                canvas.drawBitmap(icon, null, iconDest, activity.paint);

            }

        }

        // The superclass call is made in every state, so the row is still translated by dX and
        // drawn over the background painted here.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        // position is read before any list changes, so it indexes NotesActivity.notes and
        // noteAdapter.notes as they stood when the swipe ended.
        final int position = viewHolder.getAdapterPosition();

        if (direction == ItemTouchHelper.LEFT || direction == ItemTouchHelper.RIGHT) {

            // Boxing with Integer.valueOf makes remove drop the chapterId value itself rather than
            // the element at that index.
            activity.noteIds.remove(Integer.valueOf(NotesActivity.notes.get(position).chapterId));
            activity.listAdapter.notifyDataSetChanged();
            final NoteAdapter noteAdapter = activity.noteAdapter;
            final Verse verse = noteAdapter.notes.get(position);
            final BibleDatabase database = AppState.database;
            final String bNo = String.valueOf(verse.chapterId);
            final String cNo = verse.chapterNumber + "";
            final String vNo = "" + verse.position;
            // Clears the note of this verse
            ContentValues values = new ContentValues();
            values.putNull("note");
            values.putNull("ntext");
            String[] selectionArgs = {bNo, cNo, vNo};
            // Only the two note columns are set to NULL, in rows whose chapter_id, chapter_num and
            // position match the verse; the texts row itself stays.
            database.database.update("texts", values, "chapter_id = ? AND chapter_num = ? AND position = ?", selectionArgs);
            noteAdapter.notes.remove(position);
            noteAdapter.notifyItemRemoved(position);
            // After notifyItemRemoved animates the row out, the rows from position onward are
            // rebound so they reflect their shifted positions.
            noteAdapter.notifyItemRangeChanged(position, noteAdapter.notes.size());
            // The static AppState.verseAdapter is also told its data changed, after the note
            // columns were cleared.
            AppState.verseAdapter.notifyDataSetChanged();
            activity.listView.setSelection(0);
            // The list view jumps to its first item, and refreshNotes is then called with 0 and an
            // empty string.
            activity.refreshNotes(0, "");

        }

    }

}
