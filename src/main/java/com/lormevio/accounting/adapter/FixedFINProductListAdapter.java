/*
 * Shows fixed-income finance products as rows of a list, using balance and interest figures that
 * the caller supplies. The figures sit in two maps keyed by product id. updateData stores a batch
 * of products and figures and then triggers a redraw, and getView reads the product at each
 * position plus its two map entries. The private date helpers extend the start date by the
 * product's term so getView can print the days left or hide that line once the term is over.
 * Tapping a row opens one of two detail screens, chosen by the product's isEnd value.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductDetailActivity;
import com.lormevio.accounting.jz.fixedFINProdcut.FixedFINProductEndDetailActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FixedFINProductListAdapter extends BaseAdapter {
    private Context mContext;
    private List<FixedFinanceProduct> mFfpList = new LinkedList<>();
    /**
     * Figures keyed by product id, filled only through updateData; a product with no entry passes
     * null to the money formatter in getView.
     */
    private Map<String, Double> mFfpLeftMoney = new HashMap<>();
    private Map<String, Double> mFfpInterest = new HashMap<>();

    public FixedFINProductListAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * A null list is ignored. With notRefresh true the batch is appended to what is already shown;
     * with false the list and balance map are replaced, while the interest map is always merged,
     * so entries for ids not in the new batch stay.
     */
    public void updateData(List<FixedFinanceProduct> ffpList, Map<String, Double> leftMoney, Map<String, Double> interest,
                           boolean notRefresh) {
        if (ffpList == null) {
            return;
        }
        if (!notRefresh) {
            mFfpList.clear();
            mFfpLeftMoney.clear();
        }
        mFfpList.addAll(ffpList);
        mFfpLeftMoney.putAll(leftMoney);
        mFfpInterest.putAll(interest);
        // Makes the attached ListView call getView again for every visible row.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFfpList.size();
    }

    @Override
    public Object getItem(int position) {
        return mFfpList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled: the layout is only inflated when the ListView has no old row to
        // reuse, and every view is reassigned below so no stale values remain.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.view_fixed_fin_product_list_item, parent,
                    false);
        }

        JZImageView iconIv = (JZImageView) convertView.findViewById(R.id.icon);
        TextView nameTv = (TextView) convertView.findViewById(R.id.name);
        TextView memoTv = (TextView) convertView.findViewById(R.id.memo);
        TextView moneyTv = (TextView) convertView.findViewById(R.id.money);
        TextView dateTv = (TextView) convertView.findViewById(R.id.date);
        TextView moneyTypeTv = (TextView) convertView.findViewById(R.id.money_type);
        JZImageView endIcon = (JZImageView) convertView.findViewById(R.id.end_icon);
        TextView ffpStatusTv = (TextView) convertView.findViewById(R.id.ffp_status);
        TextView interestTv = (TextView) convertView.findViewById(R.id.interest);
        TextView interestTypeTv = (TextView) convertView.findViewById(R.id.interest_text);
        TextView leftDateTv = (TextView) convertView.findViewById(R.id.left_date);


        final FixedFinanceProduct ffp = mFfpList.get(position);
        String colorIcon = ffp.getThisFund().getColorIcon();
        iconIv.setImageName(colorIcon);
        nameTv.setText(ffp.getName());
        memoTv.setText(ffp.getMemo());
        memoTv.setVisibility(TextUtils.isEmpty(ffp.getMemo()) ? View.GONE : View.VISIBLE);
        dateTv.setText(String.format("起息日期：%s", DateUtil.formatDate(ffp.getStartDate())));
        int isEnd = ffp.getIsEnd();
        // Only isEnd == 1 counts as settled here; every other value is shown as running.
        boolean isFfpEnd = isEnd == 1;
        moneyTv.setText(Utility.formatMoneyWithTS(mFfpLeftMoney.get(ffp.getProductId()), true, false));
        moneyTypeTv.setText(isFfpEnd ? "结算金额" : "当前余额");
        endIcon.setVisibility(isFfpEnd ? View.VISIBLE : View.GONE);
        // The status label appears only for unsettled products whose term has already passed.
        ffpStatusTv.setVisibility(!isFfpEnd && isFfpExpire(ffp) ? View.VISIBLE : View.GONE);
        interestTv.setText(Utility.formatMoneyWithTS(mFfpInterest.get(ffp.getProductId()), true, false));
        interestTypeTv.setText(isFfpEnd ? "累计收益" : "当前收益");
        // A term of 0 means the product has no fixed end date, so no countdown is possible.
        if (ffp.getTime() != 0) { // 有期限

            // Example: a 30-day product started 28 days ago gives leftDay 2 and shows the
            // countdown text; on the 30th day it gives 0 and shows the "due today" text.
            int leftDay = getLeftDay(ffp);
            leftDateTv.setText(isFfpEnd ? String.format("结算日期：%s",
                    DateUtil.formatDate(ffp.getEndDate())) : (leftDay == 0 ? "今日到期" : String.format
                    ("距到期日%s天", leftDay)));
            // Once an unsettled product is past its term, the countdown line is hidden and the
            // status label from above is shown instead.
            leftDateTv.setVisibility(isFfpEnd ? View.VISIBLE : isFfpExpire(ffp) ? View.GONE : View.VISIBLE);
        } else {
            // Open-ended unsettled products get empty text, but the view still stays visible.
            leftDateTv.setText(isFfpEnd ? String.format("结算日期：%s", DateUtil.formatDate(ffp.getEndDate())) : null);
            leftDateTv.setVisibility(View.VISIBLE);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(mContext, "fixed_fin_product_detail", "查看固定收益理财详情");
                // Only isEnd == 0 opens the running-product screen; any other value opens the
                // settled screen.
                if (ffp.getIsEnd() == 0) {
                    mContext.startActivity(FixedFINProductDetailActivity.getStartIntent(mContext, ffp));
                } else {
                    mContext.startActivity(FixedFINProductEndDetailActivity.getStartIntent(mContext, ffp));
                }
            }
        });
        return convertView;
    }

    /**
     * Both dates are cut to midnight so the difference counts whole calendar days from today to
     * start date plus term.
     */
    private int getLeftDay(FixedFinanceProduct ffp) {
        Calendar now = Calendar.getInstance();
        DateUtil.setDayZeroTime(now);
        Calendar startDateCal = Calendar.getInstance();
        startDateCal.setTime(ffp.getStartDate());
        DateUtil.setDayZeroTime(startDateCal);
        int time = ffp.getTime();
        int timeType = ffp.getTimeType();
        // timeType 0 counts the term in days, 1 in months, and any other value in years.
        if (timeType == 0) {
            startDateCal.add(Calendar.DAY_OF_YEAR, time);
        } else if (timeType == 1) {
            startDateCal.add(Calendar.MONTH, time);
        } else {
            startDateCal.add(Calendar.YEAR, time);
        }

        return DateUtil.diffDays(now.getTime(), startDateCal.getTime());
    }

    /**
     * Returns false for open-ended products. Otherwise nowCal is today at midnight and endCal is
     * start date plus term.
     */
    private boolean isFfpExpire(FixedFinanceProduct ffp) {
        Calendar nowCal = DateUtil.getDayZeroTimeCal();
        Calendar endCal = DateUtil.getDayZeroTimeCal();
        int time = ffp.getTime();
        if (time == 0) {
            return false;
        }
        endCal.setTime(ffp.getStartDate());
        int timeType = ffp.getTimeType();
        if (timeType == 0) {
            endCal.add(Calendar.DAY_OF_YEAR, time);
        } else if (timeType == 1) {
            endCal.add(Calendar.MONTH, time);
        } else {
            endCal.add(Calendar.YEAR, time);
        }
        // after is strict: a product is not expired on its end day itself, only from the following
        // day on.
        return nowCal.after(endCal);
    }
}
