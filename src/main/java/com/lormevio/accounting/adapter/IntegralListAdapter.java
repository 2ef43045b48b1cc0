/*
 * Shows a points history in which records are grouped under date header rows. updateDate turns a
 * batch of server records into a flat list of Data entries. It puts a TYPE_DATE header before the
 * first record of each date not yet seen in that batch, then appends the entries. convert picks
 * the header or the record binding from the item type, using the layouts the constructor
 * registered for each type.
 */
package com.lormevio.accounting.adapter;

import android.view.View;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.net.data.IntegralListData;
import com.lormevio.accounting.utils.DateUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

//积分明细
public class IntegralListAdapter extends BaseMultiItemQuickAdapter<IntegralListAdapter.Data, BaseViewHolder> {

    /**
     * Each type constant is tied to its layout here; the values must match what Data.getItemType
     * returns, or convert finds no layout for the row.
     */
    public IntegralListAdapter(List<Data> data) {
        super(data);
        addItemType(Data.TYPE_DATE, R.layout.view_integral_list_item_date);
        addItemType(Data.TYPE_DATA, R.layout.view_integral_list_item_data);
    }

    /**
     * A null or empty list does nothing. For example, three records where the first two share a
     * day give header, record, record, header, record.
     */
    public void updateDate(List<IntegralListData.Results> resultsList) {
        if (resultsList == null || resultsList.isEmpty()) {
            return;
        }
        List<Data> datas = new ArrayList<>(resultsList.size());
        List<String> tempDate = new ArrayList<>();
        for (IntegralListData.Results results : resultsList) {
            // The insert time must follow the "yyyy-MM-dd HH:mm:ss" pattern, and the formatted day
            // string is the grouping key.
            String date = DateUtil.formatDate(DateUtil.parseDate(results.getInsertTime(), "yyyy-MM-dd HH:mm:ss"));
            // tempDate is local, so headers are de-duplicated only within one call. A repeated
            // date adds no header, so the record shows under the most recent header; grouping is
            // right only when the input is ordered by date.
            if (!tempDate.contains(date)) {
                tempDate.add(date);
                datas.add(new Data(Data.TYPE_DATE, null, date));
                datas.add(new Data(Data.TYPE_DATA, results, null));
            } else {
                datas.add(new Data(Data.TYPE_DATA, results, null));
            }
        }
        // addData appends after the items already shown, so each call extends the list and does
        // not replace it.
        addData(datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, Data item) {
        switch (item.getItemType()) {
            case Data.TYPE_DATE:
                helper.setText(R.id.date, item.date);
                // The divider above a header is hidden only when the header is the first row.
                if (helper.getAdapterPosition() == 0) {
                    helper.getView(R.id.top_div).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.top_div).setVisibility(View.VISIBLE);
                }
                break;
            case Data.TYPE_DATA:
                helper.setText(R.id.task_name, item.result.getRecordDesc());
                // A positive amount gets a plus sign and the reward suffix. For example, 5 becomes
                // "+5分奖励", while -3 becomes "-3积分".
                helper.setText(R.id.integral_count, String.format(item.result.getAmount() > 0 ? "+%s分奖励" : "%s积分", item.result.getAmount()));
                helper.setText(R.id.after_integral_count, String.valueOf(item.result.getAfterAmount()));
                // Characters 11 to 15 of "yyyy-MM-dd HH:mm:ss" are the HH:mm part. A shorter
                // string throws.
                helper.setText(R.id.time, item.result.getInsertTime().substring(11, 16));
                ImageView imageView = helper.getView(R.id.icon);
                Picasso.with(imageView.getContext()).load(item.result.getIconUrl()).into(imageView);
                break;
        }
    }

    /**
     * A header entry carries only date, and a record entry carries only result; the other field
     * stays null.
     */
    public static class Data implements MultiItemEntity {
        public static final int TYPE_DATE = 0;
        public static final int TYPE_DATA = 1;
        public int type;
        public IntegralListData.Results result;
        public String date;

        public Data(int type, IntegralListData.Results result, String date) {
            this.type = type;
            this.result = result;
            this.date = date;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
