/*
 * Binds each loan summary row in a paged list: account name, start date, total loan, repaid
 * capital, interest paid, and an end icon once the loan is fully repaid. The paging base class
 * supplies the item list and the header and footer counts. The click handler uses these counts to
 * turn the tapped adapter position into a list index, then opens the detail screen for that loan.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.antLoan.AntLoanItemData;
import com.lormevio.accounting.db.AntCashNowLoan;
import com.lormevio.accounting.jz.antLoan.AntLoanDetailActivity;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;
import com.lormevio.accounting.utils.Utility;

public class AntLoanListAdapter extends PagingRecyclerAdapter<AntLoanItemData> {

    public AntLoanListAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerHolder holder, AntLoanItemData data, int pos) {
        //初始化视图
        TextView nameText = (TextView) holder.getView(R.id.name);
        TextView dateText = (TextView) holder.getView(R.id.date);
        TextView loanMoneyText = (TextView) holder.getView(R.id.loan_money);
        TextView backMoneyText = (TextView) holder.getView(R.id.back_money);
        TextView interestText = (TextView) holder.getView(R.id.interest);
        ImageView iconEnd = (ImageView) holder.getView(R.id.icon_end);

        //绑定数据
        nameText.setText(data.getAntCashNowLoan().getThisFund().getFundAccount().getAccountName());
        // Dashes in the stored start date become dots, so the pattern "yyyy-MM-dd" reads
        // "yyyy.MM.dd".
        dateText.setText(data.getAntCashNowLoan().getStartDate().replace('-', '.'));
        loanMoneyText.setText(Utility.formatMoneyWithTS(data.getAntCashNowLoan().getTotalLoan()));
        backMoneyText.setText(Utility.formatMoneyWithTS(data.getPayedCapital()));
        interestText.setText(Utility.formatMoneyWithTS(data.getRepayInterest()));
        // Counts as finished when repaid capital reaches or passes the total; 5000 repaid of 5000
        // shows the icon.
        boolean isFinished = data.getPayedCapital() >= data.getAntCashNowLoan().getTotalLoan();
        iconEnd.setVisibility(isFinished ? View.VISIBLE : View.GONE);
        //绑定点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time. Header and footer positions are skipped, and
                // the header count is subtracted, so with one header position 3 maps to list index
                // 2.
                int pos = holder.getAdapterPosition();
                if (pos >= getHeaderViewCount() && pos < getItemCount() - getFooterViewCount()) {
                    pos = pos - getHeaderViewCount();
                    AntCashNowLoan loan = getAllDatas().get(pos).getAntCashNowLoan();
                    /* 打开详情 */
                    mContext.startActivity(
                            AntLoanDetailActivity.getStartIntent(mContext, loan.getLoanId()));
                }
            }
        });
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        // All rows, of any view type, use this one layout.
        return R.layout.view_ant_loan_list_item;
    }

}
