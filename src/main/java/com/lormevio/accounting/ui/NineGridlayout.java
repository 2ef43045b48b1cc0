/*
 * Arranges WithTextImageView children in a grid of at most three rows and three columns.
 * setImagesData picks rows and columns from the count, adds the views, sets this layout's own
 * height, and positions each child directly with layout(). onLayout does nothing, so the grid is
 * placed only there.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lormevio.accounting.utils.Utility;

import java.util.List;

public class NineGridlayout extends ViewGroup {
    private int rows;//行
    private int columns;//列
    private int gap = 16;//间隙
    private int totalWidth;
    private List<WithTextImageView> listData;

    public NineGridlayout(Context context) {
        // The two-argument constructor sets totalWidth, which the child sizes are taken from.
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Screen width minus 15dip on each side; the grid sizes come from this, not from the
        // measured width.
        totalWidth = context.getResources().getDisplayMetrics().widthPixels - Utility.dip2px(context, 15 * 2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void layoutChildrenView() {
        int size = listData.size();
        // Here gap is converted from dip, while the offsets and height below add gap as is. For
        // example, totalWidth 1000 at density 2 gives children (1000 - 64) / 3 = 312 wide and 292
        // high.
        int childWidth = (totalWidth - Utility.dip2px(getContext(), gap) * 2) / 3;
        int childHeight = childWidth - Utility.dip2px(getContext(), 10);
        // This layout must already have layout params, for example from being inflated into a
        // parent.
        ViewGroup.LayoutParams myself = getLayoutParams();
        myself.height = childHeight * rows + gap * (rows - 1);
        setLayoutParams(myself);
        for (int i = 0; i < size; i++) {
            WithTextImageView withTextImageView = (WithTextImageView) getChildAt(i);
            int[] position = findPosition(i);
            // With the sizes above and gap 16, column 1 starts at x 328 and row 1 at y 308.
            int left = position[1] * (childWidth + gap);
            int right = left + childWidth;
            int top = position[0] * (gap + childHeight);
            int bottom = top + childHeight;
            withTextImageView.layout(left, top, right, bottom);
        }
    }

    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        // Gives row i and column j such that i * columns + j equals the index. An index past the
        // grid leaves row 0, column 0.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if ((i * columns + j) == childNum) {
                    position[0] = i;//行
                    position[1] = j;//列
                    break;
                }
            }
        }
        return position;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    public int getGap() {
        return gap;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setImagesData(List<WithTextImageView> listData) {
        if (listData == null || listData.isEmpty()) {
            return;
        }
        generateChildrenLayout(listData.size());

        for (int i = 0; i < listData.size(); i++) {
            addView(listData.get(i));
        }

        this.listData = listData;

        layoutChildrenView();
    }

    private void generateChildrenLayout(int length) {
        // 1 to 3 items fill one row, 4 use 2x2, 5 or 6 use 2x3, and 7 or more use 3x3.
        if (length <= 3) {
            rows = 1;
            columns = length;
        } else if (length <= 6) {
            rows = 2;
            columns = 3;
            if (length == 4) {
                columns = 2;
            }
        } else {
            rows = 3;
            columns = 3;
        }
    }
}
