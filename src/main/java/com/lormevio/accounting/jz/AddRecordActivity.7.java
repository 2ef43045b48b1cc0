package com.lormevio.accounting.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountTemplateAdapter;
import com.lormevio.accounting.adapter.ParentCategorySplitAdapter;
import com.lormevio.accounting.adapter.TemplateResultEntity;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.ChargeImagePickListDialog;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NumEquationView;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.NumKeyboardView;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.google.android.material.tabs.TabLayout;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener,
        MemberPickDialog.IMemberPickedListener, DatePickerDialog.OnDayPickedListener,
        FundLeftMoneyDialog.IFundAccountChoose, Action {
    private UserCharge mCharge;
    private UserCharge mLastCharge;
    /**
     * The bill type of the last category load, used to detect a type change. It starts at 1.
     */
    private int mLastSelType = 1;
    private final LogUtil log = new LogUtil();
    private ChargeImagePickListDialog mImagePreviewDialog;
    private TabLayout tabLayout;
    private RecyclerView parentTypeList;
    private RecyclerView childTypeList;
    private RecyclerView currentTypeList;
    private ParentCategorySplitAdapter mParentBtAdapter;
    private AccountTemplateAdapter tempAdapter;
    /**
     * 账本名称
     */
    private String mAccountName;
    /** 当前分类按钮列表是 笔迹记账-父类 还是 账本记账-类型 */
    private int mAdapterType;
    /**用于判断，账本是否变化 账本变化时，默认选择未分类*/
    private boolean mBookChange;
    /** 账本列表是否只有一本 */
    private boolean isOnlyOneAccountBook = false;

    /**
     * Holds the image paths picked for the current charge. It is cleared after each save.
     */
    private ArrayList<String> mChargeImages = new ArrayList<>(4);

    private PCategoryData mLastSelPcData;
    private int transferOutPosition = -1;
    private boolean isInitModify = false;

    private View mRootView;

    private TransferCycle mTransferCycle;

    /**
     * Prepares for the next record after a save. The previous values are kept in mLastCharge, and
     * a fresh UUID means the next save creates a new charge instead of overwriting this one.
     * Images, memo, detail time and audio are cleared, but the book and bill type stay.
     */
    private void reSetData() {
        mLastCharge = mCharge.clone();
        mCharge.setChargeId(UUID.randomUUID().toString());
        mCharge.setImgUrl(null);
        mCharge.setImgThumbUrl(null);
        mCharge.setMemo(null);
        mCharge.setDetailTime(null);
        mCharge.setAudioUrl(null);
        // Removing the voice extras stops them from being applied again to the next record.
        getIntent().removeExtra("PARAM_VOICE_MEMBERS");
        getIntent().removeExtra("PARAM_VOICE_CHARGE");
        getIntent().removeExtra("PARAM_VOICE_FILE");
        ((NumKeyboardView) ViewHolder.get(mRootView, R.id.numKeyboard)).restoreEditType();
        ((EditText) ViewHolder.get(mRootView, R.id.account_memo)).getText().clear();
        mChargeImages.clear();
        if (mImagePreviewDialog != null)
            mImagePreviewDialog.clearImages();
        updateExtraButton();
    }

    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog3);
        dialog.setContentView(R.layout.view_add_record_success_dialog);
        dialog.show();
        // The success dialog closes itself after 1000 ms.
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        // A dialog created with a theme wraps its context, so the base context is
                        // needed to reach the Activity. Dismissing on a finishing or destroyed
                        // Activity is skipped, and any exception during dismissal is ignored.
                        Context context = ((ContextWrapper) dialog.getContext()).getBaseContext();
                        if (context instanceof Activity) {
                            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }, 1000);
    }

    /**
     * Bill types 0 and 1 map to tabs in reverse order: type 1 is tab 0 and type 0 is tab 1. Type 2
     * shows the transfer view, type 3 the templates, and any other value loads user bill types.
     */
    private void changeBillType(int billType) {
        if (billType == 0) {
            tabLayout.getTabAt(1).select();
        } else if (billType == 1) {
            tabLayout.getTabAt(0).select();
        }
        changeEditColor(billType);
        if (billType == 2) {
            loadTransferView();
        } else if (billType == 3) {
            loadTempView();
        } else {
            loadUserBill(billType);
        }
    }

    /**
     * The template view hides the amount, category and bottom sheet areas. The book switcher stops
     * responding to clicks.
     */
    private void loadTempView() {
        ViewHolder.get(mRootView, R.id.layout_books_select).setClickable(false);
        ViewHolder.get(mRootView, R.id.show_book_type).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.vline2).setVisibility(View.GONE);

        findViewById(R.id.account_edit_finish).setVisibility(View.GONE);
        findViewById(R.id.ll_account_data).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.charge_loading).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.lltypeContain).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.bottom_sheet).setVisibility(View.GONE);
        parentTypeList.setVisibility(View.GONE);
        childTypeList.setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.layout_template).setVisibility(View.VISIBLE);

        // Templates are fetched only when none are loaded, so switching back to this tab does not
        // append the same page again.
        if (tempList == null || tempList.size() == 0) {
            loadTempDatas();
        }
    }

    private int pageNum = 1;

    private boolean loadMore = true;

    private List tempList = new ArrayList<>();

    /**
     * Requests one page of 20 templates, numbered from 1. With no network it only shows a toast.
     * Unregistered users get the empty state without a request.
     */
    private void loadTempDatas() {
        if (!Utility.isNetworkConnected(this)) {
            showToast(getResources().getString(R.string.network_503_connected));
            return;
        }
        User tUser = JZApp.getCurrentUser();
        if (!tUser.isUserRegistered()) {
            ViewHolder.get(mRootView, R.id.rl_templist_none).setVisibility(View.VISIBLE);
            return;
        }

        showDialog();
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        HashMap bodyMap = JZApp.getBodyMap();
        bodyMap.put("pageSize", 20);
        bodyMap.put("pageNo", pageNum);
        RequestBody body = RequestBody.create(jsonType, new JSONObject(bodyMap).toString());

        addDisposable(JZApp.getJzNetApi().queryUserTemp(body).compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<TemplateResultEntity>>() {
                    @Override
                    public void accept(NetRes<TemplateResultEntity> listNetRes) throws Exception {
                        dismissDialog();
                        if (listNetRes.isResOk() && listNetRes.getResult() != null
                                && listNetRes.getResult().getRecords() != null
                                && listNetRes.getResult().getRecords().size() > 0) {
                            // pageNum advances only on a non-empty page, so an empty, failed or
                            // errored response keeps the same page for the next request.
                            pageNum++;
                            loadMore = true;
                            tempList.addAll(listNetRes.getResult().getRecords());
                        } else {
                            // An empty or failed response marks the end of paging.
                            loadMore = false;
                        }

                        // The empty-state view follows the whole accumulated list, not just the
                        // last page.
                        if (tempList.size() > 0) {
                            ViewHolder.get(mRootView, R.id.rl_templist_none).setVisibility(View.GONE);
                        } else {
                            ViewHolder.get(mRootView, R.id.rl_templist_none).setVisibility(View.VISIBLE);
                        }
                        tempAdapter.updateData(tempList, false);
                        tempAdapter.notifyDataSetChanged();

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                    }
                }));
    }

    /**
     * Resets paging to page 1. The adapter is notified before the request so old templates
     * disappear while the first page loads.
     */
    public void refreshTempList() {
        pageNum = 1;
        loadMore = true;
        tempList.clear();
        tempAdapter.notifyDataSetChanged();
        loadTempDatas();
    }

    private void loadTransferView() {
        ViewHolder.get(mRootView, R.id.layout_books_select).setClickable(false);
        ViewHolder.get(mRootView, R.id.show_book_type).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.vline2).setVisibility(View.GONE);
        ((TextView) ViewHolder.get(mRootView, R.id.books_type)).setText("资金转账");
        ((TextView) findViewById(R.id.type_name)).setText("转账金额");
        findViewById(R.id.account_edit_finish).setVisibility(View.GONE);
        findViewById(R.id.ll_account_data).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.charge_loading).setVisibility(View.GONE);

        // The transfer view hides the book switcher and both category lists, and shows the
        // transfer layout in place of templates.
        ViewHolder.get(mRootView, R.id.layout_template).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.layout_transfer).setVisibility(View.VISIBLE);

        ViewHolder.get(mRootView, R.id.lltypeContain).setVisibility(View.VISIBLE);
        ViewHolder.get(mRootView, R.id.bottom_sheet).setVisibility(View.VISIBLE);
        parentTypeList.setVisibility(View.GONE);
        childTypeList.setVisibility(View.GONE);
    }

    /**
     * The out account is stored as a new FundAccount holding only the id, name and icon.
     */
    private void setTransferOutAccount(FundAccount data) {
        TextView textView = (TextView) ViewHolder.get(mRootView, R.id.tv_fund_out);
        JZImageView imageView = (JZImageView) ViewHolder.get(mRootView, R.id.iv_fund_out);
        textView.setText(data.getAccountName());
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
        imageView.setImageName(data.getColorIcon());
        mTransferCycle.setOutAccount(new FundAccount(data.getFundId(),
                data.getAccountName(), data.getColorIcon()));
        // Looks up the account's index in the fund balance list.
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(this, JZApp.getCurrentUserId(), false)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<FundAccountLeftMoney>>() {
                    @Override
                    public void accept(List<FundAccountLeftMoney> fundAccounts) throws Exception {
                        // The loop has no break, so the last match wins. If there is no match,
                        // transferOutPosition keeps its previous value, which starts at -1.
                        for (int i = 0; i < fundAccounts.size(); i++) {
                            if (data.getFundId().equals(fundAccounts.get(i).getFundId())) {
                                transferOutPosition = i;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取账户失败");
                    }
                }));
    }

    /**
     * Type 0 uses the income color, 1 the expense color and 2 the theme color. Any other type,
     * such as 3, keeps the current colors.
     */
    public void changeEditColor(int iType) {
        if (iType == 0) {
            ((NumEquationView) findViewById(R.id.money_equation)).setTextColor(Utility.getDefColorForIn());
            ((NumInputView) findViewById(R.id.account_money)).setTextColor(Utility.getDefColorForIn());
            ((NumInputView) findViewById(R.id.account_money)).setHintTextColor(Utility.getDefColorForIn());
        } else if (iType == 1) {
            ((NumEquationView) findViewById(R.id.money_equation)).setTextColor(Utility.getDefColorForOut());
            ((NumInputView) findViewById(R.id.account_money)).setTextColor(Utility.getDefColorForOut());
            ((NumInputView) findViewById(R.id.account_money)).setHintTextColor(Utility.getDefColorForOut());
        } else if (iType == 2) {
            ((NumEquationView) findViewById(R.id.money_equation)).setTextColor(ContextCompat.getColor(this,
                    R.color.theme_FFDC4D));
            ((NumInputView) findViewById(R.id.account_money)).setTextColor(ContextCompat.getColor(
                    this, R.color.theme_FFDC4D));
            ((NumInputView) findViewById(R.id.account_money)).setHintTextColor(ContextCompat.getColor(this,
                    R.color.theme_FFDC4D));
        }
    }

    private void loadUserBill(final int type) {
        ViewHolder.get(mRootView, R.id.layout_books_select).setClickable(true);
        // The book picker arrow is hidden when the user has only one account book.
        ViewHolder.get(mRootView, R.id.show_book_type).setVisibility(isOnlyOneAccountBook ? View.GONE : View.VISIBLE);
        ViewHolder.get(mRootView, R.id.vline2).setVisibility(View.VISIBLE);

        ViewHolder.get(mRootView, R.id.lltypeContain).setVisibility(View.VISIBLE);
        ViewHolder.get(mRootView, R.id.bottom_sheet).setVisibility(View.VISIBLE);

        TextView tv = ((TextView) ViewHolder.get(mRootView, R.id.books_type));
        // An empty account name leaves the current label unchanged.
        if (StringUtil.isNotNullOrEmpty(mAccountName)) {
            tv.setText(mAccountName);
        }
        findViewById(R.id.account_edit_finish).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_account_data).setVisibility(View.VISIBLE);
        ViewHolder.get(mRootView, R.id.layout_transfer).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.layout_template).setVisibility(View.GONE);
        currentTypeList.setVisibility(View.VISIBLE);

        ViewHolder.get(mRootView, R.id.charge_loading).setVisibility(View.VISIBLE);
        User user = JZApp.getCurrentUser();
        String billId = null;
        // A charge of type 6 is looked up by its typeId, and every other charge by its books id.
        // Without a charge, the current user's account book is used.
        if (mCharge != null) {
            if (mCharge.getType() == 6) {
                billId = mCharge.getTypeId();
            } else {
                billId = mCharge.getBooksId();
            }
        } else {
            billId = user.getUserExtra().getAccountBook().getBooksId();
        }


        // mAdapterType 1 lists parent categories. Any other value lists the user bill types of the
        // book.
        if (mAdapterType == 1) {
            addDisposable(APIServiceManager.getInstance().getParentCategoryService()
                    .getPCategoryWithUndefine(AddRecordActivity.this, JZApp.getCurrentUserId(),
                            billId, type).compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<List<PCategoryData>>() {
                        @Override
                        public void accept(List<PCategoryData> userBillTypes) throws Exception {
                            ViewHolder.get(mRootView, R.id.charge_loading).setVisibility(View.GONE);
                            childTypeList.setVisibility(View.GONE);
                            parentTypeList.setVisibility(View.VISIBLE);
                            // A change of bill type always clears the parent selection. A book
                            // change clears it once and then resets mBookChange. Only a reload
                            // with the same type and book restores the selection from mCharge.
                            if (type != mLastSelType) {
                                clearParentBtSelect();
                            } else if (mBookChange) {
                                clearParentBtSelect();
                                mBookChange = false;
                            } else {
                                setSelPCategoryData(userBillTypes);
                            }
                            // This is updated only after the comparison above, so the next load
                            // compares against the type shown now.
                            mLastSelType = type;
                            mParentBtAdapter.updateData(userBillTypes, false, type, mCharge.getUserBillType());
                            // isInitModify is one-shot: the saved category is restored on the
                            // first parent-category load only, even if the type differs.
                            if (isInitModify) {
                                isInitModify = false;
                                setSelPCategoryData(userBillTypes);
                            }
                            // Loading makes the type lists visible. If the templates tab (position
                            // 3) was selected while the load was running, switch back to the
                            // template view.
                            if (tabLayout.getSelectedTabPosition() == 3) {
                                changeBillType(3);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("getPCategoryWithUndefine failed ", throwable);
                        }
                    }));
        } else {
            addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
                    .getUserBillTypes(AddRecordActivity.this, user.getUserId(), billId, type)
                    .compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<List<UserBillType>>() {
                        @Override
                        public void accept(final List<UserBillType> userBillTypes) {
                            ViewHolder.get(mRootView, R.id.charge_loading).setVisibility(View.GONE);
                            childTypeList.setVisibility(View.VISIBLE);
                            parentTypeList.setVisibility(View.GONE);
                            // Posting defers the update to the UI queue, after the visibility
                            // changes above are applied.
                            mRootView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tabLayout.getSelectedTabPosition() == 3) {
                                        changeBillType(3);
                                    }
                                    updateUserBill(userBillTypes, type);
                                }
                            });
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ViewHolder.get(mRootView, R.id.charge_loading).setVisibility(View.GONE);
                            showToast("读取类型失败！");
                            log.e("loadUserBill failed!", throwable);
                        }
                    }));
        }
    }

    /**
     * Clears the shown category name and moves the adapter selection back to position 0.
     */
    private void clearParentBtSelect() {
        ((TextView) ViewHolder.get(mRootView, R.id.type_name)).setText("");
        mParentBtAdapter.setSelectedPos(0);
    }

    /**
     * Runs only when the charge already has a bill id. It finds that bill's parent category
     * through its bill relation and shows it as "parent-child".
     */
    private void setSelPCategoryData(final List<PCategoryData> pCategoryDataList) {
        if (mCharge != null && !TextUtils.isEmpty(mCharge.getBillId())) {
            final TextView typeName = (TextView) ViewHolder.get(mRootView, R.id.type_name);
            addDisposable(APIServiceManager.getInstance().getBillRelationService().getBillRelationByBillId(
                    this, mCharge.getUserId(), mCharge.getBooksId(), mCharge.getBillId())
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<Optional<BillRelation>>() {
                        @Override
                        public void accept(Optional<BillRelation> optionBillRelation) throws Exception {
                            BillRelation billRelation = optionBillRelation.opGet();
                            PCategoryData first = null;
                            if (billRelation == null) {
                                // without a relation, fall back to the "uncategorized" parent category
                                for (int i = 0; i < pCategoryDataList.size(); i++) {
                                    // This is an exact match on the category name. If no category
                                    // has this name, nothing is selected.
                                    if ("未分类".equals(pCategoryDataList.get(i).getCategoryName())) {
                                        first = pCategoryDataList.get(i);
                                        break;
                                    }
                                }
                            } else {
                                for (int j = 0; j < pCategoryDataList.size(); j++) {
                                    if (billRelation.getCategoryId().equals(pCategoryDataList.get(j).getCategoryId())) {
                                        first = pCategoryDataList.get(j);
                                        break;
                                    }
                                }
                            }
                            // If no category matches, the selection becomes null and the label is
                            // cleared.
                            mLastSelPcData = first;
                            mParentBtAdapter.setSelectedPCategoryData(first);
                            typeName.setText(first == null ? "" : first.getCategoryName().concat("-")
                                    .concat(mCharge.getUserBillType().getName()));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("setSelPCategoryData failed->", throwable);
                        }
                    }));
        }
    }

}
