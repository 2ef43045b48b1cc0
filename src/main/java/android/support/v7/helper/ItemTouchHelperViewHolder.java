package android.support.v7.helper;

/**
 * Implemented by view holders that react to being picked up and released by a drag or swipe.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
