/*
 * Lets BookMarksActivity remove bookmarks by swiping: during a swipe it paints a coloured strip
 * with a trash icon behind the item, and when the swipe completes it clears that verse's bookmark
 * flag in the texts table, drops it from the adapter and leaves the screen once the database has
 * no bookmarks left.
 */
package app.ui;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.reader.ui.BookmarkAdapter;
import app.state.AppState;
import app.verse.Verse;

import com.welnonex.BookMarksActivity;

import nic.holybible.R;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback
{
    private final BookMarksActivity activity;

    public SwipeToDeleteCallback(BookMarksActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        // Returning false refuses every drag move, so items cannot be reordered.
        return false;
    }


    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive)
    {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            View itemView = viewHolder.itemView;
            float height = (float) itemView.getBottom() - (float) itemView.getTop();
            // The icon is a square one third of the row height, inset by that amount from the top,
            // bottom and edge: a 150-pixel row gives a 50-pixel icon 50 pixels in.
            float width = height / 3;

            Bitmap icon;
            RectF icon1;
            // A negative dX is a leftward swipe; the strip runs from right + dX to the right edge
            // and widens as the item moves.
            if (dX<0) {
                activity.paint.setColor(Color.parseColor("#D32F2F"));
                icon1 = new RectF(itemView.getRight() + dX, (float) itemView.getTop(),
                        (float) itemView.getRight(), (float) itemView.getBottom());
                c.drawRect(icon1, activity.paint);
                icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.trash);
                RectF dst = new RectF((float) itemView.getRight() - width * 2,
                        (float) itemView.getTop() + width,
                        (float) itemView.getRight() - width, (float) itemView.getBottom() - width);
                c.drawBitmap(icon, null, dst, activity.paint);
            } else {
                activity.paint.setColor(Color.parseColor("#D32F2F"));
                // For a rightward swipe the strip runs from x = 0 to left + dX.
                icon1=new RectF(0, itemView.getTop(),itemView.getLeft()+dX,itemView.getBottom());
                c.drawRect(icon1, activity.paint);
                icon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.trash);
                RectF dst = new RectF((float) itemView.getLeft() + width,
                        (float) itemView.getTop() + width,
                        (float) itemView.getLeft()+2 * width,
                        (float) itemView.getBottom() - width);
                c.drawBitmap(icon, null, dst, activity.paint);
            }

        }
        // Called after the background so the item itself is drawn translated on top of it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
        int i = viewHolder.getAdapterPosition();
        if (direction == ItemTouchHelper.RIGHT || direction == ItemTouchHelper.LEFT) {
            BookmarkAdapter bookmarkAdapter = activity.bookmarkAdapter;
            Verse verse = bookmarkAdapter.items.get(i);
            // The three values identify the row in texts, matched against chapter_id, chapter_num
            // and position; setting bookmark to 0 clears the mark on every row that matches.
            String chapterId = verse.chapterId + "";
            String chapterNum = verse.chapterNumber + "";
            String position = "" + verse.position;
            ContentValues values = new ContentValues();
            values.put("bookmark", Integer.valueOf(0));
            String[] args = {chapterId, chapterNum, position};
            AppState.database.database.update("texts", values, "chapter_id = ? AND chapter_num = ? AND position = ?", args);
            // The database row is updated before the adapter item is removed, since the verse's
            // keys are read from that item.
            bookmarkAdapter.items.remove(i);
            bookmarkAdapter.notifyItemRemoved(i);
            int totalBookmarks = bookmarkAdapter.items.size();
            bookmarkAdapter.notifyItemRangeChanged(i, totalBookmarks);
            // The count comes from a fresh query, not the adapter, and leaving through the back
            // dispatcher closes the screen once nothing is bookmarked.
            if (AppState.database.getBookmarks().size() == 0) {
                activity.getOnBackPressedDispatcher().onBackPressed();
            }
        }
    }


}
