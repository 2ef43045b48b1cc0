/*
 * Shows and hides the soft keyboard through InputMethodManager, and limits an EditText to an
 * amount with a bounded number of integer and decimal digits. The delayed openers run after 500 ms
 * on a one-shot Timer thread, which cancels itself after it fires. The filter is installed with
 * setFilters, so it replaces any filters already on the field.
 */
package com.lormevio.accounting.utils;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class KeyBoardUtils {

    /**
     * Default limits used by setInputFilter(EditText): up to 9 digits before the point and 2 after
     * it.
     */
    public static final int integer = 9;
    public static final int decimal = 2;

    /**
     * 打开键盘
     *
     * @param context 上下文
     * @param editText 输入框
     */
    public static void openKeyboard(Context context, View editText) {
        if(editText == null) {
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any exception from the manager is printed and swallowed, so callers never see a failure.
        try {
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            inputManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 延迟打开软键盘
     */
    public static void openKeyboardDelayed(final Context mContext,final View v) {
        if(v == null) {
            return;
        }
        // Each call makes a new Timer. Cancelling it inside run ends its thread once this single
        // task has fired.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                openKeyboard(mContext, v);
                timer.cancel();
            }
        }, 500);
    }

    /**
     * 关闭键盘
     *
     * @param context 上下文
     * @param v 焦点输入框
     */
    public static void closeKeyboard(Context context, View v) {
        if(v == null) {
            return;
        }
        //关闭软键盘
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            // Flags 0 apply neither the HIDE_IMPLICIT_ONLY nor the HIDE_NOT_ALWAYS restriction,
            // unlike hintKeyboard.
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自动延时打开键盘，唤起键盘
     */
    public static void autoOpenKeyboard(final Context mContext, final View v) {
        // Same as openKeyboardDelayed but with no null check here; a null view still reaches
        // openKeyboard, which ignores it.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                KeyBoardUtils.openKeyboard(mContext, v);
                timer.cancel();
            }
        }, 500);
    }


    //限制输入框输入金额范围
    public static void setInputFilter(EditText editText) {
        setInputFilter(editText, integer, decimal);
    }

    public static void setInputFilter(EditText editText, final int integerLength, final int decimalLength) {
        // The filter's result decides what is typed. Returning "" rejects the typed text,
        // returning a subsequence keeps part of it, and returning null accepts it unchanged.
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {

                // 限制输入的金额
                if ("".equals(source.toString())) {
                    // An empty source is a deletion, and returning "" lets it go through.
                    return "";
                }
                String string = dest.toString();
                // A point typed into an empty field is refused, so the amount cannot start with
                // '.'.
                if (TextUtils.isEmpty(string) && ".".equals(source.toString())) {
                    return "";
                }
                // A point is refused if more than decimalLength characters would follow it. For
                // example, with dest "12345" and a limit of 2, inserting '.' at index 2 would
                // leave 3 characters after it.
                if ((".".equals(source.toString()) && string.length() - dstart > decimalLength)) {
                    return "";
                }

                // "12." splits to just ["12"], because split drops trailing empty strings, so a
                // point with nothing after it takes the no-decimal branch.
                String[] parts = string.split("\\.");
                // If the cursor is left of the decimal part and the integer part already has
                // integerLength digits, input is refused. For example, with dest "123456789.5", a
                // limit of 9 and dstart 0: 0+1 < 11 and 9 >= 9.
                if (parts.length > 1) {
                    //表示已输入小数点
                    String decimal = parts[1];
                    //计算需要截取掉的字符串长度
                    int num = decimal.length() + 1 - decimalLength;
                    //表示存在多余的小数位
                    if (num > 0 && decimal.length() + dstart >= string.length()) {
                        // num is how far the decimal part would exceed its limit once one more
                        // character is added. For example, with dest "3.45", a limit of 2 and
                        // typing at the end: num = 2+1-2 = 1, so subSequence(0, 0) keeps nothing.
                        return source.subSequence(start, Math.max(start, end - num));
                    } else if (dstart + decimal.length() < string.length() && parts[0].length() >= integerLength) {
                        //表示在整数位输入，而且已输入的整数位已达上限
                        return "";
                    }
                } else if(parts.length > 0) {
                    //表示未输入小数点
                    int num = parts[0].length() + 1 - integerLength;
                    // For example, with dest "123456789" and a limit of 9: num = 1, so a typed "5"
                    // is cut to nothing. A typed '.' still passes, and so does anything after a
                    // trailing point, as in "123456789.".
                    if (num > 0 && !source.toString().contains(".") && !string.endsWith(".")) {
                        return source.subSequence(start, Math.max(start, end - num));
                    }
                }


                return null;
            }
        }});
    }

    //隐藏当前焦点所在窗口的软键盘
    public static void hintKeyboard(Activity activity) {

        // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED open, which is the flag
        // openKeyboard uses.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && activity.getCurrentFocus() != null) {
            if (activity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
