/*
 * Shows the current user's expense records as either projects or charges with no project, filtered
 * by a settled or unsettled flag. getStartIntent packs both flags into the intent, and onCreate
 * reads them, builds the toolbar title and picks loadProject or loadCharge. Both loaders feed
 * updateList. A subscription to the app event bus repeats the same load whenever an ExpenseEvent
 * arrives, so changes posted from other screens refresh this list. A failed load shows a toast and
 * closes the screen.
 */
package com.lormevio.accounting.jz.expense;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ExpenseDataAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ExpenseListActivity extends BaseActivity {

    private static final String PARAM_DONE = "PARAM_DONE";
    private static final String PARAM_PROJECT = "PARAM_PROJECT";
    private boolean mDone;
    private boolean mProject;

    /**
     * Both flags travel as intent extras. A caller that leaves them out gets false for each, which
     * onCreate treats as the unsettled charge list.
     */
    public static Intent getStartIntent(Context ctx, boolean done, boolean isProject) {
        Intent intent = new Intent(ctx, ExpenseListActivity.class);
        intent.putExtra(PARAM_DONE, done);
        intent.putExtra(PARAM_PROJECT, isProject);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_list);
        // The flags must be read before initView, which builds the title from them, and before the
        // first load, which passes mDone to the service.
        mDone = getIntent().getBooleanExtra(PARAM_DONE, false);
        mProject = getIntent().getBooleanExtra(PARAM_PROJECT, false);
        initView();
        if (mProject) {
            loadProject();
        } else {
            loadCharge();
        }

        // The subscription is registered through addDisposable alongside the load calls, and any
        // other event type on the bus is ignored.
        addDisposable(JZApp.getEBus().toUIObserverable()
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (o instanceof ExpenseEvent) {
                            if (mProject) {
                                loadProject();
                            } else {
                                loadCharge();
                            }
                        }
                    }
                }));

    }

    private void loadProject() {
        // Queries projects for the logged-in user's id, with mDone as the settled filter. A load
        // error closes the activity instead of leaving an empty list.
        addDisposable(APIServiceManager.getInstance().getExpenseProjectService()
                .getUserExpenseProjectData(this, JZApp.getCurrentUser().getUserId(), mDone)
                .compose(JZApp.<List<IExpenseData>>workerSThreadChange())
                .subscribe(new Consumer<List<IExpenseData>>() {
                    @Override
                    public void accept(List<IExpenseData> data) throws Exception {
                        // A null result keeps whatever list is already shown; an empty result
                        // clears it.
                        if (data != null) {
                            updateList(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("load expenseProjects failed ", throwable);
                        showToast("获取列表失败了! ");
                        finish();
                    }
                }));
    }

    private void loadCharge() {
        // Same flow as loadProject but for charges that belong to no project, so the two kinds
        // never mix on one screen.
        addDisposable(APIServiceManager.getInstance().getExpenseChargeService()
                .getUserNoProjectEcharge(this, JZApp.getCurrentUser().getUserId(), mDone)
                .compose(JZApp.<List<IExpenseData>>workerSThreadChange())
                .subscribe(new Consumer<List<IExpenseData>>() {
                    @Override
                    public void accept(List<IExpenseData> data) throws Exception {
                        if (data != null) {
                            updateList(data);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("load expenseCharges failed ", throwable);
                        showToast("获取列表失败了! ");
                        finish();
                    }
                }));
    }

    private void updateList(List<IExpenseData> data) {
        // Each call sets a fresh layout manager and a fresh adapter over the new data instead of
        // updating the old adapter, so a reload replaces the whole list.
        RecyclerView rv = findViewById(R.id.rv_expense_charge);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        ExpenseDataAdapter mAdapter = new ExpenseDataAdapter(getContext(), data, false);
        rv.setAdapter(mAdapter);

    }


    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The title has two parts chosen independently, the first by mDone and the second by
        // mProject, which gives four possible titles.
        StringBuilder sb = new StringBuilder();
        if (mDone) {
            sb.append("领款结清");
        } else {
            sb.append("报销");
        }
        if (mProject) {
            sb.append("项目");
        } else {
            sb.append("流水");
        }
        toolbar.setTitle(sb.toString());
        setSupportActionBar(toolbar);
    }

}
