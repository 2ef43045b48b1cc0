/*
 * Renders rows of picture banners. A row with one image shows it as a plain picture, a row with
 * several shows them in an AdsBannerView carousel, and a row with none hides both views. Each bind
 * attaches new click handlers that close over that row's data object. A handler turns the chosen
 * image into a scheme jump: an in-app financial page when jumpMode is "1", otherwise the image's
 * androidTarget. It then sends two analytics reports. Rows sit in the base adapter's mData, and
 * updateData replaces them as a whole.
 */
package com.lormevio.accounting.vm.financial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.net.data.StartAdData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.financial.AdsBannerView;
import com.lormevio.accounting.vm.financial.model.FinanicalPicBannerAdapterData;
import com.lormevio.accounting.vm.report.ADReporter;
import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdUtils;

import java.util.List;

public class SimpleImageListRecycleAdapter extends BaseRvAdapter<FinanicalPicBannerAdapterData, SimpleImageListRecycleAdapter.AVHolder> {

    private OnItemClickListener mItemClickListener;

    private int tagid;


    public SimpleImageListRecycleAdapter(Context context, int tagid) {
        super(context);
        this.mContext = context;
        this.tagid = tagid;
    }


    /**
     * Clears mData on every call, so an empty list empties the view. The given list is then handed
     * to appendData as is.
     */
    public void updateData(List<FinanicalPicBannerAdapterData> recentIncomeInfo) {
        mData.clear();
        appendData(recentIncomeInfo);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Creation only inflates the view and looks up its children; all click wiring happens in
        // onBindViewHolder because it depends on the bound item.
        final View view = View.inflate(mContext, R.layout.finaciacal_item_image, null);
        return new AVHolder(view);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, final int position) {
        final AVHolder holder = (AVHolder) h;
        // The item is kept in a final local so that the click handlers set below capture this
        // bind's data object.
        final FinanicalPicBannerAdapterData bannerList = mData.get(position);
        // A null item, a null image list or an image list of size zero hides both views.
        if (bannerList == null || bannerList.images == null || bannerList.images.size() == 0) {
            holder.adBanner.setVisibility(View.GONE);
            holder.simpleImage.setVisibility(View.GONE);
        } else {
            if (bannerList.images.size() == 1) {
                // Any load still running for this ImageView is cancelled before a new one starts,
                // so a late image from the row this holder showed before cannot land on it.
                AdManager.getModuleAdapter().cancelLoadImage(holder.simpleImage);
                if (bannerList.images.get(0).imageUrl != null) {
                    // The view is made visible only in the completion callback, after
                    // updateImgHeight has sized it to the loaded image. bg_img_place_holder is
                    // passed as the placeholder.
                    AdManager.getModuleAdapter().loadImageToView(AdUtils.fillImgUrl(bannerList.images.get(0).imageUrl), holder.simpleImage, R.drawable.bg_img_place_holder, this, 0, new Runnable() {
                        @Override
                        public void run() {
                            AdManager.updateImgHeight(holder.simpleImage);
                            holder.simpleImage.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    holder.simpleImage.setVisibility(View.GONE);
                }
                // The carousel is hidden in the single-image case, so only one of the two views is
                // ever visible for a row.
                holder.adBanner.setVisibility(View.GONE);
            } else {
                // With two or more images, the whole data object goes to the banner view and the
                // single-image view is hidden.
                holder.adBanner.setModelTransData(bannerList);
                holder.adBanner.setVisibility(View.VISIBLE);
                holder.simpleImage.setVisibility(View.GONE);
            }
        }

        // This listener is set again on every bind, replacing the previous one, so a recycled
        // holder always acts on the data from its latest bind.
        holder.simpleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StartAdData.ToolBean toolBean = new StartAdData.ToolBean();
                // jumpMode "1" routes to the in-app financial screen, with the image's menuUrl as
                // the contentType query value. Any other mode uses the image's own androidTarget.
                if (bannerList.images.get(0).jumpMode.equals("1")) {
                    toolBean.url = "jz://com.lormevio.accounting/com.lormevio.accounting.vm.financial.FinanicalActivity?contentType=" + bannerList.images.get(0).menuUrl;
                } else {
                    toolBean.url = bannerList.images.get(0).androidTarget;
                }
                toolBean.isNeedlogin = bannerList.images.get(0).isNeedLogin();
                toolBean.isSafri = bannerList.images.get(0).isSafri;
                Utility.jumpPageByScheme(mContext, toolBean);
                // Report key example: tagid 5, image id 42 and name "Loan" give
                // "foundlist_5_42_Loan".
                ADReporter.getInstance().finanicalReport("foundlist_" + tagid + "_" + bannerList.images.get(0).id + "_" + bannerList.images.get(0).name);
                JZSS.addUM(mContext, "Found_AD_Entrance", "发现-纯图入口", bannerList.images.get(0).name);
                if (mItemClickListener != null) {
                    // Passes the layout position, which is the row the user saw when tapping.
                    mItemClickListener.onItemClick(v, holder.getLayoutPosition());
                }
            }
        });

        // The banner reports the index of the tapped slide, which indexes bannerList.images. The
        // jump rule is the same as for the single image, but this path sends its own banner label
        // and does not call mItemClickListener.
        holder.adBanner.setBannerClickListener(new AdsBannerView.BannerClick() {
            @Override
            public void clickPosition(int position) {
                StartAdData.ToolBean toolBean = new StartAdData.ToolBean();
                if (bannerList.images != null && bannerList.images.get(position).jumpMode.equals("1")) {
                    toolBean.url = "jz://com.lormevio.accounting/com.lormevio.accounting.vm.financial.FinanicalActivity?contentType=" + bannerList.images.get(position).menuUrl;
                } else {
                    toolBean.url = bannerList.images.get(position).androidTarget;
                }
                toolBean.isNeedlogin = bannerList.images.get(position).isNeedLogin();
                toolBean.isSafri = bannerList.images.get(position).isSafri;
                Utility.jumpPageByScheme(mContext, toolBean);
                ADReporter.getInstance().finanicalReport("foundlist_" + tagid + "_" + bannerList.images.get(position).id + "_" + bannerList.images.get(position).name);
                JZSS.addUM(mContext, "Found_AD_Entrance", "发现-banner入口", bannerList.images.get(position).name);
            }
        });
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    /**
     * Replaces any earlier listener; only single-image taps reach it.
     */
    public void setOnItemClickListener(OnItemClickListener l) {
        this.mItemClickListener = l;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Holds the two views of a row, of which onBindViewHolder makes at most one visible.
     */
    static class AVHolder extends RecyclerView.ViewHolder {
        ImageView simpleImage;
        AdsBannerView adBanner;

        public AVHolder(View itemView) {
            super(itemView);
            simpleImage = itemView.findViewById(R.id.image);
            adBanner = itemView.findViewById(R.id.adBanner);
        }
    }

}
