/*
 * Shows the current user's gold-bean balance and a list of bean change records. onCreate first
 * runs initView, which fills the balance from the cached user extra, wires the earn and spend
 * buttons, attaches the adapter and shows a progress dialog. It then runs initData, which fetches
 * the records, dismisses that dialog, gives the list to the adapter, replaces the balance with the
 * first record's newGold, and switches between the list and the empty placeholder. Once the spend
 * button has opened the web page, each later onResume starts SignatureService and fetches the
 * records again.
 */
package com.lormevio.accounting.jz.tree;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRvAdapter;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.EarnBeansDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.BeanList;
import com.lormevio.accounting.sync.SignatureService;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.List;

public class GoldDetailActivity extends BaseActivity implements View.OnClickListener {
    private BeanRecordAdapter mAdapter;
    /**
     * Set only by the spend button and never cleared here, so after the web page has been opened
     * once, every later resume triggers a reload.
     */
    private boolean mHasWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold_detail);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume after onCreate is skipped because the flag is still false, and onCreate
        // has already made the initial request.
        if(mHasWeb) {
            SignatureService.startSignature(this);
            initData();
        }
    }

    private void initData() {
        // The subscription is registered through addDisposable, and the compose step applies the
        // app's thread switching before the callbacks touch views.
        addDisposable(JZApp.getJzNetApi().getBeanDetail(JZApp.getCurrentUser().getUserId(), 0)
                .compose(JZApp.<NetRes<BeanList>>workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<BeanList>>() {
                    @Override
                    public void accept(NetRes<BeanList> beanListNetRes) throws Exception {
                        // This pairs with the showDialog in initView. Both the success and the
                        // error callbacks dismiss it, so the dialog cannot stay open after any
                        // response.
                        dismissDialog();
                        if (beanListNetRes.isResOk()) {
                            List<BeanList.BeanData> userGoldDetails = beanListNetRes.getResult().getUserGoldDetails();
                            // The adapter gets the list before the null and size check, so an
                            // empty result still clears any rows it was showing before.
                            mAdapter.updateData(userGoldDetails);
                            if (userGoldDetails != null && userGoldDetails.size() > 0) {
                                // The balance comes from element 0's newGold, overwriting the
                                // cached value initView showed, and only when at least one record
                                // exists.
                                int newGold = userGoldDetails.get(0).getNewGold();
                                TextView tvBean = (TextView) findViewById(R.id.tv_bean);
                                tvBean.setText("我的金豆：" + newGold + "个");
                                findViewById(R.id.rv_record).setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_empty).setVisibility(View.GONE);
                            } else {
                                // An empty result swaps the list for the placeholder. A non-empty
                                // result swaps them back.
                                findViewById(R.id.rv_record).setVisibility(View.GONE);
                                findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A response that is not OK shows the server's description and leaves
                            // the list, balance and visibility as they were.
                            showToast(beanListNetRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures show a fixed toast, log the throwable and
                        // close the dialog, and the screen keeps its previous content.
                        showToast("获取金豆记录失败");
                        log.e("load gold failed ", throwable);
                        dismissDialog();
                    }
                }));
    }

    /**
     * Must run before initData, because the request's callback writes into mAdapter.
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tvBean = (TextView) findViewById(R.id.tv_bean);
        // The cached balance is shown at once while the request runs. If there is no user extra,
        // the label keeps its layout text until a non-empty result arrives.
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        if (userExtra != null) {
            tvBean.setText("我的金豆：" + userExtra.getUserBeans() + "个");
        }

        findViewById(R.id.fl_earn).setOnClickListener(this);
        findViewById(R.id.fl_spend).setOnClickListener(this);
        RecyclerView rvRecord = (RecyclerView) findViewById(R.id.rv_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        rvRecord.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new BeanRecordAdapter(this);
        rvRecord.setAdapter(mAdapter);
        showDialog();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.fl_earn:
                new EarnBeansDialog(this).show();
                break;
            case R.id.fl_spend:
                Utility.gotoWeb(this, "金豆刮刮乐", Config.URL_TREE_BEAN_DETAIL);
                // The flag is set after the web page is launched, so the onResume that follows the
                // return from that page refreshes the records.
                mHasWeb = true;
                break;
        }
    }

    @Override
    protected boolean setStatusBarColorDark() {
        return true;
    }

    @Override
    protected boolean useSkin() {
        return false;
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    /**
     * Binds each BeanData to a row showing the signed amount, the memo and the date, and sets the
     * row's divider visibility.
     */
    private static class BeanRecordAdapter extends BaseRvAdapter<BeanList.BeanData, BeanRecordAdapter.BeanHolder> {

        public BeanRecordAdapter(Context context) {
            super(context);
        }

        @Override
        public BeanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_bean_msg, parent, false);
            return new BeanHolder(contentView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BeanList.BeanData iType = getAllDatas().get(position);
            BeanHolder beanHolder = (BeanHolder) holder;
            int itype = iType.getItype();
            // types from 100 upward are spendings
            beanHolder.changeCount.setText(itype >= 100 ? "-" + iType.getIgold() : "+" + iType.getIgold());
            beanHolder.changeMsg.setText(iType.getCmemo());
            String cadddate = iType.getCadddate();
            // Only the first 10 characters of a longer timestamp are kept. Strings of 10
            // characters or fewer are shown unchanged.
            if (cadddate.length() > 10) {
                cadddate = cadddate.substring(0, 10);
            }
            beanHolder.changeDate.setText(cadddate);
            // The bottom divider is hidden on the last row and the top one on the first row, so
            // lines appear only between rows. Both branches set the value because recycled holders
            // keep the old visibility.
            if(position == getAllDatas().size() - 1) {
                beanHolder.divider.setVisibility(View.INVISIBLE);
            } else {
                beanHolder.divider.setVisibility(View.VISIBLE);
            }

            beanHolder.topDiv.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        }

        /**
         * Caches the row's five views once per inflated row so binding does no lookups.
         */
        static class BeanHolder extends RecyclerView.ViewHolder {
            protected TextView changeCount;
            protected TextView changeMsg;
            protected TextView changeDate;
            protected View divider;
            protected View topDiv;

            public BeanHolder(View itemView) {
                super(itemView);
                changeCount = (TextView) itemView.findViewById(R.id.tv_count);
                changeMsg = (TextView) itemView.findViewById(R.id.tv_msg);
                changeDate = (TextView) itemView.findViewById(R.id.tv_date);
                divider = itemView.findViewById(R.id.divider);
                topDiv = itemView.findViewById(R.id.top_div);
            }
        }
    }
}
