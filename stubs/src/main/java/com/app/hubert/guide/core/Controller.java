// Stand-in for NewbieGuide (com.app.hubert.guide): shows the pages over the activity's decor view, at most showCounts times per label.
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;

public class Controller {
    private static final String PREFS = "NewbieGuide";
    private final Builder mBuilder;
    private GuideLayout mCurrent;
    private int mPage;

    Controller(Builder builder) {
        mBuilder = builder;
    }

    public void show() {
        final SharedPreferences sp = mBuilder.activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final int count = sp.getInt(mBuilder.label, 0);
        if (count >= mBuilder.showCounts || mBuilder.pages.isEmpty()) return;
        final ViewGroup decor = (ViewGroup) mBuilder.activity.getWindow().getDecorView();
        decor.post(new Runnable() {
            @Override
            public void run() {
                if (mBuilder.activity.isFinishing()) return;
                sp.edit().putInt(mBuilder.label, count + 1).apply();
                showPage(decor, 0);
                if (mBuilder.onGuideChangedListener != null) mBuilder.onGuideChangedListener.onShowed(Controller.this);
            }
        });
    }

    private void showPage(final ViewGroup decor, int page) {
        if (mCurrent != null) decor.removeView(mCurrent);
        mPage = page;
        mCurrent = new GuideLayout(decor, mBuilder.pages.get(page));
        mCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mBuilder.pages.get(mPage).everywhereCancelable) return;
                if (mPage + 1 < mBuilder.pages.size()) showPage(decor, mPage + 1);
                else remove();
            }
        });
        decor.addView(mCurrent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.onPageChangedListener != null) mBuilder.onPageChangedListener.onPageChanged(page);
    }

    public void remove() {
        if (mCurrent == null) return;
        ((ViewGroup) mCurrent.getParent()).removeView(mCurrent);
        mCurrent = null;
        if (mBuilder.onGuideChangedListener != null) mBuilder.onGuideChangedListener.onRemoved(this);
    }
}
