/*
 * Feeds a sticky-header grid of ledger records: each TallyDetailBean in mDatas is one section,
 * whose header shows a day's date, weekday and income and expense totals, and whose items are that
 * day's ChargeItemData rows. Callers load pages through setmDatas, which either replaces the list
 * or appends to it and then refreshes every section. The base adapter reads getSectionCount and
 * getSectionItemCount for the layout, then calls the create and bind methods for each header and
 * row. Tapping a row opens ChargeDetailActivity for that record's charge id.
 */
package com.lormevio.accounting.jz.home;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.VoicePlayView;
import com.lormevio.accounting.utils.BigDecimalUtil;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TallyDetailAdapter extends StickyHeaderGridAdapter {
    /**
     * Section list in display order. It is never reassigned, and setmDatas adds the caller's
     * elements into it rather than keeping the caller's list.
     */
    private List<TallyDetailBean> mDatas = new ArrayList<>();
    private Context mContext;
    private float mVoiceTextPadding;

    public static final String IMG_REQ_TAG = "TallyDetailAdapter";

    public TallyDetailAdapter(Context context) {
        mContext = context;
        // Padding for the voice bubble text, 5dp converted to pixels once here and reused for
        // every bound row.
        mVoiceTextPadding = Utility.dip2px(mContext, 5);
    }

    /**
     * Replaces the sections when append is false. Otherwise it adds them after the current ones
     * without merging, so a day split across two pages shows as two sections. A null list leaves
     * everything unchanged.
     */
    public void setmDatas(List<TallyDetailBean> mDatas, boolean append) {
        if (mDatas == null) {
            return;
        }
        if (append && mDatas != null && mDatas.size() > 0) {
            ChargeItemData oldCid = getLastCid(this.mDatas);
            ChargeItemData newCid = getLastCid(mDatas);
            if (oldCid != null && newCid != null) {//新数据的最后一条不早于已有数据的最后一条时丢弃
                // Compares the epoch millis of the two last records. With an existing last of
                // 1000, a page ending at 1000 or 2000 is dropped and one ending at 900 is added.
                // The check is skipped when either list has no last record.
                if (oldCid.getDate().getTime() <= newCid.getDate().getTime()) {
                    return;
                }
            }
        }
        // Clearing comes after the null and append checks, so an early return never empties the
        // adapter.
        if (!append) {
            this.mDatas.clear();
        }
        this.mDatas.addAll(mDatas);
        // Refreshes all sections, because either the whole list changed or sections were added at
        // the end.
        notifyAllSectionsDataSetChanged();
    }

    /**
     * 返回最后一个分组中的最后一条记录
     */
    private ChargeItemData getLastCid(List<TallyDetailBean> mDatas) {
        // Returns null for an empty list or when the last section has no records; earlier sections
        // are not searched.
        if (mDatas != null && mDatas.size() > 0) {
            TallyDetailBean tallyDetailBean = mDatas.get((mDatas.size() - 1));
            if (tallyDetailBean != null && tallyDetailBean.chargeItemDatas != null && tallyDetailBean.chargeItemDatas.size() > 0) {
                return tallyDetailBean.chargeItemDatas.get(tallyDetailBean.chargeItemDatas.size() - 1);
            }
        }
        return null;
    }

    public boolean isEmpty() {
        return mDatas.size() == 0;
    }

    public Date getLastRecordDate() {
        // Needs more than one section, so with exactly one loaded section this returns null even
        // though records exist.
        if (mDatas.size() > 1) {
            ChargeItemData cid = getLastCid(mDatas);
            return cid.getDate();
        }
        return null;
    }

    @Override
    public int getSectionCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        if (mDatas != null && mDatas.get(section).chargeItemDatas != null) {
            return mDatas.get(section).chargeItemDatas.size() ;
        } else {
            return 0;
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_header, parent, false);
        return new MyHeaderViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recycler_item, parent, false);
        return new MyItemViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewholder, int section) {
        MyHeaderViewHolder holder = (MyHeaderViewHolder) viewholder;
        try {
            // Blank text is written for a missing section or missing totals, so a recycled header
            // never shows another day's values.
            if (mDatas.get(section) != null && mDatas.get(section).dayTotalData!=null) {
                holder.header_date.setText(mDatas.get(section).dayTotalData.getDate());
                holder.header_weex.setText(mDatas.get(section).dayTotalData.getWeek());
                Double in_num = mDatas.get(section).dayTotalData.getInNum();
                Double out_num = mDatas.get(section).dayTotalData.getOutNum();
                // Totals are rounded to two decimals before being formatted.
                holder.money_in.setText(Utility.formatMoneyWithTS(BigDecimalUtil.round(in_num, 2), false, false)+"");
                holder.money_out.setText(Utility.formatMoneyWithTS(BigDecimalUtil.round(out_num, 2), false, false)+"");
            } else {
                holder.header_date.setText("");
                holder.header_weex.setText("");
                holder.money_in.setText("");
                holder.money_out.setText("");
            }
        } catch (NullPointerException npe) {
            holder.header_date.setText("");
            holder.header_weex.setText("");
            holder.money_in.setText("");
            holder.money_out.setText("");
        }
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewholder, int section, int position) {
        int size = 0;
        ChargeItemData cid = null;
        // Any lookup failure, such as a position past the end of the section, leaves cid null, and
        // the method then returns without touching the row's views.
        try {
            if (mDatas != null && mDatas.get(section) != null) {
                if (mDatas.get(section).chargeItemDatas != null) {
                    cid = mDatas.get(section).chargeItemDatas.get(position);
                    size = mDatas.get(section).chargeItemDatas.size();
                }
            }
        } catch (Exception e) {
        }
        if (cid == null) {
            return;
        }
        MyItemViewHolder holder = (MyItemViewHolder) viewholder;
        // Maps the record's type to this adapter's codes: 0 becomes 1 (income) and every other
        // value becomes 2 (expense). These match TYPE_CHARGE_IN and TYPE_CHARGE_OUT.
        int type = cid.getType() == 0 ? 1 : 2;
        // The last row of a section gets the bottom-rounded background and shows vDirect, while
        // every other row gets the middle background and hides it. Both branches set both values
        // because holders are recycled between positions.
        if (position == size - 1) {
            holder.item_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_6corner_white_bg_buttom));
            holder.vDirect.setVisibility(View.VISIBLE);

        }else{
            holder.item_layout.setBackground(mContext.getResources().getDrawable(R.drawable.shape_6corner_white_bg_center));
            holder.vDirect.setVisibility(View.GONE);

        }

        if (TextUtils.isEmpty(cid.getTypeName())) {
            holder.type_name.setText("");
        } else {
            holder.type_name.setText(cid.getTypeName());
        }
        if (TextUtils.isEmpty(cid.getIcon())) {
            // Records without an icon fall back to the bt_others image.
            holder.typeIcon.setImageState(new JZImageView.State().name("bt_others"));
        } else {
            holder.typeIcon.setImageState(new JZImageView.State().name(cid.getIconWithColor()));
        }
        if (type == 1) {
            holder.type_money.setTextColor(Utility.getDefColorForIn());
            // Income gets a + prefix and the income colour, expense a - prefix and the expense
            // colour; the sign comes from the type, not from the amount.
            holder.type_money.setText("+" + Utility.formatMoneyWithTS(cid.getMoney()));
        } else {
            holder.type_money.setTextColor(Utility.getDefColorForOut());
            holder.type_money.setText("-" + Utility.formatMoneyWithTS(cid.getMoney()));
        }
        if (TextUtils.isEmpty(cid.getThumbImg())) {
            // Cancels any pending Picasso load first, so an earlier request made for this recycled
            // holder cannot fill the hidden image later.
            Picasso.with(mContext).cancelRequest(holder.image);
            holder.image.setImageResource(0);
            holder.image.setVisibility(View.GONE);
            holder.image_count.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            if (cid.getExtraImageCount()==0) {
                holder.image_count.setVisibility(View.GONE);
            } else {
                holder.image_count.setVisibility(View.VISIBLE);
                // The badge counts the thumbnail plus the extras, so an extra count of 2 shows 3;
                // a count of 0 hides the badge.
                holder.image_count.setText(String.valueOf(cid.getExtraImageCount()+1));
            }
            // The thumbnail name is resolved to a Uri by ImageTakerHelper, and a failed load shows
            // the secondary text colour instead.
            Uri imgUri = ImageTakerHelper.getAccountImagePath(mContext, cid.getThumbImg());
            Picasso.with(mContext).load(imgUri).fit().centerCrop().error(R.color.skin_color_text_second).into(holder.image);
        }
        if (!TextUtils.isEmpty(cid.getAddress())) {
            // Only an indicator icon is shown for the address; its text is not bound here.
            holder.type_address.setVisibility(View.VISIBLE);
        } else {
            holder.type_address.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cid.getMemo())) {
            holder.memo.setText("");
        } else {
            holder.memo.setText(cid.getMemo());
        }
        if (TextUtils.isEmpty(cid.getFundName())) {
            holder.type_card.setText("");
            holder.type_card.setVisibility(View.GONE);
        } else {
            holder.type_card.setText(cid.getFundName());
            holder.type_card.setVisibility(View.VISIBLE);
        }
        /*
         * 语音
         */
        if (cid.getAudioUrl() != null && cid.getAudioUrl().length() > 4) {
            holder.voicePlay.setVisibility(View.VISIBLE);
            holder.voicePlay.setTextPadding(mVoiceTextPadding);
            holder.voicePlay.setMaxVoiceLen(0);
            holder.voicePlay.setArrowDirLeft(false);
            // The first four characters of the audio name hold the duration, which is why the name
            // must be longer than four characters; a prefix of 0012 gives 12. A non-numeric prefix
            // throws NumberFormatException.
            int duration = Integer.valueOf(cid.getAudioUrl().substring(0, 4));
            // blockingGet waits for the local voice lookup on the thread that is binding the row.
            // When no file comes back, the row uses the remote address built from
            // Config.URL_VOICE_DOMAIN and the same name.
            Optional<File> optional = APIServiceManager.getInstance().getImageUploadService().getLocalVoiceByName(mContext,cid.getAudioUrl()).blockingGet();
            File file = optional.opGet();
            Uri uri = null;
            if(file!=null){//获取本地
                uri = Uri.fromFile(file);
            }else{//本地没有则上网络获取
                uri = Uri.parse(Config.URL_VOICE_DOMAIN + cid.getAudioUrl());
            }
            holder.voicePlay.setAudioUri(uri);
            holder.voicePlay.setVoiceDuration(duration);
            final ChargeItemData finalCid = cid;
            holder.voicePlay.setOnDeleteClickListener(new VoicePlayView.OnDeleteClickListener() {
                @Override
                public void onLongClick() {
                    // The long press only shows a warning when the record belongs to a user other
                    // than the signed-in one; nothing is deleted in this handler.
                    if (!JZApp.getCurrentUser().getUserId().equals(finalCid.getUserId())) {
                        Toast.makeText(mContext, "共享账本不可删除他人语音哦！", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.voicePlay.setVisibility(View.GONE);
        }
        //分割线数量 控制
        if (!TextUtils.isEmpty(cid.getThumbImg()) && TextUtils.isEmpty(cid.getMemo()) && TextUtils.isEmpty(cid.getAddress())) {
            // line1 is hidden when there is a thumbnail but no memo or address, and when there is
            // no thumbnail but a memo or address. It shows when there is a thumbnail plus a memo
            // or address, or when none of the three is present, in which case llayout below is
            // hidden anyway.
            holder.line1.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(cid.getThumbImg()) && (!TextUtils.isEmpty(cid.getMemo()) || !TextUtils.isEmpty(cid.getAddress()))) {
            holder.line1.setVisibility(View.GONE);
        } else {
            holder.line1.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cid.getMemo()) && !TextUtils.isEmpty(cid.getAddress())) {
            // line2 separates the memo from the address, so it shows only when both are present.
            holder.line2.setVisibility(View.VISIBLE);
        } else {
            holder.line2.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cid.getMemo()) && TextUtils.isEmpty(cid.getAddress()) && TextUtils.isEmpty(cid.getThumbImg())) {
            holder.llayout.setVisibility(View.GONE);
        } else {
            holder.llayout.setVisibility(View.VISIBLE);
        }
        if (mDatas.get(section).chargeItemDatas.get(position).getChargeId().startsWith("sys")) {
            holder.mSwipeMenuView.setSwipeEnable(false);
        } else {
            holder.mSwipeMenuView.setSwipeEnable(false);
        }
        holder.item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Copies into final locals because the anonymous listener can capture only effectively
        // final variables, and cid is assigned twice above.
        final ChargeItemData finalCid1 = cid;
        final int finalType1 = type;
        holder.item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDetail(finalCid1, finalType1);
            }
        });
    }

    private void jumpDetail(ChargeItemData cid, int type) {
        // The bind step passes only 1 or 2, so every tap opens the detail screen for the charge
        // id.
        if (type == 2 || type == 1) {
            mContext.startActivity(ChargeDetailActivity.getStartIntent(mContext, cid.getChargeId()));
        }
    }

    private void modifyItem(ChargeItemData cid, int type) {
        // Opens AddRecordActivity for the record's charge id when the type is TYPE_CHARGE_IN or
        // TYPE_CHARGE_OUT; any other type does nothing.
        switch (type) {
            case TallyDetailBean.TYPE_CHARGE_IN:
            case TallyDetailBean.TYPE_CHARGE_OUT:
                mContext.startActivity(AddRecordActivity.getStartIntent(mContext, cid.getChargeId()));
                break;
        }
    }

    /**
     * Caches the header's four text views, found by id once, so binding does no view lookups.
     */
    public static class MyHeaderViewHolder extends HeaderViewHolder {
        TextView header_date;
        TextView header_weex;
        TextView money_in;
        TextView money_out;

        MyHeaderViewHolder(View itemView) {
            super(itemView);
            header_date = (TextView) itemView.findViewById(R.id.header_date);
            header_weex = (TextView) itemView.findViewById(R.id.header_weex);
            money_in = (TextView) itemView.findViewById(R.id.money_in);
            money_out = (TextView) itemView.findViewById(R.id.money_out);
        }
    }

    public static class MyItemViewHolder extends ItemViewHolder {
        View vDirect;
        JZImageView typeIcon;
        TextView type_name;
        TextView type_card;
        TextView type_money;
        TextView image_count;
        ImageView image;
        ImageView type_address;
        TextView memo;
        View line1;
        View line2;
        View llayout;
        VoicePlayView voicePlay;
        Button item_delete;
        RelativeLayout item_layout;
        SwipeMenuView mSwipeMenuView;

        /**
         * Looks up every row view once when the holder is created; onBindItemViewHolder sets each
         * of them again for every record because holders are reused.
         */
        MyItemViewHolder(View itemView) {
            super(itemView);
            vDirect = itemView.findViewById(R.id.vDirect);
            typeIcon = (JZImageView) itemView.findViewById(R.id.type_image);
            type_name = (TextView) itemView.findViewById(R.id.type_name);
            type_card = (TextView) itemView.findViewById(R.id.type_card);
            type_money = (TextView) itemView.findViewById(R.id.type_money);
            image_count = (TextView) itemView.findViewById(R.id.image_count);
            image = (ImageView) itemView.findViewById(R.id.image);
            type_address = (ImageView) itemView.findViewById(R.id.type_address);
            memo = (TextView) itemView.findViewById(R.id.memo);
            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
            llayout = itemView.findViewById(R.id.llayout);
            voicePlay = (VoicePlayView) itemView.findViewById(R.id.voice_play);
            item_delete = (Button) itemView.findViewById(R.id.item_delete);
            item_layout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
            mSwipeMenuView = (SwipeMenuView) itemView.findViewById(R.id.swipe_menu);
        }
    }
}
