/*
 * Shows fund transfers in a RecyclerView grouped under month headers. update flattens the
 * transfers into one list of month title strings and transfer items, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder choose the row type by checking each entry's class. Each
 * transfer row shows the outgoing charge's date, amount and memo, the incoming account's icon, and
 * a "from account to account" line. Tapping a row logs an event and opens the transfer detail
 * screen.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FundTransferMergeData;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.FundTransferDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FundTransferRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A raw list holding both String headers and FundTransferMergeData items; position here
     * matches the adapter position directly.
     */
    private List mData = new ArrayList();
    private Context mContext;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_TITLE = 1;

    /**
     * Used for the day shown in item rows; update uses its own year-month pattern, which shadows
     * this field there.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    public FundTransferRecordAdapter(Context context) {
        mContext = context;
    }


    public void update(List<FundTransferMergeData> data) {
        // A null list leaves the current rows unchanged, while an empty list clears them.
        if (data == null)
            return;
        if (mData.size() > 0) {
            mData.clear();
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
        for (FundTransferMergeData d : data) {

            String date = sdf.format(d.getUcOut().getDate());
            // The header check searches the whole list, so a month gets a header only where it
            // first appears. Input ordered by date gives header A, item, item, header B, item for
            // two transfers in one month and one in the next. Unordered input puts later items of
            // an earlier month under whichever header came last.
            if (!mData.contains(date))
                mData.add(date);
            mData.add(d);
        }
        notifyDataSetChanged();
    }

    /**
     * Anything that is not a transfer counts as a title, so each String in the list is bound by
     * TitleViewHolder.
     */
    private boolean isTitle(int position) {
        return !(mData.get(position) instanceof FundTransferMergeData);
    }

    @Override
    public int getItemViewType(int position) {
        return isTitle(position) ? TYPE_TITLE : TYPE_NORMAL;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_NORMAL) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_fund_transfet_record_item, parent, false);
            return new ItemViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_fund_transfer_record_title, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (mData.get(position) instanceof FundTransferMergeData) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            final FundTransferMergeData ftmd = (FundTransferMergeData) mData.get(position);

            UserCharge ucOut = ftmd.getUcOut();
            UserCharge ucIn = ftmd.getUcIn();

            String date = sdf.format(ucOut.getDate());
            vh.timeView.setText(date);

            // The icon comes from the receiving account, while the date, amount and memo come from
            // the outgoing charge.
            String iconName = ucIn.getFundAccount().getColorIcon();
            vh.iconView.setImageName(iconName);

            String money = Utility.formatMoneyWithTS(ucOut.getMoney(), false, false);
            vh.moneyView.setText(money);


            StringBuilder fromTo = new StringBuilder();
            // Builds "source account 转到 target account", where 转到 means "transferred to".
            fromTo.append(ucOut.getFundAccount().getAccountName() + "转到").append(ucIn.getFundAccount().getAccountName());
            vh.fromToView.setText(fromTo);

            // Both branches set the memo and divider visibility, because recycled holders would
            // otherwise keep the previous row's state.
            if (TextUtils.isEmpty(ucOut.getMemo())) {
                vh.memoView.setVisibility(View.GONE);
                vh.div.setVisibility(View.GONE);
            } else {
                vh.div.setVisibility(View.VISIBLE);
                vh.memoView.setVisibility(View.VISIBLE);
                vh.memoView.setText(ucOut.getMemo());
            }

            // The listener is set again on every bind so that a recycled view opens the transfer
            // it now shows; ftmd is final so the anonymous class can capture it.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZSS.onEvent(JZApp.getAppContext(), "fund_transform_detail", "转账详情");
                    mContext.startActivity(FundTransferDetailActivity.getStartIntent(mContext, ftmd));
                }
            });

        } else {
            TitleViewHolder th = (TitleViewHolder) holder;
            String title = (String) mData.get(position);
            th.titleView.setText(title);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.transfer_month);
        }
    }


    static class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView timeView, moneyView, memoView, fromToView;
        JZImageView iconView;
        View div;

        public ItemViewHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.transfer_time);
            iconView = itemView.findViewById(R.id.transfer_to_img);
            moneyView = itemView.findViewById(R.id.transfer_money);
            memoView = itemView.findViewById(R.id.transfer_memo);
            fromToView = itemView.findViewById(R.id.transfer_from_to);
            div = itemView.findViewById(R.id.extra_div);
        }
    }
}
