/*
 * Numeric keypad that edits the Editable of an attached NumInputView: digit, dot, minus and delete
 * keys change the text at the cursor, and OK only notifies the listener. mInputs mirrors the entry
 * and never holds more than one MInput, since every method adds only when it is empty and
 * otherwise replaces index 0. Right after minus it holds an operator; after any other edit it
 * holds the current text. Keys do nothing until setInputView is called.
 */
package com.lormevio.accounting.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormevio.accounting.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SimplifiedNumKeyboard extends ConstraintLayout implements View.OnClickListener {

    private static final int OP_NON = -1;
    private static final int OP_MINUS = 1;

    private NumInputView mEtMoney;
    private List<MInput> mInputs = new ArrayList<>();
    private IKeyboardListener mKeyboardListener;

    public SimplifiedNumKeyboard(Context context) {
        this(context, null);
    }

    public SimplifiedNumKeyboard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimplifiedNumKeyboard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setKeyboardListener(IKeyboardListener listener) {
        mKeyboardListener = listener;
    }

    public void setInputView(NumInputView view) {
        mEtMoney = view;
    }

    private void init(Context context) {
        // Attaches the keypad layout to this view, so every key id looked up below must exist in
        // it.
        LayoutInflater.from(context).inflate(R.layout.view_simplified_keyboard, this, true);
        initView();
    }

    private void initView() {
        findViewById(R.id.account_kb_0).setOnClickListener(this);
        findViewById(R.id.account_kb_1).setOnClickListener(this);
        findViewById(R.id.account_kb_2).setOnClickListener(this);
        findViewById(R.id.account_kb_3).setOnClickListener(this);
        findViewById(R.id.account_kb_4).setOnClickListener(this);
        findViewById(R.id.account_kb_5).setOnClickListener(this);
        findViewById(R.id.account_kb_6).setOnClickListener(this);
        findViewById(R.id.account_kb_7).setOnClickListener(this);
        findViewById(R.id.account_kb_8).setOnClickListener(this);
        findViewById(R.id.account_kb_9).setOnClickListener(this);
        findViewById(R.id.account_kb_dot).setOnClickListener(this);
        findViewById(R.id.account_kb_minus).setOnClickListener(this);
        findViewById(R.id.account_kb_OK).setOnClickListener(this);

        View delView = findViewById(R.id.account_kb_delete);
        delView.setOnClickListener(this);
        // A long press empties both the text and mInputs; returning true consumes the press so the
        // plain delete click does not also fire.
        delView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                if (mEtMoney == null) {
                    return true;
                }
                mInputs.clear();
                mEtMoney.getText().clear();
                return true;
            }
        });
    }

    private boolean isLastInputOperator() {
        // True only between a minus press and the next edit, given mInputs holds at most one
        // entry.
        return mInputs.size() > 0 && mInputs.get(mInputs.size() - 1).isOperator;
    }

    @Override
    public void onClick(View v) {
        if (mEtMoney == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.account_kb_0:
            case R.id.account_kb_1:
            case R.id.account_kb_2:
            case R.id.account_kb_3:
            case R.id.account_kb_4:
            case R.id.account_kb_5:
            case R.id.account_kb_6:
            case R.id.account_kb_7:
            case R.id.account_kb_8:
            case R.id.account_kb_9:
                // The digit typed is the key's own label, so each digit key must be a TextView
                // showing its digit.
                String num = ((TextView) v).getText().toString();
                onInputNumber(num);
                break;
            case R.id.account_kb_dot:
                onInputDot();
                break;
            case R.id.account_kb_delete:
                onInputDelete();
                break;
            case R.id.account_kb_OK:
                getResultAndSave();
                break;
            case R.id.account_kb_minus:
                onInputOperator(OP_MINUS);
                break;
            default:
                break;
        }
    }

    /**
     * True once anything was keyed since the last clear, including a lone minus.
     */
    public boolean needCalcResult() {
        return mInputs.size() > 0;
    }

    private void getResultAndSave() {
        // Only notifies; reading the entered value is left to the listener.
        if (mKeyboardListener != null) {
            mKeyboardListener.onOkClick();
        }
    }

    private void onInputNumber(String num) {
        Editable editable = mEtMoney.getText();
        // Inserts at the cursor rather than appending.
        editable.insert(mEtMoney.getSelectionStart(), num);
        String text = editable.toString();
        if (text.contains(".")) {
            int index = text.lastIndexOf(".");
            // Digits past two decimals are cut from the stored copy: 12.345 has its dot at 2 and
            // length 6 > 4, giving 12.34. The Editable keeps the text as inserted.
            if (index != -1 && text.length() > index + 2) {
                text = text.substring(0, index + 3);
            }
        }
        if (mInputs.size() > 0) {
            mInputs.set(0, new MInput(text));
        } else {
            mInputs.add(new MInput(text));
        }
    }

    private boolean isInteger(BigDecimal decimal) {
        // Zero, a non-positive scale, or no fraction left after stripping zeros counts as
        // integral: 12.00 strips to 12 with scale 0 and passes, while 12.50 becomes 12.5 with
        // scale 1 and fails.
        return decimal.signum() == 0 ||
                decimal.scale() <= 0 ||
                decimal.stripTrailingZeros().scale() <= 0;
    }

    private void onInputDelete() {
        Editable editable = mEtMoney.getText();
        if (TextUtils.isEmpty(editable)) {
            return;
        }
        int start = mEtMoney.getSelectionStart();
        int end = mEtMoney.getSelectionEnd();
        // With no selection one character before the cursor goes; a selection is deleted as a
        // whole.
        if (start == end) {
            if (editable.toString().startsWith(".") && start == 1) {
                editable.replace(start - 1, start, "0");
            }
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.delete(start, end);
        }
        // Empty text resets mInputs; otherwise entry 0 is refreshed only if one already exists.
        if (TextUtils.isEmpty(editable.toString())) {
            mInputs.clear();
        } else if (mInputs.size() > 0) {
            mInputs.set(0, new MInput(editable.toString()));
        }
    }

    /**
     * Accepts only digits and dots, with no limit on dots, so an empty string and 1..2 pass while
     * -5 fails.
     */
    private boolean isNumString(String strJe) {
        for (int i = 0; i < strJe.length(); i++) {
            char c = strJe.charAt(i);
            if (c <= '9' && c >= '0' || c == '.') {
                continue;
            }
            return false;
        }
        return true;
    }

    private void onInputDot() {
        Editable et = mEtMoney.getText();
        // After a lone minus the whole text becomes 0. with the cursor after the dot.
        if (isLastInputOperator()) {
            et.replace(0, et.length(), "0.");
            mEtMoney.setSelection(2);
        } else {
            String text = et.toString();
            // Empty text becomes 0.; without a dot one is appended at the end, not at the cursor;
            // with a dot the cursor jumps just after it, so 12.5 puts it at 3.
            if (text.length() == 0) {
                et.append("0.");
            } else if (!text.contains(".")) {
                et.append('.');
            } else {
                mEtMoney.setSelection(text.indexOf('.') + 1);
            }
        }
        if (mInputs.size() > 0) {
            mInputs.set(0, new MInput(et.toString()));
        } else {
            mInputs.add(new MInput(et.toString()));
        }
    }

    private void onInputOperator(@Operator int op) {
        // Minus is taken only as the first key of an entry; the text then becomes - with the
        // cursor at its end.
        if (!mInputs.isEmpty()) {
            return;
        }
        mInputs.add(new MInput(op));
        String result = getNumString();
        mEtMoney.setText(result);
        mEtMoney.setSelection(mEtMoney.length());
    }

    /**
     * Joins the entries, showing the minus operator as -; an operator's placeholder 0 is never
     * emitted.
     */
    private String getNumString() {
        StringBuilder builder = new StringBuilder();
        for (MInput input : mInputs) {
            if (input.isOperator) {
                if (input.operator == OP_MINUS) {
                    builder.append("-");
                }
            } else {
                builder.append(input.number);
            }
        }
        return builder.toString();
    }

    /**
     * Source-retained, so only lint checks that op is one of these constants.
     */
    @IntDef({OP_NON, OP_MINUS})
    @Retention(RetentionPolicy.SOURCE)
    @interface Operator {
    }

    /**
     * An entry is either an operator, with number fixed at 0, or a number text with operator
     * OP_NON.
     */
    public static class MInput {
        final boolean isOperator;
        final int operator;
        final String number;

        MInput(int operator) {
            this.isOperator = true;
            this.operator = operator;
            this.number = "0";
        }

        MInput(String number) {
            this.isOperator = false;
            this.operator = OP_NON;
            this.number = number;
        }
    }

    public interface IKeyboardListener {
        void onOkClick();
    }
}
