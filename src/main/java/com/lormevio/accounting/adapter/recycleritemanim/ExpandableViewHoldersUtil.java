/*
 * Keeps the set of expanded adapter positions in a static set shared by every user of the one
 * instance. Row holders expand and collapse through the KeepOneHolder. Adapters call bind while
 * binding a row, resetHoldr to match a recycled row to its position, and toggle on a tap. show
 * does the actual view change for all of these. init clears the set and turns off the one-open
 * mode, so each list should call it before use.
 */
package com.lormevio.accounting.adapter.recycleritemanim;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which list positions are expanded and animates rows opening and closing. With
 * "only one" set, opening a row closes the one opened before.
 */
public class ExpandableViewHoldersUtil {
    private static final ExpandableViewHoldersUtil INSTANCE = new ExpandableViewHoldersUtil();
    /**
     * Positions rather than holders are stored, because holders are recycled and move between
     * positions while a position keeps its state.
     */
    private static final Set<Integer> sExpanded = new HashSet<>();
    /**
     * One holder per instance. Since the instance is a singleton, all lists that use it share the
     * same remembered open row.
     */
    private final KeepOneHolder<?> keepOneHolder = new KeepOneHolder<>();
    private boolean needExpandedOnlyOne;

    public static ExpandableViewHoldersUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isExpaned(int position) {
        return sExpanded.contains(position);
    }

    public ExpandableViewHoldersUtil init() {
        resetExpanedList();
        // Resets the mode as well, so a caller that wants only one row open must call
        // setNeedExplanedOnlyOne after init.
        needExpandedOnlyOne = false;
        return this;
    }

    public void setNeedExplanedOnlyOne(boolean onlyOne) {
        needExpandedOnlyOne = onlyOne;
    }

    public void resetExpanedList() {
        sExpanded.clear();
    }

    @SuppressWarnings("unchecked")
    public <VH extends RecyclerView.ViewHolder & Expandable> KeepOneHolder<VH> getKeepOneHolder() {
        // The stored holder is untyped, so this cast is unchecked. All callers should use the same
        // holder type, because the remembered row is shared.
        return (KeepOneHolder<VH>) keepOneHolder;
    }

    /**
     * Turns the icon to toDegrees, starting from fromDegrees.
     */
    public void rotateExpandIcon(View icon, float toDegrees, int fromDegrees) {
        // Setting the start angle first makes the turn begin from fromDegrees, even if the icon
        // was left at another angle.
        icon.setRotation(fromDegrees);
        icon.animate().rotation(toDegrees).setDuration(200).start();
    }

    private static void show(RecyclerView.ViewHolder holder, boolean expanded, boolean animate) {
        Expandable expandable = (Expandable) holder;
        View view = expandable.getExpandView();
        // Stops a fade still running, so a row that is collapsed mid fade-in does not end up
        // visible.
        view.animate().cancel();
        if (expanded) {
            view.setVisibility(View.VISIBLE);
            if (animate) {
                view.animate().alpha(1).setDuration(200).start();
            } else {
                view.setAlpha(1);
            }
        } else {
            view.setAlpha(0);
            view.setVisibility(View.GONE);
        }
        // Called in every case, so a row's own extra animation follows each state change,
        // including the unanimated ones from resetHoldr.
        expandable.doCustomAnim(expanded);
    }

    public interface Expandable {
        View getExpandView();

        void doCustomAnim(boolean isExpanded);
    }

    public class KeepOneHolder<VH extends RecyclerView.ViewHolder & Expandable> {
        /**
         * The holder last seen showing an expanded position. Because of recycling it may now show
         * another position, which toggle checks before closing it.
         */
        private VH opened;

        /**
         * Records the holder now showing an expanded position, so it can be closed later.
         */
        public void bind(VH holder, int position) {
            if (isExpaned(position)) {
                opened = holder;
            }
        }

        /**
         * Brings the holder's views in line with whether its position is expanded.
         */
        public void resetHoldr(VH holder) {
            show(holder, isExpaned(holder.getAdapterPosition()), false);
        }

        public void toggle(VH holder) {
            int position = holder.getAdapterPosition();
            // remove returns true only if the position was expanded, so one call both tests the
            // state and collapses it.
            if (sExpanded.remove(position)) {
                show(holder, false, true);
                return;
            }
            if (needExpandedOnlyOne) {
                // The old holder is closed only if it is a different holder whose current position
                // is still expanded. A holder recycled to a collapsed row is left alone.
                if (opened != null && opened != holder && sExpanded.contains(opened.getAdapterPosition())) {
                    show(opened, false, true);
                }
                // Clearing the set also drops expanded positions that have no holder on screen, so
                // they come back collapsed.
                sExpanded.clear();
            }
            sExpanded.add(position);
            opened = holder;
            show(holder, true, true);
        }
    }
}
