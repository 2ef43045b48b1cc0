/*
 * Builds a row of single-character EditText cells for entering a verification code, sized and
 * styled from cv_* attributes with a skin-aware background. One shared text watcher and one key
 * listener move focus using a single currentPosition index. Typing a character advances to the
 * next cell, and delete on an empty cell steps back and clears the previous one. Touches are
 * intercepted by the layout itself and only bring up the soft keyboard for the current cell.
 * getVerificationCode joins the cells' text, and clearCode resets everything to the first cell.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;
import com.zhy.changeskin.base.ISkinable;

import java.util.ArrayList;
import java.util.List;

/**
 *验证码输入控件
 */
public class CodeView extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnTouchListener,ISkinable {
    
    private List<EditText> mEditTextList = new ArrayList<>();
    private Context mContext;
    private int codeNumber;
    private int codeSpace;
    private int lengthSide;
    private float textSize;
    private int mTextColor;

    private int textColor = Color.BLACK;
    private int inputType = InputType.TYPE_CLASS_NUMBER;
    private LayoutParams mEditparams, mViewparams;
    private int currentPosition = 0;
    
    private Drawable mCodeBg;


    public CodeView(Context context) {
        super(context);
    }

    public CodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CodeView);
        
        // Defaults are 4 cells, 20 px gaps, 50 px square cells and a text size of 20, which
        // setTextSize treats as sp.
        codeNumber = a.getInteger(R.styleable.CodeView_cv_codeNumber, 4); 
        codeSpace = a.getDimensionPixelSize(R.styleable.CodeView_cv_codeSpace, 20);
        lengthSide = a.getDimensionPixelSize(R.styleable.CodeView_cv_lengthSide, 50);
        textSize = a.getInteger(R.styleable.CodeView_cv_textSize, 20);
        mTextColor = a.getColor(R.styleable.CodeView_cv_textColor, textColor);
        inputType = a.getInteger(R.styleable.CodeView_cv_inputType, InputType.TYPE_CLASS_NUMBER);
        
        a.recycle();
        
        // One LayoutParams instance is shared by every cell and another by every spacer.
        mEditparams = new LayoutParams(lengthSide,lengthSide);
        mViewparams = new LayoutParams(codeSpace, lengthSide);
        // A background named skin_shape_code_edit from the active skin wins; the bundled drawable
        // is used when the skin has none.
        mCodeBg = SkinManager.getInstance().getResourceManager().getDrawableByName("skin_shape_code_edit");
        if (mCodeBg == null){
            mCodeBg = ContextCompat.getDrawable(context, R.drawable.skin_shape_code_edit);
        }
        initView();

        this.setOnTouchListener(this);
        // Starts empty, with focus on the first cell and the keyboard requested.
        clearCode();
    }

    public void setCodeTextColor(int textColor){
        this.mTextColor = textColor;
        updateEditViewColor();
    }

    /**
     * 初始化EditText控件
     */
    private void initView() {
        // Cells and spacers alternate, with no spacer after the last cell; 4 cells give 7 children
        // and a width of 4×50 + 3×20 = 260 px.
        for (int i = 0; i < codeNumber; i++) {
            EditText mEditText = new EditText(mContext);
            mEditText.setCursorVisible(false);
            mEditText.setOnKeyListener(this);
            mEditText.setTextSize(textSize);
            mEditText.setTextColor(mTextColor);
            mEditText.setInputType(inputType);
            mEditText.setTextColor(mTextColor);
            mEditText.setPadding(0, 0, 0, 0);
            int maxLength = 1;
            // The length filter limits each cell to one character, which the advance step in
            // onTextChanged relies on.
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            mEditText.setFilters(filters);
            mEditText.addTextChangedListener(this);
            mEditText.setLayoutParams(mEditparams);
            mEditText.setGravity(Gravity.CENTER);
            mEditText.setBackgroundDrawable(mCodeBg);
            addView(mEditText);
            mEditTextList.add(mEditText);
            if (i != codeNumber - 1) {
                View view = new View(mContext);
                view.setLayoutParams(mViewparams);
                addView(view);
            }

        }

    }

    private void updateEditViewColor() {
        if (mEditTextList.size() > 0) {
            for (EditText mEditText : mEditTextList) {
                mEditText.setBackgroundDrawable(mCodeBg);
                mEditText.setTextColor(mTextColor);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The watcher is shared, so it uses currentPosition rather than the changed cell; an
        // insertion at offset 0 moves focus one cell right unless focus is already on the last
        // cell. Clearing text reports count 0 and so never advances.
        if (start == 0 && count >= 1) {
            if (currentPosition != mEditTextList.size() - 1) {
                currentPosition++;
                mEditTextList.get(currentPosition).requestFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        EditText temp = (EditText) v;
        // Only a delete key on an already empty cell goes back: the down action moves to the
        // previous cell and empties it, and the up action is ignored. Returning false lets the
        // cell handle the key normally.
        if (keyCode == KeyEvent.KEYCODE_DEL && temp.getText().length() == 0) {
            int action = event.getAction();
            if(currentPosition != 0){
                if (action == KeyEvent.ACTION_DOWN) {
                    currentPosition--;
                    mEditTextList.get(currentPosition).requestFocus();
                    mEditTextList.get(currentPosition).setText("");
                }
            }
        }
        
        return false;
    }

    /**
     * 清空验证码
     */
    public void clearCode() {
        // Emptying the cells triggers onTextChanged with count 0, so focus is not moved before it
        // is set back to the first cell.
        if (mEditTextList != null && mEditTextList.size() > 0) {
            for (EditText mEditText : mEditTextList) {
                mEditText.setText("");
            }
            mEditTextList.get(0).requestFocus();
            currentPosition = 0;
        }
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditTextList.get(0), InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 获取验证码
     * 
     * @return 以两个空格分隔的验证码字符串
     */
    public String getVerificationCode() {
        StringBuffer sb = new StringBuffer();
        // Cells are separated by two spaces, so digits 1, 2, 3, 4 give "1  2  3  4"; an empty cell
        // still keeps its separators.
        for (int i = 0; i < mEditTextList.size(); i++) {
            if(i<mEditTextList.size()-1){
                sb.append(mEditTextList.get(i).getText().toString()+"  ");
            }else{
                sb.append(mEditTextList.get(i).getText().toString());
            }
        }
        return sb.toString();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Shows the keyboard for the tracked cell without changing focus; returning false leaves
        // the event to the layout's own handling.
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditTextList.get(currentPosition), InputMethodManager.SHOW_IMPLICIT);
        return false;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true keeps every touch from reaching the child cells, so taps cannot move
        // focus between cells; they reach this layout's onTouch instead.
        return true;
    }

    @Override
    public void applySkin(ResourceManager resourceManager) {
        // A skin without this drawable leaves the current background in place.
        Drawable codeBg = resourceManager.getDrawableByName("skin_shape_code_edit");
        if (codeBg != null){
            mCodeBg = codeBg;
            updateEditViewColor();
            invalidate();
        }
    }
}
