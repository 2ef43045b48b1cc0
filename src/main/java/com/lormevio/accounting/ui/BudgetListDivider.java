/*
 * Separates rows of a RecyclerView budget list. getItemOffsets reserves space above each row, and
 * onDraw paints a bar into that space. Both compare the bill type of the row with the row before
 * it in mListData. When either is "all", the result is a full-width bar mTotalDivider tall in the
 * default background color. Otherwise it is a 1 px line in the divider color, inset by mPartMargin
 * on each side. Adapter positions index mListData directly, so updateData must keep it aligned
 * with the adapter.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.data.BudgetOutData;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class BudgetListDivider extends RecyclerView.ItemDecoration {

    private int mTotalDivider;//底部预算栏分割线宽度
    private int mTotalDividerColor;//底部预算栏分割线颜色
    private int mPartDivider = 1;//普通预算分割栏宽
    private int mPartMargin;//两侧边界距离
    private int mPartDividerColor;//普通预算分割栏颜色

    private Paint mPaint;
    private Context mContext;
    /**
     * Resolved when the field is initialized, so colors reflect the skin active at construction;
     * later skin changes are not picked up.
     */
    ResourceManager rm = SkinManager.getInstance().getResourceManager();

    private List<BudgetOutData> mListData = new ArrayList<BudgetOutData>();

    public BudgetListDivider(Context context) {
        mContext = context;
        mPaint = new Paint();
        // 9dp and 14dp, converted to pixels once.
        mTotalDivider = Utility.dip2px(context, 9);
        mPartMargin = Utility.dip2px(context, 14);
        mTotalDividerColor = rm.getColor("skin_color_def_bg");
        mPartDividerColor = rm.getColor("skin_color_divider");
    }

    /**
     * Copies the list but does not request a new layout or redraw.
     */
    public void updateData(List<BudgetOutData> list) {
        mListData.clear();
        if (list.size() > 0)
            mListData.addAll(list);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int pos = params.getViewAdapterPosition();

        // NO_POSITION (-1) leaves outRect as the superclass set it.
        if (pos > -1) {
            if (pos == 0) {
                outRect.set(0, 0, 0, 0);//顶部不画分割线
            } else {
                String curBudgetId = mListData.get(pos).budget.getBillType();
                String preBudgetId = mListData.get(pos - 1).budget.getBillType();

                // This and the next branch together mean: if either row is "all", use the thick
                // bar. For types [food, food, all], row 1 gets 1 px and row 2 gets mTotalDivider.
                if ((curBudgetId.equals("all") && !preBudgetId.equals("all"))
                        || (preBudgetId.equals("all") && !curBudgetId.equals("all"))) {
                    outRect.set(0, mTotalDivider, 0, 0);
                } else if (curBudgetId.equals("all") && preBudgetId.equals("all")) {
                    outRect.set(0, mTotalDivider, 0, 0);
                } else {
                    outRect.set(0, mPartDivider, 0, 0);
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Uses the layout position, while getItemOffsets uses the adapter position.
            int pos = params.getViewLayoutPosition();

            if (pos > -1) {
                if (pos == 0) {
                    // A total bar is painted just above row 0 even though getItemOffsets reserves
                    // no space there.
                    drawTotalDivider(c, left, right, child, params);
                } else {
                    String curBudgetId = mListData.get(pos).budget.getBillType();
                    String preBudgetId = mListData.get(pos - 1).budget.getBillType();

                    if ((curBudgetId.equals("all") && !preBudgetId.equals("all"))
                            || (preBudgetId.equals("all") && !curBudgetId.equals("all"))) {
                        drawTotalDivider(c, left, right, child, params);
                    } else if (curBudgetId.equals("all") && preBudgetId.equals("all")) {
                        drawTotalDivider(c, left, right, child, params);
                    } else {
                        drawPartDivider(c, left, right, child, params);
                    }
                }
            }
        }
    }

    private void drawTotalDivider(Canvas canvas, int l, int r, View child, RecyclerView.LayoutParams params) {
        mPaint.setColor(mTotalDividerColor);
        // The bar's bottom sits at the child's top minus its top margin, and it extends upward
        // into the offset reserved by getItemOffsets.
        canvas.drawRect(l, child.getTop() - params.topMargin - mTotalDivider,
                r, child.getTop() - params.topMargin, mPaint);
    }

    private void drawPartDivider(Canvas canvas, int l, int r, View child, RecyclerView.LayoutParams params) {
        mPaint.setColor(mPartDividerColor);
        canvas.drawRect(l + mPartMargin, child.getTop() - params.topMargin - mPartDivider,
                r - mPartMargin, child.getTop() - params.topMargin, mPaint);
    }

    /**
     * Only delegates; nothing is drawn above the items.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

}
