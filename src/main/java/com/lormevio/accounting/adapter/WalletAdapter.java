/*
 * Binds one wallet entry per row into the item_wallet layout through the base adapter's convert
 * hook, using the entry's code to choose between showing its balance and earnings or a fixed
 * status message in the identity view.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.WalletData;
import com.lormevio.accounting.utils.Utility;

public class WalletAdapter extends BaseRecyclerViewAdapter<WalletData.ItemWalletData> {
    public WalletAdapter(Context context) {
        super(context);
    }

    @Override
    public void convert(final RecyclerHolder holder, WalletData.ItemWalletData item, final int position) {
        holder.setText(R.id.card_p1_name, item.getName());
        holder.setText(R.id.tv_earningName, item.getEarningName());
        // The earning name view is hidden when the name is empty.
        holder.getView(R.id.tv_earningName).setVisibility(TextUtils.isEmpty(item.getEarningName()) ? View.GONE : View.VISIBLE);
        // Codes other than 1, -4002 and -1 hide the amount, earnings and identity views.
        if (item.getCode() == 1) {
            // Every branch sets all three views' visibility because recycled rows keep what an
            // earlier item set.
            holder.getView(R.id.et_money).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_earningMoney).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_identity).setVisibility(View.GONE);
            holder.setText(R.id.et_money, Utility.formatMoneyWithTS(item.getMoney()));
            // The earnings view was just made visible; a null earning amount hides it again rather
            // than showing an empty value.
            if (item.getEarningMoney() == null) {
                holder.getView(R.id.tv_earningMoney).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_earningMoney).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_earningMoney, Utility.formatMoneyWithTS(item.getEarningMoney()));
            }
        } else if (item.getCode() == -4002) {
            // Codes -4002 and -1 hide both amounts and show a fixed message in the identity view
            // instead.
            holder.getView(R.id.et_money).setVisibility(View.GONE);
            holder.getView(R.id.tv_earningMoney).setVisibility(View.GONE);
            holder.getView(R.id.tv_identity).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_identity, "绑定身份证");
        } else if (item.getCode() == -1) {
            holder.getView(R.id.et_money).setVisibility(View.GONE);
            holder.getView(R.id.tv_earningMoney).setVisibility(View.GONE);
            holder.getView(R.id.tv_identity).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_identity, "系统维护中");
        } else {
            holder.getView(R.id.et_money).setVisibility(View.GONE);
            holder.getView(R.id.tv_earningMoney).setVisibility(View.GONE);
            holder.getView(R.id.tv_identity).setVisibility(View.GONE);
        }
    }

    /**
     * All view types share one layout.
     */
    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_wallet;
    }

}
