/*
 * Binds one leaderboard row: rank number, avatar loaded by Glide into a circular image view,
 * nickname, amount and last update time.
 */
package com.lormevio.accounting.adapter;

import com.bumptech.glide.Glide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.net.data.LeaderBoardUserData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class LeaderBoardListAdapter extends BaseQuickAdapter<LeaderBoardUserData, BaseViewHolder> {

    public LeaderBoardListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaderBoardUserData item) {
        // Rank and amount go through String.valueOf, because an int passed to setText would be
        // read as a resource id.
        helper.setText(R.id.tv_num, String.valueOf(item.getRankingId()));
        CircleImageView iv_image = helper.getView(R.id.iv_image);
        Glide.with(iv_image).load(item.getIcon()).into(iv_image);
        helper.setText(R.id.tv_name, item.getNickName());
        helper.setText(R.id.tv_integral, String.valueOf(item.getAmount()));
        helper.setText(R.id.tv_time, item.getLastUpdateTime());
    }
}
