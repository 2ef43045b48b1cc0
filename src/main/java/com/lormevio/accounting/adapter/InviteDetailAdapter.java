/*
 * Binds one invite reward row: the invitee's phone number, the reward time, and the bean count
 * with a leading plus sign.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;

import com.lormevio.accounting.R;
import com.lormevio.accounting.net.data.InviteDetailData;
import com.lormevio.accounting.ui.recyclerview.PagingRecyclerAdapter;

public class InviteDetailAdapter extends PagingRecyclerAdapter<InviteDetailData> {

    public InviteDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void convert(RecyclerHolder holder, InviteDetailData item, int position) {
        holder.setText(R.id.tv_phone, item.getMobileNo());
        holder.setText(R.id.tv_date, item.getRewardTime());
        // For example, a gold count of 50 is shown as "+50豆".
        holder.setText(R.id.tv_bean, "+" + item.getGoldNum() + "豆");
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.item_invite_detail;
    }
}
