package com.lormevio.accounting.adapter;

import android.content.Context;

import com.lormevio.accounting.R;

/**
 * The report reasons in the report sheet, one text row each.
 */
public class TopicReportAdapter extends BaseRecyclerViewAdapter<String> {

    public TopicReportAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.topic_report_item;
    }

    @Override
    public void convert(RecyclerHolder holder, String data, int position) {
        holder.setText(R.id.tv_report, data);
    }
}
