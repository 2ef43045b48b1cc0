/*
 * Bottom-sheet single-choice list of strings. A tap marks the row, reports its position to the
 * listener and closes the sheet. The selection is kept as an index in the adapter, and
 * setSelPosition(String) finds that index by text. The sheet height is capped to a maximum
 * dimension after show and after the data changes.
 */
package com.lormevio.accounting.dialogs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseListAdapter;
import com.lormevio.accounting.ui.JZImageView;

import java.util.List;

public class BottomRadioDialog extends BottomDialog {

    public interface OnItemSelectListener{
        void onItemSelected(int position);
    }

    private OnItemSelectListener mListener;
    private View mRootView;
    private float mMaxHeight;
    private ListItemAdapter mAdapter;

    /**
     * The listener is called on every tap without a null check, so a non-null listener is
     * required.
     */
    public BottomRadioDialog(Context context, OnItemSelectListener listener) {
        super(context);
        mListener = listener;
        setContentView(R.layout.dialog_bottom_radio);

        FrameLayout bottomSheet = (FrameLayout) getDelegate().findViewById(R.id.design_bottom_sheet);
        bottomSheet.setBackgroundColor(context.getResources().getColor(R.color.transparent));

        mRootView = findViewById(R.id.root_view);
        mMaxHeight = context.getResources().getDimension(R.dimen.bottom_dialog_max_height);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        ListView mList = (ListView) this.findViewById(R.id.list);
        mAdapter = new ListItemAdapter(context);
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked before the callback, so getSelPosition inside the callback
                // already returns the tapped row.
                setSelPosition(position);
                mListener.onItemSelected(position);
                dismiss();
            }
        });
    }

    public void setTitle(String title){
        ((TextView)findViewById(R.id.title)).setText(title);
    }

    @Override
    public void show() {
        super.show();
        resetHeight();
    }

    private void resetHeight(){
        mRootView.post(new Runnable() {
            @Override
            public void run() {
                // Capped only when taller than the limit. Once the height is set it stays fixed,
                // since the branch never restores wrapping.
                if(mRootView.getHeight() > mMaxHeight){
                    ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
                    lp.height = (int) mMaxHeight;
                    mRootView.setLayoutParams(lp);
                }
            }
        });
    }

    public void setListData(List<String> data){
        // The row count can change here, so the height is checked again after the new data is in
        // place.
        mAdapter.updateData(data, false);
        resetHeight();
    }

    public void setSelPosition(String itemValue){
        // Selects the first entry equal to itemValue using TextUtils.equals, which treats two
        // nulls as equal. Example: with ["A", "B", "B"], "B" selects 1. No match leaves the
        // selection unchanged.
        List<String> allData = mAdapter.getAllDatas();
        for(int i = 0;i < allData.size();i++){
            if(TextUtils.equals(itemValue, allData.get(i))){
                setSelPosition(i);
                break;
            }
        }
    }

    public void setSelPosition(int position){
        mAdapter.setSelPosition(position);
    }

    public int getSelPosition(){
        return mAdapter.mSelPosition;
    }

    static class ListItemAdapter extends BaseListAdapter<String>{

        /**
         * Starts at 0, so the first row shows as selected until set.
         */
        private int mSelPosition;

        public ListItemAdapter(Context context) {
            super(context);
        }

        public void setSelPosition(int position){
            mSelPosition = position;
            // Redraws every visible row, since the old and new rows both need their marks updated.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when given. Text and mark are rebound on every call, so recycled
            // rows don't show old state.
            if(convertView == null){
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_bottom_radio_item, parent, false);
            }
            TextView tvTitle = convertView.findViewById(R.id.item_text);
            JZImageView imgSel = convertView.findViewById(R.id.item_sel);
            tvTitle.setText(getAllDatas().get(position));
            imgSel.setVisibility(mSelPosition == position ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }

}
