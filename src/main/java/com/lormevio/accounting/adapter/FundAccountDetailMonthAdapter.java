/*
 * Lists one fund account's records grouped under day header rows that carry each day's total. The
 * records and the day totals are kept in two separate lists. Flat list positions are mapped onto
 * them by walking the day totals, where each day counts one header plus its getRc() records. The
 * three-argument updateData keeps both lists in step. Clicking a record opens its detail screen
 * and then runs an optional callback.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FundAccountDetailMonthAdapter extends BaseListAdapter<ChargeItemData> {

    /**
     * Day totals in display order; the getRc() values must add up to the size of the record list,
     * and the records must come in the same day order.
     */
    private ArrayList<DayTotalData> mDayTotals = new ArrayList<>();

    private boolean showDayTotalMoney = true;

    private boolean showShareBookFriendMark = false;

    private static final int TYPE_DAY = 0;

    private static final int TYPE_RECORD = 1;

    /**
     * Parses the stored day string; sdfTo shows it again with the short weekday name added.
     */
    private SimpleDateFormat sdfFrom = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private SimpleDateFormat sdfTo = new SimpleDateFormat("yyyy-MM-dd E", Locale.getDefault());

    /**
     * Runs after each record click, when it has been set.
     */
    private Runnable mMobclickAgentRun;

    private int imagePadding;

    public FundAccountDetailMonthAdapter(Context context) {
        this(context, false);
    }

    public FundAccountDetailMonthAdapter(Context context, boolean isShareLedger) {
        super(context);
        this.showShareBookFriendMark = isShareLedger;
        this.imagePadding = Utility.dip2px(context, 3);
    }

    @Override
    public void updateData(List<ChargeItemData> allDatas, boolean append) {
        throw new RuntimeException("please call updateData(List<UserCharge> datas, double[] dayTotal, boolean isAdd)");
    }

    @Override
    public int getCount() {
        // Each day contributes one header row beside its records, so 3 records over 2 days give 5
        // rows.
        return getAllDatas().size() + mDayTotals.size();
    }

    @Override
    public void clearData() {
        mDayTotals.clear();
        super.clearData();
    }

    /**
     * Takes effect on the next bind, because no refresh is triggered here.
     */
    public void setShowDayTotalMoney(boolean show) {
        this.showDayTotalMoney = show;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the first day's header.
        if (position == 0)
            return TYPE_DAY;
        int totalCount = 0;
        for (int i = 0; i < mDayTotals.size(); i++) {
            //加1是因为每天都会有一个对应的0额外的item
            totalCount += mDayTotals.get(i).getRc() + 1;
            if (position < totalCount) {
                return TYPE_RECORD;
            } else if (position == totalCount) {
                return TYPE_DAY;
            }
        }
        throw new IllegalStateException(String.format(Locale.getDefault(), "未找到%d位置的数据类型", position));
    }

    public void setMobclickAgentEvent(Runnable event) {
        this.mMobclickAgentRun = event;
    }

    /**
     * Turns a flat position into an index for one of two lists: into mDayTotals for header rows
     * and into the record list for record rows. With day counts [2, 1], positions 1 and 2 give
     * records 0 and 1, position 3 gives day 1, and position 4 gives 4 - 1 - 1 = record 2. Each
     * index is found by subtracting the headers that come before it.
     */
    private int getItemDataPos(int pos) {
        if (pos == 0) {
            return 0;
        }
        int totalCount = 0;
        for (int i = 0; i < mDayTotals.size(); i++) {
            //加1是因为每天都会有一个对应的0额外的item
            totalCount += mDayTotals.get(i).getRc() + 1;
            if (pos < totalCount) {
                return pos - i - 1;
            } else if (pos == totalCount) {
                return i + 1;
            }
        }
        throw new IllegalStateException(String.format(Locale.getDefault(), "未找到%d位置的数据类型", pos));
    }

    public void updateData(List<ChargeItemData> allDatas, List<DayTotalData> dayTotal, boolean append) {
        // A replace clears the old day totals; an append adds new days after the existing ones,
        // and the records are appended the same way by the parent.
        if (!append)
            mDayTotals.clear();
        if (dayTotal != null)
            mDayTotals.addAll(dayTotal);
        super.updateData(allDatas, append);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        if (convertView == null) {
            if (itemType == TYPE_DAY) {
                convertView = getInflater().inflate(R.layout.list_fund_acc_detail_date, parent, false);
            } else {
                convertView = getInflater().inflate(R.layout.list_fund_acc_detail_record, parent, false);
            }
        }
        int datePos = getItemDataPos(position);
        if (itemType == TYPE_DAY) {
            // The divider is hidden above the very first header only.
            ViewHolder.get(convertView, R.id.divider).setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            TextView date = ViewHolder.get(convertView, R.id.date);
            TextView money = ViewHolder.get(convertView, R.id.money);

            DayTotalData entity = mDayTotals.get(datePos);
            // A date that does not match yyyy-MM-dd is shown exactly as stored.
            try {
                date.setText(sdfTo.format(sdfFrom.parse(entity.getDate())));
            } catch (Exception e) {
                date.setText(entity.getDate());
            }
            money.setVisibility(showDayTotalMoney ? View.VISIBLE : View.GONE);
            money.setText(Utility.formatMoneyWithTS(entity.getTotal(), true, false));
            // Zero and positive day totals take the income colour; negative totals take the
            // expense colour.
            money.setTextColor(entity.getTotal() >= 0 ? Utility.getDefColorForIn() : Utility.getDefColorForOut());
            convertView.setOnClickListener(null);
        } else {
            JZImageView icon = ViewHolder.get(convertView, R.id.type_icon);
            TextView type = ViewHolder.get(convertView, R.id.type_name);
            TextView money = ViewHolder.get(convertView, R.id.money);

            View imagePicture = ViewHolder.get(convertView, R.id.mark_picture);
            View imageLine = ViewHolder.get(convertView, R.id.mark_picture_line);
            TextView memo = ViewHolder.get(convertView, R.id.account_memo);

            ChargeItemData entity = getAllDatas().get(datePos);
            type.setText(entity.getTypeName());
            int payType = entity.getType();
            double m = entity.getMoney();
            // Records with a type other than 0 are shown negated, so an amount of 50 with type 1
            // shows as -50.
            money.setText(Utility.formatMoneyWithTS(payType == 0 ? m : -m, true, false));
            // Item type 0 gets a 3dp inset around the icon; other item types fill the whole icon
            // view.
            if (entity.getItemType() == 0) {
                icon.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            } else {
                icon.setPadding(0, 0, 0, 0);
            }
            icon.setImageState(new JZImageView.State().name(entity.getIconWithColor()));

            imagePicture.setVisibility(TextUtils.isEmpty(entity.getThumbImg()) ? View.GONE : View.VISIBLE);
            imageLine.setVisibility(TextUtils.isEmpty(entity.getThumbImg()) ? View.GONE : View.VISIBLE);
            // The friend name is shown only for shared ledgers. The memo follows it after " | ",
            // giving "A | B" when both are present and just one of them otherwise.
            StringBuilder memoStr = new StringBuilder();
            if (showShareBookFriendMark && !TextUtils.isEmpty(entity.getFriendName())) {
                memoStr.append(entity.getFriendName());
            }
            if (!TextUtils.isEmpty(entity.getMemo())) {
                if (memoStr.length() > 0) {
                    memoStr.append(" | ");
                }
                memoStr.append(entity.getMemo());
            }
            if (memoStr.length() == 0) {
                memo.setVisibility(View.GONE);
            } else {
                memo.setVisibility(View.VISIBLE);
                memo.setText(memoStr);
            }
            // The whole second line collapses when there is neither a memo text nor a thumbnail.
            if (memoStr.length() == 0 && TextUtils.isEmpty(entity.getThumbImg())) {
                ViewHolder.get(convertView, R.id.sub_msg_container).setVisibility(View.GONE);
            } else {
                ViewHolder.get(convertView, R.id.sub_msg_container).setVisibility(View.VISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record index is worked out again from the row position when the click
                    // happens, using the lists as they are then.
                    Intent intent = ChargeDetailActivity.getStartIntent(getContext(), getAllDatas().get(getItemDataPos(position)).getChargeId());
                    getContext().startActivity(intent);
                    if (mMobclickAgentRun != null) {
                        mMobclickAgentRun.run();
                    }
                }
            });
        }
        return convertView;
    }

    public Date getLastRecordDate() {
        // The last flat position is mapped to a record index; null is returned for an empty list.
        if (getCount() > 0) {
            return getAllDatas().get(getItemDataPos(getCount() - 1)).getDate();
        } else {
            return null;
        }
    }
}
