/*
 * Binds one house-loan repayment instalment per row. Principal, interest and payment amount go
 * through Utility.formatMoneyWithTS, the repayment date is split into year and month labels, and
 * the payment status picks both the instalment label and whether the paid badge shows.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.HouseLoanRepayment;
import com.lormevio.accounting.utils.Utility;

public class HouseRepaymentAdapter extends BaseRecyclerViewAdapter<HouseLoanRepayment> {

    public HouseRepaymentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.house_repayment_item;
    }


    @Override
    public void convert(RecyclerHolder holder, HouseLoanRepayment model, int position) {

        holder.setText(R.id.tv_principal, "本金：" + Utility.formatMoneyWithTS(model.getPrincipal()));
        holder.setText(R.id.tv_interest, "利息：" + Utility.formatMoneyWithTS(model.getInterest()));

        String strRepayDate=model.getRepaymentdate();
        // Expects the date text to contain '-' separators, taking part 0 as the year and part 1 as
        // the month. A value without any '-' would make repayDate[1] throw.
        String[] repayDate=strRepayDate.split("-");
        holder.setText(R.id.tv_repayment_year,repayDate[0]+"年");
        holder.setText(R.id.tv_repayment_month,repayDate[1]+"月");
        holder.setText(R.id.tv_repayment_money,Utility.formatMoneyWithTS( model.getPaymentmoney()));
        // Status 0 reads as pending and any other value reads as paid. The badge, however, needs
        // exactly 1, so a status of 2 shows the paid label with no badge.
        if(model.getPaymentstatus()==0) {
            holder.setText(R.id.tv_repayment_number, "第"+model.getRepaymentnumber() + "期待还");
        }else {
            holder.setText(R.id.tv_repayment_number, "第"+model.getRepaymentnumber() + "期已还");
        }
        ImageView ivHuanQing=(ImageView )holder.getView(R.id.iv_huanqing);
        ivHuanQing.setVisibility(model.getPaymentstatus()==1?View.VISIBLE:View.GONE);

    }
}
