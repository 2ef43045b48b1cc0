/*
 * Lists the normal charges of one fund account with checkboxes, and lets the user delete the
 * picked charges or move them to another account. onCreate reads the account id, builds the list,
 * then loads the account. For credit-type accounts the bill day is fetched first, so the adapter
 * gets a billing start day; other accounts use day 1. Deletes and moves run through the API
 * services and then post bus events. This activity listens for those same events and reloads the
 * account, the list and the target-account dialog. The screen closes when the account is gone or
 * has no charges left.
 */
package com.lormevio.accounting.jz.fundAccount;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundBatchManageAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Optional;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 账户流水的批量管理，如删除、迁移流水
 */
public class FundBatchManageActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_FUND_NAME = "PARAM_FUND_NAME";
    private static final String PARAM_FUND_ID = "PARAM_FUND_ID";

    /**
     * Builds the launch intent; fundAccountId must be non-empty or onCreate throws before any view
     * is built.
     */
    public static Intent getStartIntent(Context context, String fundName, String fundAccountId) {
        Intent intent = new Intent(context, FundBatchManageActivity.class);
        intent.putExtra(PARAM_FUND_NAME, fundName);
        intent.putExtra(PARAM_FUND_ID, fundAccountId);
        return intent;
    }

    private String mFundId;
    /**
     * Holds parent fund ids that updateData checks; a match only writes an error log and the
     * charges still load by the usual path.
     */
    private HashSet<String> notSupportFundIds = new HashSet<String>() {
        {
            add("10");
            add("11");
            add("17");
            add("22");
        }
    };
    private FundBatchManageAdapter mAdapter;
    private FundAccountDialog mFundDialog;
    /**
     * The account from the latest successful updateData; doMergeCharges posts it as the source
     * account of a move.
     */
    private FundAccount mFundAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_batch_manage);
        mFundId = getIntent().getStringExtra(PARAM_FUND_ID);

        // A missing or empty id fails fast, so every later query can rely on mFundId.
        if (TextUtils.isEmpty(mFundId)) {
            throw new IllegalArgumentException("PARAM_FUND_ID not set!");
        }
        // initView has to run before updateData because the load callbacks write into mAdapter.
        initView();
        updateData();
        // The subscription goes through addDisposable like every other subscription here. It turns
        // sync and account-change events into reloads of this screen.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                if (event instanceof SyncOkEvent) {
                    if (((SyncOkEvent) event).isCurrentUser) {
                        updateData();
                    }
                } else if (event instanceof FundAccountChangeEvent) {
                    FundAccountChangeEvent changeEvent = (FundAccountChangeEvent) event;
                    updateFundDialogData();
                    // A null account counts as a change to any account; otherwise only a change to
                    // this account reloads the list. The picker dialog's account list is refreshed
                    // for every change event.
                    if (changeEvent.fundAccount == null || TextUtils.equals(changeEvent.fundAccount.getFundId(), mFundId)) {
                        updateData();
                    }
                }
            }
        }));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        setTitle("批量操作流水");

        final ImageView icPickAll = findViewById(R.id.ic_check_all);

        RecyclerView chargesList = findViewById(R.id.list_charges);
        chargesList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reports whether every item is picked each time the picks change, and the
        // select-all icon switches between its selected and unselected drawables.
        chargesList.setAdapter(mAdapter = new FundBatchManageAdapter(this, new FundBatchManageAdapter.OnPickChangedListener() {
            @Override
            public void onPickedChanged(boolean pickAll) {
                icPickAll.setImageResource(pickAll ? R.drawable.ic_book_edit_sel : R.drawable.ic_book_edit_nol);
            }
        }));

        findViewById(R.id.btn_merge).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.check_all).setOnClickListener(this);
    }

    /**
     * Loads the account, then its charges, and closes the screen when the account no longer
     * exists. initFundDialog runs right after subscribing, without waiting for the result, so the
     * picker dialog is rebuilt on every reload.
     */
    private void updateData() {
        addDisposable(APIServiceManager.getInstance()
                .getFundAccountService()
                .getFundAccountById(this, JZApp.getCurrentUserId(), mFundId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<FundAccount>>() {
                    @Override
                    public void accept(Optional<FundAccount> fundAccountOptional) throws Exception {
                        if (!fundAccountOptional.isPresent()) {
                            log.e("fund account not found!!!");
                            finish();
                            return;
                        }
                        FundAccount fundAccount = fundAccountOptional.get();
                        mFundAccount = fundAccount;
                        setTitle(fundAccount.getAccountName());

                        if (notSupportFundIds.contains(fundAccount.getParent().getFundId())) {
                            log.e("not support fund account type!->" + fundAccount);
                        }
                        // The credit type is decided by the parent's fund id, not by the account's
                        // own id.
                        if (FundAccount.isCreditTypeAccount(fundAccount.getParent().getFundId())) {
                            loadCreditBillDayAndUpdateData(mFundId);
                        } else {
                            loadChargeList(mFundId, 1);
                        }
                    }
                }));
        initFundDialog();
    }

    /**
     * When no credit details exist, the start day falls back to 1, the same as a non-credit
     * account.
     */
    private void loadCreditBillDayAndUpdateData(final String fundId) {
        addDisposable(APIServiceManager.getInstance()
                .getCreditService()
                .getCreditMsgByFundId(this, fundId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<CreditExtra>>() {
                    @Override
                    public void accept(Optional<CreditExtra> creditExtraOptional) throws Exception {
                        if (!creditExtraOptional.isPresent()) {
                            log.e("CreditExtra msg not found for fundId->" + fundId);
                            loadChargeList(fundId, 1);
                        } else {
                            CreditExtra creditExtra = creditExtraOptional.get();
                            int billDateInBill = creditExtra.getBillDateInBill();
                            int billDate = creditExtra.getBillDate();
                            //billDateInBill为1时起始日为账单日当天，否则为账单日的第二天
                            int billDateInMonth = billDateInBill == 1 ? billDate : billDate + 1;
                            loadChargeList(fundId, billDateInMonth);
                        }
                    }
                }));
    }

    /**
     * Passes the whole list and billStartDay to the adapter. It then closes the screen if the list
     * is empty, for example after a refresh event that follows deleting or moving the last
     * charges.
     */
    private void loadChargeList(String fundId, final int billStartDay) {
        addDisposable(APIServiceManager.getInstance()
                .getStatisticsService()
                .getFundNormalCharges(this, JZApp.getCurrentUserId(), fundId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> chargeItemData) throws Exception {
                        mAdapter.updateData(chargeItemData, billStartDay);
                        if (chargeItemData.size() == 0) {
                            finish();
                        }
                    }
                }));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                deleteCharges();
                break;
            case R.id.btn_merge:
                mergeFundCharges();
                break;
            case R.id.check_all:
                // Toggles between picking every item and picking none; the icon follows through
                // the listener set in initView.
                mAdapter.togglePickAll();
                break;
        }
    }

    /**
     * Needs at least one picked charge. Choosing an account in the picker opens a confirm dialog,
     * which then leads to doMergeCharges.
     */
    private void mergeFundCharges() {
        Set<String> chargeIds = mAdapter.getPickedItems();
        int chargeCount = chargeIds.size();
        if (chargeCount == 0) {
            showToast("请先勾选要迁移的流水");
            return;
        }

        mFundDialog.setSelectedAccount(-1);
        mFundDialog.show();
    }

    /**
     * The choice callback ignores a null account and captures the chosen one for the confirm
     * button. The setup button and the default choice are switched off before the account list is
     * fetched.
     */
    private void initFundDialog() {
        mFundDialog = new FundAccountDialog(this, new FundAccountDialog.IFundAccountChoose() {
            @Override
            public void onFundAccountChoose(final FundAccount fa) {
                if (fa == null) {
                    return;
                }
                new JZAlertDialog(getContext())
                        .setMessage("你确认要迁移这些流水吗？")
                        .setPositiveButton("取消", null)
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                doMergeCharges(fa);
                            }
                        }).show();
            }
        });
        mFundDialog.setTitle("请选择迁移的账户");
        mFundDialog.setShowSetupBtn(false);
        mFundDialog.setUseDefault(false);
        updateFundDialogData();
    }

    private void updateFundDialogData() {
        // Does nothing until initFundDialog has created the dialog.
        if (mFundDialog == null) {
            return;
        }

        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(this, JZApp.getCurrentUserId())
                .map(new Function<List<FundAccount>, List<FundAccount>>() {
                    @Override
                    public List<FundAccount> apply(List<FundAccount> fundAccounts) throws Exception {
                        // Drops the current account so charges cannot be moved onto the account
                        // they already belong to. The list is sized for the full input.
                        List<FundAccount> result = new ArrayList<>(fundAccounts.size());
                        for (FundAccount item : fundAccounts) {
                            if (!TextUtils.equals(item.getFundId(), mFundId)) {
                                //去掉本主账户
                                result.add(item);
                            }
                        }
                        return result;
                    }
                })
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) throws Exception {
                        mFundDialog.updateData(fundAccounts, null);
                    }
                }));
    }

    /**
     * Needs at least one picked charge; otherwise a toast asks the user to pick some and no dialog
     * opens.
     */
    private void deleteCharges() {
        Set<String> chargeIds = mAdapter.getPickedItems();
        int chargeCount = chargeIds.size();
        if (chargeCount == 0) {
            showToast("请先勾选要删除的流水");
            return;
        }

        new JZAlertDialog(this)
                .setMessage("你确认要删除这些流水吗？")
                .setPositiveButton("取消", null)
                .setNegativeButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        doDeleteCharges();
                    }
                }).show();
    }

    private void doDeleteCharges() {
        // The picks are read again when the user confirms, not when the dialog opened, so this
        // sends the adapter's current set.
        Set<String> chargeIds = mAdapter.getPickedItems();
        addDisposable(APIServiceManager.getInstance().getUserChargeService()
                .deleteChargeRecords(this, JZApp.getCurrentUserId(), chargeIds)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer changeCount) throws Exception {
                        showToast("删除成功");
                        // The onCreate subscriber reloads when this event's isCurrentUser is set,
                        // and that reload closes the screen if no charges remain.
                        JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure is logged with its throwable and shown as a toast; no event is
                        // posted, so nothing reloads.
                        log.e("doDeleteCharges failed!", throwable);
                        showToast("删除异常...");
                    }
                }));
    }

    private void doMergeCharges(final FundAccount toAccount) {
        // As with delete, the picks are read at confirm time. They are sent with the target's fund
        // id, not its object.
        final Set<String> chargeIds = mAdapter.getPickedItems();
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .mergeFundAccountCharges(this, JZApp.getCurrentUserId(), toAccount.getFundId(), chargeIds)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        showToast("迁移成功");
                        // One event is posted for each side of the move. toAccount never matches
                        // mFundId, because the picker leaves it out, so only the second event
                        // reloads this list. Both events refresh the picker's account list.
                        JZApp.getEBus().post(new FundAccountChangeEvent(toAccount, 1));
                        JZApp.getEBus().post(new FundAccountChangeEvent(mFundAccount, 1));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the error is logged and shown as a toast; no change event is
                        // posted, so neither account reloads.
                        log.e("doMergeCharges failed!", throwable);
                        showToast("迁移数据异常...");
                    }
                }));
    }
}
