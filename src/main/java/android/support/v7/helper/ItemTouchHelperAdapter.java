package android.support.v7.helper;

/**
 * Receives the moves and swipe-dismissals that SimpleItemTouchHelperCallback reports.
 */
public interface ItemTouchHelperAdapter {

    /**
     * Returns true when the item was moved to toPosition.
     */
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
