/*
 * Shows a fund account's credit repayment records in a list, with an empty-state view when there
 * are none. Subclasses supply the record type code, the adapter and how fetched rows reach it.
 * onCreateView caches the host activity, builds the list and fetches the records. It reloads the
 * records whenever a FundAccountChangeEvent comes through the app event bus. Both subscriptions go
 * through addDisposable, and results are applied on the thread chosen by
 * JZApp.workerSThreadChange.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.JZApp;

import io.reactivex.functions.Consumer;

import java.util.List;

public abstract class BaseInstallmentFragment extends BaseFragment {

    protected RecyclerView mInstallmentList;
    protected LinearLayout mEmptyList;

    protected InstallmentRecordActivity mActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Stores the host activity in mActivity before anything reads it. The result is ignored
        // here because loadData checks again.
        checkActivity();

        View root = inflater.inflate(R.layout.fragment_installment_record, container, false);
        initView(root);
        // Must follow initView, since the fetch callback writes to mEmptyList and
        // mInstallmentList.
        loadData();

        // Other events on the bus are ignored. Only fund-account changes trigger a fresh fetch.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(@NonNull Object o) throws Exception {
                if (o instanceof FundAccountChangeEvent) {
                    loadData();
                }
            }
        }));
        return root;
    }

    private void initView(View root) {
        mEmptyList = (LinearLayout) root.findViewById(R.id.empty_list);
        mInstallmentList = (RecyclerView) root.findViewById(R.id.installment_list);
        mInstallmentList.setLayoutManager(new LinearLayoutManager(getContext()));
        mInstallmentList.setAdapter(getAdapter());
    }

    private void loadData() {
        if (!checkActivity()) {
            return;
        }

        // The query is scoped to the current user, the host's fund account and the subclass's type
        // code.
        addDisposable(APIServiceManager.getInstance().getCreditRepaymentService()
                .getCreditRepaymentData(mActivity, JZApp.getCurrentUserId(), mActivity.getAccount().getFundId(), getType())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<CreditRepayment>>() {
                    @Override
                    public void accept(@NonNull List<CreditRepayment> data) throws Exception {
                        // A null or empty result shows the placeholder and hides the list.
                        // updateData is still called, even with null.
                        boolean hasData = data != null && !data.isEmpty();
                        mEmptyList.setVisibility(hasData ? View.GONE : View.VISIBLE);
                        mInstallmentList.setVisibility(hasData ? View.VISIBLE : View.GONE);
                        updateData(data);
                    }
                }));
    }

    private boolean checkActivity() {
        // Assigns and tests in one step. It is false before attach or after detach. A host that is
        // not an InstallmentRecordActivity throws ClassCastException here.
        return (mActivity = (InstallmentRecordActivity) getActivity()) != null;
    }

    protected abstract String getType();

    /**
     * Called once, from initView, when the list is built.
     */
    protected abstract RecyclerView.Adapter getAdapter();

    protected abstract void updateData(List<CreditRepayment> data);
}
