/*
 * Pages a ViewPager between two lists of loan records, index 0 for open records and 1 for settled
 * ones, each backed by its own LoanOwedListAdapter held in a LoData together with its cached page
 * view and paging flags. Callers feed a page through updateData, which clears its loading flag,
 * stores whether more data exists and refreshes the empty or summary state through
 * updatePageViewState. Scrolling near a list's end asks LoanOwedLoadMoreListener for the next
 * batch, with one request pending per page. updateTotalMoneysInterest writes the summary totals,
 * while both ad methods affect page 0 only.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.lormevio.accounting.R;
import com.lormevio.accounting.data.LoanOwedData;
import com.lormevio.accounting.utils.Utility;
import com.belnorex.yyad.addata.AdData;

import java.util.ArrayList;
import java.util.List;

public class LoanOwedPagerAdapter extends PagerAdapter {

    /**
     * Holds exactly two entries after construction, with list index equal to both the page
     * position and showType.
     */
    private List<LoData> datas = new ArrayList<>(3);
    private LoanOwedLoadMoreListener loadMoreListener;
    private Context mContext;
    private int mLoanType;

    /**
     * Ads for page 0's empty state: when non-empty they hide its empty hint.
     */
    private List<AdData> pageAds;
    private String adPos;

    public LoanOwedPagerAdapter(Context context, int loanType, LoanOwedLoadMoreListener loadMoreListener) {
        mContext = context;
        this.loadMoreListener = loadMoreListener;
        mLoanType = loanType;
        //添加未结清对应页数据
        LoanOwedListAdapter unLoanListAdapter = new LoanOwedListAdapter(mContext, loanType);
        datas.add(new LoData(unLoanListAdapter, 0));
        //添加已结清对应页数据
        LoanOwedListAdapter hasLoanListAdapter = new LoanOwedListAdapter(mContext, loanType);
        datas.add(new LoData(hasLoanListAdapter, 1));

    }

    /**
     * True when the page's adapter has any rows, the ad row included.
     */
    public boolean hasPagerData(int position) {
        LoanOwedListAdapter adapter = datas.get(position).adapter;
        return adapter.getItemCount() > 0;
    }


    public boolean hasPagerData(int position, String id) {
        LoanOwedListAdapter adapter = datas.get(position).adapter;
        return adapter.containsLoan(id);
    }

    /**
     * A removal can leave the page empty, so its empty and summary state is refreshed afterwards.
     */
    public boolean removeLoanData(int position, String id) {
        LoData loData = datas.get(position);
        if (loData.adapter.removeLoanData(id)) {
            updatePageViewState(loData);
            return true;
        }
        return false;
    }

    /**
     * Only the open-records page receives list ads.
     */
    public void updateAdapterAdData(List<AdData> adData, String adPos) {
        datas.get(0).adapter.updateAdData(adData, adPos);
    }

    public void updatePageEmptyAdData(List<AdData> adDataList, String adPos) {
        this.pageAds = adDataList;
        this.adPos = adPos;
        updatePageViewState(datas.get(0));
    }

    public int getPageLoanDataCount(int page) {
        return datas.get(page).adapter.getItemCount();
    }


    /**
     * Clearing isLoadingMore lets the scroll listener request another batch, while hasMoreData
     * false stops further requests for this page.
     */
    public void updateData(List<LoanOwedData> data, int page, boolean isAddAll, boolean hasMoreData) {
        LoData loData = datas.get(page);
        loData.isLoadingMore = false;
        loData.hasMoreData = hasMoreData;
        loData.adapter.updateDatas(data, isAddAll);
        updatePageViewState(loData);
    }

    /**
     * Expects at least six values: entry i is page i's amount, i+2 its interest and i+4 its bad
     * debts, so page 1 reads entries 1, 3 and 5. Pages not yet inflated are skipped.
     */
    public void updateTotalMoneysInterest(List<Double> totalLoanAsRePayAsInterestAsBadDebts) {
        if (totalLoanAsRePayAsInterestAsBadDebts == null)
            return;
        for (int index = 0; index < datas.size(); index++) {
            View pageView = datas.get(index).pageView;

            int showType = datas.get(index).showType;

            if (pageView == null)
                continue;

            double loanMoney = totalLoanAsRePayAsInterestAsBadDebts.get(index);
            double interest = totalLoanAsRePayAsInterestAsBadDebts.get(index + 2);
            double badDebts = totalLoanAsRePayAsInterestAsBadDebts.get(index + 4);

            TextView totalMoney = pageView.findViewById(R.id.total_money);
            TextView totalInterest = pageView.findViewById(R.id.total_interest);
            TextView totalBadDebts = pageView.findViewById(R.id.total_baddebts);

            StringBuilder totalMoneySb = new StringBuilder();
            if (mLoanType == 0) {
                totalMoneySb.append(showType == 0 ? "累计剩余借出款：" : "累计收款：");
            } else {
                totalMoneySb.append(showType == 0 ? "累计欠款：" : "累计还款：");
            }
            // The open page shows the remaining amount, negated for owed; the settled page shows
            // amount plus interest minus bad debts, e.g. 500 + 20 - 5 = 515.
            if (showType == 0) {
                if (mLoanType != 0)
                    loanMoney = -loanMoney;
                totalMoneySb.append(Utility.formatMoneyWithTS(loanMoney, true, false));
            } else {
                totalMoneySb.append(Utility.formatMoneyWithTS(loanMoney + interest - badDebts));
            }
            StringBuilder totalInterestSb = new StringBuilder();
            totalInterestSb.append(mLoanType == 0 ? "利息收入：" : "利息支出：");

            StringBuilder totalBadDebtsSb = new StringBuilder();
            totalBadDebtsSb.append(mLoanType == 0 ? "坏账损失：" : "欠款减免：");

            // Same sign rules as the rows: interest negated for owed, bad debts negated for
            // lent-out.
            if (mLoanType != 0)
                interest = -interest;
            if (mLoanType != 1)
                badDebts = -badDebts;

            String interestStr = Utility.formatMoneyWithTS(interest, true, false);
            String badDebtsStr = Utility.formatMoneyWithTS(badDebts, true, false);

            totalInterestSb.append(interestStr);
            totalBadDebtsSb.append(badDebtsStr);

            totalMoney.setText(totalMoneySb.toString());
            totalInterest.setText(totalInterestSb.toString());
            totalBadDebts.setText(totalBadDebtsSb.toString());

            // Zero totals are hidden; negating 0 gives -0.0, which still equals 0.
            totalInterest.setVisibility(interest == 0 ? View.GONE : View.VISIBLE);
            totalBadDebts.setVisibility(badDebts == 0 ? View.GONE : View.VISIBLE);

            FrameLayout moneyLayout = pageView.findViewById(R.id.money_layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moneyLayout.getLayoutParams();
            // The summary block is 50dp tall when both extra lines show, 35dp otherwise.
            if (totalInterest.getVisibility() == View.VISIBLE && totalBadDebts.getVisibility() == View.VISIBLE) {
                params.height = Utility.dip2px(mContext, 50);
            } else {
                params.height = Utility.dip2px(mContext, 35);
            }
            moneyLayout.setLayoutParams(params);
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // instantiateItem returns the page view itself as the key.
        return view == obj;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        final LoData loData = datas.get(position);
        // Each page view is inflated once and kept in LoData; later calls reattach the same view,
        // so its list and scroll listener are set up only once.
        if (loData.pageView == null) {
            loData.pageView = LayoutInflater.from(mContext).inflate(R.layout.list_loan_owed_list_data, container, false);
            RecyclerView dataList = loData.pageView.findViewById(R.id.data_list);
            dataList.setAdapter(loData.adapter);
            final LinearLayoutManager manager = new LinearLayoutManager(mContext);
            dataList.setLayoutManager(manager);
            dataList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (loData.isLoadingMore || !loData.hasMoreData)
                        return;
                    int visibleItemCount = manager.getChildCount();
                    int totalItemCount = manager.getItemCount();
                    int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                    // Loads when the last visible row is within three of the end, e.g. 21 rows
                    // with 8 visible from row 10 gives 18 >= 18.
                    if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 3)) {
                        if (loadMoreListener != null) {
                            // Set before the call so later scroll events do not repeat the request
                            // until updateData clears it; currentSize is the adapter's row count,
                            // which counts the ad row when ads exist.
                            loData.isLoadingMore = true;
                            loadMoreListener.onLoadMore(mLoanType, position, loData.adapter.getItemCount());
                        }
                    }
                }
            });
        }
        updatePageViewState(loData);
        container.addView(loData.pageView);
        return loData.pageView;
    }

    private void updatePageViewState(LoData pageData) {
        if (pageData.pageView == null)
            return;
        View view = pageData.pageView;
        // empty_list holds the empty-state views; the summary block is hidden while the page has
        // no rows.
        View listView = view.findViewById(R.id.empty_list);
        if (pageData.adapter.getItemCount() == 0) {
            listView.setVisibility(View.VISIBLE);
            view.findViewById(R.id.money_layout).setVisibility(View.GONE);
            View emptyView = listView.findViewById(R.id.empty_hint);
            // Only the open page hides its hint when page ads exist.
            if (pageData.showType == 0) {
                if (pageAds != null && pageAds.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (pageData.adapter.getItemCount() > 0 && listView.getVisibility() == View.VISIBLE) {
            listView.setVisibility(View.GONE);
            view.findViewById(R.id.money_layout).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; it stays cached in LoData for the next instantiateItem.
        container.removeView((View) object);
    }

    public interface LoanOwedLoadMoreListener {
        /**
         * page is the pager position and currentSize the adapter's row count when the request
         * fires.
         */
        void onLoadMore(int loadType, int page, int currentSize);
    }

    private static final class LoData {
        final LoanOwedListAdapter adapter;
        /**
         * isLoadingMore blocks repeat requests until updateData; hasMoreData starts false, so no
         * load is asked for before an updateData that passes true.
         */
        boolean isLoadingMore;
        boolean hasMoreData;
        View pageView;
        int showType; //0：未结清，1：已结清

        LoData(@NonNull LoanOwedListAdapter adapter, int showType) {
            this.adapter = adapter;
            this.showType = showType;
        }

    }


}
