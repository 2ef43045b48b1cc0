/*
 * Lists topic cards under a shared theme row. updateData keeps the theme row as child 0, drops the
 * previous cards, sorts the list, trims it to showNum items when that is a smaller positive count,
 * and builds one card per topic; the first remaining topic supplies the theme. Every image load is
 * tagged with this view so onDetachedFromWindow can cancel them all at once.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.addata.AdTopic;

import java.util.Collections;
import java.util.List;

/**
 * Topic cards: a full-width picture, the title and the summary.
 */
public class AdTopicView extends LinearLayout implements AdShower<AdTopic> {
    private final AdThemeTitle mThemeTitle;

    public AdTopicView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mThemeTitle = new AdThemeTitle(context);
        addView(mThemeTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void updateData(List<AdTopic> data, String adPos, String showNum) {
        // Removing from index 1 keeps the theme row at index 0; with only that row present nothing
        // is removed.
        removeViews(1, getChildCount() - 1);
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Sorts the caller's list in place, in the order set by AdTopic's compareTo.
        Collections.sort(data);
        // For example, showNum "3" with 5 topics keeps the first 3; "0", an empty value or 5 and
        // above keep all 5. A value that is not a number throws NumberFormatException.
        if (!TextUtils.isEmpty(showNum) && Integer.parseInt(showNum) > 0 && Integer.parseInt(showNum) < data.size()) {
            data = data.subList(0, Integer.parseInt(showNum));
        }
        // The theme comes from the first topic after sorting and trimming.
        mThemeTitle.updateTitle(data.get(0), adPos);
        for (AdTopic topic : data) {
            addView(newItem(topic, adPos), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private View newItem(final AdTopic topic, final String adPos) {
        Context context = getContext();
        int padding = AdUtils.dip2px(context, 15);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(VERTICAL);
        item.setPadding(padding, 0, padding, padding);
        final ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        item.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Tagged with this view for cancellation; once the image loads, the callback adjusts the
        // image height.
        AdManager.getModuleAdapter().loadImageToView(topic.getTopicImg(), image, 0, this, 0, new Runnable() {
            @Override
            public void run() {
                AdManager.updateImgHeight(image);
            }
        });
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        title.setText(topic.getTopicTitle());
        item.addView(title);
        // The summary view is added only when there is text, so an empty summary leaves no blank
        // line.
        if (!TextUtils.isEmpty(topic.getTopicSummary())) {
            TextView summary = new TextView(context);
            summary.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            summary.setText(topic.getTopicSummary());
            item.addView(summary);
        }
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.getModuleAdapter().recordEvent(getContext(), adPos, topic.getTopicTitle(), "url", topic.getTarget());
                // A topic with no target but with an id opens the topic detail; every other case,
                // including no target and no id, goes to openAdAndShare.
                if (TextUtils.isEmpty(topic.getTarget()) && !TextUtils.isEmpty(topic.getTopicId())) {
                    AdManager.getModuleAdapter().gotoTopicDetail(getContext(), topic.getTopicId());
                } else {
                    AdManager.openAdAndShare(getContext(), topic, topic.getTopicTitle(), topic.getTopicImg());
                }
            }
        });
        return item;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending loads are cancelled before the view leaves the window, so they no longer
        // complete into it.
        AdManager.getModuleAdapter().cancelLoadImageByTag(this);
        super.onDetachedFromWindow();
    }
}
