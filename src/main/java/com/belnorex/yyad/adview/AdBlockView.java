/*
 * Shows recommended-module ads as a two-column grid of images under a theme title. updateData
 * sorts the list, takes the title from the first item, passes all items to BlockAdapter, and picks
 * a background by whether the position matches AdManager.getServiceAdPos(). BlockAdapter loads
 * each image with itself as the load tag, so onDetachedFromWindow can cancel all of them together
 * and onAttachedToWindow rebinds to load them again. Clicking a cell records an event and opens
 * that ad.
 */
package com.belnorex.yyad.adview;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.yyad.AdManager;
import com.belnorex.yyad.AdShower;
import com.belnorex.yyad.AdUtils;
import com.belnorex.yyad.R;
import com.belnorex.yyad.addata.AdBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 推荐模块广告
 */

public class AdBlockView extends LinearLayout implements AdShower<AdBlock> {

    private BlockAdapter mAdapter;
    private AdThemeTitle mThemeTitle;


    public AdBlockView(Context context) {
        super(context);
        init(context);
    }

    public AdBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ad_recycle_list, this, true);
        RecyclerView rv = findViewById(R.id.ad_list);
        GridLayoutManager layout = new GridLayoutManager(context, 2);
        rv.setLayoutManager(layout);
        // Example: where 10 dp is 30 px, the left column gets 30 px on its outer side and 15 px on
        // its inner side, and the right column the reverse. The gap between columns (15 + 15) then
        // equals the outer margin.
        int marginSize = AdUtils.dip2px(context, 10);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Even adapter positions are the left column and odd ones the right, matching the
                // two spans. NO_POSITION (-1) gives -1 % 2 = -1, so such a view gets right-column
                // offsets.
                int pos = parent.getChildAdapterPosition(view);
                //外侧整格间距，两列之间各半格
                if(pos % 2 != 0) {
                    //右边
                    outRect.left = marginSize/2;
                    outRect.right = marginSize;
                } else {
                    //左边
                    outRect.left = marginSize;
                    outRect.right = marginSize/2;
                }
                //下间距
                outRect.bottom = marginSize;
            }
        });
        mAdapter = new BlockAdapter(this);
        rv.setAdapter(mAdapter);
        mThemeTitle = findViewById(R.id.theme_title);
    }

    /**
     * The count argument is ignored, so every item is shown. Sorting changes the caller's list,
     * and the first item after sorting supplies the title.
     */
    @Override
    public void updateData(List<AdBlock> data, String pos, String count) {
        mAdapter.setAdPos(pos);
        if(data == null || data.size() == 0) {
            setVisibility(GONE);
            return;
        }
        //排序
        Collections.sort(data);
        setVisibility(VISIBLE);
        mThemeTitle.updateTitle(data.get(0), pos);
        mAdapter.updateData(data);
        // The service position uses the local selector resource; every other position asks the
        // module adapter for a skin drawable by name.
        if (TextUtils.equals(pos, AdManager.getServiceAdPos())) {
            setBackgroundResource(R.drawable.skin_bg_view_selector);
        } else {
            setBackgroundDrawable(AdManager.getModuleAdapter().getSkinDrawable(getContext(), "skin_bg_view_selector"));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebinding reloads the images that onDetachedFromWindow cancelled by tag.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AdManager.getModuleAdapter().cancelLoadImageByTag(mAdapter);
    }

    private static class BlockAdapter extends RecyclerView.Adapter<HolderBlock> {
        private List<AdBlock> mData = new ArrayList<>(4);
        private Context mContext;
        private View mParentView;
        private String adPos;

        BlockAdapter(View parent) {
            mContext = parent.getContext();
            mParentView = parent;
        }

        void setAdPos(String adPos) {
            this.adPos = adPos;
        }

        void updateData(List<AdBlock> data) {
            // A null list clears the grid rather than keeping the old items.
            mData.clear();
            if(data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public HolderBlock onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.ad_block_item, parent, false);
            final HolderBlock holderBlock = new HolderBlock(item);
            holderBlock.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A holder with no adapter position reports -1, which fails the bounds check,
                    // so the click is dropped.
                    int index = holderBlock.getAdapterPosition();
                    if(index < 0 || index >= mData.size()) {
                        return;
                    }
                    AdBlock data = mData.get(index);
                    AdManager.getModuleAdapter().recordEvent(mContext, adPos, null, "url", data.getTarget());
                    AdManager.openAdAndShare(mContext, data, data.getAdName(), null);
                }
            });
            return holderBlock;
        }

        @Override
        public void onBindViewHolder(@NonNull final HolderBlock holder, int position) {
            AdBlock data = mData.get(position);
            AdManager.getModuleAdapter().cancelLoadImage(holder.image);
            // An empty image URL clears the drawable so a recycled cell does not keep the image of
            // an earlier ad.
            if(!TextUtils.isEmpty(data.getBlockImg())) {
                AdManager.getModuleAdapter().loadImageToView(data.getBlockImg(), holder.image, 0, this, 0, new Runnable() {
                    @Override
                    public void run() {
                        AdManager.updateImgHeight(holder.image);
                    }
                });
            } else {
                holder.image.setImageDrawable(null);
            }
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private static class HolderBlock extends RecyclerView.ViewHolder {
        ImageView image;

        HolderBlock(View itemView) {
            super(itemView);
            // The inflated ad_block_item root is used directly as the image, so this cast throws
            // ClassCastException if that layout's root is not an ImageView.
            image = (ImageView) itemView;
        }
    }
}
