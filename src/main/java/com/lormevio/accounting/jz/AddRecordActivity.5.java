package com.lormevio.accounting.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountBooksTitleAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.jz.chargeCategory.ParentCategoryListActivity;
import com.lormevio.accounting.jz.chargeCategory.SmallCategoryListActivity;
import com.lormevio.accounting.jz.template.TempManageActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.NumKeyboardView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.lormevio.accounting.utils.interceptor.action.SingleCall;
import com.lormevio.accounting.utils.interceptor.valid.LoginValid;
import com.jakewharton.rxbinding2.view.RxView;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import io.reactivex.functions.Consumer;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Screen for adding or editing a single record or a transfer; also serves as the editor for a
 * record that came from image recognition, which is returned to the caller instead of saved.
 */
public class AddRecordActivity extends BaseActivity implements View.OnClickListener, MemberPickDialog.IMemberPickedListener, DatePickerDialog.OnDayPickedListener, FundLeftMoneyDialog.IFundAccountChoose, Action {

    private int mAdapterType;
    private UserCharge mCharge;
    private int mTransfer;
    private int mType = 1;
    private PCategoryData mLastSelPcData;
    private MemberPickDialog mMemberPicker;
    private boolean isModifyCharge = false;
    private boolean isOcrCharge = false; //是否是识图记账
    private View mRootView;
    private boolean isLogin = false;
    private FundLeftMoneyDialog mFundAccountPicker;
    private AccountBooksTitleAdapter mBooksTypeAdapter;
    private PopupWindow mBooksTypePw;

    private void updateMemberDefault() {
        String defMember = JZApp.getCurrentUser().getBooksType().getDefMember();
        if (TextUtils.isEmpty(defMember)) {
            // Without a configured default, the current user alone is the default member, as
            // "<userId>-0".
            defMember = JZApp.getCurrentUserId() + "-0";
        }
        // The default is a comma-separated list of member ids; each piece becomes one selected
        // member.
        List<String> memberIds = Arrays.asList(defMember.split(","));
        mMemberPicker.updateDefaultMember(memberIds);
    }

    private void updateFundAccount(List<FundAccountLeftMoney> moneys) {
        if (mCharge == null) {
            return;
        }
        if (mFundAccountPicker == null) {
            mFundAccountPicker = new FundLeftMoneyDialog(this, this);
            mFundAccountPicker.setShowSetupBtn(true);
        }
        FundAccount f = mCharge.getFundAccount();
        // An account with operation type 2 is handled like no account, so the picker falls back to
        // its default selection.
        if (f == null || f.getOperationType() == 2) {
            // 账户为空时，设置默认账户
            mFundAccountPicker.updateData(moneys, null);
        } else {
            // 否则选中该账户
            mFundAccountPicker.updateData(moneys, f.getFundId());
        }

        // The extra is removed once used, so the picker opens by itself only the first time this
        // runs, not on later refreshes.
        boolean show = getIntent().getBooleanExtra("PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT", true);
        if (!show) {
            getIntent().removeExtra("PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT");
            showFundAccountsPicker(true);
        }
    }

    @Override
    public void onClick(final View v) {
        // Before login every click is diverted to the login check, and no view-specific handling
        // runs.
        if (!isLogin) {
            SingleCall.getInstance().addAction(this).addValid(new LoginValid(this)).doCall();
            return;
        }

        int id = v.getId();

        switch (id) {
            case R.id.iv_change:
                changeFundAccount();
                break;

            case R.id.account_type_layout:
                JZSS.onEvent(this, "addRecord_fund", "首页-记一笔-付款账户切换");
                showFundAccountsPicker(true);
                break;

            case R.id.account_edit_finish:
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(JZApp.getAppContext(), "A2_jiyibi_lbgl", "记一笔-类别管理");
                    if (mAdapterType == 1) {
                        startActivity(new Intent(getContext(), ParentCategoryListActivity.class));
                    } else {
                        startActivity(new Intent(getContext(), SmallCategoryListActivity.class));
                    }
                } else {
                    showLoginDialog();
                }
                break;

            case R.id.account_camera_layout:
                if (mCharge == null) {
                    break;
                }

                if (!JZApp.getCurrentUser().isVipUser()) {
                    showOpenVipDialog();
                } else {
                    JZSS.onEvent(this, "A2_jiyibi_zhaopian", "首页-记一笔-照片");
                    checkPermission();
                }
                break;

            case R.id.account_date_layout:
                JZSS.onEvent(this, "A2_jiyibi_riqi", "首页-记一笔-日期切换");
                showDatePicker();
                break;

            case R.id.account_memo_ok:
                // Image-recognition records are handed back to the caller through setResult
                // instead of being saved here.
                if (isOcrCharge) {
                    if (mCharge == null) {
                        return;
                    }
                    if (checkAndSetChargeData()) {
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        //共享账本不传回成员
                        if (!JZApp.getCurrentUser().getUserExtra().getAccountBook().isShareBook()) {
                            bundle.putParcelableArrayList("list", mCharge.getMemberCharges());
                        }
                        bundle.putParcelable("RESULT_OCRADD_RECORD", mCharge);
                        intent.putExtra("bundle", bundle);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else {
                    //保护下结果，计算器框失去输入焦点时直接得出结果
                    NumInputView etMoney = ViewHolder.get(mRootView, R.id.account_money);
                    // Focus and the forced calculation come before saving, so a pending expression
                    // in the calculator field is turned into a number before it is parsed.
                    etMoney.requestFocus();
                    NumKeyboardView keyboardView = ViewHolder.get(mRootView, R.id.numKeyboard);
                    keyboardView.requestCalcResult();
                    // Type 2 is the transfer mode and goes through the transfer checks; every
                    // other type is saved as a normal record.
                    if (mType == 2) {
                        transferCheckAndSave(false);
                    } else {
                        checkAndSave();
                    }
                    break;
                }
                break;
            case R.id.account_member_layout:
                if (JZApp.getCurrentUser().getBooksType().isShareBook()) {
                    showToast("共享账本不能选择成员");
                } else {
                    JZSS.onEvent(this, "A2_jiyibi_chengyan", "首页-记一笔-账单成员切换");
                    showMemberPickerDialog();
                }
                break;

            case R.id.layout_books_select:
                initBooksTypePopWindow();
                if (!mBooksTypePw.isShowing()) {
                    JZSS.onEvent(this, "A2_jiyibi_zhangben", "首页-记一笔-切换账本");
                    // With one book or fewer there is nothing to switch to, so the list and the
                    // arrow rotation are skipped.
                    if (mBooksTypeAdapter.getItemCount() > 1) {
                        mBooksTypePw.showAsDropDown(v, 0, Utility.dip2px(getContext(), -10));
                        ViewHolder.get(mRootView, R.id.show_book_type).animate().rotation(180).start();
                    }
                }
                break;
            case R.id.temp_add: {
                RxView.clicks(ViewHolder.get(mRootView, R.id.temp_add))
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                JZSS.onEvent(mActivity, "mb_cjmbtc_click", "模板添加按钮点击");
                                TempManageActivity.instance.jump(AddRecordActivity.this);
                            }
                        });
                break;
            }

            case R.id.tv_fund_out:
                // mTransfer is set before the picker opens; it records which of the two buttons
                // opened it.
                mTransfer = 35;
                showFundAccountsPicker(false);
                break;

            case R.id.tv_fund_in:
                mTransfer = 34;
                showFundAccountsPicker(false);
                break;
            default:
                break;
        }
    }

    private void showOpenVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);

        ((TextView) dialog.findViewById(R.id.title)).setText("添加失败");
        ((TextView) dialog.findViewById(R.id.message)).setText("开通会员，可享受多图片上传特权哦~");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(VipCenterActivity.getStartIntent(AddRecordActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showOpenVipDialogTemp() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);

        ((TextView) dialog.findViewById(R.id.title)).setText("使用模板失败");
        ((TextView) dialog.findViewById(R.id.message)).setText("普通用户仅支持使用一套记账模板，开通会员后可无限制使用，更可体验截图导入、语音记账等会员专属功能");
        dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JZSS.onEvent(mActivity, "mb_syhytc_click", "模板使用会员弹窗按钮点击41");
                startActivity(VipCenterActivity.getStartIntent(AddRecordActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
        JZSS.onEvent(mActivity, "mb_syhytc_imp", "模板使用会员弹窗曝光");
    }

    private void checkAndGotoLocationPickActivity() {
        // A rationale prompt comes first; the system permission request only runs if the user
        // agrees. Both routes use request code 295 for the location result.
        if (hasGrantPermissions("android.permission.ACCESS_FINE_LOCATION")) {
            JZSS.onEvent(this, "A2_jiyibi_weizhi", "首页-记一笔-位置");
            startActivityForResult(AddRecordLocationActivity.getStartIntent(getContext(), mCharge.getLngLat(), mCharge.getAddress()), 295);
        } else {
            String appName = getString(R.string.app_name);
            new JZAlertDialog(getContext()).setMessage("允许\"" + appName + "\"在您使用该应用时访问您的位置吗？")
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestLocationPermission();
                        }
                    }).setNegativeButton("不允许", null).show();
        }
    }

    private void requestLocationPermission() {
        DAVPermUtils.getInstance().checkPermissions(mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                Intent intent = AddRecordLocationActivity.getStartIntent(getContext(), mCharge.getLngLat(), mCharge.getAddress());
                startActivityForResult(intent, 295);
            }

            @Override
            public void forbidPermissions() {
                new JZAlertDialog(getContext())
                        .setMessage("开启定位服务才能正常使用位置功能哦")
                        .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Utility.gotoAppSetting(mActivity);
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded so the callbacks given to DAVPermUtils in
        // requestLocationPermission can run.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void showMemberPickerDialog() {
        // The dialog is built once and reused; later calls keep the member type it already has.
        if (mMemberPicker == null) {
            mMemberPicker = newMemberPickDialog();
        } else {
            mMemberPicker.changeMemberType(mMemberPicker.getMemberType());
        }
        mMemberPicker.show();
    }

    private MemberPickDialog newMemberPickDialog() {
        String memberType;
        // When editing, the mode follows the record's existing members: more than one means
        // multi-member. For a new record it follows the book's default member list instead.
        if (isModifyCharge && mCharge != null) {
            if (mCharge.getMemberCharges().size() > 1) {
                memberType = "TYPE_MULTI_MEMBER";
            } else {
                memberType = "TYPE_SINGLE_MEMBER";
            }
        } else {
            String defMember = JZApp.getCurrentUser().getBooksType().getDefMember();
            // A missing default list or one with a single id both count as single-member.
            if (defMember == null || defMember.split(",").length <= 1) {
                memberType = "TYPE_SINGLE_MEMBER";
            } else {
                memberType = "TYPE_MULTI_MEMBER";
            }
        }
        MemberPickDialog dialog = new MemberPickDialog(this, this, memberType);
        return dialog;
    }

    private void initBooksTypePopWindow() {
        // The popup is built only once, so its height is fixed by the item count at the first
        // call.
        if (mBooksTypePw != null) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_books_type_select, null);
        RecyclerView bookTypeList = (RecyclerView) contentView.findViewById(R.id.rv_account_books_list);
        bookTypeList.setLayoutManager(new LinearLayoutManager(this));
        bookTypeList.setAdapter(mBooksTypeAdapter);
        // Above 6 books the list gets a fixed 255dp height and scrolls; otherwise it wraps its
        // content.
        if (mBooksTypeAdapter.getItemCount() > 6) {
            mBooksTypePw = new PopupWindow(contentView, Utility.dip2px(getContext(), 166),
                    Utility.dip2px(getContext(), 255), true);
        } else {
            mBooksTypePw = new PopupWindow(contentView, Utility.dip2px(getContext(), 166),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        mBooksTypePw.setTouchable(true);
        mBooksTypePw.setOutsideTouchable(true);
        // A background drawable must be set for outside touches to dismiss the popup on older
        // Android versions.
        mBooksTypePw.setBackgroundDrawable(new BitmapDrawable((Bitmap) null));
        mBooksTypePw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewHolder.get(mRootView, R.id.show_book_type).animate().rotation(0).start();
                    }
                }, 100);
            }
        });
    }

    /**
     * Checks run in a fixed order: account, category, members, amount. The first failure shows a
     * toast and returns false, leaving later fields of mCharge unchanged.
     */
    private boolean checkAndSetChargeData() {
        if (mCharge == null) {
            return false;
        }
        if (mCharge.getFundAccount() == null) {
            // Opening the account picker along with the toast lets the user fix the missing
            // account right away.
            showFundAccountsPicker(true);
            showToast("请选择账户");
            return false;
        }
        // A missing bill id means the chosen parent category has no subcategory to book under.
        if (mCharge.getBillId() == null) {
            if (mLastSelPcData != null) {
                showToast("【" + mLastSelPcData.getCategoryName() + "】下还没有添加小类噢");
            } else {
                showToast("大类下还没有添加小类噢");
            }
            return false;
        }
        AccountBook booksType = JZApp.getCurrentUser().getUserExtra().getAccountBook();
        //除了共享账本，个人账本需要选择成员
        if (booksType.isShareBook()) {
            //共享账本设置账单成员为空
            mCharge.setMemberCharges(null);
        } else if (mCharge.getMemberCharges() == null || mCharge.getMemberCharges().size() == 0) {
            showToast("请选择成员");
            return false;
        }
        double money;
        NumInputView etMoney = (NumInputView) ViewHolder.get(mRootView, R.id.account_money);
        try {
            money = Utility.parseMoney(etMoney.getText().toString());
            // Written as a negated ">=" so that NaN is rejected as well as negative amounts.
            if (!(money >= 0)) {
                showToast("金额不能为负数哦");
                return false;
            }
            mCharge.setMoney(money);
        } catch (Exception e) {
            showToast("请输入有效金额");
            return false;
        }

        EditText etMemo = (EditText) ViewHolder.get(mRootView, R.id.account_memo);
        if (!TextUtils.isEmpty(etMemo.getText())) {
            JZSS.onEvent(this, "A2_jiyibi_beizhu", "首页-记一笔-备注");
        }
        // The memo is always overwritten, so an emptied field clears a previous memo.
        mCharge.setMemo(etMemo.getText().toString());

        // User id and time are only filled in when missing, so an edited record keeps its own
        // values.
        if (mCharge.getUserId() == null) {
            mCharge.setUserId(JZApp.getCurrentUser().getUserId());
        }
        if (TextUtils.isEmpty(mCharge.getDetailTime())) {
            mCharge.setDetailTime(DateUtil.formatDate(new Date(), "HH:mm"));
        }
        mCharge.setBooksId(booksType.getBooksId());
        if (!booksType.isShareBook()) {//非共享账本，新建时账单类型为0
            // When editing a personal-book record, type and type id are left as they were.
            if (!isModifyCharge) {
                mCharge.setType(0);
                mCharge.setTypeId(null);
            }
        } else {
            //共享账本设置账单类型为6，共享账本type_id为书的id
            mCharge.setType(6);
            mCharge.setTypeId(booksType.getBooksId());
        }

        //按成员平分金额
        if (!booksType.isShareBook()) {
            // Members get an equal, unrounded share, e.g. 100 split among 3 members gives each
            // 33.333…. The list cannot be empty here because the member check above already
            // returned false for that case; share books skip this because their members were
            // cleared.
            double splitMoney = mCharge.getMoney() / mCharge.getMemberCharges().size();
            for (MemberCharge memberCharge : mCharge.getMemberCharges()) {
                // Each member charge is linked back to this record before its amount is set.
                memberCharge.setUserCharge(mCharge);
                memberCharge.setMoney(splitMoney);
            }
        }

        if (!isModifyCharge) {
            // The client add date is stamped only on creation; edits keep the original.
            mCharge.setClientAddDate(new Date());
        }
        return true;
    }

    private void transferCheckAndSave(boolean isAddAfter) {
        if (checkTransferData()) {
            addTransferCycle(isAddAfter);
        }
    }

}
