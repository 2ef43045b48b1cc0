/*
 * Runs the screen that creates or edits a credit account together with its CreditExtra record,
 * then saves or deletes both through the credit service. onCreate reads the intent and either
 * builds a fresh account and credit from the parent or, when editing, loads the credit, the
 * current balance and the latest bill-date change record in the background. The fields mAccount
 * and mCredit are shared by every handler, and onClick ignores taps until mCredit exists. Pickers,
 * dialogs and child screens edit these objects in place. checkAndSave turns the form into a
 * possible BillDateModifyHistory and a balance difference, then posts a FundAccountChangeEvent
 * once the save succeeds.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChooseBankEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.databinding.ActivityAddCreditFundAccountBinding;
import com.lormevio.accounting.databinding.DialogBillDateYiwenBinding;
import com.lormevio.accounting.databinding.DialogStartMonthYiwenBinding;
import com.lormevio.accounting.databinding.ViewSetUseBillDateBinding;
import com.lormevio.accounting.db.BankData;
import com.lormevio.accounting.db.BillDateModifyHistory;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.dialogs.CreditDayPickerDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.MonthPickerDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.jz.BankListActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Adds or edits a credit account: a credit card, Huabei or Baitiao. Pass the account to edit it,
 * or a null account plus its parent type to create one. Besides the account it keeps the quota,
 * the bill and repayment days (each change is recorded from a start month in
 * BillDateModifyHistory), whether the bill day belongs to its own bill, a repayment reminder and
 * the amount owed, whose change is booked as a charge.
 */
public class AddCreditAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the account being edited. The color screen's result is also read under this
     * same string literal in onActivityResult.
     */
    private static final String PARAM_FUND_ACCOUNT = "PARAM_FUND_ACCOUNT";
    private static final String PARAM_PARENT_FUND_ACCOUNT = "PARAM_PARENT_FUND_ACCOUNT";
    /**
     * Request codes that tell the color and reminder results apart in onActivityResult.
     */
    private static final int REQ_CODE_COLOR = 0x10;
    private static final int REQ_CODE_REMIND = 0x11;

    private ActivityAddCreditFundAccountBinding binding;
    /**
     * True when an existing account was passed in. It controls the delete button, the start-month
     * row, the account-limit check, the history start month and the event code posted after
     * saving.
     */
    private boolean isModify;
    private FundAccount mAccount;
    private CreditExtra mCredit;
    /**
     * Number of the user's fund accounts, filled in the background by loadFundAccountCount. It
     * stays 0 until that query returns.
     */
    private int mAccountCount;
    /**
     * Balance when the screen opened, which stays 0 for a new account. The save books only the
     * difference from it.
     */
    private double mOldMoney;
    // The account balance is minus the debt; false when the entered amount is an overpayment.
    private boolean mIsDebt = true;
    /**
     * Bill and repayment days in force when the screen opened. checkAndSave compares them with the
     * current values to decide whether a change record is written.
     */
    private int mOldBillDate;
    private int mOldPayDate;
    /**
     * Month from which changed days take effect. It starts as the current month and is normalised
     * to day 1 when the user picks one.
     */
    private final Calendar mStartMonth = Calendar.getInstance();

    /**
     * Pass a null account with a non-null parent to create an account, or pass the account to edit
     * it.
     */
    public static Intent getStartIntent(Context context, FundAccount account, FundAccount parentAccount) {
        Intent intent = new Intent(context, AddCreditAccountActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT, account);
        intent.putExtra(PARAM_PARENT_FUND_ACCOUNT, parentAccount);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddCreditFundAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mAccount = getIntent().getParcelableExtra(PARAM_FUND_ACCOUNT);
        FundAccount parent = getIntent().getParcelableExtra(PARAM_PARENT_FUND_ACCOUNT);
        // With neither extra there is nothing to edit and no parent type to build from, so the
        // screen closes at once.
        if (mAccount == null && parent == null) {
            finish();
            return;
        }
        isModify = mAccount != null;
        setSupportActionBar(binding.toolbar);
        setTitle(isModify ? "编辑账户" : "添加账户");
        // Every one of these views is handled by the single onClick below.
        for (View view : new View[]{binding.rlBank, binding.accountColorContainer, binding.accountBillDate,
                binding.accountPaymentDate, binding.startMonthLayout, binding.icBillDateYiwen, binding.icStartMonthYiwen,
                binding.showType, binding.accountRemindContainer, binding.accountAdd, binding.accountDelete}) {
            view.setOnClickListener(this);
        }
        Utility.limitEditTextMoneyInput(binding.accountQuota);
        Utility.limitEditTextMoneyInput(binding.accountMoney);
        // Only an edited account can be deleted or given a start month. A new account's first
        // record always starts from the beginning.
        binding.accountDelete.setVisibility(isModify ? View.VISIBLE : View.GONE);
        binding.startMonthLayout.setVisibility(isModify ? View.VISIBLE : View.GONE);
        binding.accountRemindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Runs before mCredit exists while an edit is still loading, and also for the
                // setChecked call in showAccount. That call writes back the state it just read, so
                // nothing changes.
                if (mCredit == null) {
                    return;
                }
                // Turning the switch on without a reminder opens the reminder editor; otherwise
                // only the reminder's state flips.
                Remind remind = mCredit.getRemind();
                if (remind == null) {
                    if (isChecked) {
                        goToAddRemind();
                    }
                } else {
                    remind.setState(isChecked ? 1 : 0);
                }
            }
        });
        binding.billDateInBillSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mCredit != null) {
                    mCredit.setBillDateInBill(isChecked ? 1 : 0);
                }
            }
        });
        // Labels are filled before any data arrives. In edit mode the real values replace them
        // when loadCredit returns.
        updateStartMonth();
        updateMoneyType();
        loadFundAccountCount();
        if (isModify) {
            loadCredit();
        } else {
            newCredit(parent);
        }
        // BankListActivity reports the chosen bank through the event bus rather than an activity
        // result. The choice copies the bank id and icon into mAccount and passes picked=true, so
        // a new account takes the bank's name.
        addDisposable(JZApp.getEBus().toUIObserverable(ChooseBankEvent.class).subscribe(new Consumer<ChooseBankEvent>() {
            @Override
            public void accept(ChooseBankEvent event) {
                mAccount.setBankId(event.bankInfo.getBankId());
                mAccount.setColorIcon(event.bankInfo.getIcon());
                showBank(event.bankInfo.getName(), event.bankInfo.getIcon(), true);
            }
        }));
    }

    /**
     * Counts all of the user's fund accounts for the non-VIP limit in checkAndSave. A failure is
     * only logged and leaves the count at 0.
     */
    private void loadFundAccountCount() {
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserAllFundAccounts(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> accounts) {
                        mAccountCount = accounts.size();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("loadFundAccounts failed->", throwable);
                    }
                }));
    }

    /**
     * Builds an unsaved account under the parent with a random UUID id. It copies the parent's
     * icons and takes a random color pair, then attaches a credit with bill day 1 and repayment
     * day 10.
     */
    private void newCredit(FundAccount parent) {
        String[] colors = getResources().getStringArray(R.array.books_funds_card_color);
        // Each array entry holds a start and an end color separated by a comma. The first color
        // also serves as the flat account color.
        String[] color = colors[new Random().nextInt(colors.length)].split(",");
        mAccount = new FundAccount(UUID.randomUUID().toString());
        mAccount.setUserId(JZApp.getCurrentUserId());
        mAccount.setParent(parent);
        mAccount.setType("1");
        mAccount.setIcon(parent.getIcon());
        mAccount.setColorIcon(parent.getColorIcon());
        mAccount.setColor(color[0]);
        mAccount.setStartColor(color[0]);
        mAccount.setEndColor(color[1]);
        mAccount.setIsDisplay(1);
        mCredit = new CreditExtra();
        mCredit.setFundAccount(mAccount);
        mCredit.setUserId(JZApp.getCurrentUserId());
        mCredit.setType(getCreditType(parent));
        mCredit.setBillDate(1);
        mCredit.setPaymentDueDate(10);
        binding.accountCategory.setText(parent.getAccountName());
        binding.accountQuota.requestFocus();
        showAccount();
    }

    // 0 credit card, 1 Huabei, 2 Baitiao, as FundFragment reads it.
    private static int getCreditType(FundAccount parent) {
        // For example, a parent whose fund id equals CREDIT_TYPE_BAITIAO yields 2, and any id
        // matching neither constant yields 0.
        String parentId = parent.getFundId();
        return FundAccount.CREDIT_TYPE_HUABEI.equals(parentId) ? 1 : FundAccount.CREDIT_TYPE_BAITIAO.equals(parentId) ? 2 : 0;
    }

    /**
     * Starts two independent queries: one for the credit record and one for the current balance.
     * Either failing closes the screen.
     */
    private void loadCredit() {
        final String userId = JZApp.getCurrentUserId();
        final String fundId = mAccount.getFundId();
        addDisposable(APIServiceManager.getInstance().getCreditService().getCreditMsgByFundId(this, fundId)
                .compose(JZApp.<Optional<CreditExtra>>workerSThreadChange())
                .subscribe(new Consumer<Optional<CreditExtra>>() {
                    @Override
                    public void accept(Optional<CreditExtra> optional) {
                        // An edited account with no credit record cannot be shown, so the screen
                        // closes.
                        mCredit = optional.opGet();
                        if (mCredit == null) {
                            showToast("读取账户失败");
                            finish();
                            return;
                        }
                        // Sharing the same mAccount instance means the name, memo and color edits
                        // are carried by mCredit when it is saved.
                        mCredit.setFundAccount(mAccount);
                        // A deleted reminder is shown as none.
                        if (mCredit.getRemind() != null && mCredit.getRemind().getOperationType() == 2) {
                            mCredit.setRemind(null);
                        }
                        binding.accountCategory.setText(mAccount.getAccountName());
                        binding.accountMemo.setText(mAccount.getAccountMemo());
                        binding.accountQuota.setText(Utility.formatMoney(mCredit.getQuota()));
                        // These values from the credit record are only defaults. loadLastBillDate
                        // overrides them when a change record exists.
                        mOldBillDate = mCredit.getBillDate();
                        mOldPayDate = mCredit.getPaymentDueDate();
                        showAccount();
                        // Started only after mCredit is set, because its result is written into
                        // mCredit.
                        loadLastBillDate(userId, fundId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getCreditMsgByFundId failed->", throwable);
                        finish();
                    }
                }));
        addDisposable(APIServiceManager.getInstance().getStatisticsService().getFundAccountMoney(this, userId, fundId)
                .compose(JZApp.<Double>workerSThreadChange())
                .subscribe(new Consumer<Double>() {
                    @Override
                    public void accept(Double money) {
                        // Zero or negative counts as debt, and the field shows the absolute value.
                        // For example, -500 shows as a debt of 500 and 200 shows as an overpayment
                        // of 200.
                        mOldMoney = money;
                        mIsDebt = money <= 0;
                        updateMoneyType();
                        binding.accountMoney.setText(Utility.formatMoney(Math.abs(money)));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getFundAccountMoney failed->", throwable);
                        finish();
                    }
                }));
    }

    /**
     * The bill and repayment days in force are those of the last change record.
     */
    private void loadLastBillDate(String userId, String fundId) {
        addDisposable(APIServiceManager.getInstance().getBillDateModifyHistoryService()
                .getLastBillDateModifyHistory(this, userId, fundId)
                .compose(JZApp.<Optional<BillDateModifyHistory>>workerSThreadChange())
                .subscribe(new Consumer<Optional<BillDateModifyHistory>>() {
                    @Override
                    public void accept(Optional<BillDateModifyHistory> optional) {
                        BillDateModifyHistory history = optional.opGet();
                        // Without a record, the days stored on the credit itself stay in force.
                        if (history != null) {
                            mOldBillDate = history.getBillDate();
                            mOldPayDate = history.getPayDate();
                            mCredit.setBillDate(mOldBillDate);
                            mCredit.setPaymentDueDate(mOldPayDate);
                            showAccount();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("getLastBillDateModifyHistory failed->", throwable);
                    }
                }));
    }

    /**
     * Pushes mCredit's days, switches and reminder and mAccount's color into the views. It runs
     * again after every day change.
     */
    private void showAccount() {
        boolean isCard = mCredit.getType() == 0;
        binding.rlBank.setVisibility(isCard ? View.VISIBLE : View.GONE);
        binding.textBillDate.setText(String.format(Locale.CHINA, "每月%d日", mCredit.getBillDate()));
        binding.accountPaymentDate.setText(String.format(Locale.CHINA, "每月%d日", mCredit.getPaymentDueDate()));
        binding.billDateInBillSwitch.setChecked(mCredit.getBillDateInBill() == 1);
        binding.accountRemindSwitch.setChecked(mCredit.getRemind() != null && mCredit.getRemind().getState() == 1);
        showRemind(mCredit.getRemind());
        onCardColorChange();
        // Only credit cards (type 0) with a stored bank id look up that bank's name and icon, in
        // the background.
        if (isCard && !TextUtils.isEmpty(mAccount.getBankId())) {
            addDisposable(APIServiceManager.getInstance().getBankDataService().getSingleBankData(this, mAccount.getBankId())
                    .compose(JZApp.<BankData>workerSThreadChange())
                    .subscribe(new Consumer<BankData>() {
                        @Override
                        public void accept(BankData bank) {
                            showBank(bank.getBankName(), bank.getBankIcon(), false);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.e("getSingleBankData failed->", throwable);
                        }
                    }));
        }
    }

    private void showBank(String name, String icon, boolean picked) {
        binding.accountBank.setText(name);
        binding.ivBankIcon.setImageName(icon);
        // Because && binds first, the name is replaced when the field is empty, or when a bank is
        // picked while adding. When editing, a typed name survives a bank pick.
        if (binding.accountCategory.getText().length() == 0 || picked && !isModify) {
            binding.accountCategory.setText(name);
            binding.accountCategory.setSelection(name.length());
        }
    }

    private void onCardColorChange() {
        binding.fundColor.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Redraws the preview as a gradient from the account's start color to its end color, with
        // rounded corners.
        AccountItemBgDrawable drawable = new AccountItemBgDrawable(this, Utility.parseColor(mAccount.getStartColor()),
                Utility.parseColor(mAccount.getEndColor()), false);
        drawable.setCornerSize(5);
        binding.fundColor.setImageDrawable(drawable);
    }

    private void updateMoneyType() {
        // Only the label changes here. The sign is applied to the entered amount in checkAndSave.
        binding.textLeft.setText(mIsDebt ? "当前欠款" : "当前溢缴款");
    }

    private void updateStartMonth() {
        binding.startMonth.setText(new SimpleDateFormat("yyyy年M月", Locale.CHINA).format(mStartMonth.getTime()));
    }

    @Override
    public void onClick(View v) {
        // While an edit is still loading, mCredit is null and every tap is ignored, including save
        // and delete.
        if (mCredit == null) {
            return;
        }
        if (v == binding.rlBank) {
            // The choice comes back as a ChooseBankEvent.
            startActivity(new Intent(this, BankListActivity.class));
        } else if (v == binding.accountColorContainer) {
            // The color screen receives the current amount text and the account, and returns the
            // whole edited account under REQ_CODE_COLOR.
            startActivityForResult(FundAccountColorActivity.getStartIntent(this, binding.accountMoney.getText().toString(), mAccount), REQ_CODE_COLOR);
        } else if (v == binding.accountBillDate) {
            showDayPicker(true);
        } else if (v == binding.accountPaymentDate) {
            showDayPicker(false);
        } else if (v == binding.startMonthLayout) {
            MonthPickerDialog dialog = new MonthPickerDialog(this, new MonthPickerDialog.IMonthSelectedCallback() {
                @Override
                public void onMonthSelected(int year, int month) {
                    // Fixing the day at 1 keeps the stored month independent of today's date.
                    mStartMonth.set(year, month, 1);
                    updateStartMonth();
                }
            });
            dialog.setTitle("生效月份");
            dialog.setCurrentMonth(mStartMonth.get(Calendar.YEAR), mStartMonth.get(Calendar.MONTH));
            dialog.show();
        } else if (v == binding.icBillDateYiwen) {
            DialogBillDateYiwenBinding hint = DialogBillDateYiwenBinding.inflate(getLayoutInflater());
            showHintDialog(hint.getRoot(), hint.dismiss);
        } else if (v == binding.icStartMonthYiwen) {
            DialogStartMonthYiwenBinding hint = DialogStartMonthYiwenBinding.inflate(getLayoutInflater());
            showHintDialog(hint.getRoot(), hint.dismiss);
        } else if (v == binding.showType) {
            // Flipping between debt and overpayment keeps the typed amount and only changes its
            // sign at save.
            mIsDebt = !mIsDebt;
            updateMoneyType();
        } else if (v == binding.accountRemindContainer) {
            goToAddRemind();
        } else if (v == binding.accountAdd) {
            checkAndSave();
        } else if (v == binding.accountDelete) {
            // Deletion runs only after the user confirms in this dialog.
            new JZAlertDialog(this).setMessage("删除该账户，\n其对应的记账数据将一并删除")
                    .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteAccount();
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    /**
     * Shows a help layout in a plain dialog, with the given view wired to dismiss it.
     */
    private void showHintDialog(View content, View close) {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(content);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 确定 reads the card by billing cycle from its bill day on.
    private void showUseBillDateDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        final ViewSetUseBillDateBinding view = ViewSetUseBillDateBinding.inflate(getLayoutInflater());
        dialog.setContentView(view.getRoot());
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == view.dialogSure) {
                    mCredit.setUseBillDate(1);
                }
                dialog.dismiss();
            }
        };
        // Cancel only dismisses and leaves useBillDate at 0, so the prompt returns on the next
        // bill-day pick.
        view.dialogCancel.setOnClickListener(listener);
        view.dialogSure.setOnClickListener(listener);
        dialog.show();
    }

    /**
     * One picker serves both days. billDate selects which value it shows and which one it writes
     * back.
     */
    private void showDayPicker(final boolean billDate) {
        CreditDayPickerDialog dialog = new CreditDayPickerDialog(this);
        dialog.setTitle(billDate ? "选择账单日" : "选择还款日");
        // Days stop at 28 so the day exists in every month.
        dialog.setDayCount(28);
        dialog.setCurrentDay(billDate ? mCredit.getBillDate() : mCredit.getPaymentDueDate(), false);
        dialog.setCallBack(new CreditDayPickerDialog.IDaySelectedCallBack() {
            @Override
            public void onDaySelected(int day) {
                // A bill-day pick on a credit that does not yet use billing cycles also asks
                // whether to start using them.
                if (billDate) {
                    mCredit.setBillDate(day);
                    if (mCredit.getUseBillDate() == 0) {
                        showUseBillDateDialog();
                    }
                } else {
                    mCredit.setPaymentDueDate(day);
                }
                showAccount();
            }
        });
        dialog.show();
    }

    /**
     * Edits the existing reminder, or a fresh default one when there is none. The result comes
     * back under REQ_CODE_REMIND.
     */
    private void goToAddRemind() {
        Remind remind = mCredit.getRemind();
        boolean isAdd = remind == null;
        if (isAdd) {
            remind = generateDefRemind();
        }
        startActivityForResult(AddRemindActivity.getStartIntent(this, remind, false,
                (isAdd ? "添加" : "编辑") + "还款提醒", -1L, AddCreditAccountActivity.class.getName()), REQ_CODE_REMIND);
    }

    /**
     * A monthly (cycle 4) credit reminder (type 2) at 12:00 on the next repayment day.
     */
    private Remind generateDefRemind() {
        // Today's date is compared with the repayment day. On the 15th with a repayment day of 10,
        // the date moves to the 10th of next month. On the 10th itself it stays on today.
        Remind remind = new Remind(UUID.randomUUID().toString());
        remind.setType(2);
        remind.setCycle(4);
        int payDate = mCredit.getPaymentDueDate();
        Calendar calendar = Calendar.getInstance();
        if (calendar.get(Calendar.DATE) > payDate) {
            calendar.add(Calendar.MONTH, 1);
        }
        // The picker caps days at 28, so setting the day never rolls into the following month.
        calendar.set(Calendar.DATE, payDate);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        remind.setStartDate(calendar.getTime());
        // The name comes from the current name field, so an empty field leaves only the suffix.
        remind.setName(binding.accountCategory.getText().toString().trim() + "还款");
        remind.setUseEnd(1);
        return remind;
    }

    private void showRemind(Remind remind) {
        // Only the day of month and time of the start date are shown, because the reminder repeats
        // monthly.
        binding.accountRemindDate.setText(remind == null ? ""
                : new SimpleDateFormat("每月d日 HH:mm", Locale.CHINA).format(remind.getStartDate()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned account replaces mAccount, so the credit is re-pointed at the new instance
        // before the preview is redrawn.
        if (requestCode == REQ_CODE_COLOR && resultCode == RESULT_OK) {
            // The color screen returns the whole account, which replaces mAccount.
            mAccount = data.getParcelableExtra("PARAM_FUND_ACCOUNT");
            mCredit.setFundAccount(mAccount);
            onCardColorChange();
        } else if (requestCode == REQ_CODE_REMIND) {
            // On cancel, the switch is reset from the stored reminder. Turning the switch on with
            // no reminder opened this screen, so it must drop back to off if nothing was added.
            if (resultCode == RESULT_OK) {
                Remind remind = data.getParcelableExtra("PARAM_REMIND");
                mCredit.setRemind(remind);
                binding.accountRemindSwitch.setChecked(remind != null && remind.getState() == 1);
                showRemind(remind);
            } else {
                binding.accountRemindSwitch.setChecked(mCredit.getRemind() != null && mCredit.getRemind().getState() == 1);
            }
        }
    }

    private void checkAndSave() {
        // Checks run in a fixed order (name, quota, then account limit), and each failure returns
        // before anything is written to mAccount or mCredit.
        String name = binding.accountCategory.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("账户名不可为空");
            return;
        }
        String quota = binding.accountQuota.getText().toString().trim();
        if (TextUtils.isEmpty(quota)) {
            showToast("额度不能为空哦");
            return;
        }
        String moneyText = binding.accountMoney.getText().toString().trim();
        // An empty amount counts as 0, so the balance difference becomes minus the old balance.
        double money = TextUtils.isEmpty(moneyText) ? 0 : Utility.parseMoney(moneyText);
        // Only new accounts of non-VIP users are limited, to 10 accounts.
        if (!isModify && !JZApp.getCurrentUser().isVipUser() && mAccountCount >= 10) {
            showOpenVipDialog();
            return;
        }
        mAccount.setAccountName(name);
        mAccount.setAccountMemo(binding.accountMemo.getText().toString().trim());
        mCredit.setQuota(Utility.keepDecimalPlaces(Utility.parseMoney(quota)));
        mCredit.setFundAccount(mAccount);
        BillDateModifyHistory history = null;
        // A new account always gets a change record. An edit gets one only when either day differs
        // from the values loaded, and otherwise history stays null.
        if (!isModify || mCredit.getBillDate() != mOldBillDate || mCredit.getPaymentDueDate() != mOldPayDate) {
            history = new BillDateModifyHistory();
            history.setModifyHistoryId(UUID.randomUUID().toString());
            history.setFundId(mAccount.getFundId());
            history.setUserId(JZApp.getCurrentUserId());
            // The first setting applies from the beginning.
            history.setStartMonth(isModify ? new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(mStartMonth.getTime()) : "1970-01");
            history.setBillDate(mCredit.getBillDate());
            history.setPayDate(mCredit.getPaymentDueDate());
        }
        // The sign restores the balance convention. With an old balance of -300 and a debt of 500
        // entered, the balance is -500 and the difference is -200. An overpayment of 100 gives 100
        // - (-300) = 400.
        double balance = mIsDebt ? -money : money;
        double diffMoney = Utility.keepDecimalPlaces(2, balance - mOldMoney);
        addDisposable(APIServiceManager.getInstance().getCreditService().addOrModifyCredit(this, mCredit, history, diffMoney)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // -1 means the name is already used by another account.
                        if (integer == -1) {
                            showToast("账户名重复");
                        } else if (integer > 0) {
                            showToast("保存成功");
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, isModify ? 1 : 0));
                            JZApp.doDelaySync();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            showToast("保存失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("保存失败");
                        log.e("addOrModifyCredit failed->", throwable);
                    }
                }));
    }

    /**
     * Deletes the credit through the service. On success it posts the delete event, syncs, and
     * shows the recycle-bin tip.
     */
    private void deleteAccount() {
        addDisposable(APIServiceManager.getInstance().getCreditService().deleteCredit(this, mCredit)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) {
                        if (count > 0) {
                            showToast("删除成功");
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, 2));
                            JZApp.doDelaySync();
                            Dialog dialog = new RecycleBinTipDialog(getContext(), 0);
                            // The screen stays open until the tip dialog is dismissed, and only
                            // then reports RESULT_OK and finishes.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }
                            });
                            dialog.show();
                        } else {
                            showToast("删除失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("删除失败");
                        log.e("deleteCredit failed->", throwable);
                    }
                }));
    }

    /**
     * Shown when a non-VIP user would exceed 10 accounts. Cancel and the close icon only dismiss,
     * while the VIP button also opens the VIP center.
     */
    private void showOpenVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView) dialog.findViewById(R.id.title)).setText("创建账户失败");
        ((TextView) dialog.findViewById(R.id.message)).setText(Utility.getEmphasizeText(this,
                "创建账户数量超出限制，可删除现有多余的资产账户后再重新创建。或购买会员，%s等多项特权哦~",
                "创建资产账户无数量限制，还有一键去广告、数据备份", Utility.parseColor("#7A4928")));
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.cancel).setOnClickListener(close);
        dialog.findViewById(R.id.imageClose).setOnClickListener(close);
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(AddCreditAccountActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
