/*
 * Wraps children left to right into rows and stacks the rows top to bottom. onMeasure measures
 * each child, groups consecutive children into rows no wider than the padded width and records
 * each row in lineMsgs as [first index, last index, total width with margins, tallest height with
 * margins]. onLayout reads lineMsgs to place the rows, so it depends on the row list from the
 * latest measure pass. hGravity positions each row within the width and vGravity positions each
 * child within its row's height; both come from XML attributes or from setters that request a new
 * layout. Every child's params are cast to MarginLayoutParams, which the layout-param factories
 * supply.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lormevio.accounting.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 自动换行的布局, 如:<br/>
 * <code>
 * +--------------------+<br/>
 * | 第一行的内容呢哈哈哈哈|<br/>
 * |第二行的内容啊啊啊呀啊|<br/>
 * |啊啊啊呀啊啊啊呀啊啊啊 |<br/>
 * |第n行的内容呢保护保护 |<br/>
 * +--------------------+<br/>
 * </code>
 */
public class AutoLayoutView extends ViewGroup {
    // hGravity属性水平方向的值
    public static final int GRAVITY_H_LEFT = 0;
    public static final int GRAVITY_H_CENTER = 1;
    public static final int GRAVITY_H_RIGHT = 2;

    /**
     * Kept only in source; used to mark the setter parameters.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface HGravity {}




    public static final int GRAVITY_V_TOP = 0;
    public static final int GRAVITY_V_CENTER = 1;
    public static final int GRAVITY_V_BOTTOM = 2;

    @Retention(RetentionPolicy.SOURCE)
    @interface VGravity {}

    /**
     * One entry per row, rebuilt on every measure pass that has children and consumed by onLayout.
     */
    private List<int[]> lineMsgs = new ArrayList<>();
    private int hGravity = GRAVITY_H_CENTER;
    private int vGravity = GRAVITY_V_CENTER;

    public AutoLayoutView(Context context) {
        this(context, null);
    }

    public AutoLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray v = context.obtainStyledAttributes(attrs,
            R.styleable.AutoLayoutView);
        // Missing attributes default to centred on both axes.
        hGravity = v.getInt(R.styleable.AutoLayoutView_layoutHGravity, GRAVITY_H_CENTER);
        vGravity = v.getInt(R.styleable.AutoLayoutView_layoutVGravity, GRAVITY_V_CENTER);
        v.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount == 0) {
            setMeasuredDimension(0, 0);
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            // Children are measured with the full parent specs, margins not subtracted; margins
            // are added to their sizes below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

        // 存储每一行的信息 [fromPos, toPos, width, height]
        lineMsgs.clear();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);
        int selfWidth, selfHeight;

        // With no width limit nothing wraps: all children form one row whose width is the sum of
        // their widths plus margins and whose height is the tallest.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            selfWidth = 0;
            selfHeight = 0;
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                selfWidth += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                selfHeight = Math.max(selfHeight,
                    child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
            // EXACTLY takes the given height, AT_MOST caps it, and UNSPECIFIED keeps the content
            // height.
            if (heightMode == MeasureSpec.EXACTLY
                    || (heightMode == MeasureSpec.AT_MOST
                    && selfHeight > parentHeight)) {
                selfHeight = parentHeight;
            }
            addLineMsg(0, childCount - 1, selfWidth, selfHeight);
            setMeasuredDimension(selfWidth, selfHeight);
        } else {
            // Wrapping uses the width inside the padding, while the measured width below is the
            // full spec size.
            parentWidth -= (getPaddingLeft() + getPaddingRight());
            int lineItemCount = 0;
            int currentLineWidth = 0;
            int currentLineMaxChildHeight = 0;

            selfHeight = 0;
            // 总宽度就是父容器给出的宽度
            selfWidth = MeasureSpec.getSize(widthMeasureSpec);
            // 对子元素进行换行的逻辑计算
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

                // 当child的宽度大于等于父宽度时，单独作为一行，不可与其余元素组成一行
                if (childWidth >= parentWidth) {
                    // 如果前面已经有缓存的元素达到一行了，装行
                    if (lineItemCount != 0) {
                        // The pending row is flushed first so row order follows child order; e.g.
                        // with 300px available and widths 120, 150, 320, 80 the rows are
                        // [0,1,270], [2,2,320], then [3,3,80].
                        addLineMsg(i - lineItemCount, i - 1, currentLineWidth,
                            currentLineMaxChildHeight);
                        selfHeight += currentLineMaxChildHeight;
                    }
                    // 换行
                    addLineMsg(i, i, childWidth, childHeight);
                    selfHeight += childHeight;
                    // 重置计数器
                    lineItemCount = 0;
                    currentLineWidth = 0;
                    currentLineMaxChildHeight = 0;
                } else { // View的宽度小于父宽度可以自行组成一行
                    // 是否能够直接装到这一行中
                    int judgeCurrentLineWidth = currentLineWidth + childWidth;
                    // 当前行装不下
                    if (judgeCurrentLineWidth > parentWidth) {
                        // A child that exactly fills the remaining width stays on the row because
                        // the test is strictly greater; otherwise the row is stored and this child
                        // opens the next one.
                        addLineMsg(i - lineItemCount, i - 1, currentLineWidth,
                            currentLineMaxChildHeight);
                        selfHeight += currentLineMaxChildHeight;
                        // 重新赋值, 将当前元素作为新的一行的第一个元素
                        currentLineWidth = childWidth;
                        currentLineMaxChildHeight = childHeight;
                        lineItemCount = 1;
                    } else { // 可以添加到这一行中
                        lineItemCount++;
                        currentLineMaxChildHeight = Math.max(currentLineMaxChildHeight, childHeight);
                        currentLineWidth = judgeCurrentLineWidth;
                    }
                }
            }
            // 如果在循环后结束遍历时，lineItemCount不为0，则当前行还有
            // 这一行的视图尚未进行渲染
            if (lineItemCount != 0) {
                // The unfinished row is made of the last lineItemCount children.
                addLineMsg(Math.max(childCount
                        - lineItemCount, 0),
                    childCount - 1,
                    currentLineWidth, currentLineMaxChildHeight);
                selfHeight += currentLineMaxChildHeight;
            }
            if (heightMode == MeasureSpec.EXACTLY
                    || (heightMode == MeasureSpec.AT_MOST
                    && selfHeight > parentHeight)) {
                selfHeight = parentHeight;
            }
            setMeasuredDimension(selfWidth, selfHeight);
        }
    }

    private void addLineMsg(int fromPos, int toPos, int lineWidth, int maxChildHeight) {
        lineMsgs.add(new int[]{
            fromPos, toPos, lineWidth, maxChildHeight
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows stack from y = 0 downward, each advancing by its recorded height.
        int top = 0;
        for (int[] lineMsg: lineMsgs) { // 搜索每一行的数据
            int fromPos = lineMsg[0];
            int toPos = lineMsg[1];
            int lineWidth = lineMsg[2];
            int childHeight = lineMsg[3];

            int left = getPaddingLeft();
            int right;
            // Any value other than CENTER or RIGHT keeps the row at the left padding.
            if (hGravity == GRAVITY_H_CENTER) {
                int availLineWidth = (r - l - getPaddingLeft() - getPaddingRight());
                // E.g. 300px inside the padding, a 270px row and 10px left padding give 15 + 10 =
                // 25; an oversized 320px row gives −10 + 10 = 0.
                left = (availLineWidth - lineWidth) / 2 + getPaddingLeft();
            } else if (hGravity == GRAVITY_H_RIGHT) {
                // The row's right edge meets the right padding.
                left = (r - l - getPaddingRight()) - lineWidth;
            }
            // 遍历一行中的每一个元素
            for (int m = fromPos; m <= toPos; m++) {
                View child = getChildAt(m);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

                // left already includes the previous child's right margin, so margins separate
                // neighbours just as in the measured row width.
                left += lp.leftMargin;
                right = left + child.getMeasuredWidth();
                int childTop;
                int bottom;
                if (vGravity == GRAVITY_V_TOP) {
                    childTop = top;
                    bottom = top + child.getMeasuredHeight();
                } else if (vGravity == GRAVITY_V_CENTER) {
                    // Centred in the row height, which includes margins; integer division rounds
                    // the offset down.
                    childTop = (childHeight - child.getMeasuredHeight()) / 2 + top;
                    bottom = childTop + child.getMeasuredHeight();
                } else {
                    // Any value other than TOP or CENTER aligns the child's bottom with the row's
                    // bottom.
                    bottom = top + childHeight;
                    childTop = bottom - child.getMeasuredHeight();
                }
                child.layout(left, childTop, right, bottom);
                left = right + lp.rightMargin;
            }
            top += childHeight;
        }
    }

    public int getHGravity() {
        return hGravity;
    }

    public void setHGravity(@HGravity int hGravity) {
        this.hGravity = hGravity;
        // Row positions are computed only in onLayout, so the change needs a layout pass to show.
        requestLayout();
    }

    public int getVGravity() {
        return vGravity;
    }

    public void setVGravity(@VGravity int vGravity) {
        this.vGravity = vGravity;
        requestLayout();
    }

    @Override
    protected MarginLayoutParams generateLayoutParams(LayoutParams p) {
        // Measure and layout cast every child's params to MarginLayoutParams, so params of any
        // other type are wrapped.
        if (p instanceof MarginLayoutParams) {
            return (MarginLayoutParams) p;
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected MarginLayoutParams generateDefaultLayoutParams() {
        // Children added without params get wrap_content with zero margins.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
    }

    @Override
    public MarginLayoutParams generateLayoutParams(AttributeSet attrs) {
        // Params inflated from XML read the layout_margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
