/*
 * Lists one day's charge records under a single summary header: position 0 is the header and
 * position p shows record p - 1. updateData swaps in a copy of the records along with the day and
 * its income and expense totals, and the header reads those stored values when bound. Record rows
 * show time, type name, signed amount, icon and an optional line of friend name, memo and picture
 * marker. A tap on a record opens ChargeDetailActivity for that record's charge id.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.jz.ChargeDetailActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DayChargeAdapter extends RecyclerView.Adapter{

    /**
     * Owned list; updateData clears and refills it, so the caller's list object is not kept.
     */
    private List<ChargeItemData> datas = new ArrayList<>();
    private Date date = new Date();
    /**
     * Day totals for the header. They come only from updateData and are not summed from datas.
     */
    private double in,out;
    private Context mContext;

    public DayChargeAdapter(Context context){
        mContext = context;
    }

    public void updateData(List<ChargeItemData> list,Date date,double in,double out){
        // A null list is ignored as a whole, so the date and totals also keep their old values.
        if (list == null)
            return;
        datas.clear();
        datas.addAll(list);
        this.date = date;
        this.in = in;
        this.out = out;
        notifyDataSetChanged();
    }

    public Date getDate() {
        return date;
    }

    public double getIn() {
        return in;
    }

    public double getOut() {
        return out;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 is the header, which getItemViewType returns only for position 0.
        if (viewType == 0){
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_fund_account_date_money,parent,false);
            return new HeaderHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_day_charge_record,parent,false);
        final MItemHolder holder = new MItemHolder(view);
        // The listener is attached once per holder and reads the position at click time, so a
        // recycled or shifted row opens the record it now shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative position means the row has no settled place in the adapter. Otherwise
                // the record index is the position minus one, which skips the header.
                if (holder.getAdapterPosition() < 0)
                    return;
                JZSS.onEvent(mContext,"A2_calend_liushui_click","记账日历-查看记账流水");
                mContext.startActivity(ChargeDetailActivity.getStartIntent(mContext,
                        datas.get(holder.getAdapterPosition() - 1).getChargeId()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 0){
            showHeaderData((HeaderHolder) holder,position);
        }else{
            showItemData((MItemHolder)holder,position);
        }
    }

    private void showHeaderData(HeaderHolder holder,int position){
        // The fixed background color is left unset while a skin plugin is in use.
        if (!SkinManager.getInstance().isUsePlugin()){
            holder.root.setBackgroundColor(mContext.getResources().getColor(R.color.tran_color_divider3));
        }
        holder.dayIn.setText("收入: " + Utility.formatMoneyWithTS(in));
        holder.dayOut.setText("支出: " + Utility.formatMoneyWithTS(out));
        Calendar calendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        calendar.setTime(date);
        // Today is matched on day, month and year together; any other day is labelled with its
        // yyyy.MM.dd form and the bill suffix.
        if (calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
                && calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                && calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH)){
            holder.date.setText("今日账单");
        }else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            holder.date.setText(format.format(date) + "账单");
        }
        // Net is income minus expense, e.g. in 100 and out 30 gives 70 in the income color; a net
        // of exactly 0 also takes the income color.
        double t = in - out;
        holder.dayTotal.setTextColor(t >= 0?Utility.getDefColorForIn():Utility.getDefColorForOut());
        holder.dayTotal.setText(Utility.formatMoneyWithTS(t,true,false));
    }

    private void showItemData(MItemHolder holder,int position){
        // The plain divider shows only for a single record, when the count with the header is 2.
        holder.divider.setVisibility(getItemCount() == 2?View.VISIBLE:View.GONE);
        // INVISIBLE rather than GONE keeps the line's space: the bottom line hides on the last row
        // and the top line on the first record at position 1.
        holder.dividerBottom.setVisibility(position + 1 == getItemCount()?View.INVISIBLE:View.VISIBLE);
        holder.dividerTop.setVisibility(position == 1?View.INVISIBLE:View.VISIBLE);
        ChargeItemData data = datas.get(position - 1);
        holder.addTime.setText(data.getDetailTime());
        holder.name.setText(data.getTypeName());
        // Type 0 is income and any other type is expense, whose amount is negated, e.g. type 1
        // with 25 shows -25.
        boolean out = data.getType() != 0;
        double money = out?-data.getMoney():data.getMoney();
        holder.money.setText(Utility.formatMoneyWithTS(money,true,false));
        holder.image.setImageState(new JZImageView.State().name(data.getIconWithColor()));
        // Friend name and memo are joined with a vertical bar only when both exist; either one
        // alone appears without it.
        StringBuilder remark = new StringBuilder();
        if (!TextUtils.isEmpty(data.getFriendName())){
            remark.append(data.getFriendName());
        }
        if (!TextUtils.isEmpty(data.getMemo())){
            if (remark.length() > 0)
                remark.append(" | ");
            remark.append(data.getMemo());
        }
        // The extra row is hidden only when there is neither remark text nor a thumbnail.
        if (remark.length() == 0 && TextUtils.isEmpty(data.getThumbImg())){
            holder.llExtra.setVisibility(View.GONE);
        }else {
            holder.llExtra.setVisibility(View.VISIBLE);
            holder.textMemo.setText(remark);
            holder.markPic.setVisibility(TextUtils.isEmpty(data.getThumbImg())?View.GONE:View.VISIBLE);
            // The memo divider depends on the memo, not the friend name, so a picture with only a
            // friend name shows no divider.
            if (holder.markPic.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(data.getMemo())){
                holder.dividerMemo.setVisibility(View.VISIBLE);
            }else {
                holder.dividerMemo.setVisibility(View.GONE);
            }
        }
    }



    @Override
    public int getItemCount() {
        // One more than the records for the header, so an empty day still shows the header row.
        return datas.size() + 1;
    }

    //第一个条目是头部，其余为记账条目
    @Override
    public int getItemViewType(int position) {
        return position == 0 ?0:1;
    }

    /**
     * Header views filled by showHeaderData.
     */
    private static class HeaderHolder extends RecyclerView.ViewHolder{

        private TextView date,dayIn,dayOut,dayTotal;
        private LinearLayout root;

        HeaderHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.ll_head_root);
            date = itemView.findViewById(R.id.date);
            dayTotal = itemView.findViewById(R.id.day_total);
            dayIn = itemView.findViewById(R.id.day_in);
            dayOut = itemView.findViewById(R.id.day_out);
        }
    }

    /**
     * Record row views filled by showItemData.
     */
    private static class MItemHolder extends RecyclerView.ViewHolder{

        View divider,dividerTop,dividerBottom,dividerMemo;
        JZImageView image;
        TextView name,money,addTime,textMemo;
        View markPic,llExtra;

        MItemHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            dividerTop = itemView.findViewById(R.id.divider_top);
            dividerBottom = itemView.findViewById(R.id.divider_bottom);
            image = itemView.findViewById(R.id.type_icon);
            name = itemView.findViewById(R.id.type_name);
            money = itemView.findViewById(R.id.money);
            addTime = itemView.findViewById(R.id.time_to_minutes);
            markPic = itemView.findViewById(R.id.mark_picture);
            textMemo = itemView.findViewById(R.id.account_memo);
            llExtra = itemView.findViewById(R.id.ll_extra);
            dividerMemo = itemView.findViewById(R.id.divider_memo);
        }
    }
}
