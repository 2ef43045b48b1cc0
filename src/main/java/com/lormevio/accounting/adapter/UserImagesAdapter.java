/*
 * Lays out a user's photos as square tiles plus, unless the list is marked done, a trailing add
 * tile while fewer than four photos exist. Tile size is computed once from the screen width so two
 * tiles fit per row. Taps on the add tile call add(); taps on a photo call toDetail with its
 * index.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class UserImagesAdapter extends RecyclerView.Adapter<UserImagesAdapter.ImageHolder> {

    private List<UserImages> mDatas = new ArrayList<>();
    private onItemClickListener mLitener;

    private int mItemWidth;
    private final Context mContext;
    /**
     * When true only the photos are listed and no add tile is shown.
     */
    private boolean mDone;

    public UserImagesAdapter(Context context, onItemClickListener listener) {
        mLitener = listener;
        mContext = context;
    }

    public void updateDatas(List<UserImages> userImagesList, boolean done) {
        mDone = done;
        mDatas.clear();
        if (userImagesList != null) {
            mDatas.addAll(userImagesList);
        }
        notifyDataSetChanged();
    }

    public List<UserImages> getDatas() {
        return mDatas;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Computed on the first holder only: (screenWidth - 2 * margin_side_size - 10dp) / 2, with
        // the (int) cast truncating the dimension before doubling. E.g. 1080px wide, a 30px margin
        // and 10dp = 30px give (1080 - 90) / 2 = 495.
        if (mItemWidth == 0) {
            WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
            int screenWidth = wm.getDefaultDisplay().getWidth();
            int pading = (int) mContext.getResources().getDimension(R.dimen.margin_side_size) * 2 + Utility.dip2px(mContext, 10.0F);
            mItemWidth = (screenWidth - pading) / 2;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_user_images, parent, false);
        final ImageHolder imageHolder = new ImageHolder(view);
        imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = imageHolder.getAdapterPosition();
                // A position equal to the photo count can only be the add tile, the one row
                // getItemCount adds past the photos.
                if (pos == mDatas.size()) {
                    if (mLitener != null) {
                        mLitener.add();
                    }
                } else {
                    mLitener.toDetail(pos);
                }

            }
        });
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        ViewGroup.LayoutParams lp = holder.iv.getLayoutParams();
        lp.height = mItemWidth;
        lp.width = mItemWidth;
        holder.iv.setLayoutParams(lp);

        // Reset first because a recycled holder may have been the add tile.
        holder.photoNumGroup.setVisibility(View.GONE);

        if (position == mDatas.size()) {
            holder.photoNumGroup.setVisibility(View.VISIBLE);
            if (mDatas.size() > 0) {
                // Shows the photo count out of four, e.g. 2/4; with no photos the counter is
                // blank.
                holder.imageNum.setText(mDatas.size() + "/" + 4);
            } else {
                holder.imageNum.setText("");
            }
            holder.iv.setVisibility(View.GONE);
        } else {
            holder.iv.setVisibility(View.VISIBLE);
            UserImages userImages = mDatas.get(position);
            // Picasso decodes the stored image at tile size and center-crops it, showing a
            // placeholder meanwhile.
            Picasso.with(mContext).load(ImageTakerHelper.getAccountImagePath(mContext, userImages.getImageUrl()))
                    .placeholder(R.drawable.ec_img_holder).resize(mItemWidth, mItemWidth).centerCrop().into(holder.iv);
        }
    }

    @Override
    public int getItemCount() {
        // Four is the cap: two photos give 3 rows with the add tile at position 2, four photos
        // give 4 rows and no add tile.
        if (mDone) {
            return mDatas.size();
        }
        return mDatas.size() < 4 ? mDatas.size() + 1 : 4;
    }

    public interface onItemClickListener {
        void add();

        void toDetail(int pos);
    }


    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView iv;
        View photoNumGroup;
        TextView imageNum;

        public ImageHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            imageNum = (TextView) itemView.findViewById(R.id.tv_photo_num);
            photoNumGroup = itemView.findViewById(R.id.ll_add_photo);
        }
    }
}
