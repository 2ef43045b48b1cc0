/*
 * Lets the user create a fund account under a chosen parent type, or edit, delete or log out an
 * existing one. onCreate reads either the account to edit or the parent to create under from the
 * intent. A new account gets a random UUID and a random default card color. An edited account has
 * its stored balance loaded into the amount hint and a view tag, along with its bank details when
 * the parent fund id is "2". Saving validates the form, rejects duplicate names, stores only the
 * difference from the loaded balance, then starts a sync and posts a FundAccountChangeEvent.
 * Delete and logout go through a management dialog that opens only after a fresh query finds more
 * than one account. Bank choices and completed merges arrive as event-bus messages rather than
 * activity results.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundAccountService;
import com.lormevio.accounting.busEvents.ChooseBankEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.MergeFundEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.BankInfo;
import com.lormevio.accounting.db.BankData;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.FundManageDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.jz.BankListActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.AccountMergeActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

import static com.lormevio.accounting.adapter.ViewHolder.get;

/**
 * One onClick handles every clickable view, dispatching by view id; the listeners are registered
 * in initView and initAccountType.
 */
public class AddNormalAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key used to pass the edited account in, and also to read accounts back from the
     * color picker and the type picker in onActivityResult.
     */
    public static final String PARAM_FUND_ACCOUNT = "PARAM_FUND_ACCOUNT";
    /**
     * Name and memo length limit; limitMaxNum trims anything beyond it.
     */
    private static final int MAX_TEXT_COUNT = 20;
    static final int REQUEST_CODE_COLOR = 0x123;
    private static final String PARAM_PARENT_FUND_ACCOUNT = "PARAM_PARENT_FUND_ACCOUNT";
    private static final int REQUEST_SEL_FUND = 0x104;
    private View mRootView;
    /**
     * True when the intent carried an existing account. It decides the title, whether the delete
     * button shows, the operation type, and whether an empty amount field is allowed on save.
     */
    private boolean isModify = false;
    /**
     * The account being created or edited. A color-picker result replaces it with the returned
     * object.
     */
    private FundAccount mAccount;
    /**
     * Holds [start, end] color strings, taken from one entry of the card color array split on a
     * comma.
     */
    private String[] mDefCardColor = new String[2];
    private FundAccountService service;
    private User user;
    /**
     * Balance loaded in edit mode; it stays 0 for new accounts, so the saved change is the whole
     * entered amount. Example: balance 100.00 and entered 150 give a change of 50.00.
     */
    private double mUnModifyMoney;
    FundManageDialog mFundManageDialog;
    private BankData bankData;
    /**
     * Number of the user's accounts, filled asynchronously by loadFundAccounts and 0 until that
     * query returns. It drives the ten-account limit for non-VIP users and the keep-one-account
     * guard.
     */
    private int mAccountCount;
    /**
     * Whether the account has records; checkAccountData queries it only in edit mode, and it stays
     * false otherwise.
     */
    private boolean mAccountHasData;

    /**
     * Pass account to edit it, or parentAccount to create under it; onCreate closes the screen
     * when both are null.
     */
    public static Intent getStartIntent(Context context, FundAccount account, FundAccount parentAccount) {
        Intent intent = new Intent(context, AddNormalAccountActivity.class);
        intent.putExtra(PARAM_FUND_ACCOUNT, account);
        intent.putExtra(PARAM_PARENT_FUND_ACCOUNT, parentAccount);
        return intent;
    }

    /**
     * User and service are captured once at construction, and the user's id is used by every later
     * query.
     */
    public AddNormalAccountActivity() {
        user = JZApp.getCurrentUser();
        service = APIServiceManager.getInstance().getFundAccountService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_account);
        mAccount = getIntent().getParcelableExtra(PARAM_FUND_ACCOUNT);
        FundAccount parentFund = getIntent().getParcelableExtra(PARAM_PARENT_FUND_ACCOUNT);
        // With neither extra there is nothing to edit and no parent to create under, so the screen
        // closes immediately.
        if (mAccount == null && parentFund == null) {
            log.e("add fundAccount with empty parent fundAccount!");
            finish();
            return;
        }
        isModify = (mAccount != null);
        // Order matters: default colors must exist before initView paints the card and
        // newFundAccount copies them, and initView must run before initModify, which looks up
        // views under mRootView.
        initDefFundsColor();
        initView();
        if (!isModify) {
            newFundAccount(parentFund);
        } else {
            initModify();
            checkAccountData();
        }
        // Runs in both modes so the account count is ready for the save and delete checks.
        loadFundAccounts();
        initAccountType();
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // A successful merge moves the data away from this account, so the screen closes.
                if (o instanceof MergeFundEvent) { //迁移成功，关闭当前页面
                    finish();
                } else if (o instanceof ChooseBankEvent) {
                    // BankListActivity is opened without requesting a result; the chosen bank is
                    // taken from this event instead.
                    BankInfo bankInfo = ((ChooseBankEvent) o).bankInfo;
                    // Records the bank id on the account and rebuilds bankData, so both the view
                    // and the bank check on save see the choice.
                    mAccount.setBankId(bankInfo.getBankId());
                    bankData = new BankData(bankInfo.getBankId(), bankInfo.getName(), bankInfo.getIcon());
                    ChangeBankView(bankData);
                }
            }
        }));

    }

    /**
     * Fills the parent type row and toggles the bank row; it is called again after a new type is
     * picked.
     */
    private void initAccountType() {
        if (mAccount == null) {
            return;
        }

        FundAccount parentFund = mAccount.getParent();

        if (parentFund == null) {
            return;
        }

        RelativeLayout rl_bank = findViewById(R.id.rl_bank);

        // The bank row is visible only under parent fund id "2", matching the bank requirement in
        // checkAndSaveAccount and the bank loading in initModify.
        if (parentFund.getFundId().equals("2")) {
            rl_bank.setVisibility(View.VISIBLE);
        } else {
            rl_bank.setVisibility(View.GONE);

        }

        // The type row becomes clickable only once mAccount and its parent exist.
        findViewById(R.id.rl_account_type).setOnClickListener(this);
        TextView typeName = findViewById(R.id.account_type_name);
        JZImageView typeIcon = findViewById(R.id.account_type_icon);
        typeName.setText(parentFund.getAccountName());
        typeIcon.setImageName(parentFund.getColorIcon());
    }

    @SuppressLint("CheckResult")
    private void newFundAccount(FundAccount parentFund) {
        // Fresh id from a random UUID. Icons come from the parent, and both the start color and
        // the plain color take the first default color.
        mAccount = new FundAccount(UUID.randomUUID().toString());
        mAccount.setParent(parentFund);
        mAccount.setIcon(parentFund.getIcon());
        mAccount.setColorIcon(parentFund.getColorIcon());
        mAccount.setStartColor(mDefCardColor[0]);
        mAccount.setColor(mDefCardColor[0]);
        mAccount.setEndColor(mDefCardColor[1]);
    }

    @SuppressLint("CheckResult")
    private void loadFundAccounts() {
        addDisposable(service.getUserAllFundAccounts(this, user.getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        // Only the list size is kept, for the limit and guard checks.
                        mAccountCount = fundAccounts.size();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("加载账户失败");
                        log.e("loadFundAccounts failed->", throwable);
                    }
                }));
    }

    @SuppressLint("CheckResult")
    private void checkAccountData() {
        addDisposable(service.checkFundAccountHasData(this, user.getUserId(), mAccount.getFundId())
                .compose(JZApp.<Boolean>workerSThreadChange())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Kept so showDeleteAccountWarning can offer migration when records exist.
                        mAccountHasData = aBoolean;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("读取数据失败");
                        log.e("checkAccountData->", throwable);
                    }
                }));
    }

    @Override
    public boolean translucentStatus() {
        // Translucency is limited to versions above KitKat; initView then pads the toolbar by the
        // status bar height.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        if (translucentStatus())
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        setTitle(!isModify ? "添加账户" : "编辑账户");
        get(mRootView, R.id.account_add).setOnClickListener(this);
        get(mRootView, R.id.account_color).setOnClickListener(this);
        get(mRootView, R.id.account_delete).setOnClickListener(this);
        get(mRootView, R.id.account_delete).setVisibility(isModify ? View.VISIBLE : View.GONE);
        get(mRootView, R.id.rl_bank).setOnClickListener(this);
        EditText etCategory = get(mRootView, R.id.account_category);
        EditText etDesc = get(mRootView, R.id.account_desc);
        EditText etMoney = get(mRootView, R.id.account_money);
        etCategory.requestFocus();
        //限制输入字数
        limitMaxNum(MAX_TEXT_COUNT, etCategory, etDesc);
        // The money field's input is restricted through Utility.limitEditTextMoneyInput.
        Utility.limitEditTextMoneyInput(etMoney);
        // Paints the card preview with the defaults; in edit mode initModify repaints it with the
        // stored colors.
        onCardColorChange(Color.parseColor(mDefCardColor[0]), Color.parseColor(mDefCardColor[1]));
    }

    /**
     * 默认设置时随机分配一个色块
     */
    private void initDefFundsColor() {
        String[] color = getResources().getStringArray(R.array.books_funds_card_color);
        // Picks one entry at random; each entry must hold "start,end", because indexes 0 and 1 are
        // read later.
        mDefCardColor = color[new Random().nextInt(color.length)].split(",");
    }

    /**
     * 更新数据
     */
    @SuppressLint("CheckResult")
    public void initModify() {
        EditText etCategory = (EditText) ViewHolder.get(mRootView, R.id.account_category);
        EditText etDesc = (EditText) ViewHolder.get(mRootView, R.id.account_desc);
        etCategory.setText(mAccount.getAccountName());
        etDesc.setText(mAccount.getAccountMemo());
        APIServiceManager manager = APIServiceManager.getInstance();
        String userId = JZApp.getCurrentUserId();
        String fundId = mAccount.getFundId();
        String bankId = mAccount.getBankId();
        Single<Double> singleFundMoney = manager.getStatisticsService().getFundAccountMoney(this, userId, fundId);
        Single<BankData> singBankData = manager.getBankDataService().getSingleBankData(this, bankId);
        // Under parent "2" with a bank id, the balance and bank queries are zipped so both results
        // are ready before the UI updates. The zip function stores the bank in bankData and passes
        // the balance through.
        if (mAccount.getParent().getFundId().equals("2") && bankId != null) {
            addDisposable(singleFundMoney.zipWith(singBankData, new BiFunction<Double, BankData, Double>() {
                @Override
                public Double apply(Double moneyValue, BankData bank) throws Exception {
                    bankData = bank;
                    return moneyValue;
                }
            }).compose(JZApp.<Double>workerSThreadChange()).subscribe(new Consumer<Double>() {
                @Override
                public void accept(Double moneyValue) throws Exception {
                    mUnModifyMoney = moneyValue;
                    EditText etMoney = get(mRootView, R.id.account_money);
                    // The balance is shown as a hint, not as text, formatted to two decimals
                    // (1234.5 becomes "1234.50"). The tag keeps the raw value, which save uses
                    // when the field is left empty.
                    etMoney.setHint(String.format(Locale.CHINA, "%.2f", moneyValue));
                    etMoney.setTag(R.id.account_money, moneyValue);
                    ChangeBankView(bankData);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    log.e("getFundAccountMoney failed!", throwable);
                    // A failed balance load closes the screen, since saving relies on
                    // mUnModifyMoney and the tag.
                    finish();
                }
            }));
        } else {
            addDisposable(singleFundMoney.compose(JZApp.<Double>workerSThreadChange())
                    .subscribe(new Consumer<Double>() {
                        @Override
                        public void accept(Double moneyValue) throws Exception {
                            mUnModifyMoney = moneyValue;
                            EditText etMoney = get(mRootView, R.id.account_money);
                            etMoney.setHint(String.format(Locale.CHINA, "%.2f", moneyValue));
                            etMoney.setTag(R.id.account_money, moneyValue);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("getFundAccountMoney failed!", throwable);
                            finish();
                        }
                    }));
        }
        // Colors are applied synchronously while the balance query is still running.
        onCardColorChange(Utility.parseColor(mAccount.getStartColor()),
                Utility.parseColor(mAccount.getEndColor()));
    }


    /**
     * Shows the bank's name and icon. If the name field is empty, it fills in the bank name with
     * the cursor at the end. The account's color icon is switched to the bank icon.
     */
    private void ChangeBankView(BankData data) {
        TextView tvBank = get(mRootView, R.id.account_bank);
        JZImageView ivBank = get(mRootView, R.id.iv_bank_icon);
        EditText account_category = get(mRootView, R.id.account_category);
        tvBank.setText(data.getBankName());
        ivBank.setImageName(data.getBankIcon());
        if (account_category.getText().length() == 0) {  //新建账户时，未设置名称，填入默认名称
            account_category.setText(data.getBankName());
            account_category.setSelection(data.getBankName().length());
        }
        mAccount.setColorIcon(data.getBankIcon());
    }

    public void onCardColorChange(int startColor, int endColor) {
        ImageView imgCard = get(mRootView, R.id.card_img);
        imgCard.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AccountItemBgDrawable drawable = new AccountItemBgDrawable(this, startColor, endColor, false);
        // Card preview with 5-unit corners, built from the given start and end colors.
        drawable.setCornerSize(5);
        imgCard.setImageDrawable(drawable);
    }

    private void limitMaxNum(final int count, TextView... textViews) {
        TextWatcher textWatcher = new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text beyond count is cut from index count to the end. Example: with count 20,
                // pasting 25 characters removes characters 20 to 24 and shows a toast. The delete
                // fires the watcher again, but the length then equals count, so it stops.
                if (s.length() > count) {
                    showToast("名称/备注字数不可超过" + count + "个字哦");
                    s.delete(count, s.length());
                }
            }
        };
        for (TextView textView : textViews) {
            textView.addTextChangedListener(textWatcher);
        }
    }

    /**
     * Prefers the parent passed in the intent and falls back to the account's own parent.
     */
    private FundAccount getParentFund() {
        FundAccount parentFund = getIntent().getParcelableExtra(PARAM_PARENT_FUND_ACCOUNT);
        if (parentFund != null) {
            return parentFund;
        }
        return mAccount.getParent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_color:
                goGetFundAccountColor();
                break;
            case R.id.account_add:
                // The analytics event is logged in both add and edit mode, before validation.
                JZSS.onEvent(this, "C2_xinzeng_done", "资产-新增资产账户-添加完成");
                checkAndSaveAccount();
                break;
            case R.id.account_delete:
                checkAndShowDeleteWarning();
                break;
            case R.id.rl_account_type:
                // The picked type returns under REQUEST_SEL_FUND in onActivityResult.
                startActivityForResult(FundAccountTypeActivity.getPopularFundIntent(this), REQUEST_SEL_FUND);
                break;
            case R.id.rl_bank:
                Intent intent = new Intent(this, BankListActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The dialog is built once and reused, with the name and balance as they were on first show.
     * Logout passes false and balance logout passes true to logoutAccount.
     */
    private void showManageDialog() {
        if (mFundManageDialog == null) {
            mFundManageDialog = new FundManageDialog(this, mAccount.getAccountName(), mUnModifyMoney, new FundManageDialog.IClickCallBack() {
                @Override
                public void onDelClick() {
                    deleteAccount();
                }

                @Override
                public void onMigrateClick() {
                    startActivity(AccountMergeActivity.getStartIntent(getContext(), mAccount));
                }

                @Override
                public void onLogOutClick() {
                    logoutAccount(false);
                }

                @Override
                public void onBalanceClick() {
                    logoutAccount(true);
                }
            });
        }
        mFundManageDialog.show();
    }

    private void goGetFundAccountColor() {
        TextView money = get(mRootView, R.id.account_money);
        // An empty amount field falls back to its hint, which in edit mode is the loaded balance.
        String fundMoney = TextUtils.isEmpty(money.getText().toString())
                ? money.getHint().toString() : money.getText().toString();
        startActivityForResult(FundAccountColorActivity.getStartIntent(this, fundMoney, mAccount), REQUEST_CODE_COLOR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled picker leaves the account untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_COLOR) { //颜色返回码
                // The whole account is replaced by the picker's copy, then the card is repainted
                // from it.
                mAccount = data.getParcelableExtra(PARAM_FUND_ACCOUNT);
                onCardColorChange(Utility.parseColor(mAccount.getStartColor()),
                        Utility.parseColor(mAccount.getEndColor()));
            } else if (requestCode == REQUEST_SEL_FUND) { //选择新的资产类型
                // Copies the parent and icons from the chosen type onto the current account, then
                // refreshes the type row and the bank row visibility.
                FundAccount account = data.getParcelableExtra(PARAM_FUND_ACCOUNT);
                if (account != null) {
                    mAccount.setParent(account);
                    mAccount.setIcon(account.getIcon());
                    mAccount.setColorIcon(account.getColorIcon());
                    initAccountType();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showOpenVipDialog() {
        // Shown when a non-VIP user already has ten or more accounts.
        Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView) dialog.findViewById(R.id.title)).setText("创建账户失败");
        ((TextView) dialog.findViewById(R.id.message)).setText(Utility.getEmphasizeText(this,
                "创建账户数量超出限制，可删除现有多余的资产账户后再重新创建。或购买会员，%s等多项特权哦~",
                "创建资产账户无数量限制，还有一键去广告、数据备份",
                Utility.parseColor("#7A4928")
        ));
        // Cancel and close only dismiss; the VIP button opens the VIP center first.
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
                startActivity(VipCenterActivity.getStartIntent(AddNormalAccountActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @SuppressLint("CheckResult")
    private void checkAndSaveAccount() {
        EditText etCategory = get(mRootView, R.id.account_category);
        EditText etMoney = get(mRootView, R.id.account_money);
        EditText etDesc = get(mRootView, R.id.account_desc);
        // Validation runs in order: name, amount, bank, then the account limit. Each failure
        // returns before anything is saved.
        if (TextUtils.isEmpty(etCategory.getText().toString().trim())) {
            etCategory.setError("账户名不可为空");
            showToast("账户名不可为空");
            return;
        }
        double currentMoney;
        // The amount is required for new accounts. In edit mode an empty field keeps the balance
        // stored in the tag.
        if (!isModify || !TextUtils.isEmpty(etMoney.getText().toString().trim())) {
            // Whitespace-only input passes this check but then fails parsing below and shows the
            // amount error.
            if (TextUtils.isEmpty(etMoney.getText())) {
                etMoney.setError("账户金额不可为空");
                showToast("账户金额不可为空");
                return;
            }
            try {
                double money = Utility.parseMoney(etMoney.getText().toString());
                // Rounds to two decimals by formatting and re-parsing, so 8.126 becomes "8.13" and
                // then 8.13.
                currentMoney = Utility.parseMoney(String.format(Locale.CHINA, "%.2f", money));
            } catch (Exception e) {
                etMoney.setError("金额错误");
                showToast("金额错误");
                return;
            }
        } else {
            currentMoney = (double) etMoney.getTag(R.id.account_money);
        }

        // Parent "2" requires a chosen bank. Other parents get the bank id cleared, so a bank left
        // from an earlier type choice is not saved.
        if (mAccount.getParent().getFundId().equals("2")) {
            if (StringUtil.isNullOrEmpty(mAccount.getBankId())) {
                showToast("请选择发卡行");
                return;
            }
        } else {
            mAccount.setBankId("");
        }

        // Only new accounts from non-VIP users are limited. With 10 existing accounts, the VIP
        // dialog shows and nothing is saved.
        if (!isModify && !JZApp.getCurrentUser().isVipUser() && mAccountCount >= 10) {
            showOpenVipDialog();
            return;
        }

        mAccount.setAccountName(etCategory.getText().toString().trim());
        mAccount.setAccountMemo(etDesc.getText().toString().trim());

        mAccount.setUserId(user.getUserId());
        // Operation type is 1 for an edit and 0 for an add.
        mAccount.setOperationType(isModify ? 1 : 0);
        // Only the difference is saved, rounded to two places. Example: balance 200 and entered
        // 180.5 give -19.5.
        double change = Utility.keepDecimalPlaces(2, currentMoney - mUnModifyMoney);
        // The name check maps a duplicate to -1 and anything else to 0. A duplicate short-circuits
        // with Single.just(-1); otherwise the save result flows to the subscriber on the UI
        // thread.
        addDisposable(service.checkFundAccountNameExists(this, mAccount)
                .map(new Function<Boolean, Integer>() {

                    @Override
                    public Integer apply(Boolean aBoolean) {
                        return aBoolean ? -1 : 0;
                    }
                })
                .flatMap(new Function<Integer, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(Integer code) throws Exception {
                        if (code == -1) { //重名
                            return Single.just(code);
                        }
                        APIServiceManager manager = APIServiceManager.getInstance();
                        return manager.getUserChargeService().saveFundAccountMoney(getContext(), mAccount, change, null);
                    }
                }).compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer code) {
                        // -1 means a duplicate name, a positive value means saved, and 0 or a
                        // negative value means failure.
                        if (code == -1) {
                            showToast("账户名重复");
                        } else if (code > 0) {
                            showToast("保存成功");
                            int type = isModify ? 1 : 0;
                            // On success a sync is started and the change event is posted with the
                            // same 0/1 type as the operation.
                            SyncService.startCheckAndSync(getContext(), true, JZApp.getCurrentUser().getUserId());
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, type));
                            finish();
                        } else {
                            showToast("保存失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("保存失败！");
                    }
                }));

    }

    @SuppressLint("CheckResult")
    private void checkAndShowDeleteWarning() {
        // Re-queries the accounts instead of using mAccountCount. The management dialog opens only
        // when more than one account exists, and a null list counts as one.
        addDisposable(service.getUserAllFundAccounts(this, user.getUserId()).compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) throws Exception {
                        if (fundAccounts == null || fundAccounts.size() <= 1) {
                            showToast("至少保留一个账户");
                        } else {
                            showManageDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("query user Fund failed ", throwable);
                        showToast("删除失败");
                    }
                }));

    }

    /**
     * With records, positive migrates and negative deletes everything. Without records, positive
     * deletes and negative just closes.
     */
    private void showDeleteAccountWarning() {
        boolean showMigrate = mAccountHasData;
        String positiveText = showMigrate ? "迁移数据" : "确定";
        String negativeText = showMigrate ? "一并删除" : "取消";

        new JZAlertDialog(this)
                .setMessage("删除该账户，\n其对应的记账数据将一并删除")
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //迁移
                        if (mAccountHasData) {
                            startActivity(AccountMergeActivity.getStartIntent(getContext(), mAccount));
                        } else {
                            deleteAccount();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mAccountHasData) {
                    //删除
                    deleteAccount();
                }
                dialog.dismiss();
            }
        }).show();
    }

    @SuppressLint("CheckResult")
    public void deleteAccount() {
        // Guard based on mAccountCount from loadFundAccounts.
        if (mAccountCount == 1) {
            showToast("至少要保留一个账户哦");
            return;
        }
        addDisposable(service.deleteFundAccount(this, mAccount)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        if (count > 0) {
                            showToast("删除成功");
                            // Type 2 marks a deletion; a SyncOkEvent and a delayed sync follow.
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, 2));
                            JZApp.getEBus().post(new SyncOkEvent(user));
                            JZApp.doDelaySync();
                            // The screen closes with RESULT_OK only after the recycle-bin tip is
                            // dismissed.
                            Dialog dialog = new RecycleBinTipDialog(getContext(), 0);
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
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败");
                        log.e("delete fundAccount failed ", throwable);
                    }
                }));
    }

    @SuppressLint("CheckResult")
    public void logoutAccount(final boolean balance) {
        if (mAccountCount == 1) {
            showToast("至少要保留一个账户哦");
            return;
        }
        // A balance logout passes the loaded balance to the service; a plain logout passes 0.
        addDisposable(service.logoutFundAccount(this, mAccount, balance ? mUnModifyMoney : 0)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        if (count > 0) {
                            showToast("注销成功");
                            // The local account is flagged as logged out before the type-1 event
                            // is posted, so listeners receive the flag.
                            mAccount.setIsLogout(1);
                            JZApp.getEBus().post(new FundAccountChangeEvent(mAccount, 1));
                            JZApp.getEBus().post(new SyncOkEvent(user));
                            JZApp.doDelaySync();
                            finish();
                        } else {
                            showToast("注销失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("注销失败");
                        log.e("logout fundAccount failed ", throwable);
                    }
                }));
    }
}
