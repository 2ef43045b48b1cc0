/*
 * Feeds a RecyclerView of loan or debt records, choosing labels, signs and icons by the list's
 * loan type: 0 for money lent out, any other value for money owed. Records live in mDatas; when ad
 * data is set, one extra ad row sits at adapter position 1, so getItemCount, getItemViewType,
 * onBindViewHolder, the click handler and removeLoanData all shift positions past it by one.
 * Callers push records with updateDatas, ads with updateAdData, and drop single records with
 * removeLoanData. Each record row uses one of two layouts, picked by whether it has both interest
 * and bad debts, and tapping it opens a detail screen and logs an analytics event.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.LoanOwedData;
import com.lormevio.accounting.db.LoanOwed;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.loanOwed.LoanOwedDetailActivity;
import com.lormevio.accounting.jz.loanOwed.LoanOwedEndDetailActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.belnorex.yyad.addata.AdData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class LoanOwedListAdapter extends RecyclerView.Adapter {

    /**
     * View-type codes: TYPE_AD marks the single ad row, TYPE_CHARGE_ONE a record whose interest or
     * bad debts is zero, TYPE_CHARGE_TWO a record with both non-zero.
     */
    private static final int TYPE_AD = 1;
    private static final int TYPE_CHARGE_ONE = 0;
    private static final int TYPE_CHARGE_TWO = 2;
    private List<LoanOwedData> mDatas = new ArrayList<>();
    /**
     * Only whether this list is non-null and non-empty is checked, and that alone decides whether
     * the ad row exists.
     */
    private List<AdData> mAdData;
    private Context mContext;
    /**
     * Loan type from the constructor: 0 selects the lent-out labels, icon and signs, any other
     * value the owed ones.
     */
    private int mType;
    private String adPos;

    public LoanOwedListAdapter(Context context, int loanType) {
        mContext = context;
        mType = loanType;
    }

    /**
     * With isAddAll false the list is replaced, otherwise the batch is appended for paging; a null
     * list changes nothing and sends no notification, and duplicates are not filtered.
     */
    public void updateDatas(List<LoanOwedData> datas, boolean isAddAll) {
        if (datas == null)
            return;
        if (!isAddAll) {
            mDatas.clear();
            mDatas.addAll(datas);
        } else {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * Linear scan by loan id; TextUtils.equals also treats two nulls as equal.
     */
    public boolean containsLoan(String id) {
        for (LoanOwedData data : mDatas) {
            if (TextUtils.equals(data.getLoanOwed().getLoanId(), id))
                return true;
        }
        return false;
    }

    /**
     * Removes the first record with the given id and reports whether one was found.
     */
    public boolean removeLoanData(String id) {
        // A lone record is cleared with a full refresh because getItemCount returns 0 once mDatas
        // is empty, which also drops the ad row; a single notifyItemRemoved would not match that
        // change in row count.
        if (mDatas.size() == 1 && TextUtils.equals(mDatas.get(0).getLoanOwed().getLoanId(), id)) {
            mDatas.clear();
            notifyDataSetChanged();
            return true;
        }
        Iterator<LoanOwedData> it = mDatas.iterator();
        int index = 0;
        while (it.hasNext()) {
            if (TextUtils.equals(it.next().getLoanOwed().getLoanId(), id)) {
                it.remove();
                // Records after the first sit one row lower when the ad row exists: with ads and
                // records A, B, C, removing C at index 2 notifies row 3 (A 0, ad 1, B 2, C 3);
                // index 0 is never shifted.
                notifyItemRemoved(index > 0 && mAdData != null && mAdData.size() > 0 ? index + 1 : index);
                return true;
            }
            index++;
        }
        return false;
    }

    /**
     * New ads can add or drop the ad row, which shifts every later row, so the whole list is
     * refreshed.
     */
    public void updateAdData(List<AdData> adData, String spaceId) {
        mAdData = adData;
        adPos = spaceId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        final ItemViewHolder holder;
        // Any type other than TYPE_CHARGE_ONE, TYPE_AD included, inflates the second layout.
        if (type == TYPE_CHARGE_ONE)
            holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.loan_owed_data_item1, viewGroup, false));
        else
            holder = new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.loan_owed_data_item2, viewGroup, false));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time so it stays correct after inserts and
                // removals; a negative value means the holder is no longer bound to a row.
                int position = holder.getAdapterPosition();
                if (position < 0)
                    return;
                if (getItemViewType(position) == TYPE_AD)
                    return;
                //如果有广告位，展示数据position–1
                if(position > 0 && mAdData!=null&&mAdData.size()>0){
                    position = position-1;
                }

                LoanOwed loanOwed = mDatas.get(position).getLoanOwed();
                String fundID = loanOwed.getThisFund().getFundId();
                String mName;
                // An isEnd of 0 opens the open-record detail screen, any other value the
                // settled-record screen.
                if (loanOwed.getIsEnd() == 0) {
                    //未结
                    Intent intent = LoanOwedDetailActivity.getStartIntent(mContext, loanOwed.getLoanId(), loanOwed.getType());
                    mContext.startActivity(intent);
                    // Only the last character of the fund id picks the event: an id ending in '5'
                    // logs the lent-out event, any other ending the owed event.
                    switch (fundID.charAt(fundID.length() - 1)) {
                        case '5':
                            mName = "借出款详情";
                            JZSS.onEvent(JZApp.getAppContext(), "loan_detail", mName);
                            break;
                        default:
                            mName = "欠款详情";
                            JZSS.onEvent(JZApp.getAppContext(), "owed_detail", mName);
                    }

                } else {
                    //已结
                    Intent intent = LoanOwedEndDetailActivity.getStartIntent(mContext, loanOwed.getLoanId(), loanOwed.getType());
                    mContext.startActivity(intent);
                    // Same last-character rule as above, with the settled event names.
                    switch (fundID.charAt(fundID.length() - 1)) {
                        case '5':
                            mName = "借出款结清详情";
                            JZSS.onEvent(JZApp.getAppContext(), "loan_end_detail", mName);
                            break;
                        default:
                            mName = "欠款结清详情";
                            JZSS.onEvent(JZApp.getAppContext(), "owed_end_detail", mName);
                    }
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Row 0 keeps its record index and rows after the ad row at 1 step back by one, so with
        // ads row 2 binds mDatas[1].
        boolean hasAdData = mAdData != null && mAdData.size() > 0;
        switch (getItemViewType(position)) {
            case TYPE_AD:
                // Ad rows are left unbound here.
                break;
            case TYPE_CHARGE_ONE:
            case TYPE_CHARGE_TWO:
                ItemViewHolder holder = (ItemViewHolder) viewHolder;
                int adjustPosition = hasAdData && position > 0 ? position - 1 : position;
                onBindChargeHolder(holder, adjustPosition);
                break;
        }
    }

    /**
     * Fills a record row from mDatas[position], where position is already a record index, not an
     * adapter position.
     */
    private void onBindChargeHolder(ItemViewHolder holder, int position) {
        LoanOwedData loanOwedData = mDatas.get(position);
        LoanOwed loanOwed = loanOwedData.getLoanOwed();
        int memoUrlSize = loanOwedData.getImgCount();
        // Each visibility is set on every path because holders are recycled and would otherwise
        // keep the previous row's state.
        holder.div.setVisibility(View.GONE);
        holder.ivCamera.setVisibility(memoUrlSize > 0 ? View.VISIBLE : View.GONE);

        if (TextUtils.isEmpty(loanOwed.getMemo())) {
            holder.memoView.setVisibility(View.GONE);
        } else {
            // The divider shows only when both memo text and images are present.
            if (memoUrlSize > 0)
                holder.div.setVisibility(View.VISIBLE);
            holder.memoView.setVisibility(View.VISIBLE);
            holder.memoView.setText(loanOwed.getMemo());
        }
        boolean isEnd = loanOwed.getIsEnd() == 1;

        String name;
        String money;
        String desc;
        String date = null;
        String moneyDesc;
        if (mType == 0) {
            //借出
            name = "被" + loanOwed.getLenderOrBorrower() + "借";
            // A settled record shows principal plus interest minus bad debts, e.g. 1000 + 50 - 20
            // = 1030; an open one shows the remaining principal.
            if (isEnd)
                money = Utility.formatMoneyWithTS(loanOwed.getLoanOwedMoney() + loanOwedData.getInterest() - loanOwedData.getBadDebts());
            else
                money = Utility.formatMoneyWithTS(loanOwed.getLoanOwedMoney(), true, false);
            desc = "借出日期：" + DateUtil.formatDate(loanOwed.getLoanOwedDate());
            moneyDesc = isEnd ? "收款总额" : "剩余借出款";
        } else {
            //欠
            name = "欠" + loanOwed.getLenderOrBorrower() + "钱款";
            // Same settled total as for lent-out records; an open debt shows its remaining
            // principal negated.
            if (isEnd)
                money = Utility.formatMoneyWithTS(loanOwed.getLoanOwedMoney() + loanOwedData.getInterest() - loanOwedData.getBadDebts());
            else
                money = Utility.formatMoneyWithTS(-loanOwed.getLoanOwedMoney(), true, false);
            desc = "欠款日期：" + DateUtil.formatDate(loanOwed.getLoanOwedDate());
            moneyDesc = isEnd ? "还款总额" : "剩余欠款";
        }

        if (isEnd) {
            //已结清
            date = "结清日期：" + DateUtil.formatDate(loanOwed.getEndDate());
            holder.leftDate.setVisibility(View.VISIBLE);
            holder.loanStatus.setVisibility(View.GONE);
        } else {
            //未结清
            if (loanOwed.getRecoverOrRePayDate() != null) {
                //计算剩余天数
                int leftDay = getLeftDay(loanOwed.getRecoverOrRePayDate());
                // leftDay compares the due date with today at midnight: 0 shows "今天到期", a positive
                // count such as 3 shows "距到期日3天", and a negative count hides leftDate and shows
                // loanStatus instead.
                if (leftDay >= 0) {
                    if (leftDay == 0) {
                        date = "今天到期";
                    } else {
                        date = String.format("距到期日%s天", Math.abs(leftDay));
                    }
                    holder.leftDate.setVisibility(View.VISIBLE);
                    holder.loanStatus.setVisibility(View.GONE);
                } else {
                    holder.leftDate.setVisibility(View.GONE);
                    holder.loanStatus.setVisibility(View.VISIBLE);
                }
            } else {
                // Open records without a due date show neither text, and date stays null.
                holder.leftDate.setVisibility(View.GONE);
                holder.loanStatus.setVisibility(View.GONE);
            }
        }

        // Long names with a memo shrink to 14sp, since setTextSize(float) uses sp; otherwise the
        // px size captured in the holder's constructor is restored so a recycled holder does not
        // keep the smaller size.
        if (name.length() > 10 && !TextUtils.isEmpty(loanOwed.getMemo()))
            holder.personView.setTextSize(14);
        else
            holder.personView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.personTextSize);
        // Money strings over 10 characters drop to 16sp, with the same restore rule for shorter
        // ones.
        if (money.length() > 10)
            holder.moneyView.setTextSize(16);
        else
            holder.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.moneyTextSize);

        holder.personView.setText(name);
        holder.moneyView.setText(money);
        holder.dateView.setText(desc);
        holder.leftDate.setText(date);
        holder.moneyDesc.setText(moneyDesc);

        if (mType == 0) {
            holder.iconView.setImageResource(R.drawable.ft_jiechukuan);
        } else {
            holder.iconView.setImageResource(R.drawable.ft_qiankuan);
        }

        if (loanOwed.getIsEnd() == 0) {
            holder.endIconView.setVisibility(View.GONE);
        } else {
            holder.endIconView.setVisibility(View.VISIBLE);
        }


        // The camera and memo block hides only when there is neither memo text nor an image.
        if (TextUtils.isEmpty(loanOwed.getMemo()) && memoUrlSize == 0) {
            holder.cameraMemoLayout.setVisibility(View.GONE);
        } else {
            holder.cameraMemoLayout.setVisibility(View.VISIBLE);
        }


        //利息 & 坏账
        if (holder.getItemViewType() == TYPE_CHARGE_ONE) {
            // The one-extra layout shows interest when it is positive, otherwise bad debts; with
            // neither positive the block is hidden.
            boolean isOneShow;
            isOneShow = loanOwedData.getInterest() > 0 || loanOwedData.getBadDebts() > 0;

            holder.interestLayout.setVisibility(isOneShow ? View.VISIBLE : View.GONE);
            if (isOneShow) {
                if (loanOwedData.getInterest() > 0) {
                    double interest;
                    // Interest is positive for lent-out records and negated for owed ones; bad
                    // debts follow the reverse, negated for lent-out and positive for owed.
                    interest = mType == 0 ? loanOwedData.getInterest() : -loanOwedData.getInterest();
                    holder.interest.setText(Utility.formatMoneyWithTS(interest, true, false));
                    holder.interestDesc.setText(mType == 0 ? "利息收入" : "利息支出");
                } else {
                    double badDebts;
                    badDebts = mType == 1 ? loanOwedData.getBadDebts() : -loanOwedData.getBadDebts();
                    holder.interest.setText(Utility.formatMoneyWithTS(badDebts, true, false));
                    holder.interestDesc.setText(mType == 0 ? "坏账损失" : "欠款减免");
                }
            }


        } else if (holder.getItemViewType() == TYPE_CHARGE_TWO) {
            //有利息 & 坏账
            double interest;
            double badDebts;
            // Both extras are shown with the same sign rules, e.g. an owed record with interest 30
            // and bad debts 10 formats -30 and 10.
            interest = mType == 0 ? loanOwedData.getInterest() : -loanOwedData.getInterest();
            badDebts = mType == 1 ? loanOwedData.getBadDebts() : -loanOwedData.getBadDebts();

            holder.interest.setText(Utility.formatMoneyWithTS(interest, true, false));
            holder.interestDesc.setText(mType == 0 ? "利息收入" : "利息支出");
            holder.badDebts.setText(Utility.formatMoneyWithTS(badDebts, true, false));
            holder.badDebtsDesc.setText(mType == 0 ? "坏账损失" : "欠款减免");
        }

    }


    /**
     * Passes today's date at midnight and the due date to DateUtil.diffDaysWithSign; the sign of
     * the result drives the due-date text in onBindChargeHolder.
     */
    private int getLeftDay(Date end) {
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        return DateUtil.diffDaysWithSign(calendar.getTime(), end);
    }

    @Override
    public int getItemCount() {
        // Ads alone never produce rows: with no records the count is 0, otherwise records plus one
        // for the ad row, so 1 record with ads gives 2 rows with the ad after the record.
        int count = 0;
        if (mDatas.size() == 0)
            return count;
        count += mDatas.size();
        if (mAdData != null && mAdData.size() > 0)
            count++;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        boolean hasAdData = mAdData != null && mAdData.size() > 0;
        // The ad row is fixed at position 1, so at least one record always comes before it.
        if (position == 1 && hasAdData)
            return TYPE_AD;
        //广告位之后的数据位置需减1
        LoanOwedData data = mDatas.get(hasAdData && position > 1 ? position - 1 : position);
        // TYPE_CHARGE_TWO is chosen only when interest and bad debts are both exactly non-zero.
        if (data.getInterest() == 0.0 || data.getBadDebts() == 0.0)
            return TYPE_CHARGE_ONE;
        else
            return TYPE_CHARGE_TWO;
    }

    /**
     * Looks up each row's views once per inflated layout; views absent from that layout stay null
     * and are only touched for the view type whose layout has them.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        JZImageView iconView;
        TextView personView;
        TextView memoView;
        TextView moneyView;
        TextView dateView;
        JZImageView endIconView;
        JZImageView ivCamera;
        View div;
        TextView leftDate;
        LinearLayout cameraMemoLayout;
        TextView moneyDesc;
        TextView loanStatus;
        TextView interest;
        TextView interestDesc;
        TextView badDebts;
        TextView badDebtsDesc;
        LinearLayout interestLayout;
        float personTextSize;
        float moneyTextSize;

        ItemViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon);
            personView = view.findViewById(R.id.person);
            memoView = view.findViewById(R.id.memo);
            moneyView = view.findViewById(R.id.money);
            dateView = view.findViewById(R.id.date);
            endIconView = view.findViewById(R.id.end_icon);

            ivCamera = view.findViewById(R.id.iv_camera);
            div = view.findViewById(R.id.div);
            leftDate = view.findViewById(R.id.left_date);
            cameraMemoLayout = view.findViewById(R.id.camera_memo_layout);
            moneyDesc = view.findViewById(R.id.money_desc);
            loanStatus = view.findViewById(R.id.loan_status);

            interest = view.findViewById(R.id.interest);
            interestDesc = view.findViewById(R.id.interest_desc);
            badDebts = view.findViewById(R.id.baddebts);
            badDebtsDesc = view.findViewById(R.id.baddebts_desc);
            interestLayout = view.findViewById(R.id.interest_layout);
            // Initial text sizes in px, read before any binding changes them, so
            // onBindChargeHolder can restore them.
            personTextSize = personView.getTextSize();
            moneyTextSize = moneyView.getTextSize();
        }
    }

}
