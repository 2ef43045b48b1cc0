/*
 * A ViewPager that reports a touch move as unhandled once it becomes mostly vertical, so an
 * enclosing scroller can take it.
 */
package com.lormevio.accounting.vm.financial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义水平viewpager
 * <p>
 * onTouchEvent中检测到上下滑动距离大于左右滑动距离时返回false，上下滑动交给外层处理
 */

public class FinancialCustomViewPager extends ViewPager {


    // 按下时的坐标
    private float mDownY;
    private float mDownX;

    public FinancialCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 返回 true的时候
     * 会消费点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The pager always processes the event first, so its paging state stays updated even when
        // false is returned.
        boolean isHandler = super.onTouchEvent(event);

       switch (event.getAction()){
           case MotionEvent.ACTION_DOWN:
               mDownY = event.getY();
               mDownX = event.getX();
               break;

           case MotionEvent.ACTION_MOVE: {
               float offsetY = Math.abs(event.getY() - mDownY);
               float offsetX = Math.abs(event.getX() - mDownX);
               // Example: down at (100,100) and a move to (110,140) give offsetY 40 and offsetX
               // 10, so the move is reported unhandled; a tie keeps the pager's own result.
               if ((offsetY - offsetX) > 0.0F) {
                   isHandler = false;
               }
               break;
           }
       }

        return isHandler;
    }
}
