/*
 * Lists bill installments, grouped by year, using type code "1". The adapter turns the fetched
 * repayments into one flat row list, placing a year header ahead of the first record of each year.
 * Each Data row holds either a year label or a repayment. Tapping a repayment row opens
 * InstallmentActivity with the host's account and that repayment.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.List;

public class BillInstallmentFragment extends BaseInstallmentFragment {

    BillInstallmentAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Keeps the adapter so updateData can reach it later. This relies on initView having run
        // before any fetch result arrives.
        mAdapter = new BillInstallmentAdapter(getActivity());
        return mAdapter;
    }

    @Override
    protected void updateData(List<CreditRepayment> data) {
        // Each fetch rebuilds the rows from scratch.
        mAdapter.updateData(data);
    }

    @Override
    protected String getType() {
        return "1";
    }

    class BillInstallmentAdapter extends RecyclerView.Adapter {

        /**
         * mDataList is the flat sequence of header and record rows that is shown. mYearList
         * records which year labels already have a header.
         */
        private List<Data> mDataList = new ArrayList<>();
        private List<String> mYearList = new ArrayList<>();
        private Context mContext;

        public static final int TYPE_YEAR = 0;
        public static final int TYPE_DATA = 1;

        public BillInstallmentAdapter(Context context) {
            mContext = context;
        }

        public void updateData(List<CreditRepayment> data){
            // A null list leaves the current rows unchanged.
            if (data == null) return;
            mDataList.clear();
            mYearList.clear();
            for (CreditRepayment repayment : data){
                String year = DateUtil.formatDate(repayment.getRepaymentMonth(), "yyyy年");
                // A header is added only the first time a year is seen, so the grouping depends on
                // input order. For months in 2023, 2024, 2023 order, the rows are a 2023 header, a
                // record, a 2024 header and two records, so the last 2023 record falls under the
                // 2024 header.
                if (!mYearList.contains(year)) {
                    mDataList.add(new Data(year, null));
                    mYearList.add(year);
                }
                mDataList.add(new Data(null, repayment));
            }

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == TYPE_YEAR){
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_installment_record_year_month, parent, false);
                // Header rows need no holder fields, because onBindViewHolder looks the label up
                // directly.
                holder = new RecyclerView.ViewHolder(view) {};
            } else {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_installment_record_data, parent, false);
                holder = new BillInstallmentVH(view);
                final RecyclerView.ViewHolder finalHolder = holder;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position can be -1 while the adapter is changing, so it is
                        // bounds-checked. The listener is only set on record rows, so cr is
                        // non-null here.
                        int position = finalHolder.getAdapterPosition();
                        if (position >= 0 && position < mDataList.size()){
                            CreditRepayment repayment = mDataList.get(position).cr;

                            startActivity(InstallmentActivity.getStartIntent(mContext, null, mActivity.getAccount(), repayment));
                        }

                    }
                });
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Data data = mDataList.get(position);
            // Row type comes from getItemViewType, so header rows take the plain holder and record
            // rows take BillInstallmentVH.
            if (getItemViewType(position) == TYPE_YEAR){
                TextView year = holder.itemView.findViewById(R.id.year_month);
                year.setText(data.year);
            } else {
                BillInstallmentVH vh = (BillInstallmentVH)holder;
                vh.month.setText(String.format("%s账单分期", DateUtil.formatDate(data.cr.getRepaymentMonth(), "MM月")));
                vh.money.setText(Utility.formatMoneyWithTS(data.cr.getRepaymentMoney()));
                vh.time.setText(String.format("分%s期", data.cr.getInstalmentCount()));
                // The fee total is poundage multiplied by instalment count. For example, 12.5 over
                // 6 periods shows 75 before money formatting.
                vh.poundage.setText(String.format("手续费合计%s", Utility.formatMoneyWithTS(data.cr.getPoundage() * data.cr.getInstalmentCount())));
                vh.date.setText(String.format("分期日期：%s", DateUtil.formatDate(data.cr.getApplyDate())));

                // Bill rows always hide the arrow and show the divider. Recycled holders get both
                // set on every bind.
                vh.arrowLayout.setVisibility(View.GONE);
                vh.divider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Rows built by updateData carry a year only as headers, and the formatted year always
            // includes 年, so it is never empty.
            return TextUtils.isEmpty(mDataList.get(position).year) ? TYPE_DATA : TYPE_YEAR;
        }
    }

    class BillInstallmentVH extends RecyclerView.ViewHolder{

        TextView month;
        TextView money;
        TextView time;
        TextView poundage;
        TextView date;
        View arrowLayout;
        View divider;

        public BillInstallmentVH(View itemView) {
            super(itemView);

            month = itemView.findViewById(R.id.month_type);
            money = itemView.findViewById(R.id.money);
            time = itemView.findViewById(R.id.time);
            poundage = itemView.findViewById(R.id.poundage);
            date = itemView.findViewById(R.id.date);
            arrowLayout = itemView.findViewById(R.id.arrow_layout);
            divider = itemView.findViewById(R.id.divider);
        }
    }

    /**
     * One row of the flat list. updateData sets either year or cr and leaves the other null.
     */
    class Data {
        String year;
        CreditRepayment cr;

        public Data(String year, CreditRepayment cr){
            this.year = year;
            this.cr = cr;
        }
    }
}
