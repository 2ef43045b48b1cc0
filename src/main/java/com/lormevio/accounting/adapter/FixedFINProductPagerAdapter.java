/*
 * Backs a two-page pager whose pages are unsettled and settled fixed-income products, each either
 * a data page or an empty placeholder. The constructor builds both page views up front from the
 * visibility code, and it records each data page's total-money and total-interest text views in a
 * map under a key made from tag plus status. updateData then loads per-product figures through the
 * finance product service and passes them to the shared list adapter. It fills the money total,
 * and setTotalInterest separately computes and fills the interest total for the same status.
 * instantiateItem and destroyItem only attach and detach the views that were already built.
 */
package com.lormevio.accounting.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FixedFINProductService;
import com.lormevio.accounting.db.FixedFinanceProduct;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FixedFINProductPagerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Page titles; when null, getPageTitle falls back to fixed text.
     */
    private String[] titles;
    private FixedFINProductListAdapter mAdapter;
    private static final String TAG_MONEY = "TAG_MONEY";
    private static final String TAG_INTEREST = "TAG_INTEREST";

    /**
     * Exactly two prebuilt pages, index 0 unsettled and index 1 settled, created once in the
     * constructor.
     */
    private List<View> mViewList;
    /**
     * Total text views of the data pages, keyed like "TAG_MONEY_0"; empty pages add no keys.
     */
    private Map<String, TextView> mTextViewMap;

    /**
     * The lists are created here because addChildView reads them right away to fill in the pages
     * for the given visibility code.
     */
    public FixedFINProductPagerAdapter(Context context, FixedFINProductListAdapter adapter, int visible, String[]
            titles) {
        mContext = context;
        mAdapter = adapter;
        this.titles = titles;

        if (mViewList == null) {
            mViewList = new ArrayList<>(3);
        }
        if (mTextViewMap == null) {
            mTextViewMap = new HashMap<>();
        }

        addChildView(visible);
    }

    private void addChildView(int visible) {
        if (mViewList.size() > 0) {
            mViewList.clear();
        }
        if (mTextViewMap.size() > 0) {
            mTextViewMap.clear();
        }

        // Any code other than 16, 17 or 18 builds data views for both pages.
        if (visible == 16) { // 仅显示未结算
            mViewList.add(newDataView(0));
            mViewList.add(newEmptyView());
        } else if (visible == 17) {   // 仅显示已结算
            mViewList.add(newEmptyView());
            mViewList.add(newDataView(1));
        } else if (visible == 18) {   // 两页均为空
            mViewList.add(newEmptyView());
            mViewList.add(newEmptyView());
        } else {    // 显示全部
            mViewList.add(newDataView(0));
            mViewList.add(newDataView(1));
        }
    }

    /**
     * Each data page puts its ListView on the one adapter passed to the constructor, so both pages
     * list whatever that adapter currently holds.
     */
    private LinearLayout newDataView(int status) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout
                .view_fixed_fin_product_list_data, null);
        ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(mAdapter);
        TextView totalMoneyTv = (TextView) view.findViewById(R.id.total_money);
        TextView totalInterestTv = (TextView) view.findViewById(R.id.total_interest);

        mTextViewMap.put(getKey(TAG_MONEY, status), totalMoneyTv);
        mTextViewMap.put(getKey(TAG_INTEREST, status), totalInterestTv);
        return view;
    }

    /**
     * Example: getKey(TAG_INTEREST, 1) returns "TAG_INTEREST_1".
     */
    private String getKey(String prefix, int status) {
        return prefix + "_" + status;
    }

    private View newEmptyView() {
        return LayoutInflater.from(mContext).inflate(R.layout
                .view_fixed_fin_product_list_empty, null);
    }

    /**
     * Null or empty lists return early, leaving the adapter and both totals unchanged.
     */
    public void updateData(final List<FixedFinanceProduct> ffpList, final int status) {
        if (ffpList == null || ffpList.size() == 0) {
            return;
        }
        Observable.fromIterable(ffpList)
                .flatMap(new Function<FixedFinanceProduct, Observable<FfpData>>() {
                    @Override
                    public Observable<FfpData> apply(@NonNull FixedFinanceProduct ffp) throws Exception {
                        // blockingGet waits inside flatMap, so each product's figures are fetched
                        // one after another on the thread that the JZApp transformer sets up.
                        double[] doubles = APIServiceManager.getInstance().getFixedFINProductService()
                                .getFfpLeftMoneyAndInterest(mContext, ffp).blockingGet();
                        double monthInterest = doubles[0];
                        double totalIn = doubles[1];
                        double totalOut = doubles[2];
                        // The service's first value is passed as FfpData's leftMoney argument, and
                        // the difference of the second and third values is passed as interest.
                        return Observable.just(new FfpData(ffp.getProductId(), monthInterest, totalIn - totalOut));
                    }
                }).toList()
                .compose(JZApp.<List<FfpData>>workerSThreadChange())
                .subscribe(new Consumer<List<FfpData>>() {
                    @Override
                    public void accept(@NonNull List<FfpData> dataList) throws Exception {
                        Map<String, Double> leftMoneyMap = new HashMap<>();
                        Map<String, Double> interestMap = new HashMap<>();
                        double totalMoney = 0;
                        // Later entries with the same product id overwrite earlier ones in the
                        // maps, but every entry still adds to totalMoney.
                        for (FfpData data : dataList) {
                            leftMoneyMap.put(data.ffpId, data.leftMoney);
                            interestMap.put(data.ffpId, data.interest);
                            totalMoney += data.leftMoney;
                        }
                        // notRefresh false makes the adapter replace its rows with this list
                        // instead of appending them.
                        mAdapter.updateData(ffpList, leftMoneyMap, interestMap, false);
                        // The key must belong to a data page built for this status, otherwise the
                        // map lookup returns null.
                        mTextViewMap.get(getKey(TAG_MONEY, status)).setText("累计固收理财：" + Utility.formatMoneyWithTS
                                (totalMoney, true, false));
                    }
                });
        // Started right after the first chain is subscribed, without waiting for it, so the two
        // totals can arrive in either order.
        setTotalInterest(ffpList, status);
    }

    /**
     * 设置总收益
     */
    @SuppressLint("CheckResult")
    private void setTotalInterest(final List<FixedFinanceProduct> ffpList, final int status) {
        final FixedFINProductService ser = APIServiceManager.getInstance().getFixedFINProductService();
        // For unsettled products each product's total interest is reduced by the money of its
        // changed charges with bill id "20"; settled products use the service's earnings value
        // directly.
        if (status == 0) { // 未结算
            Observable.fromIterable(ffpList).flatMap(new Function<FixedFinanceProduct, Observable<Double>>() {
                @Override
                public Observable<Double> apply(@NonNull FixedFinanceProduct ffp) throws Exception {
                    double totalInterest = ser.getFfpTotalInterestMoney(mContext, ffp).blockingGet();
                    List<UserCharge> changeCharges = ser
                            .getFfpChangedCharges(mContext, ffp).blockingGet();
                    // Example: total interest 120 with one charge of bill id "20" and money 20
                    // gives 100 for that product.
                    for (int i = 0, len = changeCharges.size(); i < len; i++) {
                        UserCharge charge = changeCharges.get(i);
                        if (charge.getBillId().equals("20")) {
                            totalInterest = totalInterest - charge.getMoney();
                        }
                    }
                    return Observable.just(totalInterest);
                }
            }).toList().compose(JZApp.<List<Double>>workerSIOThreadChange())
                    .subscribe(new Consumer<List<Double>>() {
                        @Override
                        public void accept(@NonNull List<Double> doubles) throws Exception {
                            double totalInterest = 0;
                            for (double money : doubles) {
                                totalInterest += money;
                            }
                            mTextViewMap.get(getKey(TAG_INTEREST, status))
                                    .setText("累计收益：" + Utility.formatMoneyWithTS(totalInterest, true, false));
                        }
                    });
        } else {
            // Here the Single from the service is chained without blocking, unlike the unsettled
            // branch.
            Observable.fromIterable(ffpList).flatMap(new Function<FixedFinanceProduct, Observable<Double>>() {
                @Override
                public Observable<Double> apply(@NonNull FixedFinanceProduct ffp) throws Exception {
                    return ser.getFfpEarnings(mContext, ffp).toObservable();
                }
            }).toList().compose(JZApp.<List<Double>>workerSIOThreadChange())
                    .subscribe(new Consumer<List<Double>>() {
                        @Override
                        public void accept(@NonNull List<Double> doubles) throws Exception {
                            double totalInterest = 0;
                            for (double money : doubles) {
                                totalInterest += money;
                            }
                            mTextViewMap.get(getKey(TAG_INTEREST, status))
                                    .setText("累计收益：" + Utility.formatMoneyWithTS(totalInterest, true, false));
                        }
                    });
        }
    }

    @Override
    public int getCount() {
        // Always two pages, matching the two views that addChildView builds.
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // No inflation happens here; the same prebuilt view is added again each time the pager
        // needs the page.
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(mViewList.get(position));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles must hold at least two entries when it is not null.
        return titles != null ? titles[position] : (position == 0 ? "未结算" : "已结算");
    }

    /**
     * Per-product result carried from the worker chain to the subscriber, which turns it into the
     * adapter's maps and the money total.
     */
    static class FfpData {
        String ffpId;
        double leftMoney;
        double interest;

        public FfpData(String ffpId, double leftMoney, double interest) {
            this.ffpId = ffpId;
            this.leftMoney = leftMoney;
            this.interest = interest;
        }
    }

}
