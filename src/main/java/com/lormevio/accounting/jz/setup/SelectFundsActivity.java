/*
 * Shows the current user's fund accounts as a selectable card list and returns the chosen accounts
 * to the caller. The caller builds the launch intent with getStartIntent, passing any earlier
 * selection. onCreate reads that selection, builds the views and then loads the accounts
 * asynchronously. Tapping a row, the select-all control and the next button all change or return
 * the same selection list. That list is a static field so the static nested adapter can read it
 * when it draws check marks, and onDestroy sets it back to null.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.CardDrawable;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SelectFundsActivity extends BaseActivity implements View.OnClickListener {

    public static final String PARAM_SEL_FUNDS = "PARAM_SEL_FUNDS";
    private SelectFundsAdapter mAdapter;
    /**
     * The current selection, shared by the activity and the adapter; it is filled from the launch
     * intent and returned as the result.
     */
    private static ArrayList<FundAccount> mSelFunds;
    private View mRootView;

    /**
     * The passed list is the starting selection; if it is absent, onCreate falls back to an empty
     * list.
     */
    public static Intent getStartIntent(Context context, ArrayList<FundAccount> selFunds) {
        Intent intent = new Intent(context, SelectFundsActivity.class);
        intent.putParcelableArrayListExtra(PARAM_SEL_FUNDS, selFunds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_select_funds);

        mSelFunds = getIntent().getParcelableArrayListExtra(PARAM_SEL_FUNDS);

        // With an empty list here, later size, contains and add calls never meet a null selection.
        if (mSelFunds == null) {
            mSelFunds = new ArrayList<>();
        }

        // initView must run before loadFunds, because the success callback writes into mAdapter.
        initView();

        loadFunds();

    }

    private void loadFunds() {
        // account ids excluded from the selection list
        List<Integer> filterDelIds = new ArrayList<>();
        filterDelIds.add(10);
        filterDelIds.add(11);
        // The request's disposable goes to addDisposable. On error it only logs, leaving the list
        // empty.
        APIServiceManager.getInstance().getFundAccountService().getUserFundAccountsExceptIds(this, JZApp.getCurrentUserId(), filterDelIds)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new SingleObserver<List<FundAccount>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<FundAccount> fundAccountList) {
                        mAdapter.setAdapterData(fundAccountList);

                        // The label depends on the loaded count, so it is refreshed once data
                        // arrives.
                        updateAllNor();
                    }

                    @Override
                    public void onError(Throwable e) {
                        log.e("getUserAllFundAccounts failed ", e);
                    }
                });
    }

    private void updateAllNor() {
        TextView allNor = (TextView) ViewHolder.get(mRootView, R.id.sel_all_nor);
        // The label compares counts only: 3 selected out of 3 loaded shows the clear text, and 2
        // out of 3 shows the select-all text.
        if (mSelFunds.size() == mAdapter.getAllDatas().size()) {
            allNor.setText("取消");
        } else {
            allNor.setText("全选");
        }
    }


    private void initView() {
        mRootView = findViewById(R.id.rootview);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewHolder.get(mRootView, R.id.sel_all_nor).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_next).setOnClickListener(this);

        RecyclerView rvFunds = findViewById(R.id.rv_funds);
        rvFunds.setLayoutManager(new LinearLayoutManager(this));
        // 11.5dp converted to pixels becomes the bottom gap under every row.
        final int marginBottom = Utility.dip2px(this, 11.5f);
        rvFunds.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                outRect.bottom = marginBottom;
            }
        });

        mAdapter = new SelectFundsAdapter(this);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<FundAccount>() {
            @Override
            public void onItemClick(final FundAccount data, final int pos) {
                // The tap toggles membership using FundAccount's equality, and only the tapped row
                // is redrawn.
                if (mSelFunds.contains(data)) {
                    mSelFunds.remove(data);
                } else {
                    mSelFunds.add(data);
                }
                mAdapter.notifyItemChanged(pos);
                updateAllNor();
            }
        });

        rvFunds.setAdapter(mAdapter);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_next:
                // An empty selection shows a toast and keeps the screen open instead of returning.
                if (mSelFunds.size() == 0) {
                    showToast("请至少选择一个账户");
                } else {
                    Intent data = new Intent();
                    // The result uses the same key as the launch extra, so the caller reads it
                    // back the same way.
                    data.putExtra(PARAM_SEL_FUNDS, mSelFunds);
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
            case R.id.sel_all_nor:
                // If everything is already selected, the selection is cleared. Otherwise it is
                // replaced with the full loaded list, so a partial selection becomes a full one.
                // The full rebind then redraws every check mark.
                if (mSelFunds.size() == mAdapter.getAllDatas().size()) {
                    mSelFunds.clear();
                } else {
                    mSelFunds.clear();
                    mSelFunds.addAll(mAdapter.getAllDatas());
                }
                updateAllNor();
                mAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mSelFunds = null;
        super.onDestroy();
    }

    private static class SelectFundsAdapter extends BaseRecyclerViewAdapter<FundAccount> {

        public SelectFundsAdapter(Context context) {
            super(context);
        }

        @Override
        public int getItemLayoutRes(final int viewType) {
            return R.layout.item_select_funds;
        }

        @Override
        public void convert(final RecyclerHolder holder, final FundAccount data, final int pos) {
            try {
                // Each gradient end falls back to the single account color when its own value is
                // null. Any parse failure drops to the fixed colors in the catch block.
                int c1 = Color.parseColor(data.getStartColor() == null ? data.getColor() : data.getStartColor());
                int c2 = Color.parseColor(data.getEndColor() == null ? data.getColor() : data.getEndColor());
                CardDrawable bg = new CardDrawable(mContext, c1, c2);
                bg.setCornerSize(Utility.dip2px(mContext, 10f));
                bg.setShadowSize(0);

                holder.itemView.setBackgroundDrawable(bg);

            } catch (Exception e) {
                CardDrawable bg = new CardDrawable(mContext, 0XFFFC6EAC, 0XFFFB94BE);
                bg.setCornerSize(Utility.dip2px(mContext, 10f));
                bg.setShadowSize(0);

                holder.itemView.setBackgroundDrawable(bg);
            }

            holder.setText(R.id.card_p1_name, data.getAccountName());
            // The check mark reads the shared static selection, so it reflects toggles only after
            // the row is rebound.
            holder.setViewVisibility(R.id.iv_check, mSelFunds.contains(data) ? View.VISIBLE : View.GONE);
        }
    }
}
