/*
 * Creates or edits a loan-type fund account together with its AntCashNow record, which holds the
 * quota, the monthly repayment day and an optional reminder. The intent decides the mode: in add
 * mode the passed account becomes the parent of a freshly built account, and in modify mode the
 * passed account and its AntCashNow are edited. Colour and reminder editing go through child
 * activities, whose results return in onActivityResult and replace fields of mAccount or
 * mAntCashNow. Saving validates the form and, when adding for a non-VIP user, applies a
 * ten-account cap. It then hands mAntCashNow to the service asynchronously and, on success, posts
 * a FundAccountChangeEvent and schedules a sync; deletion follows the same pattern.
 */
package com.lormevio.accounting.jz.antLoan;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.db.AntCashNow;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.CreditDayPickerDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.fundAccount.FundAccountColorActivity;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class AddAntLoanAccountActivity extends BaseActivity implements View.OnClickListener {
    public final static String PARAM_FUND_ACCOUNT = "PARAM_FUND_ACCOUNT";
    public final static String PARAM_ANT_CASH_NOW = "PARAM_ANT_CASH_NOW";

    /**
     * Request codes that tell onActivityResult whether a colour result or a reminder result has
     * arrived.
     */
    public static final int REQ_CODE_COLOR = 0x10;
    public static final int REQ_CODE_REMIND = 0x11;
    private FundAccount mAccount;
    /**
     * Filled asynchronously by loadFundAccounts and read by checkAndSave for the non-VIP account
     * cap; it stays 0 until the query returns.
     */
    private int mAccountCount;
    /**
     * Set only in add mode, where it becomes the parent of the new account; null in modify mode.
     */
    private FundAccount mParent;
    private AntCashNow mAntCashNow;
    private EditText mName;
    private EditText mQuota;
    private EditText mMemo;
    /**
     * Index 0 is the start colour and index 1 the end colour; filled by initDefFundsColor, which
     * runs only in add mode.
     */
    private String[] mDefColor = new String[2];
    /**
     * True only when the passed account has a parent and an AntCashNow extra was supplied; it
     * drives the delete button, the locked payment day and the skipped account cap.
     */
    private boolean isModify;
    private FundAccountService service = APIServiceManager.getInstance().getFundAccountService();
    private User user = JZApp.getCurrentUser();
    private CreditDayPickerDialog dayPickerDialog;
    private SwitchCompat mRemindSwitch;

    /**
     * Pass a parentless account to add a new child under it, or an existing child account with its
     * AntCashNow to edit it.
     */
    public static Intent getStartIntent(Context context, FundAccount account, AntCashNow antCashNow) {
        Intent intent = new Intent(context, AddAntLoanAccountActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT, account);
        intent.putExtra(PARAM_ANT_CASH_NOW, antCashNow);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ant_loan_account);
        // handleIntent must run before initView, because initView reads isModify; the two init
        // methods that follow need the views that initView looks up.
        handleIntent(getIntent());
        initView();
        // The count arrives later on the subscriber, so the form is shown without waiting for it.
        loadFundAccounts();
        if (!isModify) {
            initDefData();
        } else {
            initModify();
        }
    }

    private void loadFundAccounts() {
        // Counts all of the user's fund accounts, and the result only sets mAccountCount; the
        // subscription is registered through addDisposable.
        addDisposable(service.getUserAllFundAccounts(this, user.getUserId()).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> accounts) {
                        mAccountCount = accounts.size();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("加载账户失败");
                        log.e("loadFundAccounts failed->", throwable);
                    }
                }));
    }

    private void handleIntent(Intent intent) {
        FundAccount account = intent.getParcelableExtra(PARAM_FUND_ACCOUNT);
        // A parcelled account with no parent is taken as the parent for a new account, and any
        // other account is the one being edited.
        boolean isAdd = account.getParent() == null;
        if (isAdd) {
            mParent = account;
        } else {
            mAccount = account;
        }
        mAntCashNow = intent.getParcelableExtra(PARAM_ANT_CASH_NOW);
        this.isModify = isAdd == false && mAntCashNow != null;
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        mName = findViewById(R.id.name);
        mQuota = findViewById(R.id.quota);
        Utility.limitEditTextMoneyInput(mQuota);
        mMemo = findViewById(R.id.memo);
        Utility.limitEditTextMemoInput(this, mMemo, 20);
        mRemindSwitch = findViewById(R.id.remind_switch);
        // Turning the switch on with no reminder opens the reminder editor; otherwise the switch
        // only flips the existing reminder's state between 1 and 0, which is saved later with
        // mAntCashNow. The programmatic setChecked calls elsewhere also land here.
        mRemindSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Remind remind = mAntCashNow.getRemind();
                if (isChecked) {
                    if (remind == null) {
                        goToAddRemind();
                    } else {
                        remind.setState(1);
                    }
                } else {
                    if (remind != null) {
                        remind.setState(0);
                    }
                }
            }
        });
        findViewById(R.id.delete).setVisibility(isModify ? View.VISIBLE : View.GONE);

        findViewById(R.id.payment_date_hint_layout).setOnClickListener(this);
        findViewById(R.id.remind_layout).setOnClickListener(this);
        findViewById(R.id.color_layout).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);

        // Once the account exists, its repayment day is fixed, as the hint dialog tells the user,
        // so the day view is disabled in modify mode.
        if (!isModify) {
            findViewById(R.id.payment_date).setOnClickListener(this);
        } else {
            findViewById(R.id.payment_date).setEnabled(false);
        }
    }

    private void initDefFundsColor() {
        String[] defColors = getResources().getStringArray(R.array.books_funds_card_color);
        Random random = new Random();
        // Each array entry holds two colours separated by a comma, and the split yields the start
        // and end colour.
        int selNum = random.nextInt(defColors.length);//随机选择颜色
        mDefColor = defColors[selNum].split(",");
    }

    private void initModify() {
        mName.setText(mAccount.getAccountName());
        mQuota.setText(Utility.formatMoney(mAntCashNow.getQuota()));
        // Moves the cursor to the end of the prefilled quota.
        mQuota.setSelection(mQuota.length());
        onCardColorChange(mAccount.getStartColor(), mAccount.getEndColor());
        onPaymentDateSel(mAntCashNow.getRepayDate());
        mMemo.setText(mAccount.getAccountMemo());
        // Sets the switch from the stored reminder, first dropping one marked as deleted.
        checkAndResetRemind();
    }

    private void initDefData() {
        initDefFundsColor();
        newFundAccount();
        newAntCashNow();
        mName.setText("蚂蚁借呗");
        // Focus goes to the quota because the name is already prefilled.
        mQuota.requestFocus();
        onCardColorChange(mDefColor[0], mDefColor[1]);
        // Matches the repayment day that newAntCashNow sets.
        onPaymentDateSel(10);
    }

    private void newFundAccount() {
        // The new account gets a random UUID and takes the parent chosen in handleIntent.
        mAccount = new FundAccount(UUID.randomUUID().toString());
        mAccount.setUserId(JZApp.getCurrentUserId());
        mAccount.setParent(mParent);
        mAccount.setType("1");
        mAccount.setAccountName("蚂蚁借呗");
        mAccount.setIcon("ft_antloan");
        mAccount.setColorIcon("color_ft_antloan");
        mAccount.setColor(mDefColor[0]);
        mAccount.setStartColor(mDefColor[0]);
        mAccount.setEndColor(mDefColor[1]);
        mAccount.setIsDisplay(1);
    }

    private void newAntCashNow() {
        mAntCashNow = new AntCashNow();
        // Links the new record to the account object built just before, so newFundAccount must run
        // first.
        mAntCashNow.setFundAccount(mAccount);
        mAntCashNow.setUserId(JZApp.getCurrentUserId());
        mAntCashNow.setRepayDate(10);
    }

    private void onCardColorChange(String startColor, String endColor) {
        ImageView imageView = findViewById(R.id.card_color);
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AccountItemBgDrawable bgDrawable = new AccountItemBgDrawable(this,
                Utility.parseColor(startColor), Utility.parseColor(endColor), false);
        bgDrawable.setShadowSize(5);
        bgDrawable.setCornerSize(5);
        imageView.setImageDrawable(bgDrawable);
    }

    private void onPaymentDateSel(int repayDate) {
        // Pads single-digit days to two digits, so 5 becomes "05" and 12 stays "12"; it also
        // stores the day on mAntCashNow, which keeps the label and the model in step.
        String sel = repayDate < 10 ? "0" + repayDate : String.valueOf(repayDate);
        TextView textView = findViewById(R.id.payment_date);
        textView.setText(Utility.getEmphasizeText(this, "每月%s日", sel));
        mAntCashNow.setRepayDate(repayDate);
    }

    private void checkAndResetRemind() {
        SwitchCompat switchCompat = findViewById(R.id.remind_switch);
        /*
        删除的提醒暂时不显示
         */
        if (mAntCashNow.getRemind() != null && mAntCashNow.getRemind().getOperationType() == 2) {
            // Clearing the reminder from mAntCashNow means the switch shows off and a later save
            // does not carry it.
            mAntCashNow.setRemind(null);
        }
        if (mAntCashNow.getRemind() == null) {
            switchCompat.setChecked(false);
        } else {
            switchCompat.setChecked(mAntCashNow.getRemind().getState() == 1);
        }
    }

    private void goToAddRemind() {
        // An existing reminder is edited, and otherwise a default one is built; the caller class
        // name travels with the intent.
        Remind remind = mAntCashNow.getRemind();
        boolean isAdd = remind == null;
        if (isAdd) {
            remind = generateDefRemind();
        }
        Intent intent = AddRemindActivity.getStartIntent(this, remind, false,
                (isAdd ? "添加" : "编辑") + "蚂蚁借呗提醒", -1L, AddAntLoanAccountActivity.class.getName());
        startActivityForResult(intent, REQ_CODE_REMIND);
    }

    private void goToChangeCardColor() {
        Intent intent = FundAccountColorActivity.getStartIntent(this, "", mAccount);
        startActivityForResult(intent, REQ_CODE_COLOR);
    }

    /**
     * Builds a reminder with cycle 4, which onGetRemind shows as monthly, starting at 12:00 on the
     * next repayment day. For example, on the 15th with repayment day 10, the date is set to the
     * 10th and moved a month on; on the 3rd it stays on the 10th of this month.
     */
    private Remind generateDefRemind() {
        Remind remind = new Remind(UUID.randomUUID().toString());
        remind.setType(9);
        remind.setCycle(4);
        int repayDate = mAntCashNow.getRepayDate();
        Calendar calendar = Calendar.getInstance();
        int nowDay = calendar.get(Calendar.DATE);

        if (nowDay > repayDate) {//今天已过了还款日，从下月开始提醒
            calendar.set(Calendar.DATE, repayDate);
            calendar.add(Calendar.MONTH, 1);
        } else {
            // In the same-month branch the day is capped at the month's length, so day 31 in a
            // 30-day month becomes the 30th.
            calendar.set(Calendar.DATE, Math.min(calendar.getActualMaximum(Calendar.DATE), repayDate)); //不超过当月最大天数
        }
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        remind.setStartDate(calendar.getTime());
        String name = mName.getText().toString();
        // The name "我的" becomes "我的蚂蚁借呗还款", while a name that already contains "蚂蚁借呗" only gets
        // "还款" appended.
        remind.setName((name.contains("蚂蚁借呗") ? name : name + "蚂蚁借呗") + "还款");
        remind.setUseEnd(1);
        return remind;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.color_layout:
                goToChangeCardColor();
                break;
            case R.id.delete:
                deleteAccount();
                break;
            case R.id.payment_date:
                showDayPicker();
                break;
            case R.id.payment_date_hint_layout:
                showDateHintDialog();
                break;
            case R.id.remind_layout:
                goToAddRemind();
                break;
            case R.id.save:
                checkAndSave();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_COLOR:
                if (resultCode == RESULT_OK) {
                    FundAccount account = data.getParcelableExtra("PARAM_FUND_ACCOUNT");
                    // The returned account object replaces mAccount entirely, which is why
                    // checkAndSave re-links mAntCashNow to mAccount before saving.
                    mAccount = account;
                    onCardColorChange(account.getStartColor(), account.getEndColor());
                }
                break;
            case REQ_CODE_REMIND:
                if (resultCode == RESULT_OK) {
                    // A returned reminder, null or not, goes through onGetRemind, which stores it
                    // and syncs the switch and its label.
                    onGetRemind((Remind) data.getParcelableExtra("PARAM_REMIND"));
                } else {
                    // Cancelling the remind editor puts the switch back to whether a remind
                    // exists and is on. Unchecking with a null remind is a no-op in the switch listener.
                    mRemindSwitch.setChecked(mAntCashNow.getRemind() != null
                            && mAntCashNow.getRemind().getState() == 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Setting the switch here calls its listener; with a non-null reminder that only rewrites the
     * same state, and with null and unchecked it does nothing. A monthly reminder starting on the
     * 10th at 12:00 is shown as "每月10日 12:00".
     */
    public void onGetRemind(Remind remind) {
        mAntCashNow.setRemind(remind);
        TextView remindDate = findViewById(R.id.remind_date);
        if (remind == null) {
            mRemindSwitch.setChecked(false);
            remindDate.setText("");
        } else {
            mRemindSwitch.setChecked(remind.getState() == 1);
            String text;
            switch (remind.getCycle()) {
                case 0:
                    text = "每天";
                    break;
                case 1:
                    text = "每个工作日";
                    break;
                case 2:
                    text = "每个周末";
                    break;
                case 3:
                    text = "每周" + new SimpleDateFormat("E", Locale.CHINA).format(remind.getStartDate());
                    break;
                case 4:
                    text = "每月" + new SimpleDateFormat("d日", Locale.CHINA).format(remind.getStartDate());
                    break;
                case 5:
                    text = "每月最后一天";
                    break;
                case 6:
                    text = "每年" + new SimpleDateFormat("M月d日", Locale.CHINA).format(remind.getStartDate());
                    break;
                default:
                    // Any cycle value not listed above is shown as a one-time reminder with its
                    // date.
                    text = "仅一次" + new SimpleDateFormat("M月d日", Locale.CHINA).format(remind.getStartDate());
                    break;
            }
            // Every branch gets the reminder's time of day appended after a space.
            text += new SimpleDateFormat(" HH:mm", Locale.CHINA).format(remind.getStartDate());
            remindDate.setText(text);
        }
    }

    private void showDateHintDialog() {
        new JZAlertDialog(this)
                .setMessage("还款日说明\n\n1.还款日即首次借款日，时间固定，例如在6.1首次借款，后续默认每月1号还款。\n" +
                        "2.选择还款日创建账户成功后，再次编辑不支持修改。\n" +
                        "3.建议参考支付宝上的借呗还款日来填。")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    private void showDayPicker() {
        // The picker is created once and reused; each showing refreshes its title, day count and
        // preselected day from mAntCashNow.
        if (dayPickerDialog == null) {
            dayPickerDialog = new CreditDayPickerDialog(getActivity());
        }
        dayPickerDialog.setTitle("选择还款日");
        dayPickerDialog.setDayCount(28);
        dayPickerDialog.setCurrentDay(mAntCashNow.getRepayDate(), false);
        dayPickerDialog.setCallBack(new CreditDayPickerDialog.IDaySelectedCallBack() {
            @Override
            public void onDaySelected(int day) {
                // The chosen day goes through onPaymentDateSel, so both the label and mAntCashNow
                // are updated.
                onPaymentDateSel(day);
            }
        });
        dayPickerDialog.show();
    }

    private void deleteAccount() {
        // A positive count means the record was deleted; the activity then finishes only after the
        // recycle-bin tip is dismissed. A count of zero gives no feedback.
        addDisposable(APIServiceManager.getInstance().getAntCashNowService().deleteAntCashNow(this, mAntCashNow)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("删除成功");
                            // Event type 2 is used for deletion, next to 0 for add and 1 for
                            // modify in checkAndSave.
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, 2));
                            JZApp.doDelaySync();
                            Dialog dialog = new RecycleBinTipDialog(getContext(), 0);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            dialog.show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败");
                        log.e("deleteAccount failed->", throwable);
                    }
                }));
    }

    private void checkAndSave() {
        // The checks run in order: empty name, empty quota, then a quota that parses to zero, and
        // each failure shows a toast and stops the save.
        String name = mName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("名称不能为空哦");
            return;
        }
        String quotaStr = mQuota.getText().toString();
        if (TextUtils.isEmpty(quotaStr)) {
            showToast("额度不能为空哦");
            return;
        }
        double quota = Double.valueOf(quotaStr);
        if (quota == 0) {
            showToast("额度不能为0哦");
            return;
        }
        // The cap applies only to new accounts for non-VIP users, so editing an existing account
        // is never blocked by it.
        if (!isModify && !JZApp.getCurrentUser().isVipUser()) {
            if (mAccountCount >= 10) {
                showOpenVipDialog();
                return;
            }
        }
        mAccount.setAccountName(name);
        mAccount.setAccountMemo(mMemo.getText().toString());
        // The quota is passed through Utility.keepDecimalPlaces before it is stored on the record.
        mAntCashNow.setQuota(Utility.keepDecimalPlaces(quota));
        // Re-linking is needed because a colour result may have swapped mAccount for a different
        // object since the record was built.
        mAntCashNow.setFundAccount(mAccount);
        addDisposable(APIServiceManager.getInstance().getAntCashNowService().addModifyAntCashNow(this, mAntCashNow, isModify)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A result of -1 is reported as a duplicate account name and a positive
                        // result as success; 0 gives no feedback and keeps the screen open.
                        if (integer == -1) {
                            showToast("账户名重复");
                        } else if (integer > 0) {
                            showToast("保存成功");
                            int type = isModify ? 1 : 0;
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, type));
                            // RESULT_OK is set before finish so the caller receives it.
                            setResult(RESULT_OK);
                            finish();
                            JZApp.doDelaySync();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("保存失败");
                        log.e("addModifyAntCashNow failed->", throwable);
                    }
                }));
    }

    //如果用户不是会员，创建账户超过限制提示
    private void showOpenVipDialog() {
        // The cancel and close buttons only dismiss the dialog, while the VIP button opens the VIP
        // centre first.
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("创建账户失败");
        TextView messageTxt = dialog.findViewById(R.id.message);
        String message = "创建账户数量超出限制，可删除现有多余的资产账户后再重新创建。或购买会员，%s等多项特权哦~";
        String des = "创建资产账户无数量限制，还有一键去广告、数据备份";
        String my = "#7A4928";
        // The des phrase replaces %s in the message and is emphasised in the colour given.
        CharSequence vipDes = Utility.getEmphasizeText(this, message, des, Utility.parseColor(my));
        messageTxt.setText(vipDes);
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(VipCenterActivity.getStartIntent(AddAntLoanAccountActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
