/*
 * Image view the user can drag around the screen while it is enabled. Each measure caches the
 * view's size and the allowed area: the screen height minus the status bar and main tab height.
 * Moves beyond a small threshold set isDrag and re-lay out the view inside that area, so callers
 * can read isDrag to tell a drag from a tap.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.utils.Utility;

public class VoiceImageView extends AppCompatImageView {
    private Context context;
    private boolean isDrag = false;

    public boolean isDrag() {
        return isDrag;
    }

    private int width, height;
    private float downX, downY;
    private int screenWidth;
    private int screenHeight;

    public VoiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        screenWidth = Utility.getScreenWidth();
        screenHeight = Utility.getScreenHeight() - Utility.getStatusBarHeight(context);
        int memuHeight = (int) (context.getResources().getDimension(R.dimen.main_tab_height));
        screenHeight = screenHeight - memuHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The superclass still handles the event first, so press and click handling keep working;
        // when enabled, every event is consumed.
        super.onTouchEvent(event);
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                downX = event.getX();
                downY = event.getY();
                break;

            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                break;

            case MotionEvent.ACTION_UP:
                setPressed(false);
                break;

            case MotionEvent.ACTION_MOVE:
                // getX is relative to the view, which moves with the finger, so the offset from
                // the down point stays small and each move shifts the view by the latest delta.
                float x = event.getX() - downX;
                float y = event.getY() - downY;
                // The threshold is 10px horizontally and 5px vertically; smaller movements leave
                // isDrag false.
                if (Math.abs(x) > 10 || Math.abs(y) > 5) {
                    isDrag = true;
                    int l = (int) (getLeft() + x);
                    int r = l + width;
                    int t = (int) (getTop() + y);
                    int b = t + height;
                    // Clamping keeps the full width and height inside the cached area by pinning
                    // one edge and recomputing the other.
                    if (l < 0) {
                        l = 0;
                        r = l + width;
                    } else if (r > screenWidth) {
                        r = screenWidth;
                        l = r - width;
                    }
                    if (t < 0) {
                        t = 0;
                        b = t + height;
                    } else if (b > screenHeight) {
                        b = screenHeight;
                        t = b - height;
                    }
                    layout(l, t, r, b);
                }
                break;
        }

        return true;

    }

}
