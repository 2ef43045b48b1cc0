/*
 * Shows the user's recycle bin as a list where items can be restored one at a time, or selected
 * and deleted in bulk while in edit mode. On creation it fetches the recycle-bin records along
 * with the user's fund accounts and account books. Those two cached lists feed the quota check a
 * non-VIP user must pass before the adapter restores an item. Events on the app bus reload the
 * list after a sync and show or hide the delete button on selection. A DataSetObserver switches
 * between the list and the empty tip. Deletion runs confirm dialog, then remove call, then clear
 * selection and reload.
 */
package com.lormevio.accounting.jz.setup;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.RecycleListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecycleBinItemSelEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.RecycleBinListData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.vm.StoreContract;

import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RecycleBinActivity extends BaseActivity implements View.OnClickListener {

    private TextView mEdit;
    private View mDelete;
    private RecycleListAdapter mAdapter;
    /**
     * Null until the first loadFundAccounts succeeds; replaced again after every restore through
     * reLoadCount.
     */
    private List<FundAccount> fundAccountList;
    /**
     * Null until the first prepareBookAmountForCheck succeeds; the restore quota for type 2 items
     * reads its size.
     */
    private List<AccountBook> mAccountBooks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_bin);
        // initView must run first because it creates mAdapter, which the loadData callback and the
        // bus subscriber below both use.
        initView();
        loadData();
        loadFundAccounts();
        prepareBookAmountForCheck();

        // Registered through addDisposable so the subscription is tracked with this activity's
        // network calls.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) {
                if (object instanceof SyncOkEvent) {
                    loadData();
                } else if (object instanceof RecycleBinItemSelEvent) {
                    //选择事件
                    if (mAdapter.isEditMode()) {
                        mDelete.setVisibility(View.VISIBLE);
                    } else {
                        mDelete.setVisibility(View.GONE);
                    }
                }
            }
        }));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        mEdit = findViewById(R.id.edit);
        mDelete = findViewById(R.id.delete);

        mEdit.setOnClickListener(this);
        mDelete.setOnClickListener(this);

        ListView listView = findViewById(R.id.recycle_list);
        final View emptyListTip = findViewById(R.id.empty_list);
        final View recyListTip = findViewById(R.id.recycle_tip);

        mAdapter = new RecycleListAdapter(this, new StoreContract.IStoreView() {
            @Override
            public void restore(RecycleBinListData data) {
            // Non-VIP quota: a type 1 item is refused once 10 or more fund accounts are cached,
            // and a type 2 item once 3 or more account books are. For example, a non-VIP with 3
            // books restoring a type 2 item gets showOpenVipDialog(1) and nothing is restored. VIP
            // users skip the check.
            if (!JZApp.getCurrentUser().isVipUser()) {
                int type = data.getRecycleBin().getType();
                if (type == 1 && fundAccountList.size() >= 10) {
                    showOpenVipDialog(2);
                    return;
                }
                if (type == 2 && mAccountBooks.size() >= 3) {
                    showOpenVipDialog(1);
                    return;
                }
                if (mAdapter != null) {

                    mAdapter.doRestore(data);
                }
            } else {

                if (mAdapter != null) {

                    mAdapter.doRestore(data);
                }
            }

            }
            @Override
            public void reLoadCount(RecycleBinListData data){
                loadFundAccounts();
                prepareBookAmountForCheck();

                int itemType=data.getRecycleBin().getType();
                //判断其类型，再次获取最新数据
                if(itemType==2){
                    loadFundAccounts();
                }else if(itemType==1){
                    prepareBookAmountForCheck();
                }


            }
        });

        listView.setAdapter(mAdapter);

        // Runs on each adapter notification. A count of 0 hides the list, edit label, tip and
        // delete button and shows the empty view. Otherwise the delete button follows edit mode.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                int count = mAdapter.getCount();
                if (count == 0) {
                    listView.setVisibility(View.GONE);
                    emptyListTip.setVisibility(View.VISIBLE);
                    mEdit.setVisibility(View.GONE);

                    recyListTip.setVisibility(View.GONE);
                    mDelete.setVisibility(View.GONE);
                } else {
                    listView.setVisibility(View.VISIBLE);
                    emptyListTip.setVisibility(View.GONE);
                    mEdit.setVisibility(View.VISIBLE);

                    recyListTip.setVisibility(View.VISIBLE);
                    mDelete.setVisibility(mAdapter.isEditMode() ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Asynchronous: the field is only replaced on success. A failure shows a toast and logs,
     * leaving the previous list in place.
     */
    private void loadFundAccounts(){
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserAllFundAccounts(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> funds) throws Exception {

                        fundAccountList = funds;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        showToast("加载账户失败");
                        log.e("loadFundAccounts failed->", e);
                    }
                }));
    }
    /**
     * Same pattern as loadFundAccounts but on the workerSIOThreadChange transformer, and a failure
     * is only logged, with no toast.
     */
    private void prepareBookAmountForCheck() {

        addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                .getUserAllBooksType(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<AccountBook>>workerSIOThreadChange())
                .subscribe(new Consumer<List<AccountBook>>() {
                    @Override
                    public void accept(List<AccountBook> booksTypes) throws Exception {

                        mAccountBooks = booksTypes;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        log.e("prepareBookAmountForCheck failed->", e);
                    }
                }));
    }

    private void showOpenVipDialog(int type) {
        final Dialog vipDialog = new Dialog(this, R.style.dialog2);
        vipDialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = vipDialog.findViewById(R.id.title);
        // Type 2 shows the fund-account limit text. Any other value shows the account-book limit
        // text, so restore passes 2 for type 1 items and 1 for type 2 items.
        if (type == 2) {
            title.setText("恢复账户失败");
            TextView message = vipDialog.findViewById(R.id.message);
            message.setText("账户数量超出限制，可删除现有多于的资产账户后再重新恢复。或购买会员，资产账户无数量限制，还有一键去广告、数据备份等多项特权哦~");
        } else {
            title.setText("恢复账本失败");
            TextView message = vipDialog.findViewById(R.id.message);
            message.setText("账本数量超出限制，可删除现有多余的账本后再重新恢复。或购买会员，账本无数量限制，还有一键去广告、数据备份等多项特权哦~");
        }

        vipDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipDialog.dismiss();
            }
        });
        vipDialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipDialog.dismiss();
            }
        });
        // Opens the VIP center first, then dismisses; cancel and the close icon only dismiss.
        vipDialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(VipCenterActivity.getStartIntent(RecycleBinActivity.this));
                vipDialog.dismiss();
            }
        });
        vipDialog.show();
    }

    @Override
    public void onBackPressed() {
        // While editing, Back leaves edit mode and resets the label instead of closing the
        // activity.
        if (mAdapter.isEditMode()) {
            mAdapter.setEditMode(false);
            mEdit.setText("编辑");
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                // Toggles edit mode; the label reads "取消" while editing and "编辑" otherwise.
                mAdapter.setEditMode(!mAdapter.isEditMode());
                mEdit.setText(mAdapter.isEditMode() ? "取消" : "编辑");
                break;
            case R.id.delete:
                deleteSelectedRecords();
                break;
        }
    }

    /**
     * Replaces the adapter contents with a fresh fetch; no error consumer is supplied here.
     */
    private void loadData() {
        addDisposable(APIServiceManager.getInstance().getRecycleBinService()
                .getRecycleData(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<RecycleBinListData>>workerSThreadChange())
                .subscribe(new Consumer<List<RecycleBinListData>>() {
                    @Override
                    public void accept(List<RecycleBinListData> data) throws Exception {
                        mAdapter.updateData(data, false);
                    }
                }));
    }

    private void deleteSelectedRecords() {
        // The selection is read now and captured, so the ids sent on confirm are those selected
        // when Delete was tapped. Null or empty shows a toast and no dialog.
        final Collection<String> selectedRids = mAdapter.getSelectedRecycleBins();
        if (selectedRids == null || selectedRids.size() == 0) {
            showToast("请勾选要删除的项");
            return;
        }
        ConfirmDeleteDialog confirmDeleteDialog = new ConfirmDeleteDialog(getContext());
        confirmDeleteDialog.setMessageText(R.string.dialog_delete_recy);
        confirmDeleteDialog.setConfirmButton("删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] rids = selectedRids.toArray(new String[selectedRids.size()]);
                deleteSelectedRecordsInner(rids);
            }
        });
        confirmDeleteDialog.show();
    }

    private void deleteSelectedRecordsInner(final String[] rids) {

        // Non-cancellable progress dialog stays up until the remove call succeeds or fails.
        showDialog();
        setProgressDialogCancelable(false);
        addDisposable(APIServiceManager.getInstance().getRecycleBinService()
                .removeRecycleData(this, JZApp.getCurrentUser().getUserId(), rids)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // On success the selection is cleared before reloading so stale ids do not
                        // linger. On failure only the dialog is dismissed and the ids are logged,
                        // so the selection is kept.
                        mAdapter.clearSelected();
                        loadData();
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        dismissDialog();
                        log.e("deleteSelectedRecords failed!->rids=" + Arrays.toString(rids), e);
                    }
                }));
    }
}
