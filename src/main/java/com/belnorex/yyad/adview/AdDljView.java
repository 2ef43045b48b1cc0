/*
 * Shows a vertical list of AdDLJ loan ads: a RecyclerView whose rows are bound by DljAdapter, with
 * a "more" footer beneath it. updateData sorts the incoming list, keeps the full copy in
 * mDataList, and gives the adapter either every item or only the first moreCount items; clicking
 * the footer then hands the adapter the full list. The adapter is also the tag for its image
 * loads, so detaching cancels them and reattaching rebinds every row to restart them. Each row
 * click opens the ad with its explain text and image, then records a click event under the current
 * ad position.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.R;
import com.belnorex.yyad.addata.AdDLJ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdDljView extends LinearLayout implements AdShower<AdDLJ> {
    /**
     * Row content heights in dp, turned into pixels with AdUtils.dip2px in onBindViewHolder:
     * HEIGHT_TYPE_TWO when the title is shown, HEIGHT_TYPE_ONE when it is hidden.
     */
    public static final int HEIGHT_TYPE_ONE = 90;
    public static final int HEIGHT_TYPE_TWO = 120;
    private DljAdapter mAdapter;
    private View mFootView;
    /**
     * The whole sorted list from the last non-empty updateData, kept so the footer can show the
     * items that moreCount cut off.
     */
    private List<AdDLJ> mDataList;

    public AdDljView(Context context) {
        super(context);
        init(context);
    }

    public AdDljView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdDljView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // With nested scrolling off, a scrolling ancestor takes the scroll gestures rather than
        // this list.
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new DljAdapter(this);
        recyclerView.setAdapter(mAdapter);
        addView(recyclerView);
        // Inflated against this view with attachToRoot false so it gets matching layout params,
        // then added after the RecyclerView so it always sits below every row.
        mFootView = LayoutInflater.from(context).
                inflate(R.layout.ad_list_foot_more, this, false);
        addView(mFootView);
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the truncated rows for the full list held in mDataList and hides the
                // footer, so it can only expand the list once per update.
                mAdapter.updateData(mDataList);
                mFootView.setVisibility(GONE);
            }
        });
    }

    @Override
    public void updateData(List<AdDLJ> datas,String adPos, String moreCount) {
        // Stored before the empty check, so the adapter holds the latest ad position even when the
        // view is hidden.
        mAdapter.setAdPos(adPos);
        if (datas == null || datas.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        // Sorts the caller's list in place by AdDLJ's natural order, so both the truncated rows
        // and the expanded list follow that order.
        Collections.sort(datas);
        mDataList = datas;
        if (TextUtils.isEmpty(moreCount)) {
            mAdapter.updateData(datas);
            mFootView.setVisibility(GONE);
        } else {
            // Example: moreCount "3" with 5 items shows items 0 to 2 with the footer visible; "0"
            // shows all 5 with no footer; "8" with 5 items shows all 5 and the footer stays
            // visible.
            int mc = Integer.valueOf(moreCount);
            if (mc > 0) {
                datas = datas.subList(0, Math.min(mc, datas.size()));
                mFootView.setVisibility(VISIBLE);
            } else {
                mFootView.setVisibility(GONE);
            }
            mAdapter.updateData(datas);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinds every row on reattach, which restarts the image loads that onDetachedFromWindow
        // cancelled.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // loadImageToView in onBindViewHolder passes the adapter as the tag, so this one call
        // cancels every pending image load for the list.
        AdManager.getModuleAdapter().cancelLoadImageByTag(mAdapter);
    }

    /**
     * Binds AdDLJ items to ad_dlj_view rows, using mAdPos both to log click events and to pick the
     * service-position colours.
     */
    private static class DljAdapter extends RecyclerView.Adapter<AdHolder> {

        private List<AdDLJ> mAdData;
        private Context mContext;
        private String mAdPos;
        private View mParentView;

        DljAdapter(View parent){
            mAdData = new ArrayList<>();
            mParentView = parent;
            mContext = parent.getContext();
        }

        void setAdPos(String adPos){
            mAdPos = adPos;
        }

        /**
         * A null or empty list is ignored and the previous rows stay. Otherwise the items are
         * copied into the adapter's own list, so later changes to the caller's list, or to a
         * subList view of it, do not change what is shown.
         */
        private void updateData(List<AdDLJ> adData) {
            if (adData == null || adData.isEmpty()) {
                return;
            }
            mAdData.clear();
            mAdData.addAll(adData);
            notifyDataSetChanged();
        }

        @Override
        public AdHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.ad_dlj_view, parent ,false);
            final AdHolder holder = new AdHolder(view);
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be -1 or stale while rows are being changed, so
                    // out-of-range clicks are dropped instead of failing in get().
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= mAdData.size()) {
                        return;
                    }
                    AdDLJ ad = mAdData.get(position);
                    // The explain text and image are passed along as share content for the opened
                    // ad.
                    AdManager.openAdAndShare(mContext,ad,ad.getDLJExplain(),ad.getDLJImg());
                    //记录点击广告事件
                    AdManager.getModuleAdapter().recordEvent(mContext, mAdPos, "贷款广告", "url", ad.getTarget());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(AdHolder holder, int position) {
            AdDLJ data=mAdData.get(position);
            holder.theme.updateTitle(data,mAdPos);
            // A recycled holder may still be loading the previous item's image. Cancelling first
            // stops that image from landing in this row, including rows with no image, where the
            // icon is hidden further down.
            AdManager.getModuleAdapter().cancelLoadImage(holder.icon);
            if(!TextUtils.isEmpty(data.getDLJImg())){
                AdManager.getModuleAdapter().loadImageToView(data.getDLJImg(),holder.icon,R.drawable.ic_image_holder,this);
            }
            holder.name.setText(data.getDLJTitle());
            holder.num.setText(data.getDLJNum());
            holder.numExplain.setText(data.getDLJExplain());

            String multiOpinion = data.getDLJHExplainMsg();
            if(TextUtils.isEmpty(multiOpinion)){
                multiOpinion = data.getDLJVExplainMsg();
            }
            if(!TextUtils.isEmpty(multiOpinion)){
                // Example: "A;B" puts "A" in top and left and "B" in below and right; "A" alone
                // leaves below and right empty. Any parts after the second are not shown.
                String [] opinions = multiOpinion.split(";");
                holder.opiTop.setText(opinions[0]);
                holder.opiBelow.setText(opinions.length > 1 ? opinions[1] : "");
                holder.opiLeft.setText(opinions[0]);
                holder.opiRight.setText(opinions.length > 1 ? opinions[1] : "");
            }else{
                holder.opiTop.setText("");
                holder.opiBelow.setText("");
                holder.opiLeft.setText("");
                holder.opiRight.setText("");
            }
            holder.btn.setText(data.getDLJButtonText());
            holder.icon.setVisibility((TextUtils.isEmpty(data.getDLJImg()))?View.GONE:View.VISIBLE);
            holder.name.setVisibility((TextUtils.isEmpty(data.getDLJTitle()))?View.GONE:View.VISIBLE);
            holder.btn.setVisibility((TextUtils.isEmpty(data.getDLJButtonText()))?View.GONE:View.VISIBLE);
            //根据标题和图标是否显示调整内容高度和左边距
            LinearLayout.LayoutParams lp= (LinearLayout.LayoutParams) holder.content.getLayoutParams();
            // Title shown: HEIGHT_TYPE_TWO (120dp). Title hidden: HEIGHT_TYPE_ONE (90dp).
            if(holder.name.getVisibility()==View.VISIBLE){
                lp.height=AdUtils.dip2px(mContext,HEIGHT_TYPE_TWO);
            }else{
                lp.height=AdUtils.dip2px(mContext,HEIGHT_TYPE_ONE);
            }
            holder.content.setLayoutParams(lp);
            LinearLayout.LayoutParams lp1= (LinearLayout.LayoutParams) holder.adLayout.getLayoutParams();
            // With no icon the text block gets a 15dp left margin; with an icon it gets 10dp.
            if(holder.icon.getVisibility()==View.GONE){
                lp1.leftMargin=AdUtils.dip2px(mContext,15);
            }else{
                lp1.leftMargin=AdUtils.dip2px(mContext,10);
            }
            holder.adLayout.setLayoutParams(lp1);

            // Called last so the service-position colours and background override whatever the
            // layout set.
            setDefSkinStyle(holder);
        }

        @Override
        public int getItemCount() {
            return mAdData.size();
        }

        /**
         * Changes colours and the background only when mAdPos equals AdManager.getServiceAdPos();
         * other ad positions keep the colours of the inflated layout.
         */
        private void setDefSkinStyle(AdHolder holder){
            if(TextUtils.equals(mAdPos, AdManager.getServiceAdPos())){
                int primaryColor = ContextCompat.getColor(mContext, R.color.text_primary);
                int secondColor = ContextCompat.getColor(mContext, R.color.text_second);
                int thirdColor = ContextCompat.getColor(mContext, R.color.text_third);
                //服务广告位使用默认皮肤的颜色和背景
                holder.name.setTextColor(primaryColor);
                holder.num.setTextColor(thirdColor);
                holder.numExplain.setTextColor(secondColor);
                holder.opiTop.setTextColor(secondColor);
                holder.opiBelow.setTextColor(secondColor);
                holder.content.setBackgroundResource(R.drawable.skin_bg_view_selector);
            }
        }
    }

    /**
     * Looks up each child of an ad_dlj_view row once, so binding does not repeat findViewById
     * calls.
     */
    static class AdHolder extends RecyclerView.ViewHolder {

        LinearLayout content;
        AdThemeTitle theme;
        ImageView icon;
        TextView name;
        TextView num;
        TextView numExplain;
        TextView btn;
        LinearLayout opiTopBelowLayout;
        LinearLayout opiLeftRightLayout;
        TextView opiTop;
        TextView opiBelow;
        TextView opiLeft;
        TextView opiRight;
        LinearLayout adLayout;
        public AdHolder(View itemView) {
            super(itemView);
            theme=itemView.findViewById(R.id.theme_title);
            content= itemView.findViewById(R.id.content);
            icon= itemView.findViewById(R.id.icon);
            adLayout=itemView.findViewById(R.id.ad_layout);
            name = itemView.findViewById(R.id.name);
            num = itemView.findViewById(R.id.num);
            numExplain = itemView.findViewById(R.id.num_explain);
            opiTopBelowLayout=itemView.findViewById(R.id.opi_top_below_layout);
            opiLeftRightLayout=itemView.findViewById(R.id.opi_left_right_layout);
            opiTop=itemView.findViewById(R.id.opi_top);
            opiBelow=itemView.findViewById(R.id.opi_below);
            opiLeft=itemView.findViewById(R.id.opi_left);
            opiRight=itemView.findViewById(R.id.opi_right);
            btn=itemView.findViewById(R.id.btn);
        }
    }
}
