/*
 * Builds a chronological charge list that puts a day header before each run of charges sharing the
 * same date, with the day's net total in the header. updateData flattens the charges into one
 * mixed list of headers and charges, and view types 0 and 1 tell the two row kinds apart. When the
 * adapter may modify data, tapping a charge row toggles its id in a selection set. The callback
 * runs after each selection or data change, so its owner can read getSelectedCharges.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AnalyseChargeListAdapter extends RecyclerView.Adapter {

    private final Context mContext;
    private final boolean mCanModifyData;
    private Runnable mCallback;
    /**
     * Holds DayData headers and ChargeItemData rows in display order; getItemViewType relies on
     * this mix.
     */
    private List<Object> mData = new ArrayList<>(0);
    /**
     * Selected charges are tracked by charge id, not by position, so a selection can outlive a
     * data refresh.
     */
    private Set<String> checkedCharges = new HashSet<>();
    private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd EE", Locale.getDefault());

    public AnalyseChargeListAdapter(Context context, boolean canModifyData, Runnable callback) {
        mContext = context;
        mCanModifyData = canModifyData;
        mCallback = callback;
    }

    /**
     * Gives callers a read-only view of the live selection set.
     */
    public Set<String> getSelectedCharges() {
        return Collections.unmodifiableSet(checkedCharges);
    }

    /**
     * Only acts when something is selected, so clearing an empty selection neither rebinds nor
     * runs the callback.
     */
    public void clearSelectedCharges() {
        if (checkedCharges.size() > 0) {
            checkedCharges.clear();
            notifyDataSetChanged();
            if (mCallback != null) {
                mCallback.run();
            }
        }
    }

    public void updateData(List<ChargeItemData> data) {
        // The extra capacity of 31 leaves room for the day headers added between the charges.
        List<Object> adapterData = new ArrayList<>(data.size() + 31);
        Set<String> newChecked = new HashSet<>();
        DayData dayData = null;
        for (ChargeItemData itemData : data) {
            // A new header starts whenever the timestamp differs from the previous charge's, so
            // same-day charges share a header only if they are next to each other and carry the
            // exact same millisecond time.
            if (dayData == null || itemData.getDate().getTime() != dayData.date.getTime()) {
                //new day
                dayData = new DayData();
                dayData.date = itemData.getDate();
                adapterData.add(dayData);
            }
            // Type 1 amounts are subtracted: a day with a type 1 charge of 20 and a type 0 charge
            // of 50 totals 30.
            if (itemData.getType() == 1) {
                dayData.dayTotal += -itemData.getMoney();
            } else {
                dayData.dayTotal += itemData.getMoney();
            }
            adapterData.add(itemData);
            // Keeps only the selected ids that still appear in the new data, so removed charges
            // drop out of the selection.
            if (checkedCharges.contains(itemData.getChargeId())) {
                newChecked.add(itemData.getChargeId());
            }
        }

        checkedCharges = newChecked;
        mData = adapterData;
        notifyDataSetChanged();
        if (mCallback != null) {
            mCallback.run();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // 1 marks a charge row and 0 a day header; onCreateViewHolder and onBindViewHolder branch
        // on these values.
        return mData.get(position) instanceof ChargeItemData ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View root = LayoutInflater.from(mContext)
                    .inflate(R.layout.list_analyse_list_day, parent, false);
            return new DayHolder(root);
        }
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.list_analyse_list_charge, parent, false);
        ChargeHolder chargeHolder = new ChargeHolder(root);
        // Click handling is attached only when data may be modified, which matches the check views
        // shown in onBindItemData.
        if (mCanModifyData) {
            chargeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current adapter position is read at click time because the holder may
                    // have been rebound to another row; positions out of range or on a header are
                    // ignored.
                    int pos = chargeHolder.getAdapterPosition();
                    if (pos >= 0 && pos < mData.size()) {
                        if (!(mData.get(pos) instanceof ChargeItemData)) {
                            Log.e("---", "type chaos");
                            return;
                        }
                        ChargeItemData data = (ChargeItemData) mData.get(pos);
                        if (checkedCharges.contains(data.getChargeId())) {
                            checkedCharges.remove(data.getChargeId());
                        } else {
                            checkedCharges.add(data.getChargeId());
                        }
                        notifyItemChanged(pos);
                        if (mCallback != null) {
                            mCallback.run();
                        }
                    }
                }
            });
        }
        return chargeHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) {
            onBindDayData((DayHolder) holder, (DayData) mData.get(position));
        } else {
            onBindItemData((ChargeHolder) holder, (ChargeItemData) mData.get(position));
        }
    }

    private void onBindDayData(DayHolder holder, DayData itemData) {
        holder.chargeDate.setText(dayFormat.format(itemData.date));
        holder.dayTotal.setText(Utility.formatMoneyWithTS(itemData.dayTotal));
    }

    private void onBindItemData(ChargeHolder holder, ChargeItemData itemData) {
        holder.typeIcon.setImageState(new JZImageView.State()
                .name(itemData.getIcon())
                .strokeColor(itemData.getColor())
                .imageColor(itemData.getColor()));
        holder.typeName.setText(itemData.getTypeName());
        // Sign rule: only type 0 stays positive, and every other type is shown negative.
        double money = itemData.getType() == 0 ? itemData.getMoney() : -itemData.getMoney();
        holder.money.setText(Utility.formatMoneyWithTS(money));
        boolean hasImage = !TextUtils.isEmpty(itemData.getThumbImg());
        boolean hasMemo = !TextUtils.isEmpty(itemData.getMemo());
        if (hasImage) {
            holder.imageMark.setVisibility(View.VISIBLE);
            holder.imageMarkDiv.setVisibility(hasMemo ? View.VISIBLE : View.GONE);
        } else {
            holder.imageMark.setVisibility(View.GONE);
            holder.imageMarkDiv.setVisibility(View.GONE);
        }
        if (!hasMemo) {
            // With an image but no memo the memo stays INVISIBLE, keeping its space in the row,
            // and is GONE only when there is neither.
            holder.memo.setVisibility(hasImage ? View.INVISIBLE : View.GONE);
        } else {
            holder.memo.setVisibility(View.VISIBLE);
            holder.memo.setText(itemData.getMemo());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) holder.memo.getLayoutParams();
            // Sets the memo's left margin to 8dp when the image mark sits before it, and to 0 when
            // there is no mark.
            lp.leftMargin = hasImage ? Utility.dip2px(mContext, 8) : 0;
        }
        if (mCanModifyData) {
            holder.chargeCheck.setVisibility(View.VISIBLE);
            // A selected charge gets a filled oval with a check icon, while an unselected one gets
            // a 1px outlined oval with no icon.
            if (checkedCharges.contains(itemData.getChargeId())) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setColor(mContext.getResources().getColor(R.color.skin_color_text_third));
                holder.chargeCheck.setBackgroundDrawable(gd);
                holder.chargeCheck.setImageResource(R.drawable.ic_ok);
            } else {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setStroke(1, mContext.getResources().getColor(R.color.skin_color_text_second));
                holder.chargeCheck.setBackgroundDrawable(gd);
                holder.chargeCheck.setImageResource(0);
            }
        } else {
            holder.chargeCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    private static class ChargeHolder extends RecyclerView.ViewHolder {
        ImageView chargeCheck;
        JZImageView typeIcon;
        TextView typeName;
        TextView money;
        View imageMark;
        View imageMarkDiv;
        TextView memo;

        ChargeHolder(View itemView) {
            super(itemView);
            chargeCheck = itemView.findViewById(R.id.charge_check);
            typeIcon = itemView.findViewById(R.id.type_icon);
            typeName = itemView.findViewById(R.id.type_name);
            money = itemView.findViewById(R.id.money);
            imageMark = itemView.findViewById(R.id.mark_picture);
            imageMarkDiv = itemView.findViewById(R.id.mark_picture_line);
            memo = itemView.findViewById(R.id.account_memo);
        }
    }

    private static class DayHolder extends RecyclerView.ViewHolder {
        TextView chargeDate;
        TextView dayTotal;

        DayHolder(View itemView) {
            super(itemView);
            chargeDate = itemView.findViewById(R.id.charge_date);
            dayTotal = itemView.findViewById(R.id.charge_day_total);
        }
    }

    /**
     * Header row data: the shared date of the run and the net of its signed amounts.
     */
    private static class DayData {
        private Date date;
        private double dayTotal;
    }
}
