/*
 * Wires an ItemTouchHelperAdapter into RecyclerView's ItemTouchHelper: the helper asks this
 * callback which directions are allowed, then reports each drag step to onItemMove and each
 * finished swipe to onItemDismiss. The two boolean switches are read by the helper whenever it
 * checks for a long-press drag or a swipe, so they can be changed at any time. View holders that
 * implement ItemTouchHelperViewHolder are told when they are picked up and when they are released.
 */
package android.support.v7.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Long-press drag and swipe-to-dismiss for an ItemTouchHelperAdapter. Both are on until switched
 * off. Grids drag in all four directions, lists only along their axis.
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final ItemTouchHelperAdapter mAdapter;
    private boolean mLongPressDragEnable = true;
    private boolean mSwipeEnable = true;

    public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    public void setLongPressDragEnable(boolean enable) {
        mLongPressDragEnable = enable;
    }

    public void setSwipeEnable(boolean enable) {
        mSwipeEnable = enable;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return mLongPressDragEnable;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return mSwipeEnable;
    }

    /**
     * Directions depend on the layout manager. A grid can drag in all four directions and cannot
     * swipe. A list that does not scroll vertically drags left and right and swipes up and down.
     * Any other case, including a null layout manager, drags up and down and swipes START/END,
     * which follow the layout direction.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }
        if (lm != null && !lm.canScrollVertically()) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.START | ItemTouchHelper.END);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap, so a drag cannot move an item into a section
        // with another layout.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's return value becomes the helper's answer: true means the move happened and
        // the dragged view now stands at the target position.
        return mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The idle state is skipped because it reports the end of an action, which clearView
        // handles.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // super runs first so the view's drag or swipe state is reset before the holder restores
        // its own look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ((ItemTouchHelperViewHolder) viewHolder).onItemClear();
        }
    }
}
