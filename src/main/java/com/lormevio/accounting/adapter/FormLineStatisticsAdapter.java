/*
 * ListView adapter that binds each IFormStatisticsData row to a name-and-percent label, a
 * formatted amount, and a colored column sized by the row's total percent.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.ui.FormColorPercentColumn;
import com.lormevio.accounting.utils.Utility;

import java.util.Locale;

public class FormLineStatisticsAdapter extends BaseListAdapter<IFormStatisticsData> {

    public FormLineStatisticsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.list_form_line, parent, false);
        }
        TextView nameAndPercent = ViewHolder.get(convertView, R.id.name_and_percent);
        TextView totalMoney = ViewHolder.get(convertView, R.id.total_money);
        FormColorPercentColumn colorPercent = ViewHolder.get(convertView, R.id.color_percent);
        IFormStatisticsData data = getAllDatas().get(position);
        // Two spaces separate the name and the percent; a fraction of 0.256 with the name "Food"
        // shows as "Food  25.6%".
        nameAndPercent.setText(String.format(Locale.getDefault(), "%s  %.1f%%", data.getName(), data.getPercent() * 100));
        totalMoney.setText(Utility.formatMoneyWithTS(data.getMoney()));
        colorPercent.setColor(data.getColorInt());
        // The column uses getTotalPercent, while the label uses getPercent, so the two can differ.
        colorPercent.setPercent(data.getTotalPercent());
        return convertView;
    }
}
