/*
 * Lists product cards under a shared theme row, in the same way as the topic list. updateData
 * keeps the theme row as child 0, drops the previous cards, sorts the list, trims it to showNum
 * items when that is a smaller positive count, and adds one card per item, taking the theme from
 * the first. Each card has a header with icon, title and subtitle, a large figure, an explanation
 * and a button, and the card and the button share one click action. Icon loads are tagged with
 * this view and cancelled on detach.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.addata.AdXZB;

import java.util.Collections;
import java.util.List;

/**
 * Product cards: icon, title and subtitle, the figure with its unit, the explanation and a button.
 */
public class AdXzbView extends LinearLayout implements AdShower<AdXZB> {
    private final AdThemeTitle mThemeTitle;

    public AdXzbView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mThemeTitle = new AdThemeTitle(context);
        addView(mThemeTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateData(List<AdXZB> data, String adPos, String showNum) {
        // Removing from index 1 keeps the theme row and drops every earlier card.
        removeViews(1, getChildCount() - 1);
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Sorts the caller's list in place by AdXZB's compareTo.
        Collections.sort(data);
        // For example, showNum "2" with 4 items keeps 2; an empty value, "0" or 4 and above keep
        // all; text that is not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(showNum) && Integer.parseInt(showNum) > 0 && Integer.parseInt(showNum) < data.size()) {
            data = data.subList(0, Integer.parseInt(showNum));
        }
        // The theme comes from the first item after sorting and trimming.
        mThemeTitle.updateTitle(data.get(0), adPos);
        for (AdXZB xzb : data) {
            addView(newItem(xzb, adPos), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View newItem(final AdXZB xzb, final String adPos) {
        Context context = getContext();
        int padding = AdUtils.dip2px(context, 15);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setPadding(padding, 0, padding, padding);

        LinearLayout head = new LinearLayout(context);
        head.setGravity(Gravity.CENTER_VERTICAL);
        ImageView icon = new ImageView(context);
        // Fixed 20 dp square for the icon.
        int iconSize = AdUtils.dip2px(context, 20);
        head.addView(icon, new LayoutParams(iconSize, iconSize));
        // Tagged with this view so onDetachedFromWindow can cancel it.
        AdManager.getModuleAdapter().loadImageToView(xzb.getXZBIcon(), icon, 0, this);
        head.addView(newText(xzb.getXZBTitle(), 15, true));
        head.addView(newText(xzb.getXZBSubTitle(), 12, false));
        item.addView(head);

        // For example, num "5.8" and unit "%" give "5.8%"; a null unit adds nothing. A null num
        // would print "null", but the next line hides the figure in that case.
        TextView num = newText(xzb.getXZBNum() + (xzb.getXZBUnit() == null ? "" : xzb.getXZBUnit()), 24, true);
        num.setVisibility(TextUtils.isEmpty(xzb.getXZBNum()) ? GONE : VISIBLE);
        item.addView(num);
        item.addView(newText(xzb.getXZBExplain(), 12, false));
        TextView button = newText(xzb.getXZBButtonText(), 14, false);
        button.setGravity(Gravity.CENTER);
        // With no button text the button takes no space.
        button.setVisibility(TextUtils.isEmpty(xzb.getXZBButtonText()) ? GONE : VISIBLE);
        item.addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, AdUtils.dip2px(context, 36)));

        // One listener serves both the card and the button, so either tap records the event and
        // opens the product the same way.
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getModuleAdapter().recordEvent(getContext(), adPos, xzb.getXZBTitle(), "url", xzb.getTarget());
                AdManager.openAdAndShare(getContext(), xzb, xzb.getXZBTitle(), xzb.getXZBImg());
            }
        };
        item.setOnClickListener(listener);
        button.setOnClickListener(listener);
        return item;
    }

    /**
     * Builds a text line at the given sp size with 4 dp left padding, bold on request.
     */
    private TextView newText(String text, int sp, boolean bold) {
        TextView tv = new TextView(getContext());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setPadding(AdUtils.dip2px(getContext(), 4), 0, 0, 0);
        if (bold) {
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        }
        tv.setText(text);
        return tv;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending icon loads are cancelled before the view leaves the window.
        AdManager.getModuleAdapter().cancelLoadImageByTag(this);
        super.onDetachedFromWindow();
    }
}
