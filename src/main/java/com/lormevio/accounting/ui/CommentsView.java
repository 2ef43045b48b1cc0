/*
 * Shows a vertical list of comment replies, one TextView per TopicReplyData entry, inside a
 * LinearLayout. Child view i is built from list entry i: addComment appends to both,
 * notifyDataSetChanged rebuilds every row from the list, and deleteComment removes an entry by
 * reply id and a view by position. Each row's text is assembled from styled spans for nicknames
 * and content. A tap on a row passes its position and entry to the registered listener.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.TopicReplyData;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class CommentsView extends LinearLayout {
    private List<TopicReplyData> mDates = new ArrayList<>();
    private Context mContext;
    private onItemClickListener listener;

    public CommentsView(Context context) {
        this(context, null);
    }

    public CommentsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        mContext = context;
    }


    /**
     * Replaces the backing list by reference without rebuilding rows, so call notifyDataSetChanged
     * afterwards to show it; addComment and notifyDataSetChanged both cope with a null list.
     */
    public void setList(List<TopicReplyData> list) {
        mDates = list;
    }


    public void addComment(TopicReplyData date, boolean showSelector) {
        if (mDates == null) {
            mDates = new ArrayList<>();
        }
        mDates.add(date);
        // The new entry is last, so its index is size minus one, and the row's click callback
        // reports that index.
        View itemView = getView(mDates.size() - 1, showSelector);
        Objects.requireNonNull(itemView, "listView item layout is null, please check getView()...");
        addView(itemView);
    }

    /**
     * Acts only when position is below the current list size; the entry is matched by replyId
     * while the view is removed by index, so both must point at the same row.
     */
    public void deleteComment(int position, String replyId) {
        if (position < mDates.size()) {
            remove(mDates, replyId);
            removeViewAt(position);
        }
    }

    /**
     * Removes every entry whose reply id equals replyId, using the iterator's own remove so the
     * list can shrink during the loop without a ConcurrentModificationException.
     */
    private void remove(List<TopicReplyData> list, String replyId) {
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            TopicReplyData value = (TopicReplyData) iterator.next();
            if (value.getReplyId().equals(replyId)) {
                iterator.remove();
            }
        }
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    public interface onItemClickListener {
        void onItemClick(int position, TopicReplyData data);
    }

    /**
     * Clears all rows and recreates one per entry, so row positions match list indexes again; a
     * null or empty list leaves the view empty.
     */
    public void notifyDataSetChanged(boolean showSelector) {
        removeAllViews();
        if (mDates == null || mDates.size() == 0) {
            return;
        }

        for (int i = 0; i < mDates.size(); i++) {
            View itemView = getView(i, showSelector);
            Objects.requireNonNull(itemView, "listView item layout is null, please check getView()...");
            addView(itemView);
        }
    }

    /**
     * Builds the row for the entry at position: a full-width, wrap-height TextView tagged with its
     * reply id, whose text layout depends on getReplyComment.
     */
    private View getView(final int position, boolean showSelector) {
        final TopicReplyData replay = mDates.get(position);
        TextView item;
        item = new TextView(mContext);
        if (showSelector) {
            // Only when showSelector is true; otherwise the row keeps the default TextView
            // background.
            item.setBackgroundResource(R.drawable.normal_selector);
        }

        item.setTag(replay.getReplyId());
        item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The bottom padding comes from 2f passed through Utility.dip2px and separates consecutive
        // rows.
        item.setPadding(0, 0, 0, Utility.dip2px(mContext, 2f));
        item.setTextSize(14);
        // Line spacing is the normal line height times 1.2 plus 7 pixels.
        item.setLineSpacing(7f, 1.2f);
        item.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));


        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A value of 1 gives "from : content"; 0 gives "from", the reply marker, "to", then " :
        // content"; any other value leaves the builder and the text empty.
        switch (replay.getReplyComment()) {
            case 1:
                builder.append(setClickableSpan(replay.getFromNickname(), replay)).append(" : ").append(setClickableSpanContent(replay.getReplyContext(), position));
                item.setText(builder.toString());
                break;
            case 0:
                SpannableString fromUserNickname = setClickableSpan(replay.getFromNickname(), replay);
                SpannableString toUserNickname = setClickableSpan(replay.getToNickname(), replay);
                SpannableString commentContent = setClickableSpanContent(replay.getReplyContext(), position);
                builder.append(fromUserNickname);
                builder.append(" 回复 ");
                builder.append(toUserNickname);
                builder.append(" : ");
                builder.append(commentContent);
                break;
        }
        // Passing the builder itself, rather than its string, keeps the spans attached to the
        // displayed text.
        item.setText(builder);
        // Position and entry are captured when the row is built, so after a deletion, rows built
        // earlier keep reporting their old position until notifyDataSetChanged rebuilds them.
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setOnItemClickListener has been called.
                if (listener != null) {
                    listener.onItemClick(position, replay);
                }
            }
        });
        return item;
    }

    /**
     * Wraps the whole content in one ClickableSpan drawn in the primary text color with no
     * underline.
     */
    public SpannableString setClickableSpanContent(String content, int position) {
        SpannableString spanableInfo = new SpannableString(content);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.text_primary));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge stays outside the span.
        spanableInfo.setSpan(span, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

    /**
     * Applies the same primary-color, non-underlined span as setClickableSpanContent, here to a
     * nickname.
     */
    public SpannableString setClickableSpan(String content, TopicReplyData data) {
        SpannableString spanableInfo = new SpannableString(content);
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.text_primary));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

            }
        };
        spanableInfo.setSpan(span, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;
    }

}
