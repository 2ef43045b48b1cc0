/*
 * Wraps one RecyclerView item view and caches its child views by id, so repeated binds skip
 * findViewById. Every setter looks the child up through getView and does nothing when the id is
 * not found. Each setter returns the holder so calls can be chained.
 */
package com.lormevio.accounting.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.glide.GlideImageUtils;

public class RecyclerHolder extends RecyclerView.ViewHolder {
    /**
     * Maps a view id to its child view. getView fills it lazily and nothing clears it, since the
     * wrapped item view stays the same.
     */
    private final SparseArray<View> mViews;

    public RecyclerHolder(View convertView) {
        super(convertView);
        this.mViews = new SparseArray<>();
    }

    /**
     * A lookup that finds nothing is not cached, so a missing id searches the view tree on every
     * call. The cast is unchecked: requesting the wrong view type fails with ClassCastException
     * where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = this.mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                this.mViews.put(viewId, view);
            }
        }
        return (T) view;
    }

    public RecyclerHolder setText(int viewId, String text) {
        TextView tv = this.getView(viewId);
        if (tv != null) {
            tv.setText(text);
        }
        return this;
    }

    public RecyclerHolder setImageResource(int viewId, int resId) {
        ImageView view = this.getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    /**
     * Image loading is passed to GlideImageUtils with the application from JZApp, not with the
     * item view's context.
     */
    public RecyclerHolder setImageUrl(int viewId, String url) {
        ImageView imgView = this.getView(viewId);
        if (imgView != null) {
            GlideImageUtils.load(JZApp.getApp(), imgView, url);
        }
        return this;
    }

    /**
     * setBackground exists from API 16 (Jelly Bean), so older devices fall back to
     * setBackgroundDrawable.
     */
    public RecyclerHolder setViewDrawable(int viewId, Drawable drawable) {
        View view = this.getView(viewId);
        if (view != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
        return this;
    }

    public RecyclerHolder setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView imgView = this.getView(viewId);
        if (imgView != null) {
            imgView.setImageBitmap(bitmap);
        }
        return this;
    }

    public RecyclerHolder setViewVisibility(int viewId, int visibility) {
        View view = this.getView(viewId);
        if (view != null) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public RecyclerHolder setOnClickListener(int viewId, View.OnClickListener clickListener) {
        View view = this.getView(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
        }
        return this;
    }
}
