/*
 * Shows a skin's preview images in a list, each loaded with rounded corners and sized to keep its
 * aspect ratio. updateData keeps the caller's list and rebinds all rows. Each bind first shows a
 * placeholder, then loads the bitmap through an Observable held in a CompositeDisposable, and
 * onDestroy disposes every pending load.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.SkinListData;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;

public class SkinPreviewImagesAdapter extends RecyclerView.Adapter<SkinPreviewImagesAdapter.MHolder> {

    private CompositeDisposable subscriptions = new CompositeDisposable();

    private ArrayList<SkinListData.SkinGroupList.SkinData.Imgs> images;

    private Context mContext;

    private int cornerSize;

    public SkinPreviewImagesAdapter(Context context) {
        mContext = context;
        cornerSize = Utility.dip2px(mContext, 10);
    }

    public void updateData(ArrayList<SkinListData.SkinGroupList.SkinData.Imgs> data) {
        // The list is kept by reference, not copied; null is allowed, and getItemCount then
        // reports 0.
        images = data;
        notifyDataSetChanged();
    }

    public void onDestroy() {
        // Disposes every load started by onBindViewHolder so no callback reaches views after the
        // owner is gone; a disposed CompositeDisposable also disposes anything added later.
        subscriptions.dispose();
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_skin_detail_preview, parent, false);
        return new MHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        String url = images.get(position).getImgUrl();
        // The row is reset to the placeholder first, because a recycled holder may still show
        // another row's image at FIT_XY.
        holder.image.setImageResource(R.drawable.bg_skin_image_placeholder);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // Picasso's get() blocks and may not run on the main thread, so the load is wrapped in an
        // Observable whose threads are set by JZApp.workerIOThreadChange().
        subscriptions.add(Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            try {
                Bitmap bitmap = Picasso.with(mContext).load(Uri.parse(url)).transform
                        (new UserHeadImageHelper.MRoundCornerTransformation(cornerSize)).get();
                e.onNext(bitmap);
                e.onComplete();
            } catch (IOException e1) {
                e.onError(e1);
            }
        }).compose(JZApp.workerIOThreadChange()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                // Skips the result if the holder has since been rebound to another position, which
                // would otherwise put this image in the wrong row.
                if (holder.getAdapterPosition() == position) {
                    // Width follows the bitmap's aspect ratio at the view's current height, in
                    // integer math: a 400x800 bitmap in a 300-pixel-high view gives 400*300/800 =
                    // 150.
                    int width = bitmap.getWidth() * holder.image.getHeight() / bitmap.getHeight();
                    ViewGroup.LayoutParams lps = holder.image.getLayoutParams();
                    if (lps != null) {
                        lps.width = width;
                        holder.image.setLayoutParams(lps);
                    }
                    // FIT_XY does not distort here, because the width was just matched to the
                    // bitmap's ratio.
                    holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.image.setImageBitmap(bitmap);
                }
            }
        }));
    }

    static class MHolder extends RecyclerView.ViewHolder {

        private ImageView image;

        public MHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
