/*
 * Shows a budget reminder dialog saying how much of a weekly, monthly or yearly budget is left, or
 * by how much it has been overspent, with the amount coloured. The constructor inflates the layout
 * and wires up dismissal. setRemindContent then builds the message from a BudgetOutData. For an
 * overall budget (bill type "all") the text is set right away. For a category budget, the category
 * names are first fetched through the bill type service, and the text is set in the subscriber
 * callback, so it appears only after that query emits.
 */
package com.lormevio.accounting.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.BudgetOutData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

public class BudgetRemindDialog extends Dialog {

    /**
     * Kept for the bill type service query in setRemindContent.
     */
    private Context mContext;

    /**
     * Holds the message last built; it is rebuilt on every setRemindContent call before its span
     * is applied.
     */
    private SpannableString mText;

    public BudgetRemindDialog(Context context) {
        super(context, R.style.dialog2);
        mContext = context;
        setContentView(R.layout.view_budget_remind_dialog);
        setCanceledOnTouchOutside(true);
        // The close button and the image both dismiss the dialog, as does a touch outside it.
        findViewById(R.id.remind_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        findViewById(R.id.remind_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setRemindContent(BudgetOutData budgetOutData) {
        TextView tvContent = (TextView) findViewById(R.id.remind_text);
        int color = Utility.getSkinColor(getContext(), R.color.theme_FFDC4D);
        int type = budgetOutData.budget.getType();
        // Budget minus money spent: zero or more means money is left, negative means overspent;
        // only the absolute value is shown, and the wording tells which case applies.
        double dif = budgetOutData.budget.getBudgetMoney() - budgetOutData.money;
        String difStr = Utility.formatMoneyWithTS(Math.abs(dif));
        if (budgetOutData.budget.getBillType().equals("all")) {
            // Every template in this branch puts the amount at index 12 (greeting and comma, then
            // 本, the unit, 您 and a three-character verb), so one span offset serves all six
            // strings; for example, a six-character difStr is coloured from 12 to 19, the amount
            // plus the 元 after it.
            if (dif >= 0) {

                // Type 0 selects the week unit, 1 the month, and any other value the year.
                if (type == 0) {
                    mText = new SpannableString(String.format("亲爱的小主,本%s您只剩下%s元的预算了。\n\n养鱼要蓄水,省点儿花吧!", "周", difStr));
                } else if (type == 1) {
                    mText = new SpannableString(String.format("亲爱的小主,本%s您只剩下%s元的预算了。\n\n养鱼要蓄水,省点儿花吧!", "月", difStr));
                } else {
                    mText = new SpannableString(String.format("亲爱的小主,本%s您只剩下%s元的预算了。\n\n养鱼要蓄水,省点儿花吧!", "年", difStr));
                }
            } else {

                if (type == 0) {
                    mText = new SpannableString(String.format("亲爱的小主,本%s您已超支%s元了。\n\n养鱼要蓄水,省点儿花吧!", "周", difStr));
                } else if (type == 1) {
                    mText = new SpannableString(String.format("亲爱的小主,本%s您已超支%s元了。\n\n养鱼要蓄水,省点儿花吧!", "月", difStr));
                } else {
                    mText = new SpannableString(String.format("亲爱的小主,本%s您已超支%s元了。\n\n养鱼要蓄水,省点儿花吧!", "年", difStr));
                }

            }
            // highlight the amount together with the unit character after it
            mText.setSpan(new ForegroundColorSpan(color), 12, difStr.length() + 12 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(mText);
        } else {

            // For a category budget, the bill type holds comma-separated ids, which are passed to
            // the lookup as an array.
            String[] billIDs = budgetOutData.budget.getBillType().split(",");
            User user = JZApp.getCurrentUser();

            APIServiceManager.getInstance().getUserBillTypeService().
                    getBillsByIds(mContext, user.getUserId(), user.getBooksType().getBooksId(), billIDs).compose(
                    JZApp.<List<UserBillType>>workerSThreadChange()
            ).subscribe(new Consumer<List<UserBillType>>() {
                @Override
                public void accept(List<UserBillType> userBillTypes) throws Exception {
                    String name = "";
                    // With two or more categories, only the first two names are shown, followed by
                    // 等; with none, name stays empty and the span offset falls back to the bare
                    // template.
                    if (userBillTypes.size() > 1) {
                        name = userBillTypes.get(0).getName() + "," + userBillTypes.get(1).getName() + "等";
                    } else if (userBillTypes.size() == 1) {
                        name = userBillTypes.get(0).getName();
                    }
                    // In these templates the amount follows 18 fixed characters plus the category
                    // name, in both the remaining and the overspent wording, so the span shifts by
                    // name.length(); for example, name 餐饮 and a five-character difStr colour 20 to
                    // 26.
                    if (dif >= 0) {
                        if (type == 0) {
                            mText = new SpannableString(String.format("亲爱的小主,您的%s分类预算--%s只剩下%s元了。\n\n养鱼要蓄水,省点儿花吧!", "周", name, difStr));
                        } else if (type == 1) {
                            mText = new SpannableString(String.format("亲爱的小主,您的%s分类预算--%s只剩下%s元了。\n\n养鱼要蓄水,省点儿花吧!", "月", name, difStr));
                        } else {
                            mText = new SpannableString(String.format("亲爱的小主,您的%s分类预算--%s只剩下%s元了。\n\n养鱼要蓄水,省点儿花吧!", "年", name, difStr));
                        }
                    } else {

                        if (type == 0) {
                            mText = new SpannableString(String.format("亲爱的小主,您的%s分类预算--%s已超支%s元了。\n\n养鱼要蓄水,省点儿花吧!", "周", name, difStr));
                        } else if (type == 1) {
                            mText = new SpannableString(String.format("亲爱的小主,您的%s分类预算--%s已超支%s元了。\n\n养鱼要蓄水,省点儿花吧!", "月", name, difStr));
                        } else {
                            mText = new SpannableString(String.format("亲爱的小主,您的%s分类预算--%s已超支%s元了。\n\n养鱼要蓄水,省点儿花吧!", "年", name, difStr));
                        }

                    }
                    // highlight the amount together with the unit character after it
                    mText.setSpan(new ForegroundColorSpan(color), 18 + name.length(), 18 + name.length() + difStr.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvContent.setText(mText);
                }
            });

        }


    }
}
