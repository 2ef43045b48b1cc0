// Stand-in for SlideAdapter (com.wyh.slideAdapter): RecyclerView adapter whose rows have slide-out menus.
package com.wyh.slideAdapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class SlideAdapter extends RecyclerView.Adapter<ItemView> {
    private final List<?> mData;
    private int mItemLayout;
    private int mLeftMenuLayout;
    private float mLeftMenuRatio;
    private int mRightMenuLayout;
    private float mRightMenuRatio;
    private int mPadding;
    private ItemBind mBind;

    private SlideAdapter(List<?> data) {
        mData = data;
    }

    public static SlideAdapter load(List<?> data) {
        return new SlideAdapter(data);
    }

    /** Menu widths are fractions of the row width; a 0 layout means no menu on that side. */
    public SlideAdapter item(int itemLayout, int leftMenuLayout, float leftMenuRatio, int rightMenuLayout, float rightMenuRatio) {
        mItemLayout = itemLayout;
        mLeftMenuLayout = leftMenuLayout;
        mLeftMenuRatio = leftMenuRatio;
        mRightMenuLayout = rightMenuLayout;
        mRightMenuRatio = rightMenuRatio;
        return this;
    }

    public SlideAdapter padding(int padding) {
        mPadding = padding;
        return this;
    }

    public SlideAdapter bind(ItemBind<?> bind) {
        mBind = bind;
        return this;
    }

    public SlideAdapter into(RecyclerView recyclerView) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(this);
        return this;
    }

    @Override
    public ItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        width -= 2 * mPadding;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        HorizontalScrollView scroll = new HorizontalScrollView(parent.getContext());
        scroll.setHorizontalScrollBarEnabled(false);
        scroll.setPadding(mPadding, mPadding, mPadding, mPadding);
        scroll.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(parent.getContext());
        scroll.addView(row);
        ItemView holder = new ItemView(scroll);
        if (mLeftMenuLayout != 0) {
            holder.leftMenuWidth = (int) (width * mLeftMenuRatio);
            addPart(row, inflater.inflate(mLeftMenuLayout, row, false), holder.leftMenuWidth);
        }
        addPart(row, inflater.inflate(mItemLayout, row, false), width);
        if (mRightMenuLayout != 0) {
            holder.rightMenuWidth = (int) (width * mRightMenuRatio);
            addPart(row, inflater.inflate(mRightMenuLayout, row, false), holder.rightMenuWidth);
        }
        return holder;
    }

    private static void addPart(LinearLayout row, View part, int width) {
        row.addView(part, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final ItemView holder, int position) {
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                holder.resetMenu();
            }
        });
        if (mBind != null) mBind.onBind(holder, mData.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
