/*
 * A custom numeric keypad for entering an amount, either directly into a money field or as a chain
 * of additions and subtractions. Key presses go through onClick, which requires a registered user,
 * optionally vibrates, and dispatches to the input handlers; those keep mInputs and the two text
 * fields in step. In money mode the money field is edited in place and mInputs holds at most its
 * one value. Pressing plus or minus switches to equation mode, where the equation field is rebuilt
 * from mInputs and the money field shows calcResult. setInputView must be called before any key
 * has an effect, and the OK and add-again keys only notify the listener.
 */
package com.lormevio.accounting.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.VibrateHelp;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.lormevio.accounting.utils.interceptor.action.SingleCall;
import com.lormevio.accounting.utils.interceptor.valid.LoginValid;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class NumKeyboardView extends ConstraintLayout implements View.OnClickListener, Action {

    /**
     * Source-only marker put on int parameters that carry OP_PLUS or OP_MINUS; it does not
     * restrict the values itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Operator {

    }

    /**
     * OP_NON marks a number entry in MInput; calcResult throws if it meets one where an operator
     * is expected.
     */
    private static final int OP_NON = -1;
    private static final int OP_PLUS = 0;
    private static final int OP_MINUS = 1;

    /**
     * Parsed input as alternating entries, with numbers at even indexes and operators at odd ones,
     * e.g. 12 + 3.5 is ["12", PLUS, "3.5"]. In money mode it holds at most the single money value.
     */
    private List<MInput> mInputs = new ArrayList<>();

    public static final int TYPE_MONEY = 1;
    public static final int TYPE_EQUATION = 2;

    /**
     * Current mode, TYPE_MONEY or TYPE_EQUATION; the constructors and changeEditType are the only
     * places that assign it.
     */
    private int mEditType;

    private IKeyboardListener mKeyboardListener;
    private NumInputView mEtMoney;

    /**
     * Filled asynchronously by getPrivateConfgig; while it is still null, key presses do not
     * vibrate.
     */
    private PrivilegeConfig privilegeConfig;

    private NumEquationView mEtEquation;
    /**
     * Activity passed to LoginValid when an unregistered user presses a key; it is set only
     * through setKeyboardListener.
     */
    private Activity mContext;


    public NumKeyboardView(Context context) {
        super(context);
        mEditType = TYPE_MONEY;
        init(context);
    }

    public NumKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditType = TYPE_MONEY;
        init(context);
    }

    public NumKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditType = TYPE_MONEY;
        init(context);
    }

    /**
     * Without a listener, the OK and add-again keys do nothing.
     */
    public void setKeyboardListener(Activity context, IKeyboardListener keyboardListener) {
        mKeyboardListener = keyboardListener;
        mContext = context;
    }

    /**
     * Until this is called, onClick ignores every key because it needs both fields. The equation
     * field starts hidden because the view starts in money mode.
     */
    public void setInputView(NumInputView numInputView, NumEquationView equationView) {
        mEtMoney = numInputView;
        mEtEquation = equationView;
        mEtEquation.setVisibility(View.GONE);
    }

    public int getEditType() {
        return mEditType;
    }

    /**
     * Returns to an empty money entry by clearing the list and both fields; both fields are
     * dereferenced, so setInputView must have run first.
     */
    public void restoreEditType() {
        mInputs.clear();
        mEtEquation.getText().clear();
        mEtMoney.getText().clear();
        changeEditType(TYPE_MONEY);
    }

    /**
     * Inflates the keypad layout into this view, wires the keys and starts the privilege request.
     * Because this runs in each constructor, a current user must exist when the view is built.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.view_account_keyboard, this);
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
        findViewById(R.id.account_kb_plus).setOnClickListener(this);
        findViewById(R.id.account_kb_minus).setOnClickListener(this);
        findViewById(R.id.account_kb_add_again).setOnClickListener(this);
        findViewById(R.id.account_kb_OK).setOnClickListener(this);
        View del = findViewById(R.id.account_kb_delete);
        del.setOnClickListener(this);
        // A long press on delete clears everything, as restoreEditType does, and returns true to
        // consume the event so no normal click follows.
        del.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mInputs.clear();
                mEtMoney.getText().clear();
                mEtEquation.getText().clear();
                changeEditType(NumKeyboardView.TYPE_MONEY);
                return true;
            }
        });
        getPrivateConfgig();
    }

    /**
     * Loads the user's privilege config. When none is returned, a fresh PrivilegeConfig for the
     * current user id is used instead, so the field is non-null once the callback has run.
     */
    private void getPrivateConfgig() {
        APIServiceManager.getInstance().getPrivilegeConfigService().getUserPrivilegeConfig(getContext(), JZApp.getCurrentUser().getUserId()).compose(JZApp.<Optional<PrivilegeConfig>>workerSThreadChange()).subscribe(new Consumer<Optional<PrivilegeConfig>>() {
            @Override
            public void accept(Optional<PrivilegeConfig> optional) throws Exception {

                if (optional.isPresent()) {
                    privilegeConfig = optional.get();
                } else {
                    privilegeConfig = new PrivilegeConfig(JZApp.getCurrentUserId());
                }
            }
        });
    }

    /**
     * Returns false on an empty list, so the first input is never treated as following an
     * operator.
     */
    private boolean isLastInputOperator() {
        return mInputs.size() > 0 && mInputs.get(mInputs.size() - 1).isOperator;
    }

    /**
     * Re-applies the current mode's visibility and focus; in money mode this also clears the
     * equation text and puts the cursor at the end of the amount.
     */
    public void refreshEditType() {
        changeEditType(mEditType);
    }

    /**
     * Equation mode disables the money field so it only displays calcResult. Money mode hides and
     * empties the equation field but leaves mInputs untouched.
     */
    private void changeEditType(int type) {
        mEditType = type;
        if (type == TYPE_MONEY) {
            mEtEquation.setVisibility(View.GONE);
            mEtEquation.getText().clear();
            mEtMoney.setEnabled(true);
            mEtMoney.requestFocus();
            mEtMoney.setSelection(mEtMoney.length());
        } else {
            mEtEquation.setVisibility(View.VISIBLE);
            mEtEquation.requestFocus();
            mEtMoney.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Keys are ignored until setInputView has supplied both fields.
        if (mEtMoney != null && mEtEquation != null) {

            // For an unregistered user, a key press only starts the login check and returns, so
            // that key adds no input and causes no vibration.
            if (!JZApp.getCurrentUser().isUserRegistered()) {
                SingleCall.getInstance().addAction(this).addValid(new LoginValid(mContext)).doCall();
                return;
            }
            if (privilegeConfig!=null&&privilegeConfig.getShowVibrate()==1){
               VibrateHelp.vSimple(getContext(),50);
            }

            // Digit keys pass their own label text, so each digit button's text must be exactly
            // its digit.
            switch (v.getId()) {
                case R.id.account_kb_1:
                case R.id.account_kb_2:
                case R.id.account_kb_3:
                case R.id.account_kb_4:
                case R.id.account_kb_5:
                case R.id.account_kb_6:
                case R.id.account_kb_7:
                case R.id.account_kb_8:
                case R.id.account_kb_9:
                case R.id.account_kb_0:
                    TextView tv = ((TextView) v);
                    onInputNumber(tv.getText().toString());
                    break;
                case R.id.account_kb_dot:
                    onInputDot();
                    break;
                case R.id.account_kb_plus:
                    onInputOperator(OP_PLUS);
                    JZSS.onEvent(getContext(), "add_record_plus", "记一笔+号");

                    break;
                case R.id.account_kb_minus:
                    onInputOperator(OP_MINUS);
                    JZSS.onEvent(getContext(), "add_record_minus", "记一笔-号");

                    break;
                case R.id.account_kb_add_again:
                    saveAndAddAgain();
                    JZSS.onEvent(getContext(), "add_record_again", "记一笔-再记一笔");
                    break;
                case R.id.account_kb_delete:
                    onInputDelete();
                    break;
                case R.id.account_kb_OK:
                    getResultAndSave();
                    break;
            }
        }
    }

    /**
     * True once any number or operator has been entered.
     */
    public boolean needCalcResult() {
        return mInputs.size() > 0;
    }

    /**
     * Runs calcResult only when inputs exist; this method returns nothing and writes the result to
     * neither field.
     */
    public void requestCalcResult() {
        if (needCalcResult()) {
            calcResult();
        }
    }

    /**
     * Folds mInputs left to right with BigDecimal and formats the total with at most two decimals
     * and no trailing zeros; an empty list gives "0".
     */
    private String calcResult() {
        if (mInputs.size() == 0) {
            return "0";
        }
        // A single entry is returned as typed, without parsing or trimming, so "12." stays "12.".
        if (mInputs.size() == 1) {
            return mInputs.get(0).number;
        }
        // 结果最多保留2位小数，用BigDecimal计算以避免浮点误差，如1.02+1.02结果是2.0399999999999
        BigDecimal bResult = new BigDecimal(Utility.parseMoney(mInputs.get(0).number));
        int size = mInputs.size();
        // Steps over operator/operand pairs. A trailing operator with no operand after it is
        // skipped, so ["5", PLUS] yields the value of 5.
        for (int i = 2; i < size; i += 2) {
            switch (mInputs.get(i - 1).operator) {
                case OP_PLUS:
                    bResult = bResult.add(new BigDecimal(Utility.parseMoney(mInputs.get(i).number)));
                    break;
                case OP_MINUS:
                    bResult = bResult.subtract(new BigDecimal(Utility.parseMoney(mInputs.get(i).number)));
                    break;
                default:
                    // Reached when an odd slot holds a number entry, whose operator is OP_NON.
                    throw new RuntimeException("算式格式错误！无法计算结果");
            }
        }
        bResult = Utility.keepDecimalPlaces(2, bResult);
        // 再判断尾数是否需要处理(如0.0 0.10 0.30 10.00 10.10)
        String res = bResult.toString();
        //确定小数点有几位，没有尾数就要把尾数去掉，如果有小数点的最后一位是0就去掉
        if (res.contains(".")) {
            int indexPointer = res.indexOf(".");
            // Examples: "3.50" gives ending "50" and becomes "3.5"; "10.00" gives "00" and becomes
            // "10"; "3.75" is kept as it is.
            String ending = res.substring(indexPointer + 1, res.length());
            if (ending.length() > 2) {
                //如果小数点大于2位就只取2位
                ending = ending.substring(0, 2);
            }
            // 从后面开始判断 注意顺序
            if (ending.length() == 2) {
                // "00" must be tested before "0", since "00" also ends with "0" and would
                // otherwise leave "10.0".
                if (ending.endsWith("00")) {
                    // 去尾，去掉小数点和后面的数
                    res = res.substring(0, indexPointer);
                } else if (ending.endsWith("0")) {
                    // 去尾，只有1个小数0被去掉
                    res = res.substring(0, indexPointer + 2);
                }
            } else {
                // 判断只有1位小数的末尾是否要去0
                if (ending.endsWith("0")) {
                    // A single zero decimal drops the point too, e.g. "0.0" becomes "0".
                    res = res.substring(0, indexPointer);
                }
            }
        }
        return res;
    }

    /**
     * Only notifies the listener; no input is computed or cleared here.
     */
    private void saveAndAddAgain() {
        if (mKeyboardListener != null) {
            mKeyboardListener.onAddAgainClick();
        }
    }

    private void getResultAndSave() {
        if (mKeyboardListener != null) {
            mKeyboardListener.onOkClick();
        }
    }

    /**
     * Adds one digit at the cursor. In money mode the field text keeps the digit as typed, while
     * the list copy is cut to two decimals, e.g. the text "12.345" is stored as "12.34".
     */
    private void onInputNumber(String number) {
        if (mEditType == TYPE_MONEY) {
            // 输入内容
            Editable editable = mEtMoney.getText();
            editable.insert(mEtMoney.getSelectionStart(), number);

            String inputStr = editable.toString();
            if (inputStr.contains(".")) {
                int pointIndex = inputStr.lastIndexOf(".");

                if (pointIndex != -1) {
                    if (inputStr.length() > pointIndex + 2) {
                        inputStr = inputStr.substring(0, pointIndex + 3);
                    }
                }
            }
            // Money mode keeps exactly one entry at index 0, which is replaced on each digit.
            if (mInputs.size() > 0) {
                mInputs.set(0, new MInput(inputStr));
            } else {
                mInputs.add(new MInput(inputStr));
            }
        } else {
            // This insert is overwritten below when the text is rebuilt from mInputs, so the list
            // decides what is shown.
            Editable editable = mEtEquation.getText();
            editable.insert(mEtEquation.getSelectionStart(), number);

            // After an operator, the digit starts a new operand.
            if (isLastInputOperator()) {
                mInputs.add(new MInput(number));
            } else {
                String num = mInputs.get(mInputs.size() - 1).number;
                boolean isAdd = true;
                // 如果有小数点 则只能增加2位
                if (num.contains(".")) {
                    int pointIndex = num.indexOf(".");
                    // Two decimals are already present here. For example, "1.25" has length 4,
                    // which is more than point index 1 + 2, so the new digit is dropped.
                    if (num.length() > pointIndex + 2) {
                        isAdd = false;
                    }
                } else if (num.equals("0")) {
                    // 之前只有0时，用新输入的数字替换0
                    num = number;
                    isAdd = false;
                } else if (num.length() >= 9) {
                    // 整数部分最多9位
                    isAdd = false;
                }

                if (isAdd) {
                    num += number;
                }
                mInputs.set(mInputs.size() - 1, new MInput(num));
            }
            // The rebuilt text is trimmed here, unlike in onInputOperator, so no trailing space
            // follows a number.
            mEtEquation.setText(getEquationString().trim());
            mEtEquation.setSelection(mEtEquation.length());
            // 算式模式 也要显示结果
            String result = calcResult();
            mEtMoney.setText(result);
        }
    }

    /**
     * True for zero, for a non-positive scale, or for a value with only zero decimals: 5, 5.00 and
     * 0.0 count as integers, 5.10 does not.
     */
    private boolean isInteger(BigDecimal bigDecimal) {
        int scale = bigDecimal.scale();
        if (bigDecimal.signum() == 0 || scale <= 0) {
            return true;
        }
        return bigDecimal.stripTrailingZeros().scale() <= 0;
    }

    /**
     * Deletes one character and keeps mInputs in step; an equation that ends up empty or holding
     * only a plain number returns to money mode.
     */
    private void onInputDelete() {
        if (mEditType == TYPE_MONEY) {
            // 输入内容
            Editable editable = mEtMoney.getText();
            if (TextUtils.isEmpty(editable)) {
                return;
            }

            int selectStart = mEtMoney.getSelectionStart();
            int selectEnd = mEtMoney.getSelectionEnd();
            // With no selection, the character before the cursor is removed; a selection is
            // removed whole.
            if (selectStart == selectEnd) {
                // 如果只有一个小数点 点前方内容补0
                if (editable.toString().startsWith(".") && selectStart == 1) {
                    editable.replace(selectStart - 1, selectStart, "0");
                }
                if (selectStart > 0) {
                    editable.delete(selectStart - 1, selectStart);
                }
            } else {
                editable.delete(selectStart, selectEnd);
            }
            // The list copy is updated only when an entry already exists; an empty field clears
            // the list.
            if (TextUtils.isEmpty(editable.toString())) {
                mInputs.clear();
            } else {
                if (mInputs.size() > 0) {
                    mInputs.set(0, new MInput(editable.toString()));
                }
            }
        } else {
            // 算式模式
            Editable editable = mEtEquation.getText();
            if (TextUtils.isEmpty(editable)) {
                return;
            }

            // 如果删到末尾对运算符退到金额模式
            char lastChar = editable.charAt(editable.length() - 1);
            // Deletes the last character; the text is non-empty here.
            int selectStart = editable.length();
            // 如果只有一个小数点 点前方内容补0
            if (editable.toString().startsWith(".") && selectStart == 1) {
                editable.replace(selectStart - 1, selectStart, "0");
            }
            editable.delete(selectStart - 1, selectStart);

            // Text built by onInputOperator ends in a space, e.g. "12 + ". The first delete
            // removes the space and leaves the list alone; the second removes "+" and pops the
            // operator.
            if (lastChar == '+' || lastChar == '-') {
                // 输入是运算符
                if (mInputs.size() != 0) {
                    mInputs.remove(mInputs.size() - 1);
                }
            } else if (lastChar != ' ') {// 一般删除

                // A one-character number is removed entirely; a longer one loses its last
                // character, e.g. "3.5" becomes "3.".
                String lastNumber = mInputs.get(mInputs.size() - 1).number;
                if (lastNumber.length() == 1) {
                    if (mInputs.size() != 0) {
                        mInputs.remove(mInputs.size() - 1);
                    }
                } else {
                    lastNumber = lastNumber.substring(0, lastNumber.length() - 1);
                    mInputs.set(mInputs.size() - 1, new MInput(lastNumber));
                }
            }
            // 算式模式 也要显示结果
            String result = calcResult();
            mEtMoney.setText(result);
            // An empty remainder, or one of only digits and points such as "12", switches back to
            // money mode, which clears the equation field. The money field already holds the value
            // from calcResult.
            boolean isNum = isNumString(editable.toString().trim());
            if (isNum) {
                // 说明编辑框只有金额 退出算式模式到金额模式
                changeEditType(TYPE_MONEY);
            }
        }
    }

    /**
     * Accepts only digits and points. An empty string counts as numeric, and so does "1.2.3",
     * since points are not counted.
     */
    private boolean isNumString(String str) {
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // 是数字 || c为'.'
            if ((c > '9' || c < '0') && c != '.') {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds a decimal point, allowing at most one per number and putting "0" in front where no
     * digit precedes it.
     */
    private void onInputDot() {
        if (mEditType == TYPE_MONEY) {
            Editable editable = mEtMoney.getText();
            // 如果之前是运算符
            if (isLastInputOperator()) {
                // Whatever the field held is replaced by "0.", with the cursor after the point.
                editable.replace(0, editable.length(), "0.");
                mEtMoney.setSelection(2);
            } else {

                // 如果之前是空的，输入'.'变为"0."
                String inputStr = editable.toString();
                // Points are appended at the end of the text, not at the cursor; a second point is
                // refused and only moves the cursor past the first.
                if (inputStr.length() == 0) {
                    editable.append("0.");
                } else if (!inputStr.contains(".")) {
                    // 如果里面没有点点，才允许输入
                    editable.append('.');
                } else {
                    // 如果之前有点点，则光标移动到点点后面
                    int pointPosition = inputStr.indexOf('.');
                    mEtMoney.setSelection(pointPosition + 1);
                }
            }
            // The stored value is the field text as it now stands, e.g. "12." after a point is
            // added to "12".
            if (mInputs.size() > 0) {
                mInputs.set(0, new MInput(editable.toString()));
            } else {
                mInputs.add(new MInput(editable.toString()));
            }
        } else {
            Editable editable = mEtEquation.getText();
            String eqString = editable.toString().trim();
            // The last non-space character decides the case; text ending in "12 + " gets "0."
            // appended.
            char lastChar = eqString.charAt(eqString.length() - 1);
            if (lastChar == '+' || lastChar == '-') {
                // 前者是运算符
                editable.append("0.");
            } else if (lastChar == '.') {
                mEtEquation.setSelection(eqString.lastIndexOf('.') + 1);
            } else {
                String lastNumber = mInputs.get(mInputs.size() - 1).number;
                // A point is shown only for a number without one; the list update below applies
                // the same rule.
                boolean isInt = !lastNumber.contains(".") && isInteger(new BigDecimal(Utility.parseMoney(lastNumber)));
                if (isInt) {
                    // 如果数值为整数，可以点一个点点
                    editable.append('.');
                }
            }
            // The list gets "0." after an operator; otherwise the last number gains a point if it
            // has none, e.g. "12" becomes "12.". The text is not rebuilt from the list here.
            if (isLastInputOperator()) {
                mInputs.add(new MInput("0."));
            } else {

                String lastNumber = mInputs.get(mInputs.size() - 1).number;

                String newNumber;
                if (lastNumber.contains(".")) {
                    // 已经有一个点点了，不允许再有了
                    newNumber = lastNumber;
                } else {
                    newNumber = lastNumber + ".";
                }

                mInputs.set(mInputs.size() - 1, new MInput(newNumber));

            }
        }
    }

    /**
     * Switches to equation mode and appends or replaces an operator. On the first operator, the
     * money text becomes the first operand, e.g. "12." with plus gives ["12", PLUS] and the text
     * "12 + ".
     */
    private void onInputOperator(@Operator int operator) {
        changeEditType(TYPE_EQUATION);
        boolean isEmpty = false;
        String currentString = mEtEquation.getText().toString().trim();
        // Empty equation text means no operator has been entered yet, so the operand is still in
        // the money field.
        if (TextUtils.isEmpty(currentString)) {
            // 确保这个输入的数字进入list
            // 这里为空也代表list为空，输入第一个数字
            isEmpty = true;
        } else {
            char lastChar = currentString.charAt(currentString.length() - 1);
            // A second operator in a row replaces the first: "12 + " followed by minus gives "12 -
            // ".
            if (lastChar == '+' || lastChar == '-') {
                mInputs.set(mInputs.size() - 1, new MInput(operator));
            } else {
                mInputs.add(new MInput(operator));
            }
        }

        if (isEmpty) {
            // 加入第一个操作数
            String inputMoney = mEtMoney.getText().toString();
            if (TextUtils.isEmpty(inputMoney)) {
                // With no amount typed yet, the equation starts from 0.
                mInputs.add(new MInput("0"));
            } else {
                // 去掉末尾的小数点
                if (inputMoney.endsWith(".")) {
                    inputMoney = inputMoney.substring(0, inputMoney.length() - 1);
                }
                // Index 0 may already hold the money value from digit entry, so it is replaced
                // rather than added a second time.
                if (mInputs.isEmpty()) {
                    mInputs.add(new MInput(inputMoney));
                } else {
                    mInputs.set(0, new MInput(inputMoney));
                }
            }
            // 把按下的运算符加到算式队列
            mInputs.add(new MInput(operator));
        }

        // This text is not trimmed, so it ends in a space; onInputDelete treats that space as a
        // character that leaves mInputs unchanged.
        mEtEquation.setText(getEquationString());
        mEtEquation.setSelection(mEtEquation.length());
        // Shows the running total, e.g. the value of 12 for ["12", PLUS].
        String result = calcResult();
        mEtMoney.setText(result);
    }

    /**
     * Each entry is followed by one space, e.g. ["12", PLUS, "3"] becomes "12 + 3 ".
     */
    private String getEquationString() {
        StringBuilder sb = new StringBuilder();
        // 把输入列表显示出来
        for (MInput input : mInputs) {
            if (input.isOperator) {
                switch (input.operator) {
                    case OP_PLUS:
                        sb.append("+");
                        break;
                    case OP_MINUS:
                        sb.append("-");
                        break;
                }
            } else {
                sb.append(input.number);
            }
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * Receives the OK and add-again keys; onClick forwards them only for a registered user.
     */
    public interface IKeyboardListener {
        void onOkClick();

        void onAddAgainClick();
    }

    /**
     * Action callback with an empty body; the key press that started the login check is not
     * handled again here.
     */
    @Override
    public void validCall() {

    }


    /**
     * Immutable list entry: an operator entry stores the number "0", a number entry stores the
     * operator OP_NON, and isOperator tells them apart.
     */
    public static class MInput {
        final boolean isOperator;
        final int operator;
        final String number;

        MInput(@Operator int operator) {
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
}
