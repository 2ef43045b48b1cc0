/*
 * ListView adapter that draws each FormCurveItemData as one step of a vertical timeline: a dot
 * with connector lines above and below in one color, plus a period label, an amount and a
 * percentage. updateData stores lineType, and getView passes it with the item's start and end
 * dates to FormHelper.getFormChartXAxisTitle to build the label.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FormCurveItemData;
import com.lormevio.accounting.ui.FormCurveItemDot;
import com.lormevio.accounting.utils.FormHelper;
import com.lormevio.accounting.utils.Utility;

import java.util.List;
import java.util.Locale;

public class FormCurveItemAdapter extends BaseListAdapter<FormCurveItemData> {

    /**
     * Applied only when a row view is first inflated. setItemColor therefore has to be called
     * before rows are created, and recycled views keep their earlier color.
     */
    private int color;

    /**
     * Chooses the label format; when it is 0, the first title string is parsed as a number and
     * given the 日 suffix.
     */
    private int lineType;

    public FormCurveItemAdapter(Context context) {
        super(context);
    }

    public void setItemColor(int color) {
        this.color = color;
    }

    public void updateData(List<FormCurveItemData> datas, boolean needAddAll, int lineType) {
        super.updateData(datas, needAddAll);
        this.lineType = lineType;
    }

    public int getItemColor() {
        return color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Coloring happens only for new views; below this point, the same lookups serve both new
        // and recycled views.
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_form_curve_item, parent, false);
            ImageView lineDot = ViewHolder.get(convertView, R.id.line_dot);
            View lineAbove = ViewHolder.get(convertView, R.id.line_above);
            View lineBelow = ViewHolder.get(convertView, R.id.line_below);
            lineDot.setImageDrawable(new FormCurveItemDot(color));
            lineAbove.setBackgroundColor(color);
            lineBelow.setBackgroundColor(color);
        }

        View lineAbove = ViewHolder.get(convertView, R.id.line_above);
        View lineBelow = ViewHolder.get(convertView, R.id.line_below);
        View lineBottom = ViewHolder.get(convertView, R.id.line_bottom);
        TextView itemName = ViewHolder.get(convertView, R.id.item_name);
        TextView itemMoney = ViewHolder.get(convertView, R.id.item_money);
        TextView itemPercent = ViewHolder.get(convertView, R.id.item_percent);

        // The first row hides the upper connector and the last row hides the lower line and the
        // bottom line, so a one-row list hides all three.
        lineAbove.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        boolean isLast = position == (getCount() - 1);
        lineBelow.setVisibility(isLast ? View.GONE : View.VISIBLE);
        lineBottom.setVisibility(isLast ? View.GONE : View.VISIBLE);

        FormCurveItemData data = getAllDatas().get(position);
        String[] txt = FormHelper.getFormChartXAxisTitle(lineType, data.getdStart(), data.getdEnd());
        if (lineType == 0) {
            // Integer.valueOf drops leading zeros, so "05" shows as 5日; the title must be numeric,
            // or this throws NumberFormatException.
            itemName.setText(Integer.valueOf(txt[0]) + "日");
        } else {
            itemName.setText(txt[0]);
        }
        // Fraction to percent with two decimals: 0.1234 shows as "12.34%".
        itemPercent.setText(String.format(Locale.getDefault(), "%.2f%%", data.getPercent() * 100));
        itemMoney.setText(Utility.formatMoneyWithTS(data.getMoney()));

        return convertView;
    }

}
