/*
 * Shows a bold theme line and an optional "更多" link, hidden until updateTitle finds a theme to
 * show. Each call either hides the whole row or sets the text and, depending on whether the theme
 * has a target, shows the link with a new click handler or hides it and clears the handler. A tap
 * on the link first records an event for the given position and then opens the theme target.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.addata.AdCommonData;

/**
 * Theme line above an ad: the theme text, and "更多" when the theme has its own target.
 */
public class AdThemeTitle extends LinearLayout {
    private final TextView mTitle;
    private final TextView mMore;

    public AdThemeTitle(Context context) {
        this(context, null);
    }

    public AdThemeTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = AdUtils.dip2px(context, 15);
        setPadding(padding, AdUtils.dip2px(context, 10), padding, AdUtils.dip2px(context, 10));
        mTitle = new TextView(context);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mTitle.setTypeface(Typeface.DEFAULT_BOLD);
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mMore = new TextView(context);
        mMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mMore.setText("更多");
        addView(mMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts hidden so it takes no space until updateTitle has a theme.
        setVisibility(GONE);
    }

    /**
     * Hidden when the ad has no theme or its theme is switched off.
     */
    public void updateTitle(final AdCommonData data, final String adPos) {
        // The null check comes first so no getter is called on a null ad; a missing theme or a
        // switched-off flag also hides the row.
        if (data == null || !data.isShowTheme() || TextUtils.isEmpty(data.getTheme())) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mTitle.setText(data.getTheme());
        if (TextUtils.isEmpty(data.getThemeTarget())) {
            mMore.setVisibility(GONE);
            // The listener is cleared so a row reused for another ad cannot open the previous ad's
            // target.
            mMore.setOnClickListener(null);
        } else {
            mMore.setVisibility(VISIBLE);
            mMore.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is recorded before the target opens, with "url" as its kind and
                    // the theme as its label.
                    AdManager.getModuleAdapter().recordEvent(getContext(), adPos, data.getTheme(), "url",
                            data.getThemeTarget());
                    AdManager.openAd(getContext(), data.getTheme(), data.getThemeTarget(), null, null, null);
                }
            });
        }
    }
}
