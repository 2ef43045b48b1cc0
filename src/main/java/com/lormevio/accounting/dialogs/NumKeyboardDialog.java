/*
 * Pairs a NumInputView with a simplified numeric keyboard in a bottom dialog. Pressing OK parses
 * the typed text as money, passes it to the listener set through setKeyboardOkListener, and
 * dismisses. Cancel or a touch outside dismisses without a callback. setMoney fills in a formatted
 * amount before showing.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.SimplifiedNumKeyboard;
import com.lormevio.accounting.utils.Utility;

public class NumKeyboardDialog extends BottomDialog {
    private IKeyboardOkListener mListener;

    public NumKeyboardDialog(Context context) {
        super(context);
        setContentView(R.layout.view_simplified_keyboard_dialog);
        final NumInputView inputView = (NumInputView) findViewById(R.id.money);
        SimplifiedNumKeyboard keyboard = (SimplifiedNumKeyboard) findViewById(R.id.num_keyboard);

        inputView.setBackgroundDrawable(Utility.fillCornerDrawable(context, R.color.skin_color_add_record_option_bg, 4));
        inputView.setTextColor(Utility.getSkinColor(context, R.color.skin_color_text_primary));
        inputView.setHintTextColor(Utility.getSkinColor(context, R.color.skin_color_text_second));
        keyboard.setInputView(inputView);
        keyboard.setKeyboardListener(new SimplifiedNumKeyboard.IKeyboardListener() {
            @Override
            public void onOkClick() {
                String money = inputView.getText().toString();
                // Empty text, or a lone minus sign with no digits, closes the dialog without
                // calling the listener, so only text with a number reaches parseMoney.
                if (TextUtils.isEmpty(money)) {
                    dismiss();
                    return;
                }
                if (money.equals("-")) {
                    dismiss();
                    return;
                }
                // A listener must be set before OK is pressed with input, because mListener is
                // called without a null check.
                mListener.onOkClick(Utility.parseMoney(money));
                dismiss();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setCanceledOnTouchOutside(true);
    }

    /**
     * The title view is looked up each time this is called.
     */
    public void setTitle(String title) {
        TextView tvTitle = (TextView) findViewById(R.id.title);
        tvTitle.setText(title);
    }

    public void setMoney(double  money){
        NumInputView view = (NumInputView) findViewById(R.id.money);
        view.setText(Utility.formatMoney(money));
        // The caret is moved to the end, so the next key press extends the prefilled amount.
        view.setSelection(view.length());
    }

    public void setKeyboardOkListener(IKeyboardOkListener listener) {
        mListener = listener;
    }

    public interface IKeyboardOkListener {
        void onOkClick(double money);
    }
}
