/*
 * Fills a RecyclerView reward ranking from pay records. updateData replaces the list and records
 * whether the first entry is the current user's own record. That row gets the self divider and no
 * rank text, and positions are shifted down by one before the gold, silver and bronze badges are
 * given out, so the self row does not take a badge. Names that look like phone numbers are masked,
 * empty names get a placeholder, and amounts are divided by 100 for display.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.net.data.AllPayRecordData;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 奖励排行榜适配器
 */
public class AwardListAdapter extends BaseRvAdapter<AllPayRecordData.SinglePayInfo, AwardListAdapter.AVHolder> {
    /**
     * True when mData[0] is the user's own record rather than a ranked entry.
     */
    private boolean mHasSelf = false;

    public AwardListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Existing items are cleared before appendData adds the new list, so the self flag always
     * describes the first element of the fresh data.
     */
    public void updateData(List<AllPayRecordData.SinglePayInfo> data, boolean hasSelf) {
        mData.clear();
        mHasSelf = hasSelf;
        appendData(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(R.layout.item_award_list, parent, false);
        return new AVHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AVHolder vh = (AVHolder) holder;
        AllPayRecordData.SinglePayInfo singlePayInfo = mData.get(position);
        // The self row is told apart by its adapter position and the flag, not by any field of the
        // record.
        if (position == 0 && mHasSelf) {
            vh.tvRank.setVisibility(View.GONE);
            vh.commDiv.setVisibility(View.GONE);
            vh.selDiv.setVisibility(View.VISIBLE);
        } else {
            vh.tvRank.setVisibility(View.VISIBLE);
            vh.commDiv.setVisibility(View.VISIBLE);
            vh.selDiv.setVisibility(View.GONE);
        }
        // Example: with a self row, adapter position 1 becomes 0 and gets the first-place badge,
        // while position 0 becomes -1 and gets none.
        position = mHasSelf ? position - 1 : position;
        if (position == 0) {
            vh.ivTopThree.setVisibility(View.VISIBLE);
            vh.ivTopThree.setImageResource(R.drawable.ic_rank_no1);
        } else if (position == 1) {
            vh.ivTopThree.setVisibility(View.VISIBLE);
            vh.ivTopThree.setImageResource(R.drawable.ic_rank_no2);
        } else if (position == 2) {
            vh.ivTopThree.setVisibility(View.VISIBLE);
            vh.ivTopThree.setImageResource(R.drawable.ic_rank_no3);
        } else {
            vh.ivTopThree.setVisibility(View.GONE);
        }
        String name = singlePayInfo.getCrealname();
        // Phone-number-like names go through Utility.hideMobileMsg before display; the empty check
        // below runs on the result.
        if (Utility.checkIsPhoneNumber(name)) {
            name = Utility.hideMobileMsg(name);
        }
        vh.tvName.setText(TextUtils.isEmpty(name) ? "神秘用户" : name);
        String memo = singlePayInfo.getMemo();
        if (!TextUtils.isEmpty(memo)) {
            vh.tvMotto.setVisibility(View.VISIBLE);
            vh.tvMotto.setText(memo);
        } else {
            vh.tvMotto.setVisibility(View.GONE);
        }
        vh.tvRank.setText(singlePayInfo.getRanking());
        vh.tvMoney.setText(transferMoney(singlePayInfo.getSummoney()));
        // Any exception while building the avatar URL or loading it is swallowed, so one bad icon
        // leaves the row bound without an avatar.
        try {
            String head = Utility.fillImgUrl(singlePayInfo.getCicon());
            GlideImageUtils.loadTransCircleImage(mContext, head, vh.ivHead);
        } catch (Exception e) {
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Cancels a pending Picasso request on the avatar view before the holder is reused.
        Picasso.with(mContext).cancelRequest(((AVHolder) holder).ivHead);
        super.onViewRecycled(holder);
    }

    /**
     * Parses the amount as an int and divides by 100 in float, so "1250" gives "12.5" and "100"
     * gives "1.0". A non-integer string makes Integer.valueOf throw NumberFormatException.
     */
    private String transferMoney(String money) {
        int moneyInt = Integer.valueOf(money);
        return String.valueOf(moneyInt / 100.f);
    }

    /**
     * Looks up every child view once per holder so binding does not search the view tree again.
     */
    static class AVHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        TextView tvName;
        TextView tvMotto;
        TextView tvMoney;
        ImageView ivHead;
        ImageView ivTopThree;
        View selDiv, commDiv;

        public AVHolder(View itemView) {
            super(itemView);
            tvRank = (TextView) itemView.findViewById(R.id.ranking);
            tvName = (TextView) itemView.findViewById(R.id.card_p1_name);
            tvMotto = (TextView) itemView.findViewById(R.id.tv_motto);
            tvMoney = (TextView) itemView.findViewById(R.id.et_money);
            ivHead = (ImageView) itemView.findViewById(R.id.iv_head);
            ivTopThree = (ImageView) itemView.findViewById(R.id.iv_topthree);
            selDiv = itemView.findViewById(R.id.sel_div);
            commDiv = itemView.findViewById(R.id.common_div);
        }
    }
}
