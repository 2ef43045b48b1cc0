/*
 * Extends an AppCompat text field with a right-side clear icon read from the cet_rightDrawable
 * attribute. The icon is shown only while the field is focused, enabled and non-empty. The text
 * watcher and focus listener it registers on itself both drive that visibility through one shared
 * helper. A tap that starts and ends inside the right padding strip empties the text, and focus
 * changes are also forwarded to an optional callback.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.lormevio.accounting.R;

/**
 * 带一键清空的EditText
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * Square icon shown at the right while clearing is possible; null when the attribute is
     * absent, in which case no listeners are installed.
     */
    private Drawable mRightDrawable;

    private FocusCallBack mCallBack;

    /**
     * Mirrors the last value passed to onFocusChange, so text edits only toggle the icon while the
     * field is focused.
     */
    private boolean hasFocus;

    private boolean isDownInRange = false;//点击是否在清除区域

    public ClearEditText(Context context) {
        super(context);
        init(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        float iconSize = a.getDimension(R.styleable.ClearEditText_cet_iconSize, 0);

        // Lollipop and later resolve the drawable from the attributes directly; older versions
        // take the resource id and load it through AppCompatResources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRightDrawable = a.getDrawable(R.styleable.ClearEditText_cet_rightDrawable);
        } else {
            int resourceId = a.getResourceId(R.styleable.ClearEditText_cet_rightDrawable, -1);
            if (resourceId != -1) {
                mRightDrawable = AppCompatResources.getDrawable(context, resourceId);
            }
        }

        setCompoundDrawablesWithIntrinsicBounds(null, null, mRightDrawable, null);

        a.recycle();

        // Without an icon the method returns here, leaving a plain text field with no watcher or
        // focus listener.
        if (mRightDrawable == null) {
            return;
        }

        // A cet_iconSize of 0, the default, falls back to the drawable's intrinsic height, so an
        // icon 24 pixels high gets 24×24 bounds.
        if (iconSize == 0) {
            iconSize = mRightDrawable.getIntrinsicHeight();
        }
        mRightDrawable.setBounds(0, 0, (int) iconSize, (int) iconSize);
        setRightDrawableVisible(false);
        // 设置输入框里面内容发生改变的监听
        this.addTextChangedListener(this);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The clear zone is everything right of width minus total right padding, which includes
        // the icon and its padding; for example, a width of 600 with 80 total right padding makes
        // x >= 520 a hit.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCompoundDrawables()[2] != null) {
                isDownInRange = event.getX() >= (getWidth() - getTotalPaddingRight());
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Clearing needs both the press and the release inside the zone while the icon is
            // shown, so dragging out of it cancels; the event still reaches super for normal
            // cursor handling.
            if (isDownInRange && getCompoundDrawables()[2] != null) {
                if (event.getX() >= (getWidth() - getTotalPaddingRight())) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void setRightDrawableVisible(boolean visible) {
        Drawable rightDrawable;
        // A disabled field never shows the icon, even with focus and text.
        if (visible && this.isEnabled()) {
            rightDrawable = mRightDrawable;
        } else {
            rightDrawable = null;
        }

        // setCompoundDrawables keeps the bounds set in init, while the intrinsic-bounds variant
        // would reset them; the other three sides are passed back unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            setRightDrawableVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The callback runs before the icon is updated, and losing focus always hides the icon.
        this.hasFocus = hasFocus;
        if (mCallBack != null) {
            mCallBack.focus(hasFocus);
        }
        boolean visible = false;
        if (hasFocus) {
            visible = getText().length() > 0;
        }
        setRightDrawableVisible(visible);
    }

    public void setFocksBack(FocusCallBack callBack) {
        mCallBack = callBack;
    }

    public interface FocusCallBack {
        void focus(boolean focks);
    }
}
