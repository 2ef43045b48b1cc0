/*
 * Scrolls through a list of strings in a TextSwitcher, showing each for mStayDuration ms and
 * sliding it in from below. A Handler tied to the constructing thread's Looper drives the loop.
 * Each FLAG_START_AUTO_SCROLL message advances mCurrentId, shows the entry at mCurrentId modulo
 * the list size and queues the next tick. FLAG_STOP_AUTO_SCROLL drops any queued tick. setText
 * colors a leading "【…】" prefix with the skin's third text color. Clicks report the index that is
 * currently shown.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lormevio.accounting.R;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    /**
     * Owned copy of the caller's strings; setTextList replaces its contents rather than keeping
     * the caller's list.
     */
    private List<String> mTextList;
    private Handler mHandler;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    /**
     * -1 means no list entry has been shown yet. The value only grows, and every read maps it into
     * range with a modulo.
     */
    private int mCurrentId = -1;
    private int mStayDuration;
    private int mAnimDuration;
    private boolean mIsScrolling = false;

    private final static int FLAG_START_AUTO_SCROLL = 1001;
    private final static int FLAG_STOP_AUTO_SCROLL = 1002;
    private float mTextSize;
    private int mPadding;

    /**
     * Passing null attributes makes obtainStyledAttributes fall back to the defaults given below.
     */
    public AutoScrollTextView(Context context) {
        this(context, null);
        mContext = context;
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutoScrollTextView);
        // Defaults to 12sp, converted to pixels here; makeView applies it with COMPLEX_UNIT_PX, so
        // it is not scaled a second time.
        mTextSize = a.getDimension(R.styleable.AutoScrollTextView_astv_textSize, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                context.getResources().getDisplayMetrics()));
        mPadding = (int) a.getDimension(R.styleable.AutoScrollTextView_astv_padding, 20);
        // Defaults are 4000 ms on screen and 400 ms for each slide; init reads mAnimDuration, so
        // these must be set before it runs.
        mStayDuration = a.getInteger(R.styleable.AutoScrollTextView_astv_stayDuration, 4000);
        mAnimDuration = a.getInteger(R.styleable.AutoScrollTextView_astv_animDuration, 400);
        a.recycle();
        init();
    }

    private void init() {
        mTextList = new ArrayList<>();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case FLAG_START_AUTO_SCROLL:
                        if (mTextList.size() > 0) {
                            // With three entries, mCurrentId runs 0, 1, 2, 3… and shows index 0,
                            // 1, 2, 0….
                            ++mCurrentId;
                            try {
                                // The overridden setText reads the list again itself because
                                // mCurrentId is no longer -1, so this argument is replaced there.
                                setText(mTextList.get(mCurrentId % mTextList.size()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Queues the next tick even when the list is empty, so filling the list
                        // later is picked up without restarting.
                        mHandler.sendEmptyMessageDelayed(FLAG_START_AUTO_SCROLL, mStayDuration);
                        break;
                    case FLAG_STOP_AUTO_SCROLL:
                        mHandler.removeMessages(FLAG_START_AUTO_SCROLL);
                        break;
                }
            }
        };
        // setFactory builds both child views through makeView; they must be TextViews because
        // setText casts getNextView to one.
        this.setFactory(this);
        // The incoming view moves from 300 px below up to its place and slows down; the outgoing
        // one speeds up while moving 300 px upward.
        Animation in = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 300f,
                Animation.ABSOLUTE, 0.0f);
        in.setDuration(mAnimDuration);
        in.setInterpolator(new DecelerateInterpolator());
        Animation out = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, -300f);
        out.setDuration(mAnimDuration);
        out.setInterpolator(new AccelerateInterpolator());

        this.setInAnimation(in);
        this.setOutAnimation(out);
    }

    public void setTextList(List<String> list) {
        mTextList.clear();
        mTextList.addAll(list);
        // Makes the next tick show index 0. It does not change the current display or start the
        // loop.
        mCurrentId = -1;
    }

    public void startAutoScroll() {
        // The first tick runs right away instead of waiting mStayDuration.
        mHandler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
        mIsScrolling = true;
    }

    public void stopAutoScroll() {
        mHandler.sendEmptyMessage(FLAG_STOP_AUTO_SCROLL);
        mIsScrolling = false;

    }

    public boolean isScrolling() {
        return mIsScrolling;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Clears any queued work first so only one tick chain runs after re-attaching.
        if (mIsScrolling) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(FLAG_START_AUTO_SCROLL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks while detached but keeps mIsScrolling, so onAttachedToWindow can resume the
        // loop.
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public View makeView() {
        TextView t = new TextView(mContext);
        t.setGravity(Gravity.CENTER_VERTICAL);
        t.setMaxLines(1);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        t.setClickable(true);

        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing before the first tick or when the list is empty. The reported
                // position is the index most recently shown.
                if (null != mItemClickListener && mTextList.size() > 0 && mCurrentId != -1) {
                    mItemClickListener.onItemClick(mCurrentId % mTextList.size());
                }
            }
        });
        return t;
    }

    @Override
    public void setText(CharSequence text) {
        // getNextView is the hidden child that showNext animates in.
        TextView nextView = (TextView) this.getNextView();
        if (mCurrentId != -1) {
            // A one-entry list always shows index 0, the same result as the modulo.
            if (mTextList.size() < 2) {
                text = mTextList.get(0);
            } else {
                text = mTextList.get(mCurrentId % mTextList.size());
            }
        }
        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        int colorThird = rm.getColor("skin_color_text_third");
        int colorPrimary = rm.getColor("skin_color_text_primary");
        // Text with no "【" prefix is drawn entirely in the primary color.
        if (TextUtils.isEmpty(text) || !text.toString().startsWith("【")) {
            nextView.setTextColor(colorPrimary);
            nextView.setText(text);
        } else {
            SpannableString spannableString = new SpannableString(text);
            // For "【Tip】Pay", flagIndex is 4, so characters 0–4 get colorThird and "Pay" gets
            // colorPrimary.
            int flagIndex = text.toString().indexOf("】");
            spannableString.setSpan(new ForegroundColorSpan(colorThird), 0, flagIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(colorPrimary), flagIndex + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nextView.setText(spannableString);
        }
        // Plays the in and out animations set in init.
        this.showNext();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }
}
