/*
 * Shows one statistics row per item in three modes: normal with a percentage, budget, and
 * per-member totals. One of the three setters picks the mode and rebinds the list. getView then
 * picks which fields show and their text from the current mode. The same mode sets the icon and
 * text sizes, which are written into a recycled row only when it was last sized for a different
 * mode.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FormStatisticsAdapter extends BaseListAdapter<IFormStatisticsData> {

    /**
     * Formats the percentage column with one decimal place, for example 0.1234 times 100 gives
     * "12.3".
     */
    private NumberFormat mPercentFormat = new DecimalFormat("0.0");

    /**
     * Current display mode, one of the SHOW_TYPE constants below; read on every getView call.
     */
    private int mShowType = 0;

    private static final int SHOW_TYPE_BUDGET = 1;

    private static final int SHOW_TYPE_MEMBER = 2;

    private static final int SHOW_TYPE_NORMAL = 0;

    /**
     * Icon edge lengths in pixels, converted from dp once in the constructor.
     */
    private int iconSizeNormal;
    private int iconSizeMember;
    /**
     * Text sizes in pixels, applied with COMPLEX_UNIT_PX so they are not scaled again.
     */
    private int textSizeNormal;
    private int textSizeMember;

    public FormStatisticsAdapter(Context context) {
        super(context);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel, so at density 2.0 this gives
        // 50 and the member size gives 40.
        this.iconSizeNormal = (int) (25 * metrics.density + 0.5F);
        this.iconSizeMember = (int) (20 * metrics.density + 0.5F);

        this.textSizeNormal = context.getResources().getDimensionPixelSize(R.dimen.secondary_title_size);
        this.textSizeMember = context.getResources().getDimensionPixelSize(R.dimen.third_memo_size);
    }

    public void setIsStatisticsBudget() {
        // The list is rebound only when the mode actually changes, so calling this again has no
        // cost.
        if (mShowType != SHOW_TYPE_BUDGET) {
            mShowType = SHOW_TYPE_BUDGET;
            notifyDataSetChanged();
        }
    }

    public void setIsStatisticsMemberAll() {
        if (mShowType != SHOW_TYPE_MEMBER) {
            mShowType = SHOW_TYPE_MEMBER;
            notifyDataSetChanged();
        }
    }

    public void setIsStatisticsNormal() {
        if (mShowType != SHOW_TYPE_NORMAL) {
            mShowType = SHOW_TYPE_NORMAL;
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = convertView == null ? getInflater().inflate(R.layout.list_fund_statistics_item, parent, false)
                : convertView;
        JZImageView icon = ViewHolder.get(convertView, R.id.type_icon);
        TextView name = ViewHolder.get(convertView, R.id.type_name);
        TextView field1 = ViewHolder.get(convertView, R.id.field1);
        TextView field2 = ViewHolder.get(convertView, R.id.field2);
        TextView field3 = ViewHolder.get(convertView, R.id.field3);

        LinearLayout fieldContainer = ViewHolder.get(convertView, R.id.field3_container);
        final View rightIcon = ViewHolder.get(convertView, R.id.arrow_right);

        IFormStatisticsData data = getAllDatas().get(position);
        icon.setImageState(new JZImageView.State().name(data.getIconWithColor()));
        name.setText(data.getName());

        // Budget mode shows only the money column and the arrow; field1 and field2 are hidden.
        if (mShowType == SHOW_TYPE_BUDGET) {
            fieldContainer.setGravity(Gravity.RIGHT);
            field1.setVisibility(View.GONE);
            field2.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            field3.setText(Utility.formatMoneyWithTS(data.getMoney()));
        } else if (mShowType == SHOW_TYPE_NORMAL) {
            fieldContainer.setGravity(Gravity.RIGHT);
            field1.setVisibility(View.VISIBLE);
            field2.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
            // The percent is held as a fraction, so 0.25 is shown as "25.0%".
            field1.setText(mPercentFormat.format(data.getPercent() * 100) + "%");
            field3.setText(Utility.formatMoneyWithTS(data.getMoney()));
        } else if (mShowType == SHOW_TYPE_MEMBER) {
            field1.setVisibility(View.VISIBLE);
            field2.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
            fieldContainer.setGravity(Gravity.CENTER);
            // In member mode every item must be a MemberTotalMsg, or this cast throws.
            FormTotalData.MemberTotalMsg msg = (FormTotalData.MemberTotalMsg) data;
            field1.setText(Utility.formatMoneyWithTS(msg.totalIn));
            field2.setText(Utility.formatMoneyWithTS(msg.totalOut));
            // field3 shows the net amount, income minus expense, so 300 in and 120 out shows 180.
            field3.setText(Utility.formatMoneyWithTS(msg.totalIn - msg.totalOut, true, false));
        }

        // The arrow view's tag records which size set this recycled row last received. The sizes
        // are rewritten only when the tag is missing or belongs to the other mode, which avoids a
        // relayout on every bind.
        if (mShowType == SHOW_TYPE_MEMBER && (rightIcon.getTag() == null || (int) rightIcon.getTag() != SHOW_TYPE_MEMBER)) {
            ViewGroup.LayoutParams lp = icon.getLayoutParams();
            lp.width = iconSizeMember;
            lp.height = iconSizeMember;
            icon.setLayoutParams(lp);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMember);
            field1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMember);
            field2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMember);
            field3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeMember);
            rightIcon.setTag(SHOW_TYPE_MEMBER);
        } else {
            // Budget and normal modes share the normal sizes and the SHOW_TYPE_NORMAL tag, so
            // moving between those two modes leaves a recycled row's sizes untouched.
            if (mShowType != SHOW_TYPE_MEMBER && (rightIcon.getTag() == null || (int) rightIcon.getTag() != SHOW_TYPE_NORMAL)) {
                ViewGroup.LayoutParams lp = icon.getLayoutParams();
                lp.width = iconSizeNormal;
                lp.height = iconSizeNormal;
                icon.setLayoutParams(lp);
                name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                field1.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                field2.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                field3.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeNormal);
                rightIcon.setTag(SHOW_TYPE_NORMAL);
            }
        }
        return convertView;
    }
}
