package com.lormevio.accounting.jz;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountBooksTitleAdapter;
import com.lormevio.accounting.adapter.AccountTemplateAdapter;
import com.lormevio.accounting.adapter.TempSaveListener;
import com.lormevio.accounting.adapter.TemplateItem;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.adapter.decoration.VerticalItemDecoration;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NumEquationView;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.NumKeyboardView;
import com.lormevio.accounting.ui.recyclerview.RecyclerOnNextListener;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.ToastCompat;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener,
        MemberPickDialog.IMemberPickedListener, DatePickerDialog.OnDayPickedListener,
        FundLeftMoneyDialog.IFundAccountChoose, Action {

    private UserCharge mCharge;
    private MemberPickDialog mMemberPicker;
    private FundLeftMoneyDialog mFundAccountPicker;
    private AccountBooksTitleAdapter mBooksTypeAdapter;
    private View mRootView;
    private RecyclerView childTypeList;
    private RecyclerView parentTypeList;
    /**
     * Starts at 1 because the first tab, "支出", is shown as selected at start and maps to 1. The
     * "模板" tab never changes it, so it keeps the last real tab's value.
     */
    private int mType = 1;

    /**
     * When true, the keyboard buttons hand the charge back through setResult instead of saving it.
     */
    private boolean isOcrCharge = false;
    private TabLayout tabLayout;

    ArrayList<String> tabList = new ArrayList<>();

    private RecyclerView tempRecy;
    private AccountTemplateAdapter tempAdapter;

    private TransferCycle mTransferCycle;
    private int mTransfer;
    private boolean loadMore = true;

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);
        mBooksTypeAdapter = new AccountBooksTitleAdapter(this);
        ViewHolder.get(mRootView, R.id.account_type_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_camera_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_date_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_member_layout).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.temp_add).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_edit_finish).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.layout_books_select).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_memo_ok).setOnClickListener(this);

        childTypeList = ViewHolder.get(mRootView, R.id.charge_types);
        parentTypeList = ViewHolder.get(mRootView, R.id.parent_charge_types);
        checkRecyclerView();

        final EditText etMemo = ViewHolder.get(mRootView, R.id.account_memo);
        final NumInputView etMoney = ViewHolder.get(mRootView, R.id.account_money);
        final NumEquationView etEquation = ViewHolder.get(mRootView, R.id.money_equation);

        final NumKeyboardView numKeyboardView = ViewHolder.get(mRootView, R.id.numKeyboard);

        // Both the money field and the equation field are driven by the number keyboard.
        numKeyboardView.setInputView(etMoney, etEquation);

        etMoney.resetSelection();
        numKeyboardView.setKeyboardListener(this, new NumKeyboardView.IKeyboardListener() {
            @Override
            public void onOkClick() {
                // In OCR mode both OK and add-again return the charge to the caller instead of
                // saving it. A null charge returns without a result. If checkAndSetChargeData
                // fails, the screen stays open. The result Intent carries "bundle", holding the
                // charge under "RESULT_OCRADD_RECORD", plus the member charges under "list" only
                // for non-shared books.
                if (isOcrCharge) {
                    if (mCharge == null) {
                        return;
                    }
                    if (checkAndSetChargeData()) {
                        Intent chargeData = new Intent();
                        Bundle bundle = new Bundle();
                        if (!(JZApp.getCurrentUser().getUserExtra().getAccountBook().isShareBook()))
                            bundle.putParcelableArrayList("list", mCharge.getMemberCharges());
                        bundle.putParcelable("RESULT_OCRADD_RECORD", mCharge);
                        chargeData.putExtra("bundle", bundle);
                        setResult(RESULT_OK, chargeData);
                        finish();
                    }
                } else {
                    onSaveClick();
                }
            }

            @Override
            public void onAddAgainClick() {
                if (isOcrCharge) {
                    if (mCharge == null) {
                        return;
                    }
                    if (checkAndSetChargeData()) {
                        Intent chargeData = new Intent();
                        Bundle bundle = new Bundle();
                        if (!(JZApp.getCurrentUser().getUserExtra().getAccountBook().isShareBook()))
                            bundle.putParcelableArrayList("list", mCharge.getMemberCharges());
                        bundle.putParcelable("RESULT_OCRADD_RECORD", mCharge);
                        chargeData.putExtra("bundle", bundle);
                        setResult(RESULT_OK, chargeData);
                        finish();
                    }
                } else {
                    saveAndAddAgain();
                }
            }
        });

        final View bottom = ViewHolder.get(mRootView, R.id.bottom_sheet);
        ClearEditText chareText = ViewHolder.get(mRootView, R.id.et_service_charge);
        // The bottom sheet is hidden while the service charge field has focus and shown again when
        // it loses it.
        chareText.setFocksBack(new ClearEditText.FocusCallBack() {
            @Override
            public void focus(boolean focus) {
                if (focus) {
                    bottom.setVisibility(View.GONE);
                } else {
                    bottom.setVisibility(View.VISIBLE);
                }
            }
        });


        // The memo uses the system keyboard, so the number keyboard container is hidden while the
        // memo has focus. It is shown again and refreshed when focus leaves.
        etMemo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    JZSS.onEvent(JZApp.getAppContext(), "addRecord_memo", "记一笔-备注");
                    ViewHolder.get(mRootView, R.id.numKeyboard_container).setVisibility(View.GONE);
                } else {
                    ViewHolder.get(mRootView, R.id.numKeyboard_container).setVisibility(View.VISIBLE);
                    numKeyboardView.refreshEditType();

                    // The selection is read before posting, so the money field gets back the range
                    // it had before the memo released focus.
                    if (numKeyboardView.getEditType() == 1) {
                        final int mss = etMoney.getSelectionStart();
                        final int mse = etMoney.getSelectionEnd();
                        etMoney.post(new Runnable() {
                            @Override
                            public void run() {
                                etMoney.setSelection(mss, mse);
                            }
                        });
                    }
                }
            }
        });

        // Caps the memo at 500 characters. For example, pasting 520 characters keeps the first
        // 500. The delete triggers this watcher again, but by then the length is 500, so it does
        // not repeat.
        etMemo.addTextChangedListener(new TextWatcherAdapter() {
            private final int maxLen = 500;

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLen) {
                    showToast("最多支持输入" + maxLen + "个字哦...");
                    s.delete(maxLen, s.length());
                }
            }
        });

        // On the first move of a gesture the parent is told not to intercept, so the memo can
        // scroll its own text. This is released on up or cancel. Returning false lets the EditText
        // still handle the touch.
        etMemo.setOnTouchListener(new View.OnTouchListener() {
            boolean hasCheckEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hasCheckEvent = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!hasCheckEvent) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            hasCheckEvent = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Shared by the money and equation fields, which use the custom number keyboard. On focus,
        // the system keyboard is hidden in a post so the focus change finishes first. On losing
        // focus, money is re-enabled only when neither field holds focus, so moving between the
        // two does nothing.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    etMoney.post(new Runnable() {
                        @Override
                        public void run() {
                            Utility.hideKeyboard(v);
                            onKeyboardHide();
                        }
                    });
                } else {
                    if (!etMoney.hasFocus() && !etEquation.hasFocus()) {
                        etMoney.setEnabled(true);
                    }
                }
            }
        };

        etMoney.setOnFocusChangeListener(onFocusChangeListener);
        etEquation.setOnFocusChangeListener(onFocusChangeListener);

        final KPSwitchPanelRelativeLayout numLayout = ViewHolder.get(mRootView, R.id.numKeyboard_container);
        // The panel keeps its own height rather than the height suggested from the soft keyboard.
        numLayout.setIgnoreRecommendHeight(true);
        // If the system keyboard appears while money or equation has focus, it is hidden again,
        // because those fields take input only from NumKeyboardView.
        KeyboardUtil.attach(this, numLayout, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    onKeyboardShow();
                    if (etMoney.hasFocus() || etEquation.hasFocus()) {
                        Utility.hideKeyboard(etMoney);// 强制隐藏键盘
                    }
                } else {
                    onKeyboardHide();
                }
            }
        });

        // Tab order matters. Custom views are set by index, tab 0 is marked selected at start, and
        // tab 2 is selected by index for transfers.
        tabList.add("支出");
        tabList.add("收入");
        tabList.add("转账");
        tabList.add("模板");

        tabLayout = ViewHolder.get(mRootView, R.id.ll_out_in);
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(3)));
        tabLayout.setTabIndicatorFullWidth(false);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        final TextView typeName = ViewHolder.get(mRootView, R.id.type_name);
        updateTabTextView(tabLayout.getTabAt(0), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                typeName.setText("");
                updateTabTextView(tab, true);
                // Dispatch compares the tab text with these same literals, so a label changed in
                // tabList must also be changed here. The "模板" tab switches the view to templates
                // but does not touch mType.
                if (tab.getText().equals("支出")) {
                    JZSS.onEvent(mActivity, "addRecord_type_out", "记一笔-支出");
                    mType = 1;
                    changeBillType(1);
                } else if (tab.getText().equals("收入")) {
                    JZSS.onEvent(mActivity, "A2_jiyibi_shouru","首页-记一笔-收入");
                    mType = 0;
                    changeBillType(0);
                } else if (tab.getText().equals("转账")) {
                    JZSS.onEvent(mActivity, "A2_jiyibi_zhuanzhang", "首页-记一笔-转账");
                    ViewHolder.get(mRootView, R.id.account_money).requestFocus();
                    mType = 2;
                    changeBillType(2);
                } else if (tab.getText().equals("模板")) {
                    JZSS.onEvent(mActivity, "jyb_mbtab_click", "记一笔模板tab点击");
                    changeBillType(3);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so the indicator is set after the tab layout has been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 30, 30);
            }
        });

        setCardBackground(findViewById(R.id.lltypeContain));

        tempRecy = ViewHolder.get(mRootView, R.id.tempRecy);
        tempAdapter = new AccountTemplateAdapter(tempRecy);
        tempRecy.setLayoutManager(new LinearLayoutManager(this));
        //分隔线
        tempRecy.addItemDecoration(new VerticalItemDecoration(10, this, false));
        // The template list mode follows the current user's VIP status.
        if (JZApp.getCurrentUser().isVipUser()) {
            tempAdapter.setModel(true);
        } else {
            tempAdapter.setModel(false);
        }

        // Template click handler. It first makes sure the charge has a bill type, looking one up
        // by the template's bill id if needed, and stops quietly if none is found. Locked
        // templates only open the VIP dialog. Every database lookup here uses blockingGet, so the
        // click waits for each query result before going on.
        tempAdapter.setOnItemClickListener(new TempSaveListener() {
            @Override
            public void itemclick(TemplateItem item) {
                JZSS.onEvent(AddRecordActivity.this, "mbjz_use_click", "模板记账列表点击使用");
                if (mCharge.getUserBillType() == null) {  //类别为null时，按模板的类别id查询并设置
                    Optional<UserBillType> op = APIServiceManager.getInstance().getUserBillTypeService().getBillTypeByBillIdNoBook(getContext(), JZApp.getCurrentUserId(), item.getIbillid()).blockingGet();
                    UserBillType b = op.opGet();
                    if (b != null) {
                        mCharge.setUserBillType(b);
                    }
                }
                if (mCharge.getUserBillType() == null) {   //若获取的类别为null，则return
                    return;
                }
                if (item.getLocked()) {
                    showOpenVipDialogTemp();
                } else {
                    // 模板类型为 1 时填入数据后直接保存，否则只填入数据
                    if (item.getTemplateType() == 1) {
                        Optional<FundAccount> op ;
                        FundAccount outAccount ;
                        // With a non-empty out-account id, the account must exist and must not be
                        // marked deleted (operation type 2) or logged out (isLogout 1). Each case
                        // shows its own toast naming the template's account and aborts. An empty
                        // id skips the check and leaves the transfer's out account as it was.
                        if (!TextUtils.isEmpty(item.getThisfundid())) {
                            op = APIServiceManager.getInstance().getFundAccountService().
                                    getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getThisfundid()).blockingGet();
                            outAccount = op.opGet();
                            if (outAccount == null || (outAccount != null && outAccount.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            } else if (outAccount == null || (outAccount != null && outAccount.getIsLogout() == 1)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            }
                            mTransferCycle.setOutAccount(outAccount);

                        }
                        final NumInputView etMoney = ViewHolder.get(mRootView, R.id.account_money);
                        // The amount is formatted for display, and setClearTextOnNextChange makes
                        // the next keypress replace it rather than append to it.
                        etMoney.setText(Utility.formatNum(Double.valueOf(item.getAmount())));
                        etMoney.setClearTextOnNextChange();
                        etMoney.resetSelection();
                        final EditText etMemo = ViewHolder.get(mRootView, R.id.account_memo);
                        if (StringUtil.isNotNullOrEmpty(item.getMemo())) {
                            etMemo.setText(item.getMemo());
                            mCharge.setMemo(item.getMemo());
                        } else {
                            etMemo.setText("");
                            mCharge.setMemo("");
                        }
                        // Charge type 3 is a transfer. The in account gets the same exists,
                        // not-deleted and not-logged-out checks as the out account. The fee is
                        // read back from the service charge field after setText: an empty field
                        // gives a poundage of 0, otherwise the template's fee is parsed as money.
                        if (item.getChargeType() == 3) {   //转账类别
                            mType = 2;
                            Optional<FundAccount> op1;
                            FundAccount inAccount ;
                            if (!TextUtils.isEmpty(item.getTargetfundid())) {
                                op1 = APIServiceManager.getInstance().getFundAccountService().
                                        getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getTargetfundid()).blockingGet();
                                inAccount = op1.opGet();
                                if (inAccount == null || (inAccount != null && inAccount.getOperationType() == 2)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                } else if (inAccount == null || (inAccount != null && inAccount.getIsLogout() == 1)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                }
                                mTransferCycle.setInAccount(inAccount);
                            }
                            final ClearEditText etService = ViewHolder.get(mRootView, R.id.et_service_charge);
                            etService.setText(item.getFee());
                            if (etService.length() > 0) {
                                mTransferCycle.setPoundage(Utility.parseMoney(item.getFee()));
                            } else {
                                mTransferCycle.setPoundage(0);
                            }
                        } else {
                            // For income and expense, the bill type is looked up in the template's
                            // own book. It must not be deleted and must belong to the current
                            // book, otherwise the template cannot be used here. A member lookup
                            // with state 0 aborts with that member's name.
                            Optional<UserBillType> op2 = APIServiceManager.getInstance().getUserBillTypeService().
                                    getBillTypeByBillId(getContext(), JZApp.getCurrentUserId(), item.getIbillid(), item.getCbooksid()).blockingGet();
                            UserBillType userBillType = op2.opGet();
                            if (userBillType == null || (userBillType != null && userBillType.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】类别已被删除，请重新编辑模板后使用", item.getTempBillName()));
                                return;
                            } else if (userBillType != null && !userBillType.getBooksId().equals(JZApp.getCurrentUser().getBooksType().getBooksId())) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, "此模板内类别在当前账本下不可用");
                                return;
                            }
                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                Optional<Member> m = APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet();
                                if (m.opGet() != null && m.opGet().getState() == 0) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】成员已被删除，请重新编辑模板后使用", m.opGet().getName()));
                                    return;
                                }
                            }
                        }

                        // Charge type to tab mapping: 1 gives mType 0 ("收入"), 2 gives mType 1
                        // ("支出"), and anything else is treated as transfer (mType 2). This matches
                        // the values the tab listener assigns.
                        if (item.getChargeType() == 1) {
                            mType = 0;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                        } else if (item.getChargeType() == 2) {
                            mType = 1;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                        } else {
                            mType = 2;
                        }
                        mCharge.setType(0);
                        mCharge.setBillId(item.getIbillid());
                        // Only for non-shared books is the picked member set rebuilt from the
                        // template's member ids. A TreeSet orders the members by their own
                        // comparison and drops any that compare equal. The default member ids are
                        // updated in both cases.
                        if (!Boolean.valueOf(JZApp.getCurrentUser().getUserExtra().isShareBook())) {
                            Set<Member> m = new TreeSet<Member>();
                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                m.add(APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet().opGet());
                            }
                            mMemberPicker.setPickedMember(m);
                        }
                        mMemberPicker.updateDefaultMember(item.getMemberIdList());
                        // Save only after the amount, memo, type, bill id and members are all
                        // filled in, so the saved charge reflects the template.
                        onSaveClick();
                    } else {
                        Optional<FundAccount> op;
                        FundAccount outAccount;
                        if (!TextUtils.isEmpty(item.getThisfundid())) {
                            op = APIServiceManager.getInstance().getFundAccountService().getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getThisfundid()).blockingGet();
                            outAccount = op.opGet();
                            if (outAccount == null || (outAccount != null && outAccount.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            } else if (outAccount == null || (outAccount != null && outAccount.getIsLogout() == 1)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            }
                            mTransferCycle.setOutAccount(outAccount);

                            // For a transfer template, show the out account's name and icon. When
                            // no color icon is set, "color_" plus the plain icon name is used and
                            // written back onto the account. The transfer's out account is then
                            // replaced with a FundAccount built from only the id, name and color
                            // icon.
                            if (item.getChargeType() == 3) {
                                TextView tfout = ViewHolder.get(mRootView, R.id.tv_fund_out);
                                final JZImageView outImg = ViewHolder.get(mRootView, R.id.iv_fund_out);
                                tfout.setText(op.opGet() != null ? op.opGet().getAccountName() : "");
                                tfout.setTextColor(Utility.getSkinColor(AddRecordActivity.this, R.color.skin_color_text_primary));
                                if (StringUtil.isNullOrEmpty(outAccount.getColorIcon())) {
                                    outImg.setImageName("color_" + outAccount.getIcon());
                                    outAccount.setColorIcon("color_" + outAccount.getIcon());
                                } else {
                                    outImg.setImageName(outAccount.getColorIcon());
                                }

                                mTransfer = 35;
                                mTransferCycle.setOutAccount(new FundAccount(op.opGet().getFundId(), op.opGet() != null ? op.opGet().getAccountName() : "", op.opGet().getColorIcon()));
                            }

                        }

                        final NumInputView etMoney = ViewHolder.get(mRootView, R.id.account_money);
                        etMoney.setText(Utility.formatNum(Double.valueOf(item.getAmount())));
                        etMoney.setClearTextOnNextChange();
                        etMoney.resetSelection();
                        final EditText etMemo = ViewHolder.get(mRootView, R.id.account_memo);
                        if (StringUtil.isNotNullOrEmpty(item.getMemo())) {
                            etMemo.setText(item.getMemo());
                            mCharge.setMemo(item.getMemo());
                        } else {
                            etMemo.setText("");
                            mCharge.setMemo("");
                        }

                        if (item.getChargeType() == 3) {   //转账类别
                            mType = 2;
                            Optional<FundAccount> op1;
                            FundAccount inAccount;
                            if (!TextUtils.isEmpty(item.getTargetfundid())) {
                                op1 = APIServiceManager.getInstance().getFundAccountService().getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getTargetfundid()).blockingGet();
                                inAccount = op1.opGet();
                                if (inAccount == null || (inAccount != null && inAccount.getOperationType() == 2)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                } else if (inAccount == null || (inAccount != null && inAccount.getIsLogout() == 1)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                }
                                mTransferCycle.setInAccount(inAccount);

                                // Same display step for the in account. It also moves the fund
                                // picker's selected position to the template's target account.
                                TextView tfout = ViewHolder.get(mRootView, R.id.tv_fund_in);
                                final JZImageView outImg = ViewHolder.get(mRootView, R.id.iv_fund_in);
                                tfout.setText(op1.opGet() != null ? op1.opGet().getAccountName() : "");
                                tfout.setTextColor(Utility.getSkinColor(AddRecordActivity.this, R.color.skin_color_text_primary));
                                if (StringUtil.isNullOrEmpty(inAccount.getColorIcon())) {
                                    outImg.setImageName("color_" + inAccount.getIcon());
                                    inAccount.setColorIcon("color_" + inAccount.getIcon());
                                } else {
                                    outImg.setImageName(inAccount.getColorIcon());
                                }

                                mTransferCycle.setInAccount(new FundAccount(op1.opGet().getFundId(), op1.opGet() != null ? op1.opGet().getAccountName() : "", op1.opGet().getColorIcon()));
                                mTransfer = 34;

                                mFundAccountPicker.setSelectedPosition(item.getTargetfundid());

                                final ClearEditText etService = ViewHolder.get(mRootView, R.id.et_service_charge);
                                etService.setText(item.getFee());
                                if (etService.length() > 0) {
                                    mTransferCycle.setPoundage(Utility.parseMoney(item.getFee()));
                                } else {
                                    mTransferCycle.setPoundage(0);
                                }
                            }

                        } else {
                            Optional<UserBillType> op2 = APIServiceManager.getInstance().getUserBillTypeService().getBillTypeByBillId(getContext(), JZApp.getCurrentUserId(), item.getIbillid(), item.getCbooksid()).blockingGet();
                            UserBillType userBillType = op2.opGet();
                            if (userBillType == null || (userBillType != null && userBillType.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】类别已被删除，请重新编辑模板后使用", item.getTempBillName()));
                                return;
                            } else if (userBillType != null && !userBillType.getBooksId().equals(JZApp.getCurrentUser().getBooksType().getBooksId())) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, "此模板内类别在当前账本下不可用");
                                return;
                            }

                            // Only select the bill type when its type matches the template's
                            // charge type shifted down by one. Charge type 1 pairs with type 0 and
                            // charge type 2 pairs with type 1. For example, a template with charge
                            // type 2 and a bill type of type 1 selects that type. Any other
                            // pairing leaves the current selection alone.
                            if (!(item.getChargeType() == 3) && userBillType != null && userBillType.getOperationType() != 2) {

                                if (userBillType.getType() == (item.getChargeType() - 1)) {
                                    onChargeTypeSelected(userBillType);
                                }
                            }

                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                Optional<Member> m = APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet();
                                if (m.opGet() != null && m.opGet().getState() == 0) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】成员已被删除，请重新编辑模板后使用", m.opGet().getName()));
                                    return;
                                }
                            }
                        }

                        // In the fill-only path, changeBillType refreshes the type list for the
                        // new mType. For transfers, selecting tab 2 also fires the tab listener,
                        // which sets mType 2 and calls changeBillType(2) as well.
                        if (item.getChargeType() == 1) {
                            mType = 0;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                            changeBillType(mType);
                        } else if (item.getChargeType() == 2) {
                            mType = 1;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                            changeBillType(mType);
                        } else {
                            mType = 2;
                            // Index 2 must stay the "转账" tab, since this selects it by position.
                            tabLayout.getTabAt(2).select();
                            changeBillType(mType);
                        }
                        mCharge.setType(0);
                        mCharge.setBillId(item.getIbillid());
                        if (!Boolean.valueOf(JZApp.getCurrentUser().getUserExtra().isShareBook())) {
                            Set<Member> m = new TreeSet<Member>();
                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                m.add(APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet().opGet());
                            }
                            mMemberPicker.setPickedMember(m);
                        }
                        mMemberPicker.updateDefaultMember(item.getMemberIdList());
                    }
                }
            }
        });
        tempRecy.setAdapter(tempAdapter);

        // The next page of templates is requested only while loadMore is true.
        tempRecy.addOnScrollListener(new RecyclerOnNextListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (loadMore) {
                    loadTempDatas();
                }
            }
        });
    }
}
