/*
 * Applies the same pixel margins to every item, taken from a map supplied by the caller and keyed
 * by side.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Adds fixed spacing around every item, in pixels, read from the keys "top_decoration",
 * "bottom_decoration", "left_decoration" and "right_decoration" (missing keys mean 0).
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final Map<String, Integer> spaces;

    public RecyclerViewSpacesItemDecoration(Map<String, Integer> spaces) {
        this.spaces = spaces;
    }

    /**
     * A missing key returns 0 instead of unboxing null, which would throw NullPointerException;
     * for example, a map with only "top_decoration"=8 gives Rect(0, 8, 0, 0).
     */
    private int space(String key) {
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(space("left_decoration"), space("top_decoration"), space("right_decoration"),
                space("bottom_decoration"));
    }
}
