// Stand-in for NewbieGuide (com.app.hubert.guide): the overlay of one page, a dimmed background with the highlights cut out.
package com.app.hubert.guide.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

class GuideLayout extends FrameLayout {
    private final GuidePage mPage;
    private final List<RectF> mRects = new ArrayList<>();
    private final Paint mClear = new Paint(Paint.ANTI_ALIAS_FLAG);

    GuideLayout(ViewGroup decor, GuidePage page) {
        super(decor.getContext());
        mPage = page;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        int[] origin = new int[2];
        decor.getLocationInWindow(origin);
        for (GuidePage.Target target : page.targets) {
            int[] loc = new int[2];
            target.view.getLocationInWindow(loc);
            RectF rect = new RectF(loc[0] - origin[0], loc[1] - origin[1],
                    loc[0] - origin[0] + target.view.getWidth(), loc[1] - origin[1] + target.view.getHeight());
            mRects.add(rect);
            if (target.relativeGuide != null) addView(target.relativeGuide.getGuideLayout(decor, rect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mPage.backgroundColor);
        for (int i = 0; i < mRects.size(); i++) {
            RectF r = mRects.get(i);
            GuidePage.Target target = mPage.targets.get(i);
            switch (target.shape) {
                case CIRCLE:
                    canvas.drawCircle(r.centerX(), r.centerY(), Math.max(r.width(), r.height()) / 2, mClear);
                    break;
                case OVAL:
                    canvas.drawOval(r, mClear);
                    break;
                case ROUND_RECTANGLE:
                    canvas.drawRoundRect(r, target.round, target.round, mClear);
                    break;
                default:
                    canvas.drawRect(r, mClear);
            }
        }
    }
}
