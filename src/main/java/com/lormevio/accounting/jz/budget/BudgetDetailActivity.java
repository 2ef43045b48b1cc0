/*
 * Shows one budget period and what was spent in it. The budget is loaded by id and its spend is
 * summed over its date range and bill types. The result fills either a total-budget or a
 * category-budget layout with remaining money, progress, days left and a per-type breakdown list
 * under a pie header. loadDetailData resets navigation to the opened budget, then loadLatestBudget
 * fetches earlier periods of the same kind into mBudgetList. The before/after arrows in onClick
 * walk that list with mIndex, and loadBudgetSpendData recomputes the spend for the chosen period
 * before setDetailData redraws it.
 */
package com.lormevio.accounting.jz.budget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FormStatisticsAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.BudgetService;
import com.lormevio.accounting.busEvents.BudgetChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.data.BillTypeStatisticsData;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.data.BudgetOutData;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.FormBillFlowActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.BudgetProgressHView;
import com.lormevio.accounting.ui.BudgetProgressView;
import com.lormevio.accounting.ui.FormPieView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BudgetDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bill-type value that marks a total budget; any other value is treated as a comma-separated
     * list of bill type ids, as the split(",") calls below show.
     */
    public static final String ALL_BUDGET = "all";

    /**
     * Intent extra key read back in onCreate; getStartIntent is the only writer shown.
     */
    private static final String PARAM_BUDGET_ID = "PARAM_BUDGET_ID";


    private View mRootView;
    /**
     * Header views are inflated lazily once in setDetailData and then reused, removed and re-added
     * each time the list is redrawn.
     */
    private View mHeaderPartBudget;
    private View mHeaderTotalBudget;
    private View mHeaderPie;

    /**
     * The budget opened by id; its id decides in setDetailBudgetData whether the shown period
     * counts as current (days left, per-day money, edit button) or historic.
     */
    private Budget mNowBudget;
    /**
     * The period currently on screen; it equals mNowBudget after every load and moves as the
     * arrows are pressed.
     */
    private Budget mCurBudget;
    /**
     * Neighbours of mCurBudget for the arrows; null disables that arrow in checkArrowState and
     * makes onClick ignore the press.
     */
    private Budget mBeforeBudget;
    private Budget mAfterBudget;

    /**
     * Earlier budgets from loadLatestBudget; element 0 is the first one reached by the before
     * arrow, and when mIndex >= 1 the shown budget is mBudgetList.get(mIndex - 1).
     */
    List<Budget> mBudgetList = new ArrayList<>();
    /**
     * Number of steps taken back from mNowBudget; 0 means the opened budget is shown.
     */
    private int mIndex = 0;
    private ListView mListView;
    private FormStatisticsAdapter mAdapter;
    /**
     * Kept so record-change events can reload the same budget, and replaced when a budget-change
     * event names another one.
     */
    String mBudgetId;

    public static Intent getStartIntent(Context context, String budgetId) {
        Intent intent = new Intent(context, BudgetDetailActivity.class);
        intent.putExtra(PARAM_BUDGET_ID, budgetId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_budget);
        initView();
        // The id is read after initView, so the views exist before loadDetailData fills them.
        mBudgetId = getIntent().getStringExtra(PARAM_BUDGET_ID);
        loadDetailData(mBudgetId);

        // Registered through addDisposable; any change to a budget or to records reloads from
        // scratch and so moves the view back to the opened period.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof BudgetChangeEvent) {
                    BudgetChangeEvent changeEvent = (BudgetChangeEvent) o;
                    // Only type 1 budget events switch to the event's budget id; other types are
                    // ignored.
                    if (changeEvent.type == 1) {
                        mBudgetId = changeEvent.budgetId;
                        loadDetailData(mBudgetId);
                    }
                } else if (o instanceof RecordChangeEvent) {
                    loadDetailData(mBudgetId);
                }
            }
        }));
    }

    //获取预算信息
    private void loadDetailData(String budgetId) {
        // Without an id there is nothing to show, so the screen closes instead of querying.
        if (TextUtils.isEmpty(budgetId)) {
            finish();
            return;
        }

        final User user = JZApp.getCurrentUser();
        // Loads the budget, then sums its spend inside the map step with blockingGet, so the
        // budget and its total reach the subscriber together as one BudgetOutData.
        addDisposable(APIServiceManager.getInstance().getBudgetService().getBudgetById(this, budgetId)
                .map(new Function<Optional<Budget>, BudgetOutData>() {
                    @Override
                    public BudgetOutData apply(@NonNull Optional<Budget> budget) throws Exception {
                        // An absent budget is turned into an error in the stream, so the
                        // subscriber never runs for it.
                        if (!budget.isPresent()) {
                            throw new RuntimeException("budget not found!");
                        }
                        //预算详情
                        Budget budget1 = budget.get();
                        //计算预算的总花费
                        double money = APIServiceManager.getInstance().getStatisticsService().getUserChargeInBudget(BudgetDetailActivity.this, user.getUserId(), user.getUserExtra().getCurBooksType(), budget1.getStartDate(), budget1.getEndDate(), budget1.getBillType()).blockingGet();
                        return new BudgetOutData(budget1, money);
                    }
                })
                .compose(JZApp.<BudgetOutData>workerSThreadChange())
                .subscribe(new Consumer<BudgetOutData>() {
                    @Override
                    public void accept(@NonNull BudgetOutData budgetOutData) throws Exception {
                        if (budgetOutData == null) return;
                        // A fresh load always starts at the opened budget: mIndex goes back to 0
                        // and there is no later period, while the earlier one is set by
                        // loadLatestBudget.
                        mCurBudget = mNowBudget = budgetOutData.budget;
                        mIndex = 0;
                        mAfterBudget = null;
                        setTitle(mCurBudget.getStartDate(), mCurBudget.getEndDate());
                        setDetailData(budgetOutData);
                        //获取之前的预算
                        loadLatestBudget();
                    }
                }));
    }

    private void initView() {
        mRootView = findViewById(R.id.ll_budget_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        ViewHolder.get(mRootView, R.id.iv_budget_after).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.iv_budget_before).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.edit_budget).setOnClickListener(this);

        mListView = ViewHolder.get(mRootView, R.id.spend_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // ListView positions include header views, so they are subtracted first; with the
                // two headers added in setDetailData, tapping position 2 opens list item 0, and
                // taps on a header return early.
                int headerCount = mListView.getHeaderViewsCount();
                if (i < headerCount) return;
                List<IFormStatisticsData> list = mAdapter.getAllDatas();
                int position = i - headerCount;
                BillTypeStatisticsData btData = (BillTypeStatisticsData) list.get(position);
                String color = Utility.colorIntToString(btData.getColorInt());
                String typeId = btData.getBillId();
                // The flow screen gets the type's colour and id and a range from the shown
                // budget's start date up to now.
                Intent intent = FormBillFlowActivity.getStartIntent(BudgetDetailActivity.this, color, typeId, 3, mCurBudget.getStartDate(), new Date(), false, false, null);
                startActivity(intent);
            }
        });
    }

    /**
     * Type 0 maps to the weekly label, 1 to monthly and any other value to yearly, in a total or a
     * category wording chosen by isAllBudget.
     */
    private String getTypeText(BudgetOutData budget) {
        String text = null;
        if (isAllBudget(budget.budget)) {
            if (budget.budget.getType() == 0) {
                text = "周预算金额";
            } else if (1 == budget.budget.getType()) {
                text = "月预算金额";

            } else {
                text = "年预算金额";
            }
        } else {
            if (budget.budget.getType() == 0) {
                text = "分类周预算";
            } else if (1 == budget.budget.getType()) {
                text = "分类月预算";
            } else {
                text = "分类年预算";
            }
        }
        return text;
    }

    /**
     * Fills the budget summary inside view, either mRootView in the empty case or a list header,
     * picking the total or category ids to match the budget.
     */
    private void setDetailBudgetData(BudgetOutData budget, ViewGroup view) {
        View remainLeft = ViewHolder.get(mRootView, R.id.ll_budget_left_day);
        TextView text = ViewHolder.get(mRootView, R.id.edit_budget);
        TextView olderHistorySpend;
        TextView olderHistoryBudget;
        TextView olderAlreadySpend;
        TextView olderRemainMoney;
        if (isAllBudget(budget.budget)) {
            olderHistorySpend = view.findViewById(R.id.total_history_spend);
            olderHistoryBudget = view.findViewById(R.id.total_history_budget);
            olderAlreadySpend = view.findViewById(R.id.total_already_spend);
            olderRemainMoney = view.findViewById(R.id.total_remain_money);
        } else {
            olderHistorySpend = view.findViewById(R.id.part_history_spend);
            olderHistoryBudget = view.findViewById(R.id.part_history_budget);
            olderAlreadySpend = view.findViewById(R.id.part_already_spend);
            olderRemainMoney = view.findViewById(R.id.part_remain_money);
        }
        TextView type = ViewHolder.get(mRootView, R.id.budget_type);

        type.setText(getTypeText(budget));

        // Compared by id with mNowBudget: the opened period shows spent, remaining per day, days
        // left and the edit button, while older periods show only their budget and spent amounts.
        boolean isNewBudget = budget.budget.getBudgetId().equals(mNowBudget.getBudgetId());
        remainLeft.setVisibility(isNewBudget ? View.VISIBLE : View.GONE);
        olderAlreadySpend.setVisibility(isNewBudget ? View.VISIBLE : View.GONE);
        olderRemainMoney.setVisibility(isNewBudget ? View.VISIBLE : View.GONE);
        text.setVisibility(isNewBudget ? View.VISIBLE : View.GONE);
        olderHistoryBudget.setVisibility(isNewBudget ? View.GONE : View.VISIBLE);
        olderHistorySpend.setVisibility(isNewBudget ? View.GONE : View.VISIBLE);

        if (isNewBudget) {
            TextView totalBudget = ViewHolder.get(mRootView, R.id.total_budget);
            totalBudget.setText(Utility.formatMoneyWithTS(budget.budget.getBudgetMoney()));
            olderAlreadySpend.setText("已花:" + Utility.formatMoneyWithTS(budget.money));
            setRemainDay();
            setLeftMoneyAndRatio(budget, view);
            setEveryDayLeftMoney(budget, view);
        } else {
            String budgetText = "预算:" + Utility.formatMoneyWithTS(budget.budget.getBudgetMoney());
            String spendText = "已花:" + Utility.formatMoneyWithTS(budget.money);
            olderHistoryBudget.setText(budgetText);
            olderHistorySpend.setText(spendText);
            setLeftMoneyAndRatio(budget, view);
        }
}

    private void setTitle(Date start, Date end) {
        TextView title = ViewHolder.get(mRootView, R.id.type_title);
        // Format "M.d" prints month and day without padding, so a range from 3 March to 9 March
        // reads "3.9 ~ 3.9" style as "3.3 ~ 3.9".
        SimpleDateFormat sdf = new SimpleDateFormat("M.d", Locale.CHINA);
        String date;
        date = sdf.format(start) + " ~ " + sdf.format(end);
        title.setText(date);
    }

    /**
     * Counts whole days from today's midnight to the end date, writes them to the view and returns
     * the count for setEveryDayLeftMoney.
     */
    private int setRemainDay() {
        int dayLeft;
        Calendar now = Calendar.getInstance();
        Date date = mCurBudget.getEndDate();
        DateUtil.setDayZeroTime(now);
        final Date today = now.getTime();

        TextView type = ViewHolder.get(mRootView, R.id.remain_day_type);
        type.setText("距结算日");
        // Integer division truncates toward zero, so an end date 3.5 days after today's midnight
        // gives 3 days.
        dayLeft = (int) ((date.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));

        TextView dayRemain = ViewHolder.get(mRootView, R.id.remain_day);
        dayRemain.setText(dayLeft + "天");
        return dayLeft;
    }

    //设置剩余比例和剩余金额
    private void setLeftMoneyAndRatio(BudgetOutData budget, ViewGroup view) {
        // Example: budget 1000 and spent 250 give leftMoney 750 and ratio 0.25; spent 1200 gives
        // leftMoney -200 and ratio 1.2.
        double totalBudget = budget.budget.getBudgetMoney();
        double alreadySpend = budget.money;
        //计算剩余可花的钱
        double leftMoney = totalBudget - alreadySpend;
        //计算花费占预算的比例
        float ratio = (float) (alreadySpend / totalBudget);
        //当前预算为总预算，显示进度条
        if (isAllBudget(mCurBudget)) {
            BudgetProgressView progressView = view.findViewById(R.id.detail_budget_progress);
            TextView remainText = (TextView) view.findViewById(R.id.left_exceed);
            TextView leftMoneyText = view.findViewById(R.id.head_money);
            progressView.setProgress(ratio);
            //设置剩余金额颜色
            if (leftMoney < 0) {
                leftMoneyText.setTextColor(Color.WHITE);
                remainText.setTextColor(Color.WHITE);
                remainText.setText("超支");
                leftMoneyText.setText(Utility.formatMoneyWithTS(leftMoney));
            } else if (leftMoney == 0) {
                leftMoneyText.setTextColor(Color.WHITE);
                remainText.setTextColor(Color.WHITE);
                remainText.setText("剩余");
                leftMoneyText.setText(Utility.formatMoneyWithTS(leftMoney));
            } else {
                int text_primary = ContextCompat.getColor(this, R.color.text_primary);
                if (text_primary != Color.WHITE) {
                    leftMoneyText.setTextColor(text_primary);
                    remainText.setTextColor(text_primary);
                }
                remainText.setText("剩余");
                leftMoneyText.setText(Utility.formatMoneyWithTS(leftMoney));
            }
        } else {
            //not all budget
            final BudgetProgressHView progressView = view.findViewById(R.id.budget_ratio);
            String name = budget.budget.getBillType();
            final User user = JZApp.getCurrentUser();
            APIServiceManager.getInstance().getUserBillTypeService()
                    .getBillsByIds(this, user.getUserId(), user.getBooksType().getBooksId(), name.split(","))
                    .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                    .subscribe(new Consumer<List<UserBillType>>() {
                        @Override
                        public void accept(@NonNull List<UserBillType> userBillTypes) throws Exception {
                            // Several bill types share the skin's budget colour; a single type
                            // uses its own colour through getColorInt.
                            if (userBillTypes.size() > 1) {
                                progressView.setDefaultColor(ContextCompat.getColor(getContext(), R.color.skin_color_detail_budget));
                            } else {
                                progressView.setDefaultColor(getColorInt(userBillTypes.get(0).getColor()));
                            }
                            // The bar takes spent and budget as two values rather than the
                            // precomputed ratio, then animates.
                            progressView.setProgress((float) budget.money, (float) budget.budget.getBudgetMoney());
                            progressView.startAnim();
                        }
                    });
        }
    }

    /**
     * Turns a stored colour into an int, adding the '#' prefix if absent, so "ff0000" is parsed as
     * "#ff0000"; empty or unparseable values fall back to black.
     */
    private int getColorInt(String color) {
        if (TextUtils.isEmpty(color)) return Color.BLACK;
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return Color.BLACK;
        }
    }

    /**
     * Writes the per-day amount still available, or the overspend, into the remaining-money text
     * of the matching layout.
     */
    private void setEveryDayLeftMoney(BudgetOutData budget, ViewGroup view) {
        TextView textView;
        if (isAllBudget(budget.budget)) {
            textView = (TextView) view.findViewById(R.id.total_remain_money);
        } else {
            textView = (TextView) view.findViewById(R.id.part_remain_money);
        }
        //总预算
        double totalBudget = budget.budget.getBudgetMoney();
        //剩余金额
        double leftMoney = totalBudget - budget.money;
        //每天可剩余金额
        String text;

        //换肤相关
        ResourceManager resourceManager = SkinManager.getInstance().getResourceManager();
        int textColorPrimary = resourceManager.getColor("skin_color_text_third");
        int textColorAccent = resourceManager.getColor("skin_color_text_third");
        // One is added so today counts as a day: 3 days to the end date gives 4, and leftMoney 400
        // gives 100 per day.
        int left = setRemainDay() + 1;
        //周预算
        if (budget.budget.getType() == 0) {
            // Each of the three type branches divides the same way; left is 0 only when the end
            // date is one day past, and then the whole remainder is shown.
            text = left != 0 ? Utility.formatMoneyWithTS(leftMoney / left) : Utility.formatMoneyWithTS(leftMoney);
        } else if (1 == budget.budget.getType()) {
            //月预算
            text = left != 0 ? Utility.formatMoneyWithTS(leftMoney / left) : Utility.formatMoneyWithTS(leftMoney);
        } else {
            //年预算
            text = left != 0 ? Utility.formatMoneyWithTS(leftMoney / left) : Utility.formatMoneyWithTS(leftMoney);
        }

        //设置剩余比例提示文本
        if (leftMoney >= 0) {
            textView.setText(Utility.getEmphasizeText(this, "距离结算日前,您剩余每天还可花%s元哦！", text));
        } else {
            textView.setText(Utility.getEmphasizeText(this, "亲爱的小主,您已经超支%s元哦！", Utility.formatMoneyWithTS(Math.abs(leftMoney))));
        }
    }
    /**
     * Switches between the empty layout, with the summary embedded in the root, and the list
     * layout, with the summary and pie as headers above the per-type statistics.
     */
    private void setDetailData(BudgetOutData budget) {
        //无记录，如果有记录切换到饼图或列表

        if (budget.money == 0) {
            if (isAllBudget(mCurBudget)) {
                ViewHolder.get(mRootView, R.id.include_total_budget_spend).setVisibility(View.VISIBLE);
                ViewHolder.get(mRootView, R.id.include_part_budget_spend).setVisibility(View.GONE);
            } else {

                ViewHolder.get(mRootView, R.id.include_part_budget_spend).setVisibility(View.VISIBLE);
                ViewHolder.get(mRootView, R.id.include_total_budget_spend).setVisibility(View.GONE);
            }

            ViewHolder.get(mRootView, R.id.detail_empty_list).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.spend_list).setVisibility(View.GONE);
            // In the empty case the summary views are looked up in the root layout's include
            // rather than in a list header.
            setDetailBudgetData(budget, (ViewGroup) mRootView);

        } else {
            ViewHolder.get(mRootView, R.id.include_total_budget_spend).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.include_part_budget_spend).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.detail_empty_list).setVisibility(View.GONE);
            mListView = ViewHolder.get(mRootView, R.id.spend_list);
            mListView.setVisibility(View.VISIBLE);
            //如果当前是总预算，则加载总预算的布局
            if (isAllBudget(mCurBudget)) {
                if (mHeaderTotalBudget == null) {
                    mHeaderTotalBudget = LayoutInflater.from(BudgetDetailActivity.this).inflate(R.layout.view_total_budget_spend, mListView, false);
                }
            } else {
                if (mHeaderPartBudget == null) {
                    mHeaderPartBudget = LayoutInflater.from(BudgetDetailActivity.this).inflate(R.layout.view_part_budget_spend, mListView, false);
                }
            }

            if (mHeaderPie == null) {
                mHeaderPie = LayoutInflater.from(getContext()).inflate(R.layout.view_spend_list_header, mListView, false);
            }

            // Headers are removed before being re-added so repeated redraws, such as arrow
            // presses, do not stack duplicate headers.
            if (mListView.getHeaderViewsCount() > 0) {
                mListView.removeHeaderView(mHeaderTotalBudget);
                mListView.removeHeaderView(mHeaderPartBudget);
                mListView.removeHeaderView(mHeaderPie);
            }
            if (isAllBudget(mCurBudget)) {
                mListView.addHeaderView(mHeaderTotalBudget);
                setDetailBudgetData(budget, (ViewGroup) mHeaderTotalBudget);
            } else {
                mListView.addHeaderView(mHeaderPartBudget);
                setDetailBudgetData(budget, (ViewGroup) mHeaderPartBudget);
            }

            // The pie header is added after the budget header, so the budget header is always at
            // position 0 and the pie at position 1.
            mListView.addHeaderView(mHeaderPie);

            // A new adapter per redraw drops the previous period's rows before the statistics
            // arrive.
            mAdapter = new FormStatisticsAdapter(this);
            mAdapter.setIsStatisticsBudget();
            mListView.setAdapter(mAdapter);
            //加载当前的预算信息
            final Budget curBudget = budget.budget;
            final User user = JZApp.getCurrentUser();
            //加载当前预算的花费信息
            addDisposable(APIServiceManager.getInstance().getStatisticsService()
                    .getBTStatistics(this, user.getUserId(), curBudget.getStartDate(), curBudget.getEndDate(), curBudget.getBillType(), user.getBooksType().getBooksId())
                    .compose(JZApp.<List<BillTypeStatisticsData>>workerSThreadChange())
                    .subscribe(new Consumer<List<BillTypeStatisticsData>>() {
                        @Override
                        public void accept(List<BillTypeStatisticsData> formStatisticsDatas) throws Exception {
                            // An empty result leaves the pie and list empty and the pie title
                            // unchanged.
                            if (formStatisticsDatas.size() > 0) {
                                setPieTitleText(budget);
                                FormPieView pieView = (FormPieView) findViewById(R.id.spend_detail_pie);
                                // Pie and adapter get separate copies of the result list.
                                pieView.updateData(new ArrayList<>(formStatisticsDatas), true);
                                mAdapter.updateData(new ArrayList<>(formStatisticsDatas), true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("setDetailSpend failed ->", throwable);
                            showToast("统计支出数据失败");
                        }
                    }));
        }
    }

    /**
     * Total budgets get a weekly, monthly or yearly title; category budgets list their type names
     * after loading them.
     */
    private void setPieTitleText(BudgetOutData budget) {
        final TextView typeView = (TextView) findViewById(R.id.type_spend_detail);
        if (isAllBudget(mCurBudget)) {
            if (budget.budget.getType() == 0) {
                typeView.setText("周预算消费明细");
            } else if (1 == budget.budget.getType()) {
                typeView.setText("月预算消费明细");
            } else {
                typeView.setText("年预算消费明细");
            }
        } else {
            //切换文案为预算分类
            String name = budget.budget.getBillType();
            final User user = JZApp.getCurrentUser();
            APIServiceManager.getInstance().getUserBillTypeService()
                    .getBillsByIds(this, user.getUserId(), user.getBooksType().getBooksId(), name.split(","))
                    .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                    .subscribe(new Consumer<List<UserBillType>>() {
                        @Override
                        public void accept(@NonNull List<UserBillType> userBillTypes) {
                            StringBuilder nameBuilder = new StringBuilder();
                            for (int i = 0; i < userBillTypes.size(); i++) {
                                nameBuilder.append(userBillTypes.get(i).getName());
                                if (i < userBillTypes.size() - 1) nameBuilder.append(",");
                                // Joining stops after the fourth name. With five or more types
                                // "A,B,C,D," ends in a comma, which becomes "等" to give
                                // "A,B,C,D等". With exactly four, "A,B,C,D" has its last comma
                                // replaced by "和" to give "A,B,C和D". Fewer names stay
                                // comma-separated.
                                if (i == 3) {
                                    if (nameBuilder.charAt(nameBuilder.length() - 1) == ',') {
                                        int index = nameBuilder.lastIndexOf(",");
                                        nameBuilder.replace(index, index + 1, "等");
                                    } else {
                                        int index = nameBuilder.lastIndexOf(",");
                                        nameBuilder.replace(index, index + 1, "和");
                                    }
                                    break;
                                }
                            }
                            typeView.setText("预算分类:" + nameBuilder.toString());
                        }
                    });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_budget_after:
                // Moving forward: from mIndex 2 (showing list[1]) one step gives mIndex 1, shows
                // list[0] and makes mNowBudget the next later period; at mIndex 0 nothing is
                // later.
                if (mAfterBudget == null) return;
                mIndex -= 1;
                mBeforeBudget = mCurBudget;
                mCurBudget = mAfterBudget;
                if (mIndex > 1) {
                    mAfterBudget = mBudgetList.get(mIndex - 2);
                } else if (mIndex == 1) {
                    mAfterBudget = mNowBudget;
                } else {
                    mAfterBudget = null;
                }
                setTitle(mCurBudget.getStartDate(), mCurBudget.getEndDate());
                loadBudgetSpendData(mCurBudget);
                checkArrowState();
                break;
            case R.id.iv_budget_before:
                if (mBeforeBudget == null) return;
                // Moving back: from mIndex 0 one step shows list[0], the opened budget becomes the
                // later neighbour and list[1] the earlier one if it exists.
                mIndex += 1;
                mAfterBudget = mCurBudget;
                mCurBudget = mBeforeBudget;
                mBeforeBudget = mIndex < mBudgetList.size() ? mBudgetList.get(mIndex) : null;
                setTitle(mCurBudget.getStartDate(), mCurBudget.getEndDate());
                loadBudgetSpendData(mCurBudget);
                checkArrowState();
                break;
            case R.id.edit_budget:
                // Edits whichever period is shown; the button itself is only visible for the
                // opened period.
                startActivity(AddBudgetActivity.getStartIntent(this, mCurBudget.getBudgetId()));
                break;
        }
    }

    //获取之前的预算数据
    private void loadLatestBudget() {
        // Total and category budgets are looked up differently: category history is also filtered
        // by the bill types of the shown budget.
        boolean isTotalBudget = isAllBudget(mCurBudget);
        BudgetService budgetService = APIServiceManager.getInstance().getBudgetService();
        String userId = JZApp.getCurrentUser().getUserId();
        String booksId = JZApp.getCurrentUser().getBooksType().getBooksId();
        if (isTotalBudget) {
            addDisposable(budgetService.getLatestTotalBudget(this, userId, booksId, mCurBudget.getStartDate(), mCurBudget.getType()).compose(JZApp.<List<Budget>>workerSThreadChange())
                    .subscribe(new Consumer<List<Budget>>() {
                        @Override
                        public void accept(@NonNull List<Budget> budgetList) throws Exception {
                            // The list is replaced, not appended, so a reload after a bus event
                            // does not keep periods from the previous budget.
                            if (mBudgetList.size() > 0) mBudgetList.clear();
                            mBudgetList.addAll(budgetList);
                            mBeforeBudget = budgetList.size() > 0 ? budgetList.get(0) : null;
                            checkArrowState();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            log.e("loadLatestTotalBudget failed ->", throwable);
                        }
                    }));
        } else {
            addDisposable(budgetService.getLatestPartBudget(this, userId, booksId, mCurBudget.getType(), mCurBudget.getStartDate(), mCurBudget.getBillType())
                    .compose(JZApp.<List<Budget>>workerSThreadChange())
                    .subscribe(new Consumer<List<Budget>>() {
                        @Override
                        public void accept(@NonNull List<Budget> budgetList) throws Exception {
                            if (mBudgetList.size() > 0) mBudgetList.clear();
                            mBudgetList.addAll(budgetList);
                            mBeforeBudget = budgetList.size() > 0 ? budgetList.get(0) : null;
                            checkArrowState();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            log.e("loadLatestPartBudget failed ->", throwable);
                        }
                    }));
        }
    }

    /**
     * Requires a non-null bill type on the budget.
     */
    private boolean isAllBudget(Budget budget) {
        return budget.getBillType().equals(ALL_BUDGET);
    }

    /**
     * Arrows without a neighbour get the disabled skin colour and stop being clickable; onClick
     * checks for null as well.
     */
    private void checkArrowState() {
        //修改箭头颜色
        ResourceManager rm = SkinManager.getInstance().getResourceManager();
        int updateColor = rm.getColor("skin_color_text_third");
        int disableColor = rm.getColor("skin_color_text_second");
        JZImageView beforeView = (JZImageView) ViewHolder.get(mRootView, R.id.iv_budget_before);
        JZImageView afterView = (JZImageView) ViewHolder.get(mRootView, R.id.iv_budget_after);
        beforeView.setImageColor(mBeforeBudget == null ? disableColor : updateColor);
        afterView.setImageColor(mAfterBudget == null ? disableColor : updateColor);
        beforeView.setClickable(mBeforeBudget != null);
        afterView.setClickable(mAfterBudget != null);
    }

    /**
     * 点击箭头时,加载对应的预算统计数据
     */
    private void loadBudgetSpendData(Budget budget) {
        final User user = JZApp.getCurrentUser();
        // The books type passed to the spend query is built from the current user's books id.
        final BooksType bk = new BooksType(user.getBooksType().getBooksId());
        //加载对应预算的花费统计
        addDisposable(Observable.just(budget)
                .map(new Function<Budget, BudgetOutData>() {
                    @Override
                    public BudgetOutData apply(@NonNull Budget budget) throws Exception {
                        //计算预算的总花费
                        double money = APIServiceManager.getInstance().getStatisticsService().getUserChargeInBudget(BudgetDetailActivity.this, user.getUserId(), bk, budget.getStartDate(), budget.getEndDate(), budget.getBillType()).blockingGet();
                        return new BudgetOutData(budget, money);
                    }
                }).compose(JZApp.<BudgetOutData>workerThreadChange())
                .subscribe(new Consumer<BudgetOutData>() {
                    @Override
                    public void accept(@NonNull BudgetOutData budgetOutData) throws Exception {
                        setDetailData(budgetOutData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        log.e("loadBudgetSpendData failed ->", throwable);
                    }
                }));
    }
}
