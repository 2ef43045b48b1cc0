/*
 * Shows the current user's budgets for the current books type, with what has been spent against
 * each. onCreate builds the list and the add popup, then loadBudget fetches the budgets in force
 * today and reorders them. It pairs each budget with the charged sum for its date range and
 * collects the results in mListData, then hands the list to readBillTypeFromBudget once every
 * budget has reported. That method resolves names and colors for each budget that is not "all"
 * and, once they are all in, pushes names, colors and data to the adapter and divider and scrolls
 * to the selected budget. Budget or record change events rerun the whole load, which first
 * disposes the previous chains and clears the shared lists and counter.
 */
package com.lormevio.accounting.jz.budget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BudgetListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.BudgetChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.data.BudgetOutData;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.BudgetListDivider;
import com.lormevio.accounting.ui.BudgetProgressHView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BudgetActivity extends BaseActivity implements View.OnClickListener {
    List<BudgetOutData> mListData = new ArrayList<>();//预算统计数据
    /**
     * Bill type value marking a budget that covers every bill type; readBillTypeFromBudget also
     * uses it as a placeholder bill id.
     */
    public static final String ALL_BUDGET = "all";
    /**
     * Keys are either a single bill id or several ids joined by commas; only single-type budgets
     * get an entry in the color map.
     */
    Map<String, String> mBtNameMap = new HashMap<>();//非总预算和分类预算开销类型
    Map<String, String> mBtColorMap = new HashMap<>();//非总预算和分类预算开销类型对应的颜色

    RecyclerView mRecyclerView;

    private BudgetListAdapter mAdapter;
    private BudgetListDivider mDivider;
    /**
     * Reordered budgets from the latest load; its size is the target that mListData must reach
     * before bill types are read.
     */
    private List<Budget> mBudgetList;
    /**
     * Count of bill-type lists received for budgets that are not "all"; it is compared with
     * getPartBudgetCount to detect completion.
     */
    private int mPartBudgetCount;
    private User user;
    /**
     * Set from a BudgetChangeEvent and never cleared, so every later reload scrolls back to this
     * budget if it is still listed.
     */
    private String mSelectBudgetId;
    private View mRootView;
    private PopupWindow mPw;
    private boolean isPopShow = false;
    /**
     * Both disposables are kept so that a new load can cancel chains still running from the
     * previous one.
     */
    private Disposable mLoadDisposable;
    private Disposable mBillTypeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_budget);
        user = JZApp.getCurrentUser();
        initView();
        loadBudget();
        // A BudgetChangeEvent records the changed budget id before reloading, so the list scrolls
        // to it; a RecordChangeEvent only reloads, because spending totals may have changed.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof BudgetChangeEvent) {
                    BudgetChangeEvent eve = (BudgetChangeEvent) event;
                    BudgetActivity.this.mSelectBudgetId = eve.budgetId;
                    loadBudget();
                } else if (event instanceof RecordChangeEvent) {
                    loadBudget();
                }
            }
        }));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        mRootView = findViewById(R.id.ll_budget);
        mRecyclerView = ViewHolder.get(mRootView, R.id.budget_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDivider = new BudgetListDivider(this);
        mRecyclerView.addItemDecoration(mDivider);
        mAdapter = new BudgetListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);

        ViewHolder.get(mRootView, R.id.add_new_budget).setOnClickListener(this);

        //初始化popwindow
        LayoutInflater lf = LayoutInflater.from(this);
        // The popup content is inflated without a parent and wrapped at its content size; the last
        // constructor argument makes the popup focusable.
        View pwView = lf.inflate(R.layout.pop_buget_classify, null, false);
        pwView.findViewById(R.id.tv_budget_total).setOnClickListener(this);
        pwView.findViewById(R.id.tv_budget_classify).setOnClickListener(this);
        mPw = new PopupWindow(pwView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        mPw.setTouchable(true);
        mPw.setOutsideTouchable(true);
        // Outside-touch dismissal is paired with a non-null background drawable, since on older
        // Android versions a popup without a background ignores outside touches.
        mPw.setBackgroundDrawable(new BitmapDrawable((Bitmap) null));
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Every dismissal resets the add button's rotation and the flag here, including
                // dismissals caused by touching outside the popup.
                ViewHolder.get(mRootView, R.id.add_new_budget).animate().rotation(0).start();
                isPopShow = false;
            }
        });

        findViewById(R.id.rlOpenVip).setOnClickListener(this);
    }

    /**
     * Disposing both earlier chains first stops late results from a previous load from being
     * appended to the lists that are cleared just below.
     */
    private synchronized void loadBudget() {
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        if (mBillTypeDisposable != null) {
            mBillTypeDisposable.dispose();
        }
        if (mBudgetList != null) {
            mBudgetList.clear();
        }
        if (mListData != null) {
            mListData.clear();
        }
        if (mPartBudgetCount > 0) {
            mPartBudgetCount = 0;
        }
        // Budgets are requested for the current date, so only budgets whose period includes today
        // are listed.
        addDisposable(mLoadDisposable = APIServiceManager.getInstance().getBudgetService()
                .getBudgetWithDate(this, user.getUserId(), user.getUserExtra().getCurBooksType(), new Date())
                .flatMap(new Function<List<Budget>, Single<List<Budget>>>() {
                    @Override
                    public Single<List<Budget>> apply(List<Budget> budgets) {
                        // zeroBgIndex and maxBgIndex count the type-0 and type-1 budgets seen so
                        // far. With input grouped as type 0, then 1, then others, an "all" budget
                        // moves to the head of its group: for [A0, B0, C1, D1(all)] the counts are
                        // 2 and 1 when D arrives, and it is reinserted at index 2, giving [A0, B0,
                        // D1, C1].
                        int zeroBgIndex = 0;
                        int maxBgIndex = 0;
                        List<Budget> budgetList = new LinkedList<>();
                        for (Budget budget : budgets) {
                            budgetList.add(budget);
                            Budget addBudget = budgetList.get(budgetList.size() - 1);
                            if (addBudget.getType() == 0) {
                                zeroBgIndex++;
                                if (isAllBudget(addBudget)) {
                                    budgetList.remove(addBudget);
                                    budgetList.add(0, addBudget);
                                }

                            } else if (addBudget.getType() == 1) {
                                maxBgIndex++;
                                if (isAllBudget(addBudget)) {
                                    budgetList.remove(addBudget);
                                    budgetList.add(zeroBgIndex, addBudget);
                                }
                            } else {
                                if (isAllBudget(addBudget)) {
                                    budgetList.remove(addBudget);
                                    budgetList.add(zeroBgIndex + maxBgIndex, addBudget);
                                }
                            }
                        }
                        return Single.just(budgetList);
                    }
                })
                .toFlowable()
                .flatMap(new Function<List<Budget>, Flowable<Budget>>() {
                    @Override
                    public Flowable<Budget> apply(List<Budget> budgets) {
                        // The list is stored here, on the worker thread, before any spending sums
                        // are fetched, so the completion check can compare sizes.
                        mBudgetList = budgets;
                        // A non-VIP user with no budgets sees a sample panel filled with fixed
                        // demonstration figures; runOnUiThread is needed because this step runs on
                        // the worker scheduler.
                        if (!JZApp.getCurrentUser().isVipUser() && (mBudgetList==null ||mBudgetList.size() == 0)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    findViewById(R.id.rlContain).setVisibility(View.VISIBLE);
                                    ((BudgetProgressHView) findViewById(R.id.budget_ratio2)).setProgress(658, 2000);
                                    ((BudgetProgressHView) findViewById(R.id.budget_ratio3)).setProgress(186, 1000);
                                    ((BudgetProgressHView) findViewById(R.id.budget_ratio2)).setDefaultColor(ContextCompat.getColor(getContext(),R.color.skin_color_detail_budget));
                                    ((BudgetProgressHView) findViewById(R.id.budget_ratio3)).setDefaultColor(ContextCompat.getColor(getContext(),R.color.skin_color_detail_budget));
                                    ((BudgetProgressHView) findViewById(R.id.budget_ratio2)).startAnim();
                                    ((BudgetProgressHView) findViewById(R.id.budget_ratio3)).startAnim();
                                    String spentMoney = Utility.formatMoneyWithTS(844);
                                    SpannableString spentText = new SpannableString("已花:" + spentMoney);
                                    TextView costM1 = findViewById(R.id.cost_money1);
                                    TextView costM2 = findViewById(R.id.cost_money2);
                                    TextView costM3 = findViewById(R.id.cost_money3);
                                    // The span starts at index 3 to skip the three-character
                                    // prefix and enlarges only the amount, to 18 dip because the
                                    // second argument is true.
                                    spentText.setSpan(new AbsoluteSizeSpan(18, true), 3, 3 + spentMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    costM1.setText(spentText);
                                    costM2.setText(spentText);
                                    costM3.setText(spentText);


                                    String planMoney  = Utility.formatMoneyWithTS(3000);
                                    SpannableString planText = new SpannableString("计划:" + planMoney);
                                    // Same layout as the spent text: the three-character prefix
                                    // stays at the default size and only the amount is enlarged.
                                    planText.setSpan(new AbsoluteSizeSpan(18, true), 3, 3 + planMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    TextView budgetMoneyTv = findViewById(R.id.budget_money);
                                    TextView budgetMoneyTv2 = findViewById(R.id.budget_money2);
                                    TextView budgetMoneyTv3 = findViewById(R.id.budget_money3);
                                    budgetMoneyTv.setText(planText);
                                    budgetMoneyTv2.setText(planText);
                                    budgetMoneyTv3.setText(planText);
                                }
                            });
                        }
                        // Budgets are emitted one by one so that each can be paired with its own
                        // spending query.
                        return Flowable.fromIterable(budgets);
                    }
                })
                .flatMap(new Function<Budget, Flowable<BudgetOutData>>() {
                    @Override
                    public Flowable<BudgetOutData> apply(Budget budget) {
                        // zipWith pairs the budget with the single sum charged between its start
                        // and end dates for its bill type. flatMap does not guarantee emission
                        // order, so mListData may not follow mBudgetList's order.
                        return Flowable.just(budget).zipWith(APIServiceManager.getInstance().getStatisticsService().
                                getUserChargeInBudget(getContext(), user.getUserId(), user.getUserExtra().getCurBooksType(),
                                        budget.getStartDate(), budget.getEndDate(), budget.getBillType()).toFlowable(), new BiFunction<Budget, Double, BudgetOutData>() {
                            @Override
                            public BudgetOutData apply(Budget budget, Double aDouble) {
                                return new BudgetOutData(budget, aDouble);
                            }
                        });
                    }
                }).subscribeOn(JZApp.workerScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<BudgetOutData>() {
                    @Override
                    public void accept(BudgetOutData data) {
                        if (data != null) {
                            mListData.add(data);
                        }
                        // Completion is detected by equal counts. With no budgets nothing is
                        // emitted, so this consumer never runs and readBillTypeFromBudget is not
                        // called.
                        if (mBudgetList.size() == mListData.size()) {
                            readBillTypeFromBudget(mBudgetList);
                        }
                    }
                }));
    }

    /**
     * Resolves the bill types behind each budget into display names and colors, then publishes
     * everything to the list once every budget that is not "all" has been handled.
     */
    private void readBillTypeFromBudget(List<Budget> budgets) {
        User user = JZApp.getCurrentUser();
        String booksId = user.getBooksType().getBooksId();
        addDisposable(mBillTypeDisposable = Flowable.fromIterable(budgets).flatMap(new Function<Budget, Flowable<List<UserBillType>>>() {
            @Override
            public Flowable<List<UserBillType>> apply(Budget budget) {
                // An "all" budget needs no lookup; a one-element list holding a placeholder type
                // with id ALL_BUDGET lets the consumer recognize it and skip counting it.
                if (isAllBudget(budget)) {
                    List<UserBillType> lst = new ArrayList<>(1);
                    lst.add(new UserBillType(ALL_BUDGET, user.getUserId(), booksId));
                    return Flowable.just(lst);
                } else {
                    // A budget's bill type is stored as comma-separated ids, which are looked up
                    // in a single call.
                    String[] ids = budget.getBillType().split(",");
                    return APIServiceManager.getInstance().getUserBillTypeService().getBillsByIds(BudgetActivity.this, user.getUserId(), booksId, ids).toFlowable();
                }
            }
        }).subscribeOn(JZApp.workerScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> btList) {
                        // Only the first element is checked, because a placeholder list always
                        // holds exactly the one ALL_BUDGET entry.
                        if (!btList.get(0).getBillId().equals(ALL_BUDGET)) {
                            mPartBudgetCount++;
                            // A single-type budget gets both a name and a color; a multi-type
                            // budget gets only a joined name under its joined id key.
                            if (btList.size() == 1) {
                                mBtColorMap.put(btList.get(0).getBillId(), btList.get(0).getColor());
                                mBtNameMap.put(btList.get(0).getBillId(), btList.get(0).getName());
                            } else {
                                StringBuilder billid = new StringBuilder();
                                StringBuilder billname = new StringBuilder();
                                for (int i = 0; i < btList.size(); i++) {
                                    billid.append(btList.get(i).getBillId());
                                    billname.append(btList.get(i).getName());
                                    if (i < btList.size() - 1) {
                                        billid.append(",");
                                        billname.append(",");
                                    }
                                }

                                // When there are more than four names, only the first four are
                                // kept, followed by a suffix. For example, "a,b,c,d,e,f" becomes
                                // "a,b,c,d" plus the suffix.
                                String []items = billname.toString().split(",");
                                if(items.length >4)
                                {
                                    billname.delete(0,billname.length());
                                    billname.append(items[0]+","+items[1]+","+items[2]+","+items[3]+"等");
                                }
                                mBtNameMap.put(billid.toString(), billname.toString());
                            }
                        }

                        // Publishes once the counter equals the number of budgets that are not
                        // "all". If every budget is "all", both sides are 0 and the first emission
                        // publishes. An "all" list arriving after the count is reached publishes
                        // again with the same data.
                        if (mPartBudgetCount == getPartBudgetCount(budgets)) {
                            //将非总预算的预算类型设置成bgName
                            mAdapter.updateBtName(mBtNameMap);
                            mAdapter.updateBtColor(mBtColorMap);
                            mAdapter.updateData(mListData);
                            mDivider.updateData(mListData);
                            scrollToNewAddItem(mListData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any failed lookup ends this chain, so the adapter keeps whatever it
                        // showed before this load.
                        log.e("readBillTypeFromBudget failed ->", throwable);
                        showToast("读取类型失败");
                    }
                }));
    }

    /**
     * Scrolls to the first item whose budget id matches mSelectBudgetId; nothing happens when no
     * id is set or none matches.
     */
    private void scrollToNewAddItem(List<BudgetOutData> list) {
        if (!TextUtils.isEmpty(mSelectBudgetId)) {
            for (BudgetOutData outData : list) {
                if (mSelectBudgetId.equals(outData.budget.getBudgetId())) {
                    int index = list.indexOf(outData);
                    mRecyclerView.scrollToPosition(index);
                    break;
                }
            }
        }
    }

    /**
     * Gives the number of bill-type lists the consumer in readBillTypeFromBudget must count before
     * it publishes.
     */
    private int getPartBudgetCount(List<Budget> budgets) {
        int count = 0;
        for (Budget budget : budgets) {
            if (!isAllBudget(budget)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Requires an exact, case-sensitive match of the bill type string with ALL_BUDGET.
     */
    private boolean isAllBudget(Budget budget) {
        return budget.getBillType().equals(ALL_BUDGET);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.rlOpenVip:
                startActivity(VipCenterActivity.getStartIntent(BudgetActivity.this));
                break;
            case R.id.add_new_budget: {
                // Records an analytics event for each tap on the add button, before the VIP check.
                JZSS.onEvent(BudgetActivity.this,"A2_yusuan_tianjia","首页-预算-添加");
                // A non-VIP user with no budgets is sent to the VIP center instead of seeing the
                // add popup; a non-VIP user with budgets may still add.
                if (!JZApp.getCurrentUser().isVipUser()) {
                    if (mBudgetList==null || mBudgetList.size() == 0) {
                        startActivity(VipCenterActivity.getStartIntent(BudgetActivity.this));
                        return;
                    }
                }
                // isPopShow toggles the popup and the button's 45-degree rotation; the dismiss
                // listener also resets both.
                if (isPopShow) {
                    v.animate().rotation(0).start();
                    mPw.dismiss();
                } else {
                    v.animate().rotation(45).start();
                    // The popup is shifted 76 dp left and 9 dp up from the button's bottom-left
                    // corner, converted to pixels for the screen density.
                    mPw.showAsDropDown(v, Utility.dip2px(this, -76), Utility.dip2px(this, -9));
                    isPopShow = true;
                }
                break;
            }
            case R.id.tv_budget_total:
                // Here v is the popup item, not the add button; the add button's rotation is reset
                // by the dismiss listener that dismiss triggers.
                v.animate().rotation(0).start();
                mPw.dismiss();
                // AddBudgetActivity is started with null as its second argument, in contrast to
                // the bill-type path below.
                startActivity(AddBudgetActivity.getStartIntent(BudgetActivity.this, null));
                break;
            case R.id.tv_budget_classify:
                v.animate().rotation(0).start();
                mPw.dismiss();
                // The classified path first opens a bill-type picker with an empty string and
                // false, rather than opening the add screen directly.
                startActivity(SelectBillTypeActivity.getStartIntent(BudgetActivity.this, "", false));
                break;
        }
    }
}
