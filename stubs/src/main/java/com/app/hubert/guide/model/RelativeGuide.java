// Stand-in for NewbieGuide (com.app.hubert.guide): a guide layout placed beside a highlighted area.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class RelativeGuide {
    private final int mLayout;
    private final int mGravity;

    public RelativeGuide(int layout, int gravity) {
        mLayout = layout;
        mGravity = gravity;
    }

    /** Inflates the layout and places it next to the highlight (rect in container coordinates). */
    public View getGuideLayout(ViewGroup container, RectF rect) {
        View view = LayoutInflater.from(container.getContext()).inflate(mLayout, container, false);
        onLayoutInflated(view);
        MarginInfo info = new MarginInfo();
        // No gap is added between the highlight and the layout; the library's RelativeGuide can
        // also take a padding, which it adds to the margin on the chosen side.
        switch (mGravity) {
            case Gravity.LEFT:
                info.gravity = Gravity.RIGHT | Gravity.TOP;
                info.rightMargin = (int) (container.getWidth() - rect.left);
                info.topMargin = (int) rect.top;
                break;
            case Gravity.RIGHT:
                info.gravity = Gravity.LEFT | Gravity.TOP;
                info.leftMargin = (int) rect.right;
                info.topMargin = (int) rect.top;
                break;
            case Gravity.TOP:
                info.gravity = Gravity.LEFT | Gravity.BOTTOM;
                info.leftMargin = (int) rect.left;
                info.bottomMargin = (int) (container.getHeight() - rect.top);
                break;
            default:
                info.gravity = Gravity.LEFT | Gravity.TOP;
                info.leftMargin = (int) rect.left;
                info.topMargin = (int) rect.bottom;
                break;
        }
        offsetMargin(info, container, view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, info.gravity);
        lp.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
        view.setLayoutParams(lp);
        return view;
    }

    protected void onLayoutInflated(View view) {
    }

    protected void offsetMargin(MarginInfo marginInfo, ViewGroup viewGroup, View view) {
    }

    public static class MarginInfo {
        public int leftMargin;
        public int topMargin;
        public int rightMargin;
        public int bottomMargin;
        public int gravity;
    }
}
