/*
 * Shows budgets as two row kinds: total budgets, whose bill type is "all", drawn with a
 * BudgetProgressView and a remaining or overspent amount, and category budgets drawn with a
 * BudgetProgressHView coloured per category. Callers supply the BudgetOutData list through
 * updateData, and maps keyed by bill type through updateBtName and updateBtColor. Those maps are
 * only read at bind time, and only updateData refreshes the list, so the maps should be set before
 * the data. Tapping a row opens BudgetDetailActivity for that row's budget id and reports an event
 * through JZSS.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.BudgetOutData;
import com.lormevio.accounting.jz.budget.BudgetDetailActivity;
import com.lormevio.accounting.ui.BudgetProgressHView;
import com.lormevio.accounting.ui.BudgetProgressView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BudgetListAdapter extends RecyclerView.Adapter{

    /**
     * getItemViewType returns one of these two types; onCreateViewHolder builds the part layout
     * for every type other than TOTAL_BUDGET.
     */
    public static final int TOTAL_BUDGET = 1;
    public static final int PART_BUDGET = 2;

    private Context mContext;
    private List<BudgetOutData> mData = new ArrayList<>();
    private Map<String,String> mBtNameMap = new HashMap<>();
    Map<String,String> mBtColorMap = new HashMap<>();
    /**
     * The fixed locale keeps the printed period in the same pattern whatever the device locale is.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CANADA);
    /**
     * Both skin colours are read once, when the adapter is created; they colour the spent amount
     * by whether it stays within the budget.
     */
    private ResourceManager rm = SkinManager.getInstance().getResourceManager();
    private int leftColor = rm.getColor("skin_color_text_second");
    private int exceedColor = rm.getColor("skin_color_text_third");

    public BudgetListAdapter(Context context){
        mContext = context;
    }

    /**
     * A null or empty list is ignored and the rows already shown stay; otherwise the whole list is
     * replaced and redrawn.
     */
    public void updateData(List<BudgetOutData> datas){
        if(datas == null || datas.size() == 0){
            return;
        }
        if(mData.size() > 0){
            mData.clear();
        }
        mData.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Same rule as updateData: a null or empty map keeps the old names. No notify is sent, so
     * visible rows pick up new names only on their next bind.
     */
    public void updateBtName(Map<String,String> btName){
        if(btName == null || btName.size() == 0){
            return;
        }
        if(mBtNameMap.size() > 0){
            mBtNameMap.clear();
        }
        mBtNameMap.putAll(btName);
    }

    /**
     * Values are colour strings, with or without a leading '#', that getColorInt parses at bind
     * time; a null or empty map keeps the previous colours.
     */
    public void updateBtColor(Map<String, String> mBtColorList) {
        if(mBtColorList == null || mBtColorList.size() == 0){
            return;
        }
        if(mBtColorMap.size() > 0){
            mBtColorMap.clear();
        }
        mBtColorMap.putAll(mBtColorList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == TOTAL_BUDGET){
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_total_budget_item, parent, false);
            holder = new TotalBudgetVH(view);
        }else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.list_part_budget_item, parent, false);
            holder = new PartBudgetVH(view);
        }
        final RecyclerView.ViewHolder finalHolder = holder;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NO_POSITION means the row is no longer tied to an item, for example while it is
                // being removed, so the click is dropped instead of indexing -1.
                int p = finalHolder.getAdapterPosition();
                if (p == RecyclerView.NO_POSITION) {
                    return;
                }
                String id = mData.get(p).budget.getBudgetId();
                mContext.startActivity(BudgetDetailActivity.getStartIntent(mContext, id));
                JZSS.onEvent(view.getContext(), "A2_yusuan_chakan", "首页-预算-查看预算");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the item through the holder's adapter position rather than the position argument.
        BudgetOutData budgetData = mData.get(holder.getAdapterPosition());
        if(holder instanceof TotalBudgetVH){

            TotalBudgetVH viewHolder = (TotalBudgetVH) holder;
            // Budget type 0 is weekly and 1 is monthly; every other value is labelled yearly.
            if(budgetData.budget.getType() == 0){
                viewHolder.budgetType.setText("周总预算");
            }else if(budgetData.budget.getType() == 1){
                viewHolder.budgetType.setText("月总预算");
            }else {
                viewHolder.budgetType.setText("年总预算");
            }
            String budgetTime = sdf.format(budgetData.budget.getStartDate())+"--"+sdf.format(budgetData.budget.getEndDate());
            viewHolder.budgetTime.setText(budgetTime);
            // The view receives spent divided by planned, so 150 spent of a 200 budget passes
            // 0.75, and overspending passes a value above 1.
            viewHolder.budgetRatio.setProgress((float) (budgetData.money/budgetData.budget.getBudgetMoney()));
            String useMoney = Utility.formatMoneyWithTS(budgetData.money);
            SpannableString spUseMoney = new SpannableString("已花:"+useMoney);
            // "已花:" is three characters long, so a span from 3 to length+3 covers exactly the
            // amount. If the formatted amount is 8 characters, it spans indexes 3 to 11 and is
            // drawn at 18dp.
            spUseMoney.setSpan(new AbsoluteSizeSpan(18, true), 3, useMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String totalMoney = Utility.formatMoneyWithTS(budgetData.budget.getBudgetMoney());
            SpannableString spTotalMoney = new SpannableString("计划:"+totalMoney);
            spTotalMoney.setSpan(new AbsoluteSizeSpan(18, true), 3, totalMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Spending exactly the budget counts as not overspent here. The category branch below
            // uses a strict <, so an exactly spent category budget gets the overspent colour
            // there.
            if(budgetData.money <= budgetData.budget.getBudgetMoney()){//没有超支-->（剩余金额）payLeft
                viewHolder.leftExceed.setText("剩余");
                viewHolder.leftExceed.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
                viewHolder.leftMoney.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
                spUseMoney.setSpan(new ForegroundColorSpan(leftColor), 3, useMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {    //超支
                viewHolder.leftExceed.setText("超支");
                viewHolder.leftExceed.setTextColor(Color.WHITE);
                viewHolder.leftMoney.setTextColor(Color.WHITE);
                spUseMoney.setSpan(new ForegroundColorSpan(exceedColor), 3, useMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // This is planned minus spent, so 250 spent of 200 passes -50 while the label reads
            // "超支".
            viewHolder.leftMoney.setText(Utility.formatMoneyWithTS(budgetData.budget.getBudgetMoney()-budgetData.money));
            viewHolder.costMoney.setText(spUseMoney);
            viewHolder.budgetMoney.setText(spTotalMoney);

        }else {
            PartBudgetVH viewHolder = (PartBudgetVH) holder;
            if(budgetData.budget.getType() == 0){
                viewHolder.budgetType.setText("周分类预算");
            }else if(budgetData.budget.getType() == 1){
                viewHolder.budgetType.setText("月分类预算");
            }else{
                viewHolder.budgetType.setText("年分类预算");
            }
            // A bill type missing from the name map gives null, which TextView shows as empty
            // text.
            viewHolder.budgetBt.setText(mBtNameMap.get(budgetData.budget.getBillType()));//分类名称
            String budgetTime = sdf.format(budgetData.budget.getStartDate())+"--"+sdf.format(budgetData.budget.getEndDate());
            viewHolder.budgetTime.setText(budgetTime);  //预算日期
            // The horizontal bar takes the raw spent and planned amounts and works out the
            // proportion itself, unlike the total view, which takes a ratio.
            viewHolder.budgetRatio.setProgress((float) budgetData.money, (float) budgetData.budget.getBudgetMoney());
            // With no colour, or an empty one, stored for this bill type, the bar uses the default
            // budget colour resource.
            if(TextUtils.isEmpty(mBtColorMap.get(budgetData.budget.getBillType()))){
                viewHolder.budgetRatio.setDefaultColor(ContextCompat.getColor(mContext, R.color.skin_color_detail_budget));
            }else {
                viewHolder.budgetRatio.setDefaultColor(getColorInt(mBtColorMap.get(budgetData.budget.getBillType())));
            }
            // The animation starts on every bind, so a category row animates again each time it
            // scrolls back into view.
            viewHolder.budgetRatio.startAnim();
            String useMoney = Utility.formatMoneyWithTS(budgetData.money);
            SpannableString spUseMoney = new SpannableString("已花:"+useMoney);
            spUseMoney.setSpan(new AbsoluteSizeSpan(18, true), 3, useMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String totalMoney = Utility.formatMoneyWithTS(budgetData.budget.getBudgetMoney());
            SpannableString spTotalMoney = new SpannableString("计划:"+totalMoney);
            spTotalMoney.setSpan(new AbsoluteSizeSpan(18, true), 3, totalMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if(budgetData.money < budgetData.budget.getBudgetMoney()){//没有超支-->（剩余金额）payLeft
                spUseMoney.setSpan(new ForegroundColorSpan(leftColor), 3, useMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {    //超支
                spUseMoney.setSpan(new ForegroundColorSpan(exceedColor), 3, useMoney.length()+3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.costMoney.setText(spUseMoney);
            viewHolder.budgetMoney.setText(spTotalMoney);
        }
    }

    /**
     * An empty string gives black, and a missing '#' is added first, so "FF8800" becomes
     * "#FF8800". Any string Color.parseColor rejects also falls back to black.
     */
    private int getColorInt(String color) {

        if(TextUtils.isEmpty(color)){
            return Color.BLACK;
        }

        if (!color.startsWith("#")) {
            color = "#" + color;
        }

        int c;

        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
            c = Color.BLACK;
        }

        return c;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact bill type "all" marks a total budget. getBillType must not be null here,
        // because equals is called on it.
        if(mData.get(position).budget.getBillType().equals("all")){
            return TOTAL_BUDGET;
        } else {
            return PART_BUDGET;
        }
    }

    /**
     * Holds the total-budget row's views; leftMoney is bound to R.id.head_money and shows the
     * remaining or overspent amount.
     */
    static class TotalBudgetVH extends RecyclerView.ViewHolder{

        TextView budgetType;
        TextView budgetTime;
        BudgetProgressView budgetRatio;
        TextView leftMoney;
        TextView leftExceed;
        TextView costMoney;
        TextView budgetMoney;

        public TotalBudgetVH(View v) {
            super(v);
            budgetType = v.findViewById(R.id.budget_type);
            budgetTime = v.findViewById(R.id.budget_time);
            budgetRatio = v.findViewById(R.id.budget_ratio);
            leftMoney = v.findViewById(R.id.head_money);
            leftExceed = v.findViewById(R.id.left_exceed);
            costMoney = v.findViewById(R.id.cost_money);
            budgetMoney = v.findViewById(R.id.budget_money);
        }
    }

    /**
     * Holds the category row's views, including budgetBt for the category name and the horizontal
     * progress bar.
     */
    static class PartBudgetVH extends RecyclerView.ViewHolder{

        TextView budgetType;
        TextView budgetBt;
        TextView budgetTime;
        BudgetProgressHView budgetRatio;
        TextView costMoney;
        TextView budgetMoney;

        public PartBudgetVH(View v) {
            super(v);
            budgetType = v.findViewById(R.id.budget_type);
            budgetBt = v.findViewById(R.id.budget_bt);
            budgetTime = v.findViewById(R.id.budget_time);
            budgetRatio = v.findViewById(R.id.budget_ratio);
            costMoney = v.findViewById(R.id.cost_money);
            budgetMoney = v.findViewById(R.id.budget_money);
        }
    }
}
