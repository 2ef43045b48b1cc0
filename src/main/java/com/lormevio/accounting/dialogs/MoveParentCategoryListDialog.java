/*
 * Shows parent categories in a bottom dialog and reports the row the user taps to the listener
 * passed to the constructor. Each row shows the category name with its bill count. updateDatas
 * replaces the adapter contents and shows or hides the empty view. Both updateDatas and show
 * schedule a check that caps the dialog's height once layout has run. A skin-coloured divider line
 * is drawn above every visible row.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.PCategoryData;
import com.zhy.changeskin.SkinManager;

import java.util.ArrayList;
import java.util.List;

public class MoveParentCategoryListDialog extends BottomDialog implements View.OnClickListener {
    private final View rootView;
    private final ParentListAdapter mAdapter;
    /**
     * Height cap in pixels, read from a dimension resource and applied by resetHeight.
     */
    private final int mMaxHeight;
    private final int mIType;

    public MoveParentCategoryListDialog(Context context, int iType, OnIemClickListener listener) {
        super(context);
        mIType = iType;
        setContentView(R.layout.dialog_parent_category_list_move);
        mMaxHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_dialog_max_height);
        rootView = findViewById(R.id.dialog_view);
        // The bottom sheet container comes from the dialog's delegate and is made transparent, so
        // only the content layout's own background is visible.
        FrameLayout bottomSheet = getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new ParentListAdapter(getContext(), listener);
        rvList.setAdapter(mAdapter);
        rvList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // One Paint per decoration. Its colour is set again on every draw, so a skin change
            // shows on the next redraw.
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int count = parent.getChildCount();
                mPaint.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
                for (int i = 0; i < count; i++) {
                    View child = parent.getChildAt(i);
                    // The line is drawn at the top edge of each child and spans the list's width
                    // inside its horizontal padding, so the first row also gets a line above it.
                    c.drawLine(parent.getPaddingLeft(), child.getTop(), parent.getWidth() - parent.getPaddingRight(), child.getTop(), mPaint);
                }
            }
        });
        findViewById(R.id.ll_add).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    /**
     * A null or empty list shows the empty view. The adapter treats null as an empty list, so the
     * list is cleared in both cases.
     */
    public void updateDatas(List<PCategoryData> data) {
        if (data == null || data.size() == 0) {
            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_empty).setVisibility(View.GONE);
        }
        mAdapter.updateData(data);

        // New rows change the content height, so the cap is checked again.
        resetHeight();

    }

    @Override
    public void show() {
        super.show();

        resetHeight();
    }

    /**
     * The check is posted so it runs after the next layout pass, when getHeight reflects the new
     * content. It only ever shrinks the view to the cap.
     */
    private void resetHeight() {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                // For example, with a cap of 400px a root measuring 650px is fixed at 400px, while
                // one measuring 300px is left as it is.
                if (rootView.getHeight() > mMaxHeight) {
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    layoutParams.height = mMaxHeight;
                    rootView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
        }
    }


    /**
     * Holds its own list of the entries. Rows are bound from that list and clicks are resolved
     * against it.
     */
    private static class ParentListAdapter extends RecyclerView.Adapter<ParentListAdapter.PHolder> {
        private final Context mContext;
        private List<PCategoryData> mData = new ArrayList<>();
        private OnIemClickListener mListener;

        public ParentListAdapter(Context context, OnIemClickListener listener){
            mContext = context;
            mListener = listener;
        }

        /**
         * Clears the list and then copies the entries, so the caller's list is not kept. Changes
         * made to it later only show after the next call.
         */
        public void updateData(List<PCategoryData> data){
            mData.clear();
            if (data != null) {
                mData.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public PHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_parent_category, parent, false);
            PHolder holder = new PHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position can be -1 while the data is changing. The bounds check drops
                    // such taps, and taps on stale rows, instead of throwing.
                    int position = holder.getAdapterPosition();
                    if (position < 0 || position >= mData.size()) {
                        return;
                    }
                    PCategoryData data = mData.get(position);

                    if (mListener!=null){
                        mListener.onItemClick(data);
                    }
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull PHolder holder, int position) {
            PCategoryData data = mData.get(position);
            // Uses full-width parentheses around the bill count, e.g. name "Food" and count 12
            // give "Food（12）".
            holder.name.setText(data.getCategoryName()+"（"+data.getBillNum()+"）");
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


        static class PHolder extends RecyclerView.ViewHolder{
            TextView name;

            public PHolder(View itemView) {
                super(itemView);
                name = itemView.findViewById(R.id.tv_name);
            }
        }

    }

    public interface OnIemClickListener{
        void onItemClick(PCategoryData data);
    }
}
