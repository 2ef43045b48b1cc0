/*
 * Shows the downloaded skins as a list of cards and lets the user delete them. updateData copies
 * the given skins into the adapter's own list. onBindViewHolder draws each card with its name,
 * size, a rounded preview image, a dark mask and an in-use label. The delete listener, set once
 * per holder in onCreateViewHolder, removes the skin's download, calls removeAnySkin if it is the
 * skin in use, removes the row and posts a SkinDeleteEvent. Bind and delete use the same in-use
 * test: a downloaded skin counts when its save path equals the current plugin path, or, with no
 * plugin in use, when its skin id is 0.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.SkinDeleteEvent;
import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.jz.DownloadService;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.skin.SkinManageHelper;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.zhy.changeskin.SkinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SkinManageAdapter extends RecyclerView.Adapter<SkinManageAdapter.MHolder> {

    /**
     * The adapter owns this list: updateData copies into it rather than keeping the caller's list,
     * and deleting a row removes the entry from it directly.
     */
    public List<SkinListData.SkinGroupList.SkinData> mSkins = new ArrayList<>();

    public static final String IMG_REQ_TAG = "SkinManageAdapter";

    private LogUtil log = new LogUtil();

    /**
     * Corner radius in pixels for 5dp, used by both the image transform and the mask so their
     * corners line up.
     */
    private final int cornerSize;

    public SkinManageAdapter(Context context) {
        this.mContext = context;
        cornerSize = Utility.dip2px(mContext, 5);
    }

    /**
     * A null list leaves the adapter empty instead of failing.
     */
    public void updateData(List<SkinListData.SkinGroupList.SkinData> data) {
        mSkins.clear();
        if (data != null) {
            mSkins.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_skin_manage, parent, false);
        final MHolder holder = new MHolder(itemView);
        holder.delete.setOnClickListener(v -> {
            // The position is read at click time rather than bind time, since rows shift after
            // removals; it is NO_POSITION (-1) while the holder is unbound, which the bounds check
            // rejects.
            int position = holder.getAdapterPosition();
            if (position >= 0 && position < mSkins.size()) {
                SkinListData.SkinGroupList.SkinData data = mSkins.get(position);

                // Builds a request from the skin's Android URL and the skin save directory, the
                // pair that identifies the download to delete.
                DownloadService.Request request = new DownloadService.Request(data.getAndroidHref());
                File saveDir = SkinManageHelper.getSkinSaveDir(mContext);
                request.dir(saveDir);
                DownloadService.deleteDownload(mContext.getApplicationContext(), request);

                SkinManager skinManager = SkinManager.getInstance();
                boolean isInUse = false;
                if (data.isHasDownload()) {
                    if (skinManager.isUsePlugin()) {
                        isInUse = data.getSavePos().equals(skinManager.getCurrentPluginPath());
                    } else {
                        isInUse = data.getSkinId() == 0;
                    }
                }
                if (isInUse) {
                    //如果当前使用的皮肤正好是要删除的皮肤, 则删除后, 恢复到默认皮肤
                    SkinManager.getInstance().removeAnySkin();
                }
                // The entry is removed from the list before notifying, so getItemCount already
                // reflects the removal when RecyclerView animates it.
                mSkins.remove(position);
                notifyItemRemoved(position);

                //通知更新
                JZApp.getEBus().post(new SkinDeleteEvent(data));
            } else {
                log.e("error adapter position");
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        SkinListData.SkinGroupList.SkinData item = mSkins.get(position);
        holder.name.setText(item.getSkinName());
        holder.size.setText(item.getSkinSize());
        // Picasso's fit() waits until the view is measured; tagging every request with IMG_REQ_TAG
        // lets them be paused or cancelled together through Picasso's tag calls.
        Picasso.with(mContext).load(Uri.parse(item.getImgUrl())) //
                .placeholder(R.drawable.bg_skin_image_placeholder) //
                .fit().tag(IMG_REQ_TAG) //
                .transform(new UserHeadImageHelper.MRoundCornerTransformation(cornerSize)) //
                .into(holder.image);
        // A new black drawable on each bind; setAlpha takes 0 to 255, so 0x4C (76) gives a partly
        // see-through layer over the preview, rounded with the same cornerSize.
        final GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(cornerSize);
        drawable.setColor(Color.BLACK);
        drawable.setAlpha(0x4C);
        holder.mask.setImageDrawable(drawable);

        SkinManager skinManager = SkinManager.getInstance();
        boolean isInUse = false;
        if (item.isHasDownload()) {
            if (skinManager.isUsePlugin()) {
                isInUse = item.getSavePos().equals(skinManager.getCurrentPluginPath());
            } else {
                isInUse = item.getSkinId() == 0;
            }
        }
        // Both branches set visibility because a recycled holder may still show the label from
        // another skin.
        if (isInUse) {
            holder.label.setVisibility(View.VISIBLE);
        } else {
            holder.label.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mSkins.size();
    }

    private Context mContext;

    static class MHolder extends RecyclerView.ViewHolder {

        ImageView image;
        ImageView label;
        TextView name;
        TextView size;
        View delete;
        ImageView mask;

        public MHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.preview_image);
            label = itemView.findViewById(R.id.label_current);
            name = itemView.findViewById(R.id.skin_name);
            size = itemView.findViewById(R.id.skin_size);
            delete = itemView.findViewById(R.id.skin_delete);
            mask = itemView.findViewById(R.id.image_mask);
        }
    }
}
