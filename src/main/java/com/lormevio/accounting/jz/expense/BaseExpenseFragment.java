/*
 * Fragment that lists a user's expense projects together with expense charges that belong to no
 * project, for the done or pending state chosen by its argument. loadDatas chains two service
 * queries, keeps both result lists and adds up the EPCountMoney totals that may head each one.
 * initData then shows those totals and the combined list, or an empty view. The fragment reloads
 * whenever an ExpenseEvent arrives on the app event bus, such as the one AddProjectActivity posts
 * after saving.
 */
package com.lormevio.accounting.jz.expense;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ExpenseDataAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.data.expense.EPCountMoney;
import com.lormevio.accounting.data.expense.IExpenseData;
import com.lormevio.accounting.jz.BaseFragment;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseExpenseFragment extends BaseFragment {
    private static final String PARAM_DONE = "param_done";
    LogUtil log = new LogUtil();

    /**
     * Passes done through the fragment arguments so that a re-created fragment gets the same flag
     * back.
     */
    public static BaseExpenseFragment newInstance(boolean done) {
        BaseExpenseFragment fragment = new BaseExpenseFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_DONE, done);
        fragment.setArguments(args);
        return fragment;
    }

    protected View mRootView;
    /**
     * Read from the arguments in onCreate; stays false when there are no arguments.
     */
    private boolean mDone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArgumentData();
    }

    private void getArgumentData() {
        Bundle args = getArguments();
        if (args != null) {
            mDone = args.getBoolean(PARAM_DONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.view_expense_list, container, false);
        // Any ExpenseEvent triggers a full reload of the same state. The subscription is handed to
        // addDisposable.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (event instanceof ExpenseEvent) {
                    loadDatas(mDone);
                }
            }
        }));
        loadDatas(mDone);
        return mRootView;
    }

    public void loadDatas(boolean done) {
        APIServiceManager serviceManager = APIServiceManager.getInstance();
        // Both collections are created anew on each call, so every reload starts with an empty
        // list and no totals. Key "0" holds the expense total and key "1" holds the extra amount.
        List<IExpenseData> mDatas = new ArrayList<>();
        Map<String, Double> moneyMap = new HashMap<>();
        String userId = JZApp.getCurrentUser().getUserId();
        addDisposable(serviceManager.getExpenseProjectService().getUserExpenseProjectData(getContext(), userId, done)
                .flatMap(new Function<List<IExpenseData>, SingleSource<? extends List<IExpenseData>>>() {
                    @Override
                    public SingleSource<? extends List<IExpenseData>> apply(List<IExpenseData> iExpenseData) throws Exception {
                        // When the project list starts with an EPCountMoney summary, that
                        // summary's expense and extra values seed the map. Otherwise both keys
                        // stay unset.
                        if (null != iExpenseData && iExpenseData.size() > 0 && iExpenseData.get(0) instanceof EPCountMoney) {
                            moneyMap.put("0", ((EPCountMoney) iExpenseData.get(0)).expenseMoney);
                            moneyMap.put("1", ((EPCountMoney) iExpenseData.get(0)).extra);
                        }
                        // The summary item itself is also kept, because the whole list is handed
                        // to the adapter.
                        mDatas.addAll(iExpenseData);
                        // The project-less query starts only after the project query succeeds, and
                        // its list flows on to the subscriber below.
                        return serviceManager.getExpenseChargeService().getUserNoProjectEcharge(getContext(), userId, done);
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<IExpenseData>>() {
                    @Override
                    public void accept(List<IExpenseData> iExpenseData) throws Exception {
                        // The second list's summary is added onto the first, with unset values
                        // counted as 0. For example, 100 and 20 from the projects plus 30 and -5
                        // from the project-less list give "0" = 130 and "1" = 15.
                        if (null != iExpenseData && iExpenseData.size() > 0 && iExpenseData.get(0) instanceof EPCountMoney) {//add flow
                            Double oldExpense = moneyMap.get("0");
                            Double oldExtra = moneyMap.get("1");
                            double expense = oldExpense == null ? 0 : oldExpense.doubleValue();
                            double extra = oldExtra == null ? 0 : oldExtra.doubleValue();
                            moneyMap.put("0", expense + ((EPCountMoney) iExpenseData.get(0)).expenseMoney);
                            moneyMap.put("1", extra + ((EPCountMoney) iExpenseData.get(0)).extra);
                        }
                        mDatas.addAll(iExpenseData);
                        // The combined list holds the project query's items first, then the
                        // project-less items.
                        initData(done, moneyMap, mDatas);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("load expense flow failed !", throwable);
                        // A failure in either query ends here and shows the empty view.
                        initData(done, null, null);
                    }
                }));
    }

    private void initData(boolean done, Map<String, Double> moneyMap, List<IExpenseData> mDatas) {
        View helpText = mRootView.findViewById(R.id.helper_text);
        // The help text is hidden again on every load.
        helpText.setVisibility(View.GONE);
        if (null != mDatas && mDatas.size() > 0) {
            mRootView.findViewById(R.id.ll_list).setVisibility(View.VISIBLE);
            mRootView.findViewById(R.id.empty_list).setVisibility(View.GONE);
            TextView mTvExpense = mRootView.findViewById(R.id.tv_expense);
            TextView mTvExtra = mRootView.findViewById(R.id.tv_extra);
            Double extraMoney = moneyMap.get("1");
            if (done) {
                // In the done state the total is expense plus extra, so the example above shows
                // 130 + 15 = 145. In the pending state only the expense total is shown.
                mTvExpense.setText("累计领款: " + Utility.formatMoneyWithTS(moneyMap.get("0") + extraMoney));
            } else {
                mTvExpense.setText("累计待报销款: " + Utility.formatMoneyWithTS(moneyMap.get("0")));
            }
            // The extra line and the info icon are shown only when the extra amount is not zero.
            mTvExtra.setVisibility(extraMoney == 0 ? View.GONE : View.VISIBLE);
            View mIvShuoming = mRootView.findViewById(R.id.iv_shuoming);
            mIvShuoming.setVisibility(extraMoney != 0 ? View.VISIBLE : View.GONE);
            mIvShuoming.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the icon toggles the help text. When shown, it hides itself after
                    // 3000 ms through the UI handler.
                    if (helpText.getVisibility() == View.GONE) {
                        helpText.setVisibility(View.VISIBLE);
                        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                helpText.setVisibility(View.GONE);
                            }
                        }, 3000);
                    } else {
                        helpText.setVisibility(View.GONE);
                    }
                }
            });
            if (extraMoney != 0)
                mTvExtra.setText("报销损益: " + Utility.formatMoneyWithTS(extraMoney, true, false));
            RecyclerView mRvExpense = mRootView.findViewById(R.id.rv_expense);
            // Each load installs a new layout manager and adapter over the combined list.
            mRvExpense.setLayoutManager(new LinearLayoutManager(getContext()));
            mRvExpense.setAdapter(new ExpenseDataAdapter(getContext(), mDatas, true));
        } else {
            mRootView.findViewById(R.id.ll_list).setVisibility(View.GONE);
            mRootView.findViewById(R.id.empty_list).setVisibility(View.VISIBLE);
        }
    }
}
