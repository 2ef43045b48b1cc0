/*
 * Shows the subcategories (UserBillType rows) under one parent category of one book, and lets the
 * user rename or delete that parent. An edit mode allows deleting several selected subcategories
 * at once or moving them to another parent. The intent extras fill the id fields, initView builds
 * the grid adapter and the target-parent dialog, and loadData runs three asynchronous queries
 * whose callbacks refresh the screen. An empty parent id stands for the uncategorized group, whose
 * name is fixed and whose delete and rename buttons stay hidden. Each successful change posts a
 * CategoryChangeEvent, schedules a delayed sync and reloads the list.
 */
package com.lormevio.accounting.jz.chargeCategory;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.CategoryBillListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.dialogs.ParentCategoryListDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;

import io.reactivex.functions.Consumer;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 类别管理界面
 */

public class CategoryManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys shared by getStartIntent and onCreate; the two must use the same constants or the
     * values arrive as null or 0.
     */
    private static final String PARAM_P_ID = "PARAM_P_ID";
    private static final String PARAM_BOOKS_ID = "PARAM_BOOKS_ID";
    private static final String PARAM_TYPE = "PARAM_TYPE";
    private static final String PARAM_BK_TYPE = "PARAM_BK_TYPE";

    /**
     * Null or empty means the uncategorized group; onCreate, loadCategory, loadUb (via
     * setUndefined), loadParentList and changeView all branch on this.
     */
    private String mPId;
    private String mBooksId;
    /**
     * Passed to every query; initView titles the screen as expense when it is 1 and as income for
     * any other value.
     */
    private int mType;

    private int mBKParentType;
    /**
     * Stays null until loadCategory delivers a result; rename and delete reload the category
     * instead of acting while it is null.
     */
    private ParentCategory mParentCategory;
    private CategoryBillListAdapter mAdapter;
    /**
     * Created once by initMigrateDialog and cleared in onDestroy; loadParentList only fills it
     * while it is non-null.
     */
    private ParentCategoryListDialog mCategoryListDialog;
    /**
     * Toggled by the cancel and modify buttons and forced back to false when the subcategory list
     * comes back empty; changeView turns it into button visibility and adapter state.
     */
    private boolean mEditMode = false;

    /**
     * Builds the only intent this screen reads; pass a null or empty pid to open the uncategorized
     * group.
     */
    public static Intent getStartIntent(Context context, String pid, String booksId, int type, int bkParentType) {
        Intent intent = new Intent(context, CategoryManageActivity.class);
        intent.putExtra(PARAM_P_ID, pid);
        intent.putExtra(PARAM_BOOKS_ID, booksId);
        intent.putExtra(PARAM_TYPE, type);
        intent.putExtra(PARAM_BK_TYPE, bkParentType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since initView and the uncategorized branch look
        // views up with findViewById.
        setContentView(R.layout.activity_category_manage);
        mPId = getIntent().getStringExtra(PARAM_P_ID);
        mBooksId = getIntent().getStringExtra(PARAM_BOOKS_ID);
        // A missing extra defaults to 0, which the title treats as income.
        mType = getIntent().getIntExtra(PARAM_TYPE, 0);
        mBKParentType = getIntent().getIntExtra(PARAM_BK_TYPE, 0);

        // Runs before loadData so that mAdapter and the migrate dialog already exist when the
        // query callbacks use them.
        initView();

        // changeView skips btn_delete when there is no parent id, so this is the only place that
        // hides it for the uncategorized group.
        if (TextUtils.isEmpty(mPId)) {
            TextView tvName = findViewById(R.id.tv_name);
            tvName.setText("未分类");
            findViewById(R.id.btn_delete).setVisibility(View.GONE);
            findViewById(R.id.btn_modify_name).setVisibility(View.GONE);
        }

        loadData();

        // Both event types lead to a full reload, so edits made elsewhere or a finished sync
        // refresh this screen; the subscription goes through addDisposable like every query here.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof CategoryChangeEvent) {
                    loadData();
                } else if (o instanceof SyncOkEvent) {
                    loadData();
                }
            }
        }));
    }

    /**
     * The three requests are independent and their callbacks may arrive in any order; none of them
     * relies on another's result.
     */
    private void loadData() {
        loadCategory();
        loadUb();
        loadParentList();

    }

    private void loadUb() {
        // Fetches the subcategories of mPId for this book and type, then hands them to the grid
        // adapter on the thread chosen by workerSThreadChange.
        addDisposable(APIServiceManager.getInstance().getParentCategoryService()
                .getCategoryUb(this, JZApp.getCurrentUserId(), mBooksId, mPId, mType)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> userBillTypes) throws Exception {
                        mAdapter.updateDatas(userBillTypes);
                        // An empty result leaves nothing to edit, so edit mode is switched off and
                        // the buttons are reset; otherwise the current mode is kept.
                        if (userBillTypes == null || userBillTypes.size() == 0) {
                            mEditMode = false;
                            changeView();
                        }
                        // Runs after updateDatas so the new data is shown with the current edit
                        // mode and uncategorized flag.
                        mAdapter.setEditMode(mEditMode);
                        mAdapter.setUndefined(TextUtils.isEmpty(mPId));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("查询小类失败, 请重试");
                        log.e("getCategoryUb failed", throwable);
                    }
                }));
    }

    /**
     * 加载当前大类
     */
    private void loadCategory(){
        // The uncategorized group has no parent record to look up; its name is set in onCreate
        // instead.
        if(TextUtils.isEmpty(mPId)){
            return;
        }
        addDisposable(APIServiceManager.getInstance().getParentCategoryService()
                .getCategoryById(this, mPId)
                .compose(JZApp.<ParentCategory>workerSThreadChange())
                .subscribe(new Consumer<ParentCategory>() {
                    @Override
                    public void accept(ParentCategory parentCategory) throws Exception {
                        if(parentCategory == null){
                            showToast("查询大类失败, 请重试");
                            finish();
                        }
                        mParentCategory = parentCategory;
                        mAdapter.setCurCategory(mParentCategory);
                        TextView tvName = (TextView)findViewById(R.id.tv_name);
                        tvName.setText(mParentCategory.getName());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed lookup closes the screen, because rename and delete both depend
                        // on the loaded parent.
                        showToast("查询大类失败, 请重试");
                        log.e("getCategoryById failed", throwable);
                        finish();
                    }
                }));
    }

    /**
     * Loads the parent list that is offered as migration targets, including the uncategorized
     * entry, which is then filtered out.
     */
    private void loadParentList() {
        addDisposable(APIServiceManager.getInstance().getParentCategoryService()
                .getPCategoryWithUndefine(this, JZApp.getCurrentUserId(), mBooksId, mType)
                .compose(JZApp.<List<PCategoryData>>workerSThreadChange())
                .subscribe(new Consumer<List<PCategoryData>>() {
                    @Override
                    public void accept(List<PCategoryData> pCategoryData) throws Exception {
                        if (mCategoryListDialog != null) {
                            // Removes items through the iterator because removing from the list
                            // inside the loop would throw ConcurrentModificationException.
                            // Example: for the list [current parent, 未分类, B], only [B] stays, so
                            // subcategories cannot be moved to their own parent or to the
                            // uncategorized group.
                            Iterator<PCategoryData> iterator = pCategoryData.iterator();
                            while (iterator.hasNext()){
                                PCategoryData data = iterator.next();
                                if(TextUtils.equals(data.getCategoryId(), mPId)){
                                    iterator.remove();
                                }else if("未分类".equals(data.getCategoryName())){
                                    iterator.remove();
                                }
                            }
                            mCategoryListDialog.updateDatas(pCategoryData);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getPCategoryWithUndefine failed ", throwable);
                    }
                }));
    }

    private void initView() {
        // Runs while mAdapter is still null; changeView checks for that and only sets view
        // visibility here.
        changeView();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle((mType == 1 ? "支出" : "收入") + "类别管理");
        findViewById(R.id.btn_delete).setOnClickListener(this);
        findViewById(R.id.btn_modify_name).setOnClickListener(this);
        findViewById(R.id.btn_collect_modify).setOnClickListener(this);
        findViewById(R.id.btn_collect_delete).setOnClickListener(this);
        findViewById(R.id.btn_collect_migrate).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_bill_list);
        // Subcategories are laid out five per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter also keeps the set of ids the user selects in edit mode; the migrate and
        // delete actions read that set through getBillIdSet.
        mAdapter = new CategoryBillListAdapter(recyclerView, this, mBKParentType);
        recyclerView.setAdapter(mAdapter);

        initMigrateDialog();
    }

    private void initMigrateDialog() {
        // The guard keeps a single dialog instance, so a second call does not replace the one
        // loadParentList fills.
        if (mCategoryListDialog == null) {
            mCategoryListDialog = new ParentCategoryListDialog(this, mBooksId, mType, new ParentCategoryListDialog.OnIemClickListener() {
                @Override
                public void onItemClick(PCategoryData pCategoryData) {
                    migrateUbs(pCategoryData);
                }
            });
        }
    }

    private void migrateUbs(PCategoryData pCategoryData) {
        // The selected ids are read when a target is picked and sent together with the source
        // parent mPId and the target id.
        Set<String> billSet = mAdapter.getBillIdSet();
        addDisposable(APIServiceManager.getInstance().getBillRelationService()
                .migrateUbs(this, JZApp.getCurrentUserId(), mBooksId, mPId, pCategoryData.getCategoryId(), billSet)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A positive count means at least one row was moved. The selection is
                        // cleared and the dialog is dismissed only on success, so after a failure
                        // the user can retry with the same choice.
                        if (integer > 0) {
                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                            // loadUb is asynchronous, so clearBillSet below takes effect before
                            // the reloaded list arrives.
                            loadUb();
                            mAdapter.clearBillSet();
                            showToast("迁移成功");
                            JZApp.doDelaySync();
                            if (mCategoryListDialog != null)
                                mCategoryListDialog.dismiss();
                        } else {
                            showToast("迁移失败,请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("迁移失败,请重试");
                        log.e("migrateUbs failed ", throwable);
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                // The cancel button flips the mode just as modify does; in practice it leaves edit
                // mode, because it sits in the ll_edit_btn bar that is only shown in edit mode.
                mEditMode = !mEditMode;
                changeView();
                break;
            case R.id.btn_collect_delete:
                // Both batch actions need at least one selected subcategory; with none, only a
                // toast is shown.
                if (mAdapter.getBillIdSet().size() > 0) {
                    showCollectDeleteWarn();
                } else {
                    showToast("请先选择小类");
                }
                break;
            case R.id.btn_collect_migrate:
                if (mAdapter.getBillIdSet().size() > 0) {
                    if (mCategoryListDialog != null) {
                        mCategoryListDialog.show();
                    }
                } else {
                    showToast("请先选择小类");
                }
                break;
            case R.id.btn_collect_modify:
                // Refuses to enter edit mode when the adapter holds no subcategories, which
                // matches loadUb forcing edit mode off for an empty list.
                if (mAdapter.getDatas().size() == 0) {
                    showToast("当前无可编辑的小类");
                    break;
                }
                mEditMode = !mEditMode;
                changeView();
                break;
            case R.id.btn_delete:
                showDeleteWarn();
                break;
            case R.id.btn_modify_name:
                // Renaming needs the loaded parent for its icon; if it is not loaded yet, this
                // only starts a reload and the user has to tap again.
                if (mParentCategory == null) {
                    loadCategory();
                    break;
                }
                // Opens the parent editor with this id and the current icon; the tv_name text
                // refreshes when the resulting CategoryChangeEvent reloads the data.
                startActivity(AddParentCategoryActivity.getStartIntent(this, mPId, null, 1, mParentCategory.getIcon()));
                break;
        }
    }

    private void showCollectDeleteWarn() {
        JZAlertDialog2 jzAlertDialog2 = new JZAlertDialog2(this);
        jzAlertDialog2.setDialogTitle("确认要删除这些类别吗？")
                .setMessage("删除后，不会影响这些类别之前的流水。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletion only runs after the user confirms; the negative button just
                        // closes the dialog.
                        deleteUbs();
                    }
                })
                .setNegativeButton("取消", null)
                .show();

    }

    private void deleteUbs() {
        // Deletes every id currently selected in the adapter; a positive count means success,
        // otherwise or on error the selection is kept.
        addDisposable(APIServiceManager.getInstance().getBillRelationService()
                .deleteUbs(this, JZApp.getCurrentUserId(), mBooksId, mAdapter.getBillIdSet())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("删除成功!");
                            // The selection is cleared before the reload so that removed ids do
                            // not stay in the set.
                            mAdapter.clearBillSet();
                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                            JZApp.doDelaySync();
                            loadUb();
                        } else {
                            showToast("删除失败,请重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除失败,请重试");
                        log.e("deleteUbs failed ", throwable);
                    }
                }));
    }

    /**
     * Applies mEditMode to the adapter and the buttons. In edit mode the batch bar is shown and
     * the modify button, the hint and the delete button are hidden; outside edit mode it is the
     * reverse.
     */
    private void changeView() {
        if (mAdapter != null)
            mAdapter.setEditMode(mEditMode);
        if (!TextUtils.isEmpty(mPId)) {//未分类时删除按钮保持隐藏
            findViewById(R.id.btn_delete).setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        }
        findViewById(R.id.ll_edit_btn).setVisibility(mEditMode ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_collect_modify).setVisibility(mEditMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.hint).setVisibility(mEditMode ? View.GONE : View.VISIBLE);
    }

    private void showDeleteWarn() {
        // Same guard as rename: without a loaded parent, the confirmation cannot show the name, so
        // only a reload is started.
        if(mParentCategory == null){
            loadCategory();
            return;
        }
        // The message tells the user that subcategories with existing records move to the
        // uncategorized group; that move happens in deleteParentCategory, not here.
        new JZAlertDialog2(this).setDialogTitle("确定要删除" + mParentCategory.getName() + "大类吗 ?")
                .setMessage("删除后，其中已经产生流水的小类将自动归类到未分类类别中。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCategory();
                    }
                }).setNegativeButton("取消", null)
                .show();
    }

    private void deleteCategory() {
        addDisposable(APIServiceManager.getInstance().getParentCategoryService()
                .deleteParentCategory(this, mPId, JZApp.getCurrentUserId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A count of zero or less counts as failure and the screen stays open; on
                        // success the screen finishes because its parent no longer exists.
                        if(integer <= 0){
                            showToast("删除大类失败, 请重试");
                        }else{
                            showToast("删除成功");
                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                            JZApp.doDelaySync();
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("删除大类失败, 请重试");
                        log.e("deleteParentCategory failed ", throwable);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so its window is not left attached to a destroyed activity;
        // clearing the field makes any later loadParentList callback skip the update.
        if (mCategoryListDialog != null)
            mCategoryListDialog.dismiss();
        mCategoryListDialog = null;
    }
}
