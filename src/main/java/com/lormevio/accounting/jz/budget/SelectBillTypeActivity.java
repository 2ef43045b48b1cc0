/*
 * An Android screen where the user picks which bill type tags a budget covers. The current user's
 * category flag selects a flat tag list or tags grouped under parent categories. onCreate creates
 * the adapter for that mode, reads the preselected id string from the intent and loads the data;
 * each load ends in setSelectItems, which syncs the select-all checkbox and the adapter's
 * selection. A bus event keeps the select-all icon and flag in step with picks made inside the
 * adapter. Confirming reads the chosen ids from the adapter, may warn before an existing budget's
 * tags change, then opens the add-budget screen or returns the ids as a result.
 */
package com.lormevio.accounting.jz.budget;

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
import com.lormevio.accounting.adapter.SelectBillTypeAdapter;
import com.lormevio.accounting.adapter.SelectBillTypeNewAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ParentCategoryService;
import com.lormevio.accounting.busEvents.BillTypeSelectEvent;
import com.lormevio.accounting.data.BudgetBtChild;
import com.lormevio.accounting.data.BudgetBtGroup;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SelectBillTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same key carries the chosen id string back to the caller in the result intent.
     */
    public static final String PARAM_BILL_TYPE_LIST = "PARAM_BILL_TYPE_LIST";//收支类型数据
    /**
     * setSelectItems compares against the literal "all", so that check and this value must stay
     * equal.
     */
    public static final String ALL_BUDGET = "all";//所有预算标签

    /**
     * When true and the confirmed selection differs from the starting ids, a warning dialog
     * appears before leaving; it defaults to false when absent.
     */
    public static final String PARAM_IS_MODIFY = "PARAM_IS_MODIFY";//预算修改预算参数
    /**
     * Only the flat-mode adapter receives the new tag in onActivityResult.
     */
    public static final int REQUEST_ADD_USER_BILL = 1;//自定义标签请求码
    /**
     * initView creates only one of the two adapters and the other stays null, so every use is
     * guarded by isParentCategaryOpen.
     */
    private SelectBillTypeAdapter mAdapter;
    private SelectBillTypeNewAdapter mNewAdapter;
    private ImageView mCheck;
    /**
     * Mirrors the select-all icon; the click handler, the bus event and setSelectItems each set
     * both together.
     */
    private boolean mIsChecked;
    /**
     * Starting ids from the intent; empty means a new budget is being created, and the value is
     * also used to detect a changed selection and to restore it after cancel.
     */
    private String mBtIds;

    public static Intent getStartIntent(Context context, String billTypeList, boolean isModify) {
        Intent intent = new Intent(context, SelectBillTypeActivity.class);
        intent.putExtra(PARAM_BILL_TYPE_LIST, billTypeList);
        intent.putExtra(PARAM_IS_MODIFY, isModify);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_type);
        initView();
        // Read after initView, because both loaders write into the adapter it creates.
        mBtIds = getIntent().getStringExtra(PARAM_BILL_TYPE_LIST);
        // Both modes request bill type 1 here, as does the cancel path of the dialog.
        if (isParentCategaryOpen()) {
            loadPCategory(1, mBtIds);
        } else {
            loadUserBill(1, mBtIds);
        }

        // The event updates only the icon and flag, not the adapter's selection, unlike the
        // select-all click.
        addDisposable(JZApp.getEBus().toUIObserverable(BillTypeSelectEvent.class).subscribe(new Consumer<BillTypeSelectEvent>() {
            @Override
            public void accept(BillTypeSelectEvent event) {

                if (event.isSelectAll) {
                    mCheck.setImageResource(R.drawable.ic_book_edit_sel);
                    mIsChecked = true;
                } else {
                    mCheck.setImageResource(R.drawable.ic_book_edit_nol);
                    mIsChecked = false;
                }

            }
        }));


    }

    /**
     * 判断是否开启了预算二期开关
     * false，一级分类选择标签
     * true,父子分类选择标签
     */
    private boolean isParentCategaryOpen() {
        // The flag is read fresh on every call, and initView, loading, selection and confirm all
        // branch on it, so it has to give the answer initView used when it picked the adapter.
        User user = JZApp.getCurrentUser();
        return user.getCategoryFlag() == 1;
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        RecyclerView mList = (RecyclerView) findViewById(R.id.bill_type_list);
        mList.setHasFixedSize(true);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        mList.setLayoutManager(lm);

        if (isParentCategaryOpen()) {
            mList.setAdapter(mNewAdapter = new SelectBillTypeNewAdapter(null));
        } else {
            mList.setAdapter(mAdapter = new SelectBillTypeAdapter(this));
        }

        findViewById(R.id.fl_select_all).setOnClickListener(this);
        findViewById(R.id.select_bill_ok).setOnClickListener(this);
        mCheck = (ImageView) findViewById(R.id.select_all);
    }


    /**
     * 加载自定义流水类型
     */
    private void loadUserBill(int billType, final String ids) {
        // Flat mode takes the books id from getAccountBook, while the grouped mode uses
        // getCurBooksType.
        final User user = JZApp.getCurrentUser();
        String booksId = user.getUserExtra().getAccountBook().getBooksId();
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService().getUserBillTypes(this, user.getUserId(), booksId, billType)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> userBillTypes) {
                        // Data is set before the selection so the selection applies to the loaded
                        // items.
                        mAdapter.updateData(userBillTypes);
                        setSelectItems(ids);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("loanUserBill failed ->", throwable);
                        showToast("读取类型失败！");
                    }
                }));
    }


    /**
     * 加载父分类及其下的流水类型标签
     */
    private void loadPCategory(final int billType, final String ids) {
        final String userid = JZApp.getCurrentUserId();
        final String bookId = JZApp.getCurrentUser().getUserExtra().getCurBooksType().getBooksId();


        final ParentCategoryService parentCategoryService = APIServiceManager.getInstance().getParentCategoryService();

        addDisposable(parentCategoryService.getPCategoryWithUndefine(this, userid, bookId, billType)
                .flatMap(new Function<List<PCategoryData>, SingleSource<List<MultiItemEntity>>>() {
                    @Override
                    public SingleSource<List<MultiItemEntity>> apply(List<PCategoryData> pCategoryDatas) throws Exception {
                        List<MultiItemEntity> mEntities = new ArrayList<>();
                        // Each parent's tags come from a blocking call inside flatMap, so one load
                        // makes one request for the parents plus one per parent.
                        for (PCategoryData data : pCategoryDatas) {
                            BudgetBtGroup entity = new BudgetBtGroup(data);

                            //加载当前父分类下的所有流水类型标签
                            List<UserBillType> billTypes = parentCategoryService
                                    .getCategoryUb(getContext(), userid, bookId
                                            , data.getCategoryId(), billType)
                                    .blockingGet();
                            if (billTypes.size() > 0) {
                                for (UserBillType ub : billTypes) {
                                    BudgetBtChild child = new BudgetBtChild(ub);
                                    entity.addSubItem(child);
                                }
                            } else {
                                // A child built with null keeps a parent with no tags visible as a
                                // group with one row.
                                entity.addSubItem(new BudgetBtChild(null));
                            }
                            mEntities.add(entity);
                        }
                        return Single.just(mEntities);
                    }
                })
                .compose(JZApp.<List<MultiItemEntity>>workerSIOThreadChange())
                .subscribe(new Consumer<List<MultiItemEntity>>() {
                    @Override
                    public void accept(List<MultiItemEntity> items) throws Exception {
                        // New data first, then the selection, then expandAll so every group's
                        // children are shown.
                        mNewAdapter.setNewData(items);
                        setSelectItems(ids);
                        mNewAdapter.expandAll();

                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取失败");
                        log.e("loadPCategory failed->", throwable);
                    }
                })
        );
    }


    /**
     * 设置选中的流水类型标签
     */
    private void setSelectItems(String ids) {
        // A null or id-list string takes the else branch and clears the checkbox; the adapter
        // still gets the same string.
        if ("all".equals(ids)) {
            mCheck.setImageResource(R.drawable.ic_book_edit_sel);
            mIsChecked = true;
        } else {
            mCheck.setImageResource(R.drawable.ic_book_edit_nol);
            mIsChecked = false;
        }


        if (isParentCategaryOpen()) {
            //预算开启类别使用id匹配
            mNewAdapter.setSelectItems(ids);
        } else {
            //预算开启类别使用id匹配
            mAdapter.setSelectItems(ids);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Inserts only into the flat adapter, which is the only one built when the parent-category
        // flag is off.
        if (requestCode == REQUEST_ADD_USER_BILL && resultCode == RESULT_OK) {
            UserBillType userBillType = data.getParcelableExtra("RESULT_USER_BILL");
            mAdapter.insertData(userBillType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_bill_ok:
                String billTypeList;
                if (isParentCategaryOpen()) {
                    billTypeList = mNewAdapter.getSelectBillType();
                } else {
                    billTypeList = mAdapter.getSelectBillType();
                }

                // An empty selection is rejected and the screen stays open.
                if (TextUtils.isEmpty(billTypeList)) {
                    showToast("请至少选择一个类别哦");
                    return;
                }

                boolean isNew = getIntent().getBooleanExtra(PARAM_IS_MODIFY, false);

                // For example, starting ids "a" and selection "a" leave directly; with selection
                // "a,b" the dialog appears only when the modify flag is true.
                if (TextUtils.equals(mBtIds, billTypeList) || !isNew) {
                    goToAddBudgetActivity(billTypeList);
                } else {
                    showBtChangeDialog(billTypeList);
                }

                break;
            case R.id.fl_select_all:
                // Toggles: null clears every tag in the adapter, while ALL_BUDGET selects them
                // all.
                if (mIsChecked) {
                    mIsChecked = false;
                    mCheck.setImageResource(R.drawable.ic_book_edit_nol);

                    if (isParentCategaryOpen()) {
                        mNewAdapter.setSelectItems(null);
                    } else {
                        mAdapter.setSelectItems(null);
                    }

                } else {
                    mIsChecked = true;
                    mCheck.setImageResource(R.drawable.ic_book_edit_sel);
                    if (isParentCategaryOpen()) {
                        mNewAdapter.setSelectItems(ALL_BUDGET);
                    } else {
                        mAdapter.setSelectItems(ALL_BUDGET);
                    }

                }

                break;
        }
    }

    /**
     * 计算预算分类改变弹框
     */
    private void showBtChangeDialog(final String ids) {
        new JZAlertDialog(this).setMessage("更改类别后，该预算的历史预算数据将清除重置哦 ").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToAddBudgetActivity(ids);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel reloads with the starting ids, which restores the original selection in
                // the list.
                if (isParentCategaryOpen()) {
                    loadPCategory(1, mBtIds);
                } else {
                    loadUserBill(1, mBtIds);
                }
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 跳转到预算添加界面
     */
    private void goToAddBudgetActivity(String billTypeList) {

        // With no starting ids the add-budget screen is opened with the selection; otherwise the
        // ids return to the caller with RESULT_OK, and in both cases this screen finishes.
        if (TextUtils.isEmpty(mBtIds)) {

            startActivity(AddBudgetActivity.getStartIntentByBillType(SelectBillTypeActivity.this, billTypeList));

        } else {
            Intent data = new Intent();
            data.putExtra(PARAM_BILL_TYPE_LIST, billTypeList);
            setResult(RESULT_OK, data);
        }

        finish();
    }


}
