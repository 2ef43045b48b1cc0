/*
 * Shows a timeline of asset figures under a fixed header view, with the header at position 0 and
 * data row i at position i + 1. updateData replaces the rows and sets how their dates are
 * formatted, and DiffUtil then dispatches the row changes. setVisibleData chooses which of up to
 * three value columns are filled and must be called before any data row is bound. Each row's
 * values are worked out from property and debt according to each visible line type's name.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.FundAnalyseData;
import com.lormevio.accounting.ui.FundCurveView;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FundAnalyseAdapter extends RecyclerView.Adapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Context mContext;
    private View headerView;

    private List<FundAnalyseData> dataList = new ArrayList<>();

    private SimpleDateFormat sdfDay = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    private SimpleDateFormat sdfWeek = new SimpleDateFormat("MM.dd", Locale.getDefault());
    private SimpleDateFormat sdfMonth = new SimpleDateFormat("yyyy.MM", Locale.getDefault());
    private SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy年", Locale.getDefault());

    public FundAnalyseAdapter(Context context, View head) {
        mContext = context;
        headerView = head;
    }

    /**
     * Rebinds only the data rows, from position 1 to the end, and leaves the header alone.
     */
    public void setVisibleData(List<FundCurveView.LineType> visibles) {
        visibleTypes = visibles;

        if (getItemCount() > 1) {
            notifyItemRangeChanged(1, getItemCount() - 1);
        }
    }

    /**
     * The first of the three names gives property minus debt, the second gives property alone and
     * the third gives debt. An unknown name is logged and shown as 0.
     */
    private double getValueByTypeName(FundAnalyseData data, FundCurveView.LineType type) {
        if ("净资产".equals(type.name)) {
            return data.getProperty() - data.getDebt();
        } else if ("资产".equals(type.name)) {
            return data.getProperty();
        } else if ("负债".equals(type.name)) {
            return data.getDebt();
        } else {
            log.e("unknown type name->" + type.name);
            return 0;
        }
    }

    private List<FundCurveView.LineType> visibleTypes;

    /**
     * Period kind that decides the date format: 1 day, 2 week range, 3 month, 4 year.
     */
    private int curveStType;

    public void updateData(List<FundAnalyseData> dataList, int stType) {
        // A copy of the old rows is needed because the next lines change dataList before the diff
        // reads both sizes.
        final List<FundAnalyseData> oldList = new ArrayList<>(this.dataList);
        curveStType = stType;
        this.dataList.clear();
        this.dataList.addAll(dataList);

        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                // Both sizes add one for the header row.
                return oldList.size() + 1;
            }

            @Override
            public int getNewListSize() {
                return FundAnalyseAdapter.this.dataList.size() + 1;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // The header matches only the header, and any data row matches any data row. Rows
                // that pair up are reported as changed, because only the header counts as
                // unchanged content, and the surplus rows are reported as inserted or removed.
                return oldItemPosition == 0 && newItemPosition == 0 || oldItemPosition != 0 && newItemPosition != 0;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return oldItemPosition == 0 && newItemPosition == 0;
            }
        }).dispatchUpdatesTo(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The header holder wraps the view passed to the constructor, so only one header can
            // exist.
            return new RecyclerView.ViewHolder(headerView) {
            };
        } else {
            View entryView = LayoutInflater.from(mContext).inflate(R.layout.list_fund_analyse_item, parent, false);
            ItemHolder holder = new ItemHolder(entryView);
            // Each item gets its own oval dot, coloured from the current skin's secondary text
            // colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_text_second"));
            holder.dot.setBackgroundDrawable(dot);
            return holder;
        }
    }

    LogUtil log = new LogUtil();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_HEADER) {

        } else {
            ItemHolder entryHolder = (ItemHolder) holder;
            // The top connector is hidden on the first data row and the bottom connector on the
            // last, so the timeline line does not run past its ends.
            entryHolder.line1.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            entryHolder.line2.setVisibility(position == (getItemCount() - 1) ? View.GONE : View.VISIBLE);

            FundAnalyseData data = this.dataList.get(position - 1);

            String date = null;
            // 1: day, 2: week, 3: month, 4: year
            switch (curveStType) {
                // Any other period kind leaves the date text null.
                case 1:
                    date = sdfDay.format(data.getdStart());
                    break;
                case 2:
                    date = sdfWeek.format(data.getdStart()) + " ~ " + sdfWeek.format(data.getdEnd());
                    break;
                case 3:
                    date = sdfMonth.format(data.getdStart());
                    break;
                case 4:
                    date = sdfYear.format(data.getdStart());
                    break;
            }

            entryHolder.tvDate.setText(date);

            TextView[] tvValues = {entryHolder.tvVal1, entryHolder.tvVal2, entryHolder.tvVal3};
            // Columns are filled from the right. Walking the types backwards, each visible type
            // takes the next free column from tvVal3 toward tvVal1. For [A shown, B hidden, C
            // shown], C goes to tvVal3, A to tvVal2, and tvVal1 is left empty. More than three
            // visible types would run past the three columns.
            int realIndex = 2;
            for (int i = visibleTypes.size() - 1; i >= 0; i--) {
                FundCurveView.LineType type = visibleTypes.get(i);
                if (type.isVisible()) {
                    tvValues[realIndex].setVisibility(View.VISIBLE);
                    tvValues[realIndex].setText(Utility.formatMoneyWithTS(getValueByTypeName(data, type)));
                    realIndex--;
                }
            }

            // Unused left columns are made INVISIBLE rather than GONE, so they keep their space
            // and the used columns stay right-aligned.
            for (int i = 0; i <= realIndex; i++) {
                tvValues[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_ITEM;
        }
    }

    static private class ItemHolder extends RecyclerView.ViewHolder {

        private View line1;
        private View line2;
        private View dot;
        private TextView tvDate;
        private TextView tvVal1;
        private TextView tvVal2;
        private TextView tvVal3;

        public ItemHolder(View itemView) {
            super(itemView);

            line1 = itemView.findViewById(R.id.line1);
            line2 = itemView.findViewById(R.id.line2);
            dot = itemView.findViewById(R.id.dot);

            tvDate = itemView.findViewById(R.id.charge_date_desc);
            tvVal1 = itemView.findViewById(R.id.charge_val1);
            tvVal2 = itemView.findViewById(R.id.charge_val2);
            tvVal3 = itemView.findViewById(R.id.charge_val3);
        }
    }
}
