/*
 * Shows the user's bill categories for the type, user and books taken from the UserBillType passed
 * in. It returns the picked category to the caller as USER_BILL with RESULT_OK. The categories
 * load asynchronously into ChargeCategoryAdapter, which then preselects the incoming type. An edit
 * toggle, visible only when PARAM_FROM is "ExpenseEditActivity", switches the adapter between
 * normal and edit mode. The button text and toolbar title follow that mode, both on click and
 * whenever a ChargeModeChangeEvent arrives on the event bus. A new category returned under
 * REQUEST_ADD_USER_BILL is added, selected and returned at once.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ChargeCategoryAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChargeModeChangeEvent;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.utils.JZSS;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ChargeCategoryActivity extends BaseActivity implements View.OnClickListener {

    public static final String USER_BILL = "USER_BILL";
    public static final String PARAM_FROM = "PARAM_FROM";
    /**
     * Request code checked in onActivityResult; a RESULT_OK reply under it carries the new
     * category in the "RESULT_USER_BILL" extra.
     */
    public static final int REQUEST_ADD_USER_BILL = 53;

    private ChargeCategoryAdapter mAdapter;
    private TextView mEditTv;
    private UserBillType mBillType;
    private String fromPage;
    private Toolbar toolbar;

    View mRootView;

    /**
     * fromPage must not be null, because initView calls equals on it.
     */
    public static Intent getStartIntent(Context context, UserBillType userBillType, String fromPage) {
        Intent intent = new Intent(context, ChargeCategoryActivity.class);
        intent.putExtra(USER_BILL, userBillType);
        intent.putExtra(PARAM_FROM, fromPage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_category);
        fromPage = getIntent().getStringExtra(PARAM_FROM);
        mBillType = getIntent().getParcelableExtra(USER_BILL);
        // Without a category there is no type, user or books to query, so the screen closes. The
        // return keeps initView and the listeners from running.
        if (mBillType == null) {
            showToast("类别为空,请同步后重试");
            finish();
            return;
        }
        // The success callback of this load uses mAdapter, which initView creates only after this
        // call, so the result must not be delivered while onCreate is still running.
        loadChargeCategory(mBillType.getType(), mBillType.getUserId(), mBillType.getBooksId());
        initView();
        addEBusListener();
        setViewClickListeners(R.id.tv_edit);
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        mEditTv = findViewById(R.id.tv_edit);
        // Editing categories is offered only when the picker was opened from the expense edit
        // screen; every other caller gets a pick-only list.
        if (fromPage.equals("ExpenseEditActivity")) {
            mEditTv.setVisibility(View.VISIBLE);
        } else {
            mEditTv.setVisibility(View.GONE);
        }
        mRootView = findViewById(R.id.container);
        RecyclerView recyclerView = (RecyclerView) ViewHolder.get(mRootView, R.id.charge_type);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // In normal mode, picking a row ends the screen and hands the adapter's selection back to
        // the caller.
        mAdapter = new ChargeCategoryAdapter(fromPage, recyclerView, this, mBillType.getType(), new ChargeCategoryAdapter.ICallBack() {
            @Override
            public void onCategorySel() {
                UserBillType selectedUserBill = mAdapter.getSelectedUserBill();
                Intent data = new Intent();
                data.putExtra(USER_BILL, selectedUserBill);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void loadChargeCategory(int chargeType, String userId, String booksId) {
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
                .getUserBillTypes(this, userId, booksId, chargeType)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(
                            List<UserBillType> userBillTypes)
                            throws Exception {
                        // The selection is applied after the list is replaced, so the category
                        // passed in shows as selected in the fresh data.
                        mAdapter.updateData(userBillTypes, false);
                        mAdapter.setSelectedBillType(mBillType);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable)
                            throws Exception {
                        // On failure the adapter keeps whatever data it already had, and only a
                        // toast is shown.
                        showToast("读取类型失败！");
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When resultCode is RESULT_OK, data is assumed non-null and to hold the new category.
        if (requestCode == REQUEST_ADD_USER_BILL) {
            if (resultCode == RESULT_OK) {
                UserBillType userBillType = data.getParcelableExtra("RESULT_USER_BILL");
                mAdapter.addUserBill(userBillType);
                mAdapter.setSelectedBillType(userBillType);
                // The value returned is read back from the adapter, so the caller gets whatever
                // the adapter reports as selected after addUserBill and setSelectedBillType.
                UserBillType selectedUserBill = mAdapter.getSelectedUserBill();
                Intent intent = new Intent();
                intent.putExtra(USER_BILL, selectedUserBill);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each tap flips the mode, so two taps return to pick mode; the label and title are then
        // refreshed from the adapter's new mode.
        if (v.getId() == R.id.tv_edit) {
            // 0: pick mode, 1: edit mode
            if (mAdapter.getMode() == ChargeCategoryAdapter.MODE_NORMAL) {
                mAdapter.setMode(ChargeCategoryAdapter.MODE_EDIT);
            } else {
                mAdapter.setMode(ChargeCategoryAdapter.MODE_NORMAL);
            }
            onModeChange();
            JZSS.onEvent(mActivity, "expense_type_edit", "报销类别--编辑");
        }
    }

    /**
     * Reads the mode from the adapter rather than taking it as an argument, so the same method
     * serves the click, back-press and event-bus paths.
     */
    private void onModeChange() {
        if (mAdapter.getMode() == ChargeCategoryAdapter.MODE_NORMAL) {
            mEditTv.setText("编辑");
            toolbar.setTitle("选择类别");
        } else {
            mEditTv.setText("完成");
            toolbar.setTitle("编辑分类");
        }
    }

    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode instead of closing the screen; a second back then
        // closes it normally.
        if (mAdapter.getMode() == ChargeCategoryAdapter.MODE_EDIT) {
            mAdapter.setMode(ChargeCategoryAdapter.MODE_NORMAL, -1);
            onModeChange();
            return;
        }
        super.onBackPressed();
    }

    private void addEBusListener() {
        // Mode changes made inside the adapter reach the toolbar through this bus event. The
        // subscription goes through addDisposable like the category load.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ChargeModeChangeEvent) {
                    onModeChange();
                }
            }
        }));
    }

}
