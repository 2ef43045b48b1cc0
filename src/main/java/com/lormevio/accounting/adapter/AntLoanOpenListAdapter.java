/*
 * Binds rows for a list of loans: a status icon, the start date, an optional memo and the
 * principal still owed. A loan counts as partly repaid once any capital or interest has been paid,
 * which changes both the icon and its tint colour.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.antLoan.AntLoanItemData;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

public class AntLoanOpenListAdapter extends BaseRecyclerViewAdapter<AntLoanItemData> {

    public AntLoanOpenListAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(RecyclerHolder holder, AntLoanItemData data, int pos) {
        JZImageView iconStatus = (JZImageView) holder.getView(R.id.iv_status);
        TextView dateText = (TextView) holder.getView(R.id.date);
        TextView memoText = (TextView) holder.getView(R.id.memo);
        TextView moneyText = (TextView) holder.getView(R.id.money);

        // Either amount above zero counts; a loan with only interest paid still gets the
        // part-repaid icon.
        boolean hadBack = data.getPayedCapital() > 0 || data.getRepayInterest() > 0;

        String imageName = hadBack ? "ic_bill_part_refund2" : "ic_bill_not_refund";
        String colorName = hadBack ? "skin_color_text_third" : "skin_color_text_second";
        // The tint is read from the current skin each time a row binds.
        int color = SkinManager.getInstance().getResourceManager().getColor(colorName);

        iconStatus.setImageState(new JZImageView.State()
                .name(imageName)
                .imageColor(color));
        dateText.setText(data.getAntCashNowLoan().getStartDate().replace('-', '.'));
        // Rows without a memo hide the memo view, so a recycled row never keeps an earlier loan's
        // memo.
        if (TextUtils.isEmpty(data.getAntCashNowLoan().getMemo())) {
            memoText.setVisibility(View.GONE);
        } else {
            memoText.setVisibility(View.VISIBLE);
            memoText.setText(data.getAntCashNowLoan().getMemo());
        }
        // Shows total minus repaid capital, so a 10000 loan with 2500 repaid shows 7500; interest
        // paid does not reduce it.
        moneyText.setText(Utility.formatMoneyWithTS(data.getAntCashNowLoan().getTotalLoan() - data.getPayedCapital()));
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.list_ant_loan_open_list;
    }
}
