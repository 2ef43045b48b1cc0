/*
 * Budget editor with two modes, chosen by the start intent. With a budget id it loads that budget
 * and lets only the money, bill types, reminder and state change. Without an id it builds a new
 * monthly budget for the current book. The settlement choice lives in mMonth, mDay and mIsLastDay:
 * the cycle and settlement dialogs write them, updateViews renders them, and getEndDate turns them
 * into a new budget's period end on save. The reminder amount is derived from the money and the
 * ratio percent, both for the live preview and for storage. Saves and deletes go through the
 * budget service, then schedule a sync and post a BudgetChangeEvent before the screen closes.
 */
package com.lormevio.accounting.jz.budget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.BudgetChangeEvent;
import com.lormevio.accounting.databinding.ActivityAddBudgetBinding;
import com.lormevio.accounting.db.Budget;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.BudgetCycleDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.SettlementDateDialog;
import com.lormevio.accounting.dialogs.SettlementDateYearDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * Adds a budget for the current period of the current book, or edits the money, bill types,
 * reminder and carry-over of an existing one. A new budget's period ends on the next settlement
 * day (weekday, day of month or day of year by cycle); the service derives its start.
 */
public class AddBudgetActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_BUDGET_ID = "PARAM_BUDGET_ID";
    private static final String PARAM_BILL_TYPE = "PARAM_BILL_TYPE";
    private static final int REQUEST_BILL_TYPE = 1;
    /**
     * Percent used for the reminder when none is stored; for example, 10 percent of 1000 reminds
     * at 100.
     */
    private static final int DEF_REMIND_RATIO = 10;

    private ActivityAddBudgetBinding binding;
    /**
     * Null while an existing budget is still loading; onClick and onActivityResult both check for
     * this.
     */
    private Budget mBudget;
    private boolean isModify;
    // Settlement day: weekday 1 (Monday) to 7 for a week, day of month for a month (with
    // mIsLastDay for the last day), and mMonth plus mDay for a year.
    private int mMonth = 12;
    /**
     * The defaults, December and day 31 with the last-day flag on, suit the monthly cycle a new
     * budget starts with and display as its last day.
     */
    private int mDay = 31;
    private boolean mIsLastDay = true;

    public static Intent getStartIntent(Context context, String budgetId) {
        Intent intent = new Intent(context, AddBudgetActivity.class);
        intent.putExtra(PARAM_BUDGET_ID, budgetId);
        return intent;
    }

    /**
     * billTypeList is a comma-separated list of bill type ids, which is split again when the names
     * are looked up.
     */
    public static Intent getStartIntentByBillType(Context context, String billTypeList) {
        Intent intent = new Intent(context, AddBudgetActivity.class);
        intent.putExtra(PARAM_BILL_TYPE, billTypeList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddBudgetBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        String budgetId = getIntent().getStringExtra(PARAM_BUDGET_ID);
        // An empty or missing id means a new budget.
        isModify = !TextUtils.isEmpty(budgetId);
        setTitle(isModify ? "编辑预算" : "添加预算");
        binding.bookType.setText(JZApp.getCurrentUser().getUserExtra().getCurBooksType().getName());
        binding.deleteBudget.setVisibility(isModify ? View.VISIBLE : View.GONE);
        for (View view : new View[]{binding.rlBillType, binding.rlCycle, binding.rlSettlementDate, binding.saveBudget, binding.deleteBudget}) {
            view.setOnClickListener(this);
        }
        binding.budgetRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the ratio row does not clear the ratio. The preview is recomputed, and
                // saving ignores the ratio while the switch is off.
                binding.rlRatio.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateRemindMoney();
            }
        });
        // One watcher serves both fields because the preview depends on both.
        TextWatcherAdapter watcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                updateRemindMoney();
            }
        };
        binding.budgetMoney.addTextChangedListener(watcher);
        binding.budgetRatio.addTextChangedListener(watcher);

        if (isModify) {
            // The period of a kept budget stays as it is.
            binding.rlCycle.setEnabled(false);
            binding.rlSettlementDate.setEnabled(false);
            loadBudget(budgetId);
        } else {
            // A new budget gets a fresh UUID, the current user and book, the monthly type and
            // state 1. A missing bill type list means all expenses.
            mBudget = new Budget(UUID.randomUUID().toString());
            mBudget.setUserId(JZApp.getCurrentUserId());
            mBudget.setBooksType(JZApp.getCurrentUser().getUserExtra().getCurBooksType());
            String billType = getIntent().getStringExtra(PARAM_BILL_TYPE);
            mBudget.setBillType(TextUtils.isEmpty(billType) ? SelectBillTypeActivity.ALL_BUDGET : billType);
            mBudget.setType(1);
            mBudget.setState(1);
            // Setting the text here already fires the watcher, so the preview is filled before
            // updateViews runs.
            binding.budgetRatio.setText(String.valueOf(DEF_REMIND_RATIO));
            binding.budgetRemind.setChecked(true);
            binding.automateUse.setChecked(true);
            updateViews();
        }
    }

    private void loadBudget(String budgetId) {
        addDisposable(APIServiceManager.getInstance().getBudgetService().getBudgetById(this, budgetId)
                .compose(JZApp.<Optional<Budget>>workerSThreadChange())
                .subscribe(new Consumer<Optional<Budget>>() {
                    @Override
                    public void accept(Optional<Budget> optional) throws Exception {
                        // An empty Optional means the id no longer exists, so the screen closes.
                        mBudget = optional.opGet();
                        if (mBudget == null) {
                            showToast("预算不存在");
                            finish();
                            return;
                        }
                        Calendar end = Calendar.getInstance();
                        end.setTime(mBudget.getEndDate());
                        // A null flag reads as not the last day.
                        mIsLastDay = mBudget.getIsLastDay() != null && mBudget.getIsLastDay() == 1;
                        // Calendar months start at 0, hence the + 1. For weekdays, Calendar
                        // numbers Sunday 1 to Saturday 7, and (d + 5) % 7 + 1 shifts that, so
                        // Monday 2 gives 1 and Sunday 1 gives 7.
                        mMonth = end.get(Calendar.MONTH) + 1;
                        // A week is kept as its weekday, Monday 1 to Sunday 7.
                        mDay = mBudget.getType() == 0 ? (end.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1 : end.get(Calendar.DAY_OF_MONTH);
                        binding.budgetMoney.setText(Utility.formatMoney(mBudget.getBudgetMoney()));
                        double remind = mBudget.getRemindMoney();
                        binding.budgetRemind.setChecked(remind > 0);
                        // The ratio is recovered from the stored amounts and rounded, so 300 of
                        // 1000 gives 30. When there is no reminder, the default ratio is shown
                        // instead.
                        binding.budgetRatio.setText(String.valueOf(remind > 0
                                ? Math.round(remind * 100 / mBudget.getBudgetMoney()) : DEF_REMIND_RATIO));
                        // A null state reads as off.
                        binding.automateUse.setChecked(mBudget.getState() != null && mBudget.getState() == 1);
                        updateViews();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getBudgetById failed->", throwable);
                        finish();
                    }
                }));
    }

    private void updateViews() {
        int type = mBudget.getType();
        binding.budgetCycle.setText(type == 0 ? "每周" : type == 1 ? "每月" : "每年");
        if (type == 0) {
            // The week array is read at mDay - 1, so weekday 1 takes its first entry.
            binding.settlementDate.setText(getResources().getStringArray(R.array.week)[mDay - 1]);
        } else if (type == 1) {
            binding.settlementDate.setText(mIsLastDay ? "每月最后一天" : "每月" + mDay + "日");
        } else {
            // Only February gets the month-end wording; any other month shows its stored day even
            // when the last-day flag is set.
            binding.settlementDate.setText(mIsLastDay && mMonth == 2 ? "每年2月月末" : "每年" + mMonth + "月" + mDay + "日");
        }
        updateBillTypeName();
        updateRemindMoney();
    }

    private void updateBillTypeName() {
        // All expenses needs no lookup; any other value is a comma-separated id list resolved in
        // the background.
        if (SelectBillTypeActivity.ALL_BUDGET.equals(mBudget.getBillType())) {
            binding.billType.setText("所有支出");
            return;
        }
        User user = JZApp.getCurrentUser();
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
                .getBillsByIds(this, user.getUserId(), user.getBooksType().getBooksId(), mBudget.getBillType().split(","))
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> billTypes) throws Exception {
                        // Names are joined with the enumeration comma, and an empty result leaves
                        // the label blank.
                        StringBuilder names = new StringBuilder();
                        for (UserBillType billType : billTypes) {
                            if (names.length() > 0) {
                                names.append("、");
                            }
                            names.append(billType.getName());
                        }
                        binding.billType.setText(names);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getBillsByIds failed->", throwable);
                    }
                }));
    }

    private double getInputMoney() {
        String text = binding.budgetMoney.getText().toString().trim();
        // Empty input counts as 0, which saveBudget then refuses.
        return TextUtils.isEmpty(text) ? 0 : Utility.parseMoney(text);
    }

    private int getInputRatio() {
        String text = binding.budgetRatio.getText().toString().trim();
        // Empty input counts as 0; text that is not an integer makes Integer.parseInt throw
        // NumberFormatException.
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }

    private void updateRemindMoney() {
        // The preview shows even while the switch is off; for example, 1500 at 20 percent shows
        // 300, formatted with thousands separators.
        binding.tvRemindMoney.setText(Utility.formatMoneyWithTS(getInputMoney() * getInputRatio() / 100));
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks until an existing budget has loaded.
        if (mBudget == null) {
            return;
        }
        if (v == binding.rlBillType) {
            // The selection screen gets the current list and the edit flag, and its result arrives
            // in onActivityResult.
            startActivityForResult(SelectBillTypeActivity.getStartIntent(this, mBudget.getBillType(), isModify), REQUEST_BILL_TYPE);
        } else if (v == binding.rlCycle) {
            BudgetCycleDialog dialog = new BudgetCycleDialog(this, new BudgetCycleDialog.IBudgetCycleChoose() {
                @Override
                public void onBudgetCycleChoose(int type) {
                    mBudget.setType(type);
                    // Each cycle starts with the settlement day that ends a calendar period.
                    mIsLastDay = true;
                    // A week gets Sunday (7), a month its last day, and a year 31 December.
                    mMonth = 12;
                    mDay = type == 0 ? 7 : 31;
                    updateViews();
                }
            });
            dialog.setType(mBudget.getType());
            dialog.show();
        } else if (v == binding.rlSettlementDate) {
            showSettlementDialog();
        } else if (v == binding.saveBudget) {
            saveBudget();
        } else if (v == binding.deleteBudget) {
            new JZAlertDialog(this).setMessage("确定删除该预算吗？")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteBudget();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    private void showSettlementDialog() {
        // A year cycle picks a month and day in its own dialog; week and month share one dialog
        // that is told the cycle type.
        if (mBudget.getType() == 2) {
            SettlementDateYearDialog dialog = new SettlementDateYearDialog(this, new SettlementDateYearDialog.OnDayPickedListener() {
                @Override
                public void onYearTypeDaySelected(int month, int day, boolean isLastDay) {
                    mMonth = month;
                    mDay = day;
                    mIsLastDay = isLastDay;
                    updateViews();
                }
            });
            // The dialogs take 0-based indices, so month 12 and day 31 become 11 and 30.
            dialog.setDefaultDate(mMonth - 1, mDay - 1);
            dialog.show();
            return;
        }
        SettlementDateDialog dialog = new SettlementDateDialog(this, new SettlementDateDialog.ITimeSelectedCallback() {
            @Override
            public void onDaySelected(int day, boolean isLastDay) {
                mDay = day;
                mIsLastDay = isLastDay;
                updateViews();
            }

            @Override
            public void onWeekSelected(int weekDay) {
                // A weekday pick leaves mIsLastDay unchanged, which has no effect because
                // saveBudget stores the last-day flag as 0 for every weekly budget.
                mDay = weekDay;
                updateViews();
            }
        }, mBudget.getType());
        dialog.setDefaultIdx(mDay - 1);
        dialog.show();
    }

    /**
     * The first settlement day on or after today.
     */
    private Calendar getEndDate() {
        // Starts from today at midnight, so a settlement day equal to today is not before it and
        // counts as the end.
        Calendar today = DateUtil.getDayZeroTimeCal();
        Calendar end = (Calendar) today.clone();
        if (mBudget.getType() == 0) {
            // Turns Monday 1 to Sunday 7 into Calendar numbering, so 1 becomes 2 (MONDAY) and 7
            // becomes 1 (SUNDAY).
            int weekDay = mDay % 7 + 1;
            // Counts the days forward to that weekday, with 0 when it is today; for example, from
            // Wednesday (4) to Sunday (1) is (1 - 4 + 7) % 7 = 4.
            end.add(Calendar.DATE, (weekDay - today.get(Calendar.DAY_OF_WEEK) + 7) % 7);
        } else if (mBudget.getType() == 1) {
            end.set(Calendar.DATE, mIsLastDay ? end.getActualMaximum(Calendar.DATE) : mDay);
            // The day has already passed this month, so the same day of the next month is used;
            // for example, day 15 on 20 March gives 15 April.
            if (end.before(today)) {
                // Day 1 is set before the month is added, so a short month cannot clamp the add,
                // and getActualMaximum then measures the new month.
                end.set(Calendar.DATE, 1);
                end.add(Calendar.MONTH, 1);
                end.set(Calendar.DATE, mIsLastDay ? end.getActualMaximum(Calendar.DATE) : mDay);
            }
        } else {
            // Jumps to day 1 of the chosen month first, so that month's own length decides the
            // last day; February with the last-day flag gives 28 or 29, depending on the year.
            end.set(end.get(Calendar.YEAR), mMonth - 1, 1);
            end.set(Calendar.DATE, mIsLastDay ? end.getActualMaximum(Calendar.DATE) : mDay);
            if (end.before(today)) {
                // The day has already passed this year, so the same settlement day in the next
                // year is used.
                end.set(end.get(Calendar.YEAR) + 1, mMonth - 1, 1);
                end.set(Calendar.DATE, mIsLastDay ? end.getActualMaximum(Calendar.DATE) : mDay);
            }
        }
        return end;
    }

    private void saveBudget() {
        double money = getInputMoney();
        // Zero, negative or empty money is refused.
        if (money <= 0) {
            showToast("请输入预算金额");
            return;
        }
        int ratio = getInputRatio();
        // The ratio is checked only when the reminder is on, and it must be from 1 to 100.
        if (binding.budgetRemind.isChecked() && (ratio <= 0 || ratio > 100)) {
            showToast("请输入1~100之间的提醒比例");
            return;
        }
        mBudget.setBudgetMoney(money);
        // For example, 2000 at 15 percent stores 300. With the reminder off it stores 0, which
        // loadBudget reads back as no reminder.
        mBudget.setRemindMoney(binding.budgetRemind.isChecked() ? money * ratio / 100 : 0d);
        mBudget.setState(binding.automateUse.isChecked() ? 1 : 0);
        Single<Integer> save;
        if (isModify) {
            // Edits keep the stored period; only new budgets get an end date computed here.
            save = APIServiceManager.getInstance().getBudgetService().updateBudget(this, mBudget);
        } else {
            // A year or month that ends on its last day keeps doing so in later periods.
            mBudget.setIsLastDay(mBudget.getType() != 0 && mIsLastDay ? 1 : 0);
            save = APIServiceManager.getInstance().getBudgetService().addFixedDateBudget(this, mBudget, getEndDate().getTime(), false);
        }
        addDisposable(save.compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A positive count means the budget was saved. The event code is 1 for an
                        // edit and 0 for an add, while deleteBudget uses 2.
                        if (integer > 0) {
                            showToast("保存成功");
                            JZApp.doDelaySync();
                            JZApp.getEBus().post(new BudgetChangeEvent(isModify ? 1 : 0, mBudget.getBudgetId()));
                            finish();
                        } else {
                            showToast("保存失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("保存失败");
                        log.e("save budget failed->", throwable);
                    }
                }));
    }

    private void deleteBudget() {
        addDisposable(APIServiceManager.getInstance().getBudgetService().deleteBudget(this, mBudget)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showToast("删除成功");
                        JZApp.doDelaySync();
                        JZApp.getEBus().post(new BudgetChangeEvent(2, mBudget.getBudgetId()));
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败");
                        log.e("deleteBudget failed->", throwable);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only once the budget is loaded; the returned list replaces the current
        // bill types, and the label is looked up again.
        if (requestCode == REQUEST_BILL_TYPE && resultCode == RESULT_OK && data != null && mBudget != null) {
            mBudget.setBillType(data.getStringExtra(SelectBillTypeActivity.PARAM_BILL_TYPE_LIST));
            updateBillTypeName();
        }
    }
}
