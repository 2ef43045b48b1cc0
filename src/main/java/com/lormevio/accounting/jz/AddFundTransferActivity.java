/*
 * Runs a screen that creates, edits or deletes a transfer between two fund accounts, either a
 * one-off (cycle type -1) or a recurring one. onCreate picks the mode from the cycle-id extra. Add
 * mode builds a fresh TransferCycle and fills defaults; edit mode loads the stored cycle and then
 * fills the form. Every handler reads and writes the shared mTransferCycle, and account, date and
 * cycle picks arrive through the three dialog callbacks. Saving runs onClick, then an optional
 * limit query for non-VIP recurring cycles, then checkAndSave validation, then checkFundIsDelete,
 * then addOrModify. Successful changes are posted on the app event bus before the screen navigates
 * away.
 */
package com.lormevio.accounting.jz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.util.Pair;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TransferCycleChangeEvent;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.AutoCycleDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.sync.CycleTransferHelper;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Serves as its own click listener and as the callback target for the account, date-picker and
 * cycle dialogs, so every result lands back in mTransferCycle and the views under mRootView.
 */
public class AddFundTransferActivity extends BaseActivity implements View.OnClickListener, FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback, AutoCycleDialog.IAutoCycleCallback
{
    /**
     * Intent extra carrying the id of the cycle to edit; a missing or empty value puts the screen
     * in add mode.
     */
    private static final String PARAM_CYCLE_ID = "PARAM_CYCLE_ID";
    /**
     * Values for mSelectDateType, which tells onDateSelected whether the shared picker is setting
     * the start date or the end date.
     */
    private static final int START_DATE = 0;
    private static final int END_DATE = 1;
    /**
     * 小插件标识
     */
    public static final String PARAM_WIDGET = "PARAM_WIDGET";
    /**
     * Root passed to every ViewHolder.get lookup; initView sets it before any other method reads
     * views.
     */
    private View mRootView;
    /**
     * Model being edited. In add mode it exists from onCreate; in edit mode it is only assigned
     * when initModify's query returns.
     */
    private TransferCycle mTransferCycle;
    private boolean isModify;
    private AutoCycleDialog mAutoCycleDialog;
    private FundAccountDialog mFundAccountDialog;
    /**
     * Set by onClick just before the shared account dialog opens, and read by onFundAccountChoose
     * to decide which side the chosen account fills.
     */
    private boolean mCurrentShowOut;
    /**
     * Created lazily and shared by the start-date and end-date pickers, so each show method resets
     * its title, buttons and preselected date.
     */
    private DateTimePickerDialog mDatePickerDialog;
    private int mSelectDateType = START_DATE;
    /**
     * Formats start and end dates as year-month-day with zero-padded fields for the date text
     * views.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Balance of the current out account, written by loadTransferOutFundAccountMoney and read by
     * onFeeChange; it stays 0 until the first balance query returns.
     */
    private double mLeftMoney;
    /**
     * True when the screen was opened with PARAM_WIDGET; it blocks the record screens and makes
     * exits call clearTask instead of finish.
     */
    private boolean mWidget;

    /**
     * Builds the launch intent; passing null or an empty id opens add mode, any other id opens
     * edit mode for that cycle.
     */
    public static Intent addOrModifyCycle(Context context, String cycleId)
    {
        Intent intent = new Intent(context, AddFundTransferActivity.class);
        intent.putExtra(PARAM_CYCLE_ID, cycleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);
        String cycleId = getIntent().getStringExtra(PARAM_CYCLE_ID);
        String widget = getIntent().getStringExtra(PARAM_WIDGET);
        // Calling equals on the constant means a missing extra simply yields false instead of
        // throwing.
        mWidget = PARAM_WIDGET.equals(widget);
        if (mWidget)
        {
            JZSS.onEvent(this, "widget_transfer", "小插件_转账");
        }

        // isModify must be set before initView, because initView picks titles and button
        // visibility from it.
        isModify = !TextUtils.isEmpty(cycleId);
        initView();
        // Order matters in add mode. The model must exist before loadFundAccount writes accounts
        // into it. setDefaultDate relies on mSelectDateType still being START_DATE and the cycle
        // type still being -1, so today passes the once-only date check. setTransferCycle then
        // applies the first cycle option.
        if (!isModify)
        {
            newTransferCycle();
            loadFundAccount();
            setDefaultDate();
            setTransferCycle();
        } else
        {
            // Edit mode fills the form only after the asynchronous load returns.
            initModify(cycleId);
        }

        // Reloads the account list whenever accounts change or a sync finishes, so the pickers and
        // balance stay current while the screen is open.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>()
        {
            @Override
            public void accept(Object event)
            {
                if (event instanceof FundAccountChangeEvent || event instanceof SyncOkEvent)
                {
                    loadFundAccount();
                }

            }
        }));
    }

    /**
     * Enforces the limit on recurring cycles for non-VIP users. onClick calls this only when the
     * user is not VIP and the cycle type is not -1. It fetches the user's existing cycles and then
     * either blocks with the VIP dialog or continues to checkAndSave. On error it only logs, so
     * nothing is saved.
     */
    private void loadFundTransferData()
    {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().getAllTransferCycle(AddFundTransferActivity.this,
                JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<TransferCycle>>workerSThreadChange())
                .subscribe(new Consumer<List<TransferCycle>>()
                {
                    @Override
                    public void accept(List<TransferCycle> result) throws Exception
                    {
                        // For example, one existing cycle while adding shows the dialog. Edit mode
                        // proceeds whatever the count, so an already-created cycle can still be
                        // changed.
                        if ((result != null && result.size() > 0) && !isModify)
                        {
                            showOpenVipDialog();
                        } else
                        {
                            checkAndSave();
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        log.e("getAllTransferCycle failed->", throwable);
                    }
                }));
    }

    /**
     * Shows the limit dialog. The cancel and close views only dismiss it; the open-VIP view starts
     * the VIP center first and then dismisses.
     */
    private void showOpenVipDialog()
    {
        if (getContext() != null)
        {
            final Dialog dialog = new Dialog(getContext(), R.style.dialog2);
            dialog.setContentView(R.layout.dialog_normal_user_limit);
            ((TextView) dialog.findViewById(R.id.title)).setText("创建周期转账失败");
            ((TextView) dialog.findViewById(R.id.message)).setText("普通用户仅支持创建一条周期转账任务任务，开通会员后可创建多条哦~");
            dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startActivity(VipCenterActivity.getStartIntent(getContext()));
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    /**
     * Fresh model with a random UUID id owned by the current user. Cycle type -1 matches
     * cycleValues[0], the once-only option that setTransferCycle then selects.
     */
    private void newTransferCycle()
    {
        mTransferCycle = new TransferCycle(UUID.randomUUID().toString());
        mTransferCycle.setUserId(JZApp.getCurrentUser().getUserId());
        mTransferCycle.setOperationType(0);
        mTransferCycle.setState(1);
        mTransferCycle.setCycleType(-1);
    }

    /**
     * Loads the cycle by id. On success it stores it, reloads accounts and fills the form; on
     * failure it shows a toast and leaves the form unfilled.
     */
    private void initModify(String cycleId)
    {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().getTransferCycleById(this, cycleId)
                .compose(JZApp.<Optional<TransferCycle>>workerSThreadChange())
                .subscribe(new Consumer<Optional<TransferCycle>>()
                {
                    @Override
                    public void accept(Optional<TransferCycle> optional) throws Exception
                    {
                        mTransferCycle = optional.opGet();
                        loadFundAccount();
                        initModifyData();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        showToast("读取失败");
                        log.e("getTransferCycleById failed->", throwable);
                    }
                }));
    }

    /**
     * Copies money, fee and memo into the fields and moves each cursor to the end. Because
     * initView has already attached the TextWatchers, setting the money and fee text also runs
     * onFeeChange.
     */
    private void initModifyData()
    {
        EditText moneyEdit = ViewHolder.get(mRootView, R.id.transfer_money);
        EditText transferFeeMoney = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        EditText memoEdit = ViewHolder.get(mRootView, R.id.transfer_memo);
        moneyEdit.setText(Utility.formatMoney(mTransferCycle.getMoney(), false, false));
        moneyEdit.setSelection(moneyEdit.length());
        transferFeeMoney.setText(Utility.formatMoney(mTransferCycle.getPoundage(), false, false));
        transferFeeMoney.setSelection(transferFeeMoney.length());
        memoEdit.setText(mTransferCycle.getMemo());
        memoEdit.setSelection(memoEdit.length());
        // setTransferCycle must come before setDateData. onAutoCycleChoose sets the date label and
        // end-date container for the type, and setDateData then writes the actual date texts.
        setTransferCycle();
        setDateData();
    }

    /**
     * Wires every view once. The add and edit variants differ only in title, button text and which
     * of the record area and delete button is visible.
     */
    private void initView()
    {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // When the status bar is translucent, the toolbar is padded by the status bar height so
        // its content sits below it.
        if (translucentStatus())
        {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        TextView tvOK = ViewHolder.get(mRootView, R.id.transfer_ok);
        if (!isModify)
        {
            toolbar.setTitle("添加转账");
            tvOK.setText("确认");
            ViewHolder.get(mRootView, R.id.ll_record).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.delete_transfer_cycle).setVisibility(View.GONE);
        } else
        {
            toolbar.setTitle("编辑转账");
            tvOK.setText("保存");
            ViewHolder.get(mRootView, R.id.ll_record).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.delete_transfer_cycle).setVisibility(View.VISIBLE);
        }
        // One account dialog serves both sides; showAccountDialog preselects the side's current
        // account before showing it.
        mFundAccountDialog = new FundAccountDialog(this, this);
        mFundAccountDialog.setUseDefault(false);
        final EditText money = ViewHolder.get(mRootView, R.id.transfer_money);
        EditText memo = ViewHolder.get(mRootView, R.id.transfer_memo);
        final EditText transferFeeMoney = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        money.requestFocus();
        // Passes a limit of 15 to Utility's memo input limiter.
        Utility.limitEditTextMemoInput(this, memo, 15);
        ViewHolder.get(mRootView, R.id.iv_record).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.iv_cycle).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete_transfer_cycle).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_out_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_in_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.transfer_type_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.transfer_startdate_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.transfer_enddate_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.transfer_ok).setOnClickListener(this);
        // The money and fee fields share the same pattern. Each edit goes through limitEditTextNum
        // with a limit of 2, and afterTextChanged recomputes the hint under the fields from both
        // values.
        money.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                Utility.limitEditTextNum(money, s, 2);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                onFeeChange();
            }
        });

        transferFeeMoney.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                Utility.limitEditTextNum(transferFeeMoney, s, 2);
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                onFeeChange();
            }
        });
    }

    /**
     * Updates the hint comparing amount plus fee with the out account balance. An empty field
     * counts as 0. The hint is hidden when no fee is typed and the balance is negative or still
     * covers the sum. Example: balance 100, amount 50, no fee gives 50 ≥ 0, so it is hidden. With
     * a fee of 2 the hint shows the extra-fee message. With amount 80 and fee 30 the remainder is
     * -10, so it shows the over-balance message.
     */
    private void onFeeChange()
    {
        EditText money = ViewHolder.get(mRootView, R.id.transfer_money);
        EditText transferFeeMoney = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        TextView moneyGet = ViewHolder.get(mRootView, R.id.fund_transfer_dest_get);
        double moneyValue, transferFeeMoneyValue, leftMoney;
        try
        {
            moneyValue = money.length() > 0 ? Utility.parseMoney(money.getText().toString()) : 0.0;
            transferFeeMoneyValue = transferFeeMoney.length() > 0 ? Utility.parseMoney(transferFeeMoney.getText().toString()) : 0.0;
            leftMoney = mLeftMoney;
        } catch (Exception e)
        {
            return;
        }

        if (transferFeeMoney.length() <= 0 && (leftMoney < 0 || (leftMoney - moneyValue - transferFeeMoneyValue >= 0)))
        {
            moneyGet.setVisibility(View.GONE);
            return;
        }

        moneyGet.setVisibility(View.VISIBLE);
        // The remainder is rounded by keepDecimalPlaces before the sign test, so floating-point
        // dust from the subtraction does not flip the message.
        if (leftMoney > 0 && Utility.keepDecimalPlaces(leftMoney - moneyValue - transferFeeMoneyValue) < 0)
        {
            moneyGet.setVisibility(View.VISIBLE);
            moneyGet.setText("转账与手续费合计金额已超余额");
        } else
        {
            moneyGet.setText("手续费将额外扣取");
        }
    }

    /**
     * Fetches the user's accounts, gives them to the dialog with its selection cleared (-1), then
     * lets setFundAccountData choose what the form shows. Failure shows a toast and logs.
     */
    private void loadFundAccount()
    {
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>()
                {
                    @Override
                    public void accept(List<FundAccount> data) throws Exception
                    {
                        mFundAccountDialog.updateData(data, null);
                        mFundAccountDialog.setSelectedAccount(-1);
                        setFundAccountData(data);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        showToast("读取数据失败！");
                        log.e("loadFundAccount failed->", throwable);
                    }
                }));
    }

    /**
     * Queries the current out account's balance. When the balance is positive it shows it and
     * enables the fill-all view; otherwise, or with no out account, both views are hidden.
     * onFeeChange is not rerun here, so the hint uses the new balance from the next edit of either
     * field.
     */
    private void loadTransferOutFundAccountMoney()
    {
        final TextView tvLeftMoney = ViewHolder.get(mRootView, R.id.fund_left_money);
        final TextView tvAllIn = ViewHolder.get(mRootView, R.id.fund_left_money_all_in);
        if (mTransferCycle.getOutAccount() != null)
        {
            String fundId = mTransferCycle.getOutAccount().getFundId();
            String userId = mTransferCycle.getUserId();
            final EditText allMoney = ViewHolder.get(mRootView, R.id.transfer_money);
            addDisposable(APIServiceManager.getInstance().getStatisticsService()
                    .getFundAccountMoney(this, userId, fundId)
                    .compose(JZApp.<Double>workerSThreadChange())
                    .subscribe(new Consumer<Double>()
                    {
                        @Override
                        public void accept(final Double money) throws Exception
                        {
                            // Stored before the ≤ 0 early return, so onFeeChange sees zero or
                            // negative balances too.
                            mLeftMoney = money;
                            if (money <= 0)
                            {
                                tvLeftMoney.setVisibility(View.GONE);
                                tvAllIn.setVisibility(View.GONE);
                                return;
                            }
                            final String showMoney = Utility.formatMoneyWithTS(money, false, false);
                            final String norMoney = Utility.formatMoney(money);
                            tvLeftMoney.setText("余额" + showMoney + "元");
                            tvLeftMoney.setVisibility(View.VISIBLE);
                            tvAllIn.setVisibility(View.VISIBLE);
                            // The listener is replaced on every load so it always fills the field
                            // with the latest balance. Setting that text also fires the money
                            // TextWatcher.
                            tvAllIn.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    allMoney.setText(norMoney);
                                }
                            });
                        }
                    }));


        } else
        {
            tvLeftMoney.setVisibility(View.GONE);
            tvAllIn.setVisibility(View.GONE);
        }
    }

    /**
     * Decides which accounts the form shows. In add mode, a pick already in mTransferCycle is kept
     * if the list still contains it; otherwise out defaults to the first entry and in to the
     * second. Example: list [A, B, C] with out already C and no in gives out C and in B. A default
     * can equal the other side's pick; checkAndSave rejects equal fund ids.
     */
    private void setFundAccountData(List<FundAccount> data)
    {
        FundAccount fundAccountOut = null;
        FundAccount fundAccountIn = null;
        JZImageView fundAccountOutIcon = ViewHolder.get(mRootView, R.id.account_out_icon);
        JZImageView fundAccountInIcon = ViewHolder.get(mRootView, R.id.account_in_icon);
        TextView fundAccountOutName = ViewHolder.get(mRootView, R.id.account_out_name);
        TextView fundAccountInName = ViewHolder.get(mRootView, R.id.account_in_name);
        if (!isModify)
        {
            if (data.size() >= 2)
            {
                fundAccountOut = mTransferCycle.getOutAccount();
                fundAccountOut = (fundAccountOut == null || !data.contains(fundAccountOut)) ? data.get(0) : fundAccountOut;
                fundAccountIn = mTransferCycle.getInAccount();
                fundAccountIn = (fundAccountIn == null || !data.contains(fundAccountIn)) ? data.get(1) : fundAccountIn;
                String fundId = fundAccountOut.getColorIcon();
                String fundInId = fundAccountIn.getColorIcon();
                fundAccountOutIcon.setImageName(fundId);
                fundAccountInIcon.setImageName(fundInId);
                fundAccountOutName.setText(fundAccountOut.getAccountName());
                fundAccountInName.setText(fundAccountIn.getAccountName());
            } else if (data.size() == 0)
            {
                fundAccountOutName.setText("选择转出账户");
                fundAccountInName.setText("选择转入账户");
            } else if (data.size() == 1)
            {
                fundAccountOut = mTransferCycle.getOutAccount();
                fundAccountOut = (fundAccountOut == null || !data.contains(fundAccountOut)) ? data.get(0) : fundAccountOut;
                String fundId = fundAccountOut.getColorIcon();
                fundAccountOutIcon.setImageName(fundId);
                fundAccountOutName.setText(fundAccountOut.getAccountName());
                fundAccountInName.setText("选择转入账户");
            }
            // Only non-null picks are written, so the empty and single-account cases never clear
            // an existing choice.
            if (fundAccountOut != null)
            {
                mTransferCycle.setOutAccount(fundAccountOut);
            }
            if (fundAccountIn != null)
            {
                mTransferCycle.setInAccount(fundAccountIn);
            }
        } else
        {
            // Edit mode shows the stored accounts directly without checking them against the
            // loaded list; checkFundIsDelete verifies them at save time.
            fundAccountOut = mTransferCycle.getOutAccount();
            fundAccountIn = mTransferCycle.getInAccount();
            fundAccountOutName.setText(fundAccountOut.getAccountName());
            fundAccountInName.setText(fundAccountIn.getAccountName());
            String fundId = fundAccountOut.getColorIcon();
            String fundInId = fundAccountIn.getColorIcon();
            fundAccountOutIcon.setImageName(fundId);
            fundAccountInIcon.setImageName(fundInId);
        }
        // Runs in both modes so the balance line follows the out account just shown.
        loadTransferOutFundAccountMoney();
    }

    /**
     * Sets today at midnight as the start date by going through onDateSelected, so the text view
     * and the model are updated the same way as a user pick.
     */
    private void setDefaultDate()
    {
        if (!isModify)
        {
            Calendar calendar = Calendar.getInstance();
            DateUtil.setDayZeroTime(calendar);
            TextView dateType = ViewHolder.get(mRootView, R.id.date_type);
            dateType.setText("转账日期");
            onDateSelected(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }
    }

    /**
     * Edit-mode date display. Once-only hides the end date and labels the start as the transfer
     * date. Recurring shows the end date, or the optional placeholder when it is null. It needs a
     * non-null start date to format.
     */
    private void setDateData()
    {
        if (mTransferCycle.getCycleType() == -1)
        {
            ViewHolder.get(mRootView, R.id.transfer_end_date).setVisibility(View.GONE);
            TextView dateType = ViewHolder.get(mRootView, R.id.date_type);
            dateType.setText("转账日期");
            TextView startDate = ViewHolder.get(mRootView, R.id.transfer_start_date);
            startDate.setText(sdf.format(mTransferCycle.getStartDate()));
        } else
        {
            TextView dateType = ViewHolder.get(mRootView, R.id.date_type);
            dateType.setText("起始日期");
            TextView startDate = ViewHolder.get(mRootView, R.id.transfer_start_date);
            startDate.setText(sdf.format(mTransferCycle.getStartDate()));
            TextView endDateTV = ViewHolder.get(mRootView, R.id.transfer_end_date);
            endDateTV.setVisibility(View.VISIBLE);
            String endDateStr = mTransferCycle.getEndDate() == null ? "选填" : sdf.format(mTransferCycle.getEndDate());
            endDateTV.setText(endDateStr);
        }
    }

    /**
     * Edit mode shows the stored type with its mapped name. Add mode selects cycleValues[0] (-1)
     * with its name. An unlisted stored type maps to null, which leaves the type label empty.
     */
    private void setTransferCycle()
    {
        if (isModify)
        {
            onAutoCycleChoose(mTransferCycle.getCycleType(), mapNameByValue(mTransferCycle.getCycleType()));
        } else
        {
            onAutoCycleChoose(cycleValues[0], cycleNames[0]);
        }
    }

    /**
     * Linear lookup in the parallel arrays; returns null when the value is not listed.
     */
    private String mapNameByValue(int value)
    {
        for (int i = 0; i < cycleValues.length; ++i)
        {
            if (value == cycleValues[i])
            {
                return cycleNames[i];
            }
        }
        return null;
    }

    /**
     * Parallel arrays where index i pairs a stored cycle type with its label. -1 is the once-only
     * option. Value 4 pairs with the monthly label, which checkAndSave checks for days 29 to 31.
     */
    final int[] cycleValues = new int[]{-1, 0, 1, 2, 3, 4, 5, 6};
    final String[] cycleNames = new String[]{"仅一次", "每天", "每个工作日", "每个周末", "每周", "每月", "每月最后一天", "每年"};

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.account_out_container:
                // The side must be recorded before showing the dialog, because onFundAccountChoose
                // reads it when the choice comes back.
                mCurrentShowOut = true;
                showAccountDialog(true);
                break;
            case R.id.account_in_container:
                mCurrentShowOut = false;
                showAccountDialog(false);
                break;
            case R.id.transfer_startdate_container:
                // mSelectDateType tells the shared picker's callback which date it is setting.
                mSelectDateType = START_DATE;
                showDatePickerDialog();
                break;
            case R.id.transfer_enddate_container:
                mSelectDateType = END_DATE;
                showEndDatePickerDialog();
                break;
            case R.id.transfer_type_container:
                JZSS.onEvent(this, "add_transfer_cycle", "添加转账-循环周期");
                showTransferCycleDialog();
                break;
            case R.id.transfer_ok:
                JZSS.onEvent(this, "C2_zhuanzhang_done", "资产-转账-完成");
                // Only non-VIP users saving a recurring type pass through the cycle-count limit;
                // VIP users and once-only transfers go straight to validation.
                if (!JZApp.getCurrentUser().isVipUser() && mTransferCycle.getCycleType() != -1)
                {
                    loadFundTransferData();
                } else
                {
                    checkAndSave();
                }
                break;

            case R.id.iv_record:
                // Widget entry cannot open the record lists; the return here ends the handler just
                // as break would.
                if (mWidget)
                {
                    showToast("快捷入口无法查看记录哦");
                    return;
                }

                JZSS.onEvent(JZApp.getAppContext(), "C2_zhuanzhang_ls", "资产-转账-转账流水");
                startActivity(FundTransferRecordActivity.getStartIntent(this, false));
                break;
            case R.id.iv_cycle:
                if (mWidget)
                {
                    showToast("快捷入口无法查看记录哦");
                    return;
                }
                JZSS.onEvent(JZApp.getAppContext(), "C2_zhuanzhang_zq", "资产-转账-周期转账");
                startActivity(FundTransferRecordActivity.getStartIntent(this, true));
                break;
            case R.id.delete_transfer_cycle:
                showDeleteDialog();
                break;
        }
    }

    /**
     * From a widget, the task is cleared before the default back handling runs.
     */
    @Override
    public void onBackPressed()
    {
        if (mWidget)
        {
            clearTask();
        }
        super.onBackPressed();
    }

    /**
     * Configures the shared picker for the start date. The title follows the cycle type, the
     * current start date is preselected, and the close button is shown instead of clear.
     */
    private void showDatePickerDialog()
    {
        if (mDatePickerDialog == null)
        {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
        }
        if (mTransferCycle.getCycleType() == -1)
        {
            mDatePickerDialog.setTitle("转账日期");
        } else
        {
            mDatePickerDialog.setTitle("起始日期");
        }
        setDateDialogSelDate(mTransferCycle.getStartDate());
        mDatePickerDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
        mDatePickerDialog.findViewById(R.id.clear).setVisibility(View.GONE);
        mDatePickerDialog.show();
    }

    /**
     * A null date leaves the picker on whatever date it last showed, since the dialog instance is
     * shared.
     */
    private void setDateDialogSelDate(Date date)
    {
        if (date == null)
        {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        mDatePickerDialog.setCurrentDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false);
    }

    /**
     * Configures the shared picker for the end date. The clear button resets the model's end date
     * to null and restores the placeholder; its listener is replaced on each open.
     */
    private void showEndDatePickerDialog()
    {
        if (mDatePickerDialog == null)
        {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
        }
        mDatePickerDialog.setTitle("结束日期");
        setDateDialogSelDate(mTransferCycle.getEndDate());
        mDatePickerDialog.findViewById(R.id.close).setVisibility(View.GONE);
        TextView tvClear = mDatePickerDialog.findViewById(R.id.clear);
        tvClear.setVisibility(View.VISIBLE);
        tvClear.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mTransferCycle.setEndDate(null);
                TextView endDateTV = ViewHolder.get(mRootView, R.id.transfer_end_date);
                endDateTV.setText("选填");
                mDatePickerDialog.dismiss();
            }
        });
        mDatePickerDialog.show();
    }

    /**
     * Created once with the same value and name arrays, so the chosen index maps back through
     * onAutoCycleChoose.
     */
    private void showTransferCycleDialog()
    {
        if (mAutoCycleDialog == null)
        {
            mAutoCycleDialog = new AutoCycleDialog(this, this, cycleValues, cycleNames);
        }
        mAutoCycleDialog.setTitle("转账周期");
        mAutoCycleDialog.show();
    }

    /**
     * Deletion only happens from the positive button; the negative button just closes the dialog.
     */
    private void showDeleteDialog()
    {
        new JZAlertDialog(this).setMessage("您确定要删除该条周期转账吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        deleteTransferCycle();
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * On success it posts a change event with code 2 (add posts 0, modify posts 1), opens the
     * recurring record list and finishes. On failure it shows a toast and stays.
     */
    private void deleteTransferCycle()
    {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().deleteTransferCycle(AddFundTransferActivity.this,
                mTransferCycle)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer) throws Exception
                    {
                        showToast("删除成功");
                        JZApp.getEBus().post(new TransferCycleChangeEvent(2));
                        startActivity(FundTransferRecordActivity.getStartIntent(getContext(), true));
                        finish();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        showToast("删除失败");
                        log.e("deleteTransferCycle failed->", throwable);
                    }
                }));
    }

    /**
     * Validates the form in a fixed order and writes values into mTransferCycle as it goes. Rules:
     * the amount must be non-empty and nonzero, the fee defaults to 0, the amount must exceed the
     * fee, both accounts must be set, and their fund ids must differ. A failure shows a toast or
     * field error and stops. Values written before a failing check stay in the model until the
     * next attempt overwrites them.
     */
    private void checkAndSave()
    {
        EditText moneyEdit = ViewHolder.get(mRootView, R.id.transfer_money);
        EditText transferFeeMoney = ViewHolder.get(mRootView, R.id.transfer_fee_money);
        EditText memoEdit = ViewHolder.get(mRootView, R.id.transfer_memo);
        String money = moneyEdit.getText().toString();
        String memo = memoEdit.getText().toString();
        if (!TextUtils.isEmpty(money) && Utility.parseMoney(money) != 0)
        {
            if (transferFeeMoney.length() > 0)
            {
                mTransferCycle.setPoundage(Utility.parseMoney(transferFeeMoney.getText().toString()));
            } else
            {
                mTransferCycle.setPoundage(0.0);
            }
            mTransferCycle.setMoney(Utility.parseMoney(money));
            // Equal values also fail. Example: amount 5 and fee 5 are rejected, and 5.01 against 5
            // passes.
            if (mTransferCycle.getMoney() <= mTransferCycle.getPoundage())
            {
                showToast("转账金额不可少于手续费金额！");
                return;
            }
            // A null or empty memo is stored as an empty string.
            mTransferCycle.setMemo(TextUtils.isEmpty(memo) ? "" : memo);
            if (mTransferCycle.getOutAccount() == null)
            {
                showToast("请选择转出账户");
                return;
            }
            if (mTransferCycle.getInAccount() == null)
            {
                showToast("请选择转入账户");
                return;
            }
            if ((mTransferCycle.getOutAccount().getFundId()).equals(mTransferCycle.getInAccount().getFundId()))
            {
                showToast("不可向同账户转账");
                return;
            }
            // Value 4 is the monthly option in cycleValues.
            if (mTransferCycle.getCycleType() == 4)
            {
                Calendar startDate = Calendar.getInstance();
                startDate.setTime(mTransferCycle.getStartDate());
                final int dayOfMonth = startDate.get(Calendar.DAY_OF_MONTH);
                // A monthly start on the 29th, 30th or 31st warns that shorter months are skipped.
                // For example, a start on the 31st formats 31 into the message, and saving
                // continues only from the positive button.
                if (dayOfMonth == 29 || dayOfMonth == 30 || dayOfMonth == 31)
                {
                    JZAlertDialog alertDialog = new JZAlertDialog(this);
                    alertDialog.setMessage(String.format("每月不一定都有%s号哦，没有的月份将自动跳过不生成该转账记录哦！", dayOfMonth))
                            .setPositiveButton("确定", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    dialog.dismiss();
                                    checkFundIsDelete();
                                }
                            }).show();
                } else
                {
                    checkFundIsDelete();
                }
            } else
            {
                checkFundIsDelete();
            }
        } else
        {
            moneyEdit.setError("请输入转账金额");
        }
    }

    /**
     * Shows the progress dialog again, since checkFundIsDelete dismisses it before calling here in
     * edit mode, and then adds or modifies by mode.
     */
    private void addOrModify()
    {
        showDialog();
        if (!isModify)
        {
            addTransferCycle();
        } else
        {
            modifyTransferCycle();
        }
    }


    /**
     * Sets the progress dialog non-cancelable and shows it. In edit mode it re-reads both stored
     * accounts by fund id, zips the two results into a pair, and proceeds only if neither is
     * missing. Add mode proceeds directly, since those accounts came from the list just loaded.
     */
    private void checkFundIsDelete()
    {
        setProgressDialogCancelable(false);
        showDialog();
        if (isModify)
        {
            String userId = JZApp.getCurrentUser().getUserId();
            final FundAccount outAccount = mTransferCycle.getOutAccount();
            final FundAccount inAccount = mTransferCycle.getInAccount();
            FundAccountService service = APIServiceManager.getInstance().getFundAccountService();
            addDisposable(service.getFundAccountById(this, userId, outAccount.getFundId())
                    .zipWith(service.getFundAccountById(this, userId, inAccount.getFundId()), new BiFunction<Optional<FundAccount>, Optional<FundAccount>, Pair<FundAccount, FundAccount>>()
                    {
                        @Override
                        public Pair<FundAccount, FundAccount> apply(Optional<FundAccount> outAccountOptional,
                                                                    Optional<FundAccount> inAccountOptional) throws Exception
                        {
                            return Pair.create(outAccountOptional.opGet(), inAccountOptional.opGet());
                        }
                    })
                    .compose(JZApp.<Pair<FundAccount, FundAccount>>workerSThreadChange())
                    .subscribe(new Consumer<Pair<FundAccount, FundAccount>>()
                    {
                        @Override
                        public void accept(Pair<FundAccount, FundAccount> accounts) throws Exception
                        {
                            // Dismissed before branching; the success path reopens it in
                            // addOrModify.
                            dismissDialog();
                            if (accounts.first == null)
                            {
                                showToast(outAccount.getAccountName() + "账户已删除，请重新选择账户");
                            } else if (accounts.second == null)
                            {
                                showToast(inAccount.getAccountName() + "账户已删除，请重新选择账户");
                            } else
                            {
                                addOrModify();
                            }
                        }
                    }, new Consumer<Throwable>()
                    {
                        @Override
                        public void accept(Throwable throwable) throws Exception
                        {
                            log.e("getFundAccountById failed->", throwable);
                            showToast("账户不存在");
                            dismissDialog();
                        }
                    }));
        } else
        {
            addOrModify();
        }
    }


    /**
     * Inserts the new cycle. A count above zero counts as success: it posts code 0, then opens the
     * main screen on the fund fragment for once-only transfers or the recurring record list
     * otherwise. From a widget it clears the task; otherwise it finishes.
     */
    private void addTransferCycle()
    {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().addTransferCycle(AddFundTransferActivity.this, mTransferCycle)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer) throws Exception
                    {
                        if (integer > 0)
                        {
                            showToast("添加转账成功");
                            JZApp.getEBus().post(new TransferCycleChangeEvent(0));
                            if (mTransferCycle.getCycleType() == -1)
                            {//仅一次
                                Intent intent = new Intent(AddFundTransferActivity.this, MainActivity.class);
                                intent.putExtra("fragment", FundFragment.class.getName());
                                startActivity(intent);
                                if (mWidget)
                                {
                                    clearTask();
                                } else
                                {
                                    finish();
                                }
                            } else
                            {
                                startActivity(FundTransferRecordActivity.getStartIntent(getContext(), true));
                                if (mWidget)
                                {
                                    clearTask();
                                } else
                                {
                                    finish();
                                }
                            }
                        }
                        // Runs whatever the insert count. Unregistered users get
                        // CycleTransferHelper's check and generate step; registered users get a
                        // delayed sync.
                        User user = JZApp.getCurrentUser();
                        if (!JZApp.getCurrentUser().isUserRegistered())
                        {
                            CycleTransferHelper.checkAndGenerateTransferCharge(getContext(), user);
                        } else
                        {
                            JZApp.doDelaySync();
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        log.e("addTransferCycle failed->", throwable);
                        showToast("添加转账失败");
                        dismissDialog();
                    }
                }));
    }

    /**
     * Saves the edited cycle. A count above zero posts code 1, opens the recurring record list,
     * schedules a delayed sync and finishes; a count of zero only dismisses the progress dialog.
     */
    private void modifyTransferCycle()
    {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().modifyTransferCycle(AddFundTransferActivity.this, mTransferCycle, false)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer integer) throws Exception
                    {
                        if (integer > 0)
                        {
                            showToast("修改成功");
                            JZApp.getEBus().post(new TransferCycleChangeEvent(1));
                            startActivity(FundTransferRecordActivity.getStartIntent(getContext(), true));
                            JZApp.doDelaySync();
                            finish();
                        }
                        dismissDialog();
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        log.e("updateTransferCycle failed->", throwable);
                        showToast("修改失败");
                        dismissDialog();
                    }
                }));
    }

    /**
     * Preselects the side's current account, or null if none, so the dialog opens on it.
     */
    private void showAccountDialog(boolean outOrIn)
    {
        if (outOrIn)
        {
            mFundAccountDialog.setSelectedAccount(mTransferCycle.getOutAccount());
        } else
        {
            mFundAccountDialog.setSelectedAccount(mTransferCycle.getInAccount());
        }
        mFundAccountDialog.show();
    }

    /**
     * A null choice is ignored. Only an out-side change reloads the balance, because onFeeChange
     * compares against the out account.
     */
    @Override
    public void onFundAccountChoose(FundAccount account)
    {
        if (account == null)
        {
            return;
        }
        TextView tvAccountName;
        JZImageView iconView;
        if (mCurrentShowOut)
        {
            tvAccountName = ViewHolder.get(mRootView, R.id.account_out_name);
            iconView = ViewHolder.get(mRootView, R.id.account_out_icon);
            mTransferCycle.setOutAccount(account);
            loadTransferOutFundAccountMoney();
        } else
        {
            tvAccountName = ViewHolder.get(mRootView, R.id.account_in_name);
            iconView = ViewHolder.get(mRootView, R.id.account_in_icon);
            mTransferCycle.setInAccount(account);
        }
        tvAccountName.setText(account.getAccountName());
        iconView.setImageName(account.getColorIcon());
    }

    /**
     * Both the picked day and today are normalized to midnight, so only the day is compared. The
     * month uses Calendar's zero-based numbering, matching what setDefaultDate and the picker
     * pass. Example: picking today for a once-only transfer is not after today, so it is accepted.
     */
    @Override
    public void onDateSelected(int year, int month, int day)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        DateUtil.setDayZeroTime(calendar);
        Calendar currentCalendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(currentCalendar);
        if (mSelectDateType == START_DATE)
        {
            // A once-only transfer may be dated today or earlier, while a recurring start must be
            // today or later and not after any set end date.
            if (mTransferCycle.getCycleType() == -1)
            {
                if (calendar.getTime().after(currentCalendar.getTime()))
                {
                    showToast("转账日期不可大于当前日期");
                    return;
                }
            } else
            {
                if (calendar.getTime().before(currentCalendar.getTime()))
                {
                    showToast("不支持历史日期的周期转账");
                    return;
                }
                if (mTransferCycle.getEndDate() != null)
                {
                    if (calendar.getTime().after(mTransferCycle.getEndDate()))
                    {
                        showToast("起始日期不可大于结束日期");
                        return;
                    }
                }
            }
            TextView startDate = ViewHolder.get(mRootView, R.id.transfer_start_date);
            startDate.setText(sdf.format(calendar.getTime()));
            mTransferCycle.setStartDate(calendar.getTime());
        }
        // Skipped when no start date exists. Otherwise the end date must be neither before the
        // start nor before today; equal to either is allowed.
        if (mSelectDateType == END_DATE && mTransferCycle.getStartDate() != null)
        {
            if (calendar.getTime().before(mTransferCycle.getStartDate()))
            {
                showToast("结束日期不可小于起始日期");
                return;
            }
            if (calendar.getTime().before(currentCalendar.getTime()))
            {
                showToast("结束日期不可小于当前时间");
                return;
            }
            TextView endDate = ViewHolder.get(mRootView, R.id.transfer_end_date);
            endDate.setText(sdf.format(calendar.getTime()));
            mTransferCycle.setEndDate(calendar.getTime());
        }
    }

    /**
     * Updates the type label. Once-only hides the end-date row and relabels the start as the
     * transfer date; any other type shows the row. The type is then stored for the date checks and
     * for saving.
     */
    @Override
    public void onAutoCycleChoose(int which, String value)
    {
        TextView tvTransferType = (TextView) ViewHolder.get(mRootView, R.id.transfer_type);
        tvTransferType.setText(value);
        if (which == -1)
        {
            ViewHolder.get(mRootView, R.id.transfer_enddate_container).setVisibility(View.GONE);
            ((TextView) ViewHolder.get(mRootView, R.id.date_type)).setText("转账日期");
        } else
        {
            ViewHolder.get(mRootView, R.id.transfer_enddate_container).setVisibility(View.VISIBLE);
            ((TextView) ViewHolder.get(mRootView, R.id.date_type)).setText("起始日期");
        }
        mTransferCycle.setCycleType(which);
    }
}
