/*
 * Shows an invite leaderboard for a chosen month or for the overall total. onCreate builds the
 * views and requests the rank with a null month. Each successful response runs through initData,
 * which fills a three-place podium and a list for the remaining entries. On the first response
 * that carries months, initData also fills a horizontal month strip. Picking a strip item calls
 * loadData again with that month, or with "0000-00" for the trailing total item, which also sets
 * mIsAllRank. Tapping the page-error view reloads with a null month.
 */
package com.lormevio.accounting.jz.invite;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.MonthRankData;
import com.lormevio.accounting.net.data.MonthRankData.ListBean;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class InviteTopListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Receives only the entries after the first three; the first three go to the podium views.
     */
    private InviteRankAdapter mRankAdapter;
    /**
     * Layout root under which ViewHolder.get looks up every child view.
     */
    private View mRootView;
    private MonthAdapter mMonthAdapter;
    /**
     * Set by the month strip callback, true only when the total item is picked. It selects the
     * analytics event and whether the countdown text is shown. It starts false, so the first load
     * is counted as a month view.
     */
    private boolean mIsAllRank;

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_top_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initView();
        showDialog();
        // Touching outside cannot close the dialog during the first request; a back press closes
        // it through onBackPressed.
        setProgressDialogCancelOutSide(false);
        loadData(null);
    }

    private void loadData(String month) {
        if (mIsAllRank) {
            JZSS.onEvent(this, "click_total_rank", "查看总榜");
        } else {
            JZSS.onEvent(this, "click_month_rank", "查看月榜");
        }
        addDisposable(JZApp.getJzNetApi().getMonthRank(month).compose(JZApp.<NetRes<MonthRankData>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<MonthRankData>>() {
                    @Override
                    public void accept(NetRes<MonthRankData> res) throws Exception {
                        // The page container is shown whatever the outcome; only nested_page_ok
                        // depends on the result flag.
                        ViewHolder.get(mRootView, R.id.page_container).setVisibility(View.VISIBLE);
                        dismissDialog();
                        if (res.isResOk()) {
                            ViewHolder.get(mRootView, R.id.nested_page_ok).setVisibility(View.VISIBLE);
                            initData(res.getResult());
                        } else {
                            ViewHolder.get(mRootView, R.id.nested_page_ok).setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ViewHolder.get(mRootView, R.id.page_container).setVisibility(View.VISIBLE);
                        dismissDialog();
                        ViewHolder.get(mRootView, R.id.nested_page_ok).setVisibility(View.GONE);
                        log.e("getMonthRank net failed ", throwable);
                    }
                }));
    }

    private void initData(MonthRankData data) {
        TextView tvJs = ViewHolder.get(mRootView, R.id.tv_left_day);
        // INVISIBLE rather than GONE keeps the countdown's space in the layout when a single month
        // is shown.
        tvJs.setVisibility(mIsAllRank ? View.VISIBLE : View.INVISIBLE);
        if (mIsAllRank) {
            String days = String.valueOf(data.getLeftDays());
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append("距总榜结果日（");
            stringBuffer.append(data.getDeadline());
            stringBuffer.append("）还有  ");
            stringBuffer.append(days);
            stringBuffer.append("  天");
            SpannableString ss = new SpannableString(stringBuffer);
            // The span runs from the last occurrence of the day count to just before the final
            // character. For a count of 12 the text ends "还有  12  天", so "12" and the two
            // following spaces are coloured and "天" is not. lastIndexOf skips any matching digits
            // that appear earlier, inside the deadline.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_third)), stringBuffer.lastIndexOf(days), stringBuffer.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tvJs.setText(ss);
        }
        List<ListBean> list = data.getList();
        // A null or empty list hides the podium and the rank list and shows the empty view
        // instead.
        if (list != null && list.size() > 0) {
            ViewHolder.get(mRootView, R.id.ll_top3).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.ll_rank_empty).setVisibility(View.GONE);
            int[] topIds = {R.id.rl_top1, R.id.rl_top2, R.id.rl_top3};
            LinearLayout llTop3 = (LinearLayout) findViewById(R.id.ll_top3);
            View top1View = findViewById(topIds[0]);
            View top2View = findViewById(topIds[1]);
            View top3View = findViewById(topIds[2]);
            top1View.setVisibility(View.VISIBLE);
            top2View.setVisibility(View.VISIBLE);
            top3View.setVisibility(View.VISIBLE);
            // The three podium views are detached and re-added on every load so their order can
            // change. With three or more entries the order is 2, 1, 3, which puts first place in
            // the middle.
            llTop3.removeAllViews();
            if (list.size() >= 3) {
                llTop3.addView(top2View);
                llTop3.addView(top1View);
                llTop3.addView(top3View);
            } else {
                llTop3.addView(top1View);
                llTop3.addView(top2View);
                llTop3.addView(top3View);
                // With fewer than three entries the views stay in rank order and the missing
                // places are hidden; two entries, for example, leave top3View GONE.
                top2View.setVisibility(list.size() >= 2 ? View.VISIBLE : View.GONE);
                top3View.setVisibility(list.size() >= 3 ? View.VISIBLE : View.GONE);
            }

            int[] iconIds = {R.id.head1, R.id.head2, R.id.head3};
            int[] nameIds = {R.id.name1, R.id.name2, R.id.name3};
            int[] beanIds = {R.id.bean1, R.id.bean2, R.id.bean3};
            // Fills at most three places and stops early for shorter lists, matching the views
            // hidden above.
            for (int i = 0; i < 3 && i < list.size(); i++) {
                ListBean listBean = list.get(i);
                ViewHolder.get(mRootView, topIds[i]).setVisibility(View.VISIBLE);
                TextView name = ViewHolder.get(mRootView, nameIds[i]);
                name.setText(listBean.getUserName());
                TextView beanNum = ViewHolder.get(mRootView, beanIds[i]);
                beanNum.setText(listBean.getGoldNum() + "豆");
                // A failed avatar load falls back to the default head image. The request is tagged
                // with the activity class, the same tag the list adapter uses.
                Picasso.with(this)
                        .load(Utility.fillImgUrl(listBean.getHeadUrl()))
                        .error(R.drawable.ic_touxiang)
                        .transform(new UserHeadImageHelper.MSexAngleTransformation())
                        .tag(getClass())
                        .into((ImageView) ViewHolder.get(mRootView, iconIds[i]));
            }

            if (list.size() > 3) {
                // For ten entries, positions 3 to 9 (seven rows) go to the rank list; with three
                // or fewer entries the list is hidden and cleared.
                List<ListBean> suplist = list.subList(3, list.size());
                mRankAdapter.setAdapterData(suplist);
                ViewHolder.get(mRootView, R.id.rv_list_10).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.get(mRootView, R.id.rv_list_10).setVisibility(View.GONE);
                mRankAdapter.clearAdapterData();
            }
        } else {
            ViewHolder.get(mRootView, R.id.ll_top3).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.ll_rank_empty).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.rv_list_10).setVisibility(View.GONE);
            mRankAdapter.clearAdapterData();
        }

        // The strip is filled only while it is still empty, so later month or total loads do not
        // reset it or its selection.
        if (!mMonthAdapter.isDataAdd()) {
            List<String> monthList = data.getMonthList();
            if (monthList != null && monthList.size() > 0) {
                mMonthAdapter.updateDatas(monthList);
                // Selects and scrolls to the last month. The total item sits one position further
                // and is not selected here.
                mMonthAdapter.scrollToPosition(monthList.size() - 1);
            }
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.rootview);
        ViewHolder.get(mRootView, R.id.page_err).setOnClickListener(this);
        RecyclerView recyclerView = ViewHolder.get(mRootView, R.id.rv_list_10);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        final int padding = Utility.dip2px(this, 15);
        // Only the bottom offset is set; the other sides keep whatever the Rect already holds.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = padding;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
        mRankAdapter = new InviteRankAdapter(this);
        recyclerView.setAdapter(mRankAdapter);

        RecyclerView recyclerView1 = ViewHolder.get(mRootView, R.id.rv_month);
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mMonthAdapter = new MonthAdapter(recyclerView1, new MonthAdapter.OnItemCLickListener() {
            @Override
            public void onClick(String month) {
                // The adapter sends "0000-00" only for its trailing total item, so this comparison
                // is what switches to total-rank mode.
                mIsAllRank = "0000-00".equals(month);
                loadData(month);
            }
        });
        recyclerView1.setAdapter(mMonthAdapter);
    }

    private static class InviteRankAdapter extends BaseRecyclerViewAdapter<MonthRankData.ListBean> {

        public InviteRankAdapter(Context context) {
            super(context);
        }

        /**
         * Binds one entry below the podium: rank number, name, bean count with the "豆" suffix, and
         * avatar. Unlike the podium, no error image is set.
         */
        @Override
        public void convert(RecyclerHolder holder, ListBean o, int position) {
            holder.setText(R.id.tv_rank, String.valueOf(o.getRank()));
            holder.setText(R.id.card_p1_name, o.getUserName());
            holder.setText(R.id.tv_bean, o.getGoldNum() + "豆");
            ImageView imageView = holder.getView(R.id.iv_head);
            Picasso.with(mContext)
                    .load(Utility.fillImgUrl(o.getHeadUrl()))
                    .transform(new UserHeadImageHelper.MSexAngleTransformation())
                    .tag(InviteTopListActivity.class)
                    .into(imageView);
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.item_invite_rank;
        }
    }

    @Override
    public void onBackPressed() {
        // While the non-cancellable progress dialog is up, back closes it and finishes the
        // activity; super.onBackPressed still runs afterwards.
        if (isDialogShowing()) {
            dismissDialog();
            finish();
        }
        super.onBackPressed();
    }


    /**
     * Adapter for the month strip: one item per month string plus a trailing total item, with a
     * single selected position marked by an indicator.
     */
    private static class MonthAdapter extends RecyclerView.Adapter<MonthAdapter.ViewHolder> {
        private List<String> mDatas;
        private RecyclerView mRV;
        private Context mContext;
        /**
         * Adapter position of the selected item, or -1 before anything is selected; the total
         * item's position equals the month count.
         */
        private int mSel;
        private OnItemCLickListener mListener;

        public MonthAdapter(RecyclerView recyclerView, OnItemCLickListener listener) {
            mDatas = new ArrayList<>();
            mSel = -1;
            mRV = recyclerView;
            mContext = recyclerView.getContext();
            mListener = listener;
        }

        public void updateDatas(List<String> list) {
            mDatas.clear();
            mDatas.addAll(list);
            notifyDataSetChanged();
        }

        /**
         * True once any month has been added; initData uses it to fill the strip only once.
         */
        public boolean isDataAdd() {
            return mDatas.size() > 0;
        }

        /**
         * Positions at or beyond the month count are ignored, so the total item cannot be selected
         * this way.
         */
        public void scrollToPosition(int position) {
            if (position < mDatas.size()) {
                mRV.scrollToPosition(position);
                mSel = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_month_invite, parent, false);
            // Item width is fixed when the holder is created. With 1 to 4 months, all items plus
            // the total item share the row: a 1000px width and 3 months gives 250px for each of
            // the 4 items. Otherwise the width is one fifth of the row.
            int parentWidth = mRV.getWidth() - mRV.getPaddingLeft() - mRV.getPaddingRight();
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (mDatas.size() > 0 && mDatas.size() < 5) {
                layoutParams.width = parentWidth / (mDatas.size() + 1);
            } else
                layoutParams.width = parentWidth / 5;
            view.setLayoutParams(layoutParams);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A repeat tap on the selected item does nothing. Otherwise the selection
                    // moves and every item is redrawn so the indicator follows.
                    int position = viewHolder.getAdapterPosition();
                    if (mSel == position) {
                        return;
                    }
                    mSel = position;
                    notifyDataSetChanged();
                    if (mListener != null) {
                        if (position >= 0 && position < mDatas.size()) {
                            mListener.onClick(mDatas.get(position));
                        } else if (position >= 0) {
                            mListener.onClick("0000-00");
                        }
                    }
                }
            });

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The extra last position shows the total label with no year.
            if (position == mDatas.size()) {
                holder.month.setText("合计");
                holder.year.setVisibility(View.GONE);
            } else {
                String month = mDatas.get(position);
                // The last two characters are parsed as the month number, so a string ending "-01"
                // gives 1 and is shown as "1月". The first four characters are shown as the year
                // only on month 1, so the year label marks where each year starts in the strip.
                String substring = month.substring(month.length() - 2);
                int i = Integer.valueOf(substring);
                holder.year.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                if (i == 1) {
                    holder.year.setVisibility(View.VISIBLE);
                    holder.year.setText(month.substring(0, 4));
                }
                holder.month.setText(i + "月");
            }
            // Only the item at mSel shows the indicator; mSel is -1 before selection, so no
            // indicator appears.
            holder.indicator.setVisibility(position == mSel ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            // One more than the month count, for the total item at the end; even an empty adapter
            // shows that item.
            return mDatas.size() + 1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView indicator;
            TextView year;
            TextView month;

            public ViewHolder(View itemView) {
                super(itemView);
                indicator = (ImageView) itemView.findViewById(R.id.iv_indicator);
                year = (TextView) itemView.findViewById(R.id.tv_year);
                month = (TextView) itemView.findViewById(R.id.tv_month);
            }
        }

        interface OnItemCLickListener {
            void onClick(String month);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the page-error view is handled; it retries with a null month, the same request
        // onCreate makes.
        switch (v.getId()) {
            case R.id.page_err:
                loadData(null);
                break;
        }
    }
}
