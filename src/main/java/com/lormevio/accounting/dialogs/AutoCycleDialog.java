/*
 * Shows a bottom-sheet list of names and reports a tap to a callback, then closes. Callers pass
 * parallel arrays: names are the row labels, and the optional values are the numbers reported for
 * each row. When values is null, the row position is reported instead. The checked row is stored
 * only as a position inside the adapter. getCheckedValue and setCheckedValue convert between that
 * position and the values array, and show caps the sheet height once it has been laid out.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.zhy.changeskin.SkinManager;

public class AutoCycleDialog extends BottomDialog{

    public interface IAutoCycleCallback{
        void onAutoCycleChoose(int k, String name);
    }

    private IAutoCycleCallback mCallback;
    private float mMaxHeight;
    private View mRootView;
    private MAdapter mAdapter;
    private int[] mValues;

    public AutoCycleDialog(final Context context, IAutoCycleCallback callback, final int []values, final String[]names) {
        super(context);

        // Rejects a null names array, and a values array whose length differs from names. Values
        // may be null, and then positions are used as the values.
        if(names == null || (values!= null && values.length != names.length)){
            throw new IllegalArgumentException();
        }
        mCallback = callback;
        setContentView(R.layout.view_auto_account_cycle);
        mRootView = findViewById(R.id.root_view);
        mValues = values;

        // The material sheet container is found through the delegate and given a transparent
        // color. The layout's own background is then what the user sees.
        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        mMaxHeight = context.getResources().getDimension(R.dimen.bottom_dialog_max_height);

        RecyclerView list = (RecyclerView)findViewById(R.id.items);
        mAdapter = new MAdapter(context, names, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mCallback != null){
                    // Example: with values {7, 30} and names {"Weekly", "Monthly"}, tapping row 1
                    // reports (30, "Monthly"). With values null, the same tap reports (1,
                    // "Monthly").
                    mCallback.onAutoCycleChoose(values == null ? position : values[position], names[position]);
                }
                // Dismisses after every tap, even when no callback was given.
                dismiss();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(context));
        list.addItemDecoration(new RecyclerView.ItemDecoration() {
            // One Paint is created per decoration and reused on every draw pass instead of being
            // allocated per frame.
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                int count = parent.getChildCount();
                // The divider color is read from the skin manager on each draw, so a skin change
                // shows on the next redraw.
                mPaint.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
                for (int i = 0; i < count; i++) {
                    View v = parent.getChildAt(i);
                    // The line sits at each visible child's top edge and spans the padded width. A
                    // line is therefore drawn above every row, including the first, and none below
                    // the last.
                    int bottom = v.getTop();
                    c.drawLine(parent.getPaddingLeft(), bottom, parent.getWidth() - parent.getPaddingRight() , bottom, mPaint);
                }
            }
        });
        list.setAdapter(mAdapter);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title){
        ((TextView)findViewById(R.id.title)).setText(title);
    }

    public int getCheckedValue(){
        int pos = mAdapter.getCheckedPos();
        // Maps the checked position through values. A negative position is returned unchanged.
        // Example: with values {7, 30} and position 1, the result is 30.
        return (mValues != null && pos >= 0) ? mValues[pos] : pos;
    }

    @Override
    public void show() {
        super.show();
        // The height check is scheduled after super.show so it runs once the sheet has content to
        // measure.
        resetHeight();
    }

    private void resetHeight(){
        // Posted so that getHeight reflects a finished layout. Only a root taller than the max
        // dimension is fixed to that height. Shorter roots keep their wrapping height.
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                if(mRootView.getHeight() > mMaxHeight){
                    ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                    lp.height = (int) mMaxHeight;
                    mRootView.setLayoutParams(lp);
                }
            }
        });
    }

    public String getCheckedName(){
        return mAdapter.getCheckedName();
    }

    /**
     * The argument is a value when values exist, and a linear search turns it into its index.
     * Example: with values {7, 30}, an argument of 30 checks row 1. If nothing matches, or values
     * is null, the number is used directly as the position.
     */
    public void setCheckedValue(int position){
        if(mValues != null){
            for(int i = 0;i < mValues.length; i++){
                if(mValues[i] == position){
                    position = i;
                    break;
                }
            }
        }
        mAdapter.setCheckedPos(position);
    }

    static class MAdapter extends RecyclerView.Adapter<MAdapter.MHolder>{


        /**
         * An int field starts at 0, so the first row shows as checked until a position is set.
         */
        private int mCheckedPos;

        private String []cycles;

        private AdapterView.OnItemClickListener listener;

        private Context mContext;

        public MAdapter(Context context, String []cycles, AdapterView.OnItemClickListener listener){
            mContext = context;
            this.cycles = cycles;
            this.listener = listener;
        }

        @Override
        public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_bottom_dialog, parent, false);
            return new MHolder(v);
        }

        @Override
        public void onBindViewHolder(final MHolder holder, int position) {
            holder.title.setText(cycles[position]);
            // Only the row at mCheckedPos shows the check mark. Every other bound row hides it, so
            // recycled holders don't keep a stale mark.
            holder.check.setVisibility(mCheckedPos == position ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap while the list is being relaid out has no position (-1) and is ignored.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The mark moves before the listener runs. AdapterView is null because a
                    // RecyclerView has no AdapterView parent.
                    setCheckedPos(holder.getAdapterPosition());
                    if(listener != null){
                        listener.onItemClick(null, v, holder.getAdapterPosition(), holder.getItemId());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return cycles == null ? 0 : cycles.length;
        }

        public int getCheckedPos(){
            return mCheckedPos;
        }

        /**
         * Null is returned for the cases below rather than an exception.
         */
        public String getCheckedName(){
            // Returns null rather than throwing when there are no names or the position is
            // negative or past the end.
            return (cycles == null || mCheckedPos < 0 || mCheckedPos >= cycles.length) ? null : cycles[mCheckedPos];
        }

        static class MHolder extends RecyclerView.ViewHolder{
            TextView title;
            ImageView check;
            public MHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.title);
                check = itemView.findViewById(R.id.check);
            }
        }

        /**
         * Refreshes just the previously checked row and the newly checked row, each only when it
         * is in range. Example: moving from 0 to 2 notifies rows 0 and 2. A position such as -1 is
         * stored but triggers no refresh.
         */
        public void setCheckedPos(int position){
            if(cycles != null && mCheckedPos >= 0 && mCheckedPos < cycles.length){
                notifyItemChanged(mCheckedPos);
            }
            mCheckedPos = position;

            if(cycles != null && mCheckedPos >= 0 && mCheckedPos < cycles.length){
                notifyItemChanged(mCheckedPos);
            }
        }
    }

}
