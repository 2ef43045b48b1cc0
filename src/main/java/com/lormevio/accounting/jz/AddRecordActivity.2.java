package com.lormevio.accounting.jz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.ChargeImagePickListDialog;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.google.android.material.tabs.TabLayout;
import com.jz.base_api.PreferenceUtil;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 主要是用于显示记账界面
 * 新增或修改UserCharge
 */
public class AddRecordActivity extends BaseActivity implements View.OnClickListener, MemberPickDialog.IMemberPickedListener, DatePickerDialog.OnDayPickedListener, FundLeftMoneyDialog.IFundAccountChoose, Action {

    private final LogUtil log = new LogUtil();

    private UserCharge mCharge;
    private TransferCycle mTransferCycle;
    private FundLeftMoneyDialog mFundAccountPicker;//钱龄账户

    private int mType = 1;

    private ArrayList<String> mChargeImages = new ArrayList<>(4);
    private ArrayList<String> mOldChargeImages = new ArrayList<>(4);
    private ChargeImagePickListDialog mImagePreviewDialog;

    private int mCurrentShowType = 0;
    private boolean isModifyCharge = false;
    private TabLayout tabLayout;
    private View mRootView;

    @Override
    public void onTimePicked(Date date, int hour, int minute) {
        if (mCharge == null) return;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // The day is reduced to midnight; the picked hour and minute live only in the detail time
        // string.
        DateUtil.setDayZeroTime(c);
        mCharge.setDate(c.getTime());
        // The transfer cycle's start date follows the charge date.
        mTransferCycle.setStartDate(c.getTime());
        // Stored separately as zero-padded "HH:mm", so hour 9 and minute 5 become "09:05"; the
        // charge date itself stays at midnight.
        String time = (hour < 10 ? "" + '0' + hour : hour + "") + ":"
                + (minute < 10 ? "" + '0' + minute : minute + "");
        mCharge.setDetailTime(time);
        updateExtraButton();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mCharge", mCharge);
        outState.putBoolean("isModifyCharge", isModifyCharge);
        outState.putInt("mCurrentShowType", mCurrentShowType);
        outState.putParcelable("mTransferCycle", mTransferCycle);
        // Copy the dialog's current images first, so the saved list holds what the user picked
        // rather than the initial list.
        if (mImagePreviewDialog != null) {
            mChargeImages.clear();
            mChargeImages.addAll(mImagePreviewDialog.getImages());
        }
        outState.putStringArrayList("mChargeImages", mChargeImages);
        outState.putStringArrayList("mOldChargeImages", mOldChargeImages);
        // Member charges are saved as their own array under their own key, and null is written
        // when there is no charge or no member list.
        Collection<MemberCharge> memberCharges = mCharge == null ? null : mCharge.getMemberCharges();
        if (memberCharges != null) {
            MemberCharge[] array = memberCharges.toArray(new MemberCharge[memberCharges.size()]);
            outState.putParcelableArray("mCharge.memberCharges", array);
        } else outState.putParcelableArray("mCharge.memberCharges", null);
        super.onSaveInstanceState(outState);
    }

    private void initModify(String id) {
        final Consumer<Throwable> onModifyErrorHandler = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                log.e("initModify failed!", throwable);
                finish();
            }
        };
        Disposable modifyDisposable = APIServiceManager.getInstance().getUserChargeService()
                    .getChargeRecordById(this, id)
                    .compose(JZApp.<Optional<UserCharge>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<UserCharge>>() {
                        @Override
                        public void accept(Optional<UserCharge> userChargeOptional) throws
                            Exception {
                        if (!userChargeOptional.isPresent()) {
                            showToast("读取失败！");
                            return;
                        }
                        UserCharge userCharge = userChargeOptional.get();
                        // A type 6 charge owned by another user throws here, which reaches the
                        // error handler and closes the screen. A missing record only shows a toast
                        // and leaves the screen open.
                        if (userCharge.getType() == 6) {
                            if (!userCharge.getUserId().equals(JZApp.getCurrentUser().getUserId()))
                                throw new RuntimeException("Modify other people charge!!!");
                        }
                        AddRecordActivity.this.mCharge = userCharge;
                        initViewData();
                        loadChargeExtraImages();
                    }
                }, onModifyErrorHandler);
        addDisposable(modifyDisposable);

    }

    private void loadChargeExtraImages() {
        final String chargeId = mCharge.getChargeId();
        // With no main image URL there are no extra images to look up.
        if (TextUtils.isEmpty(mCharge.getImgUrl())) return;
        Disposable modifyDisposable = APIServiceManager.getInstance().getUserImagesService()
                .getUserImagesByPid(getContext(), chargeId)
                .compose(JZApp.<List<UserImages>>workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(List<UserImages> userImageses) throws Exception {
                        // The main image comes first, followed by every extra image, so N extra
                        // images give a list of N + 1.
                        ArrayList<String> extraImages = new ArrayList<>(userImageses.size() + 1);
                        extraImages.add(mCharge.getImgUrl());
                        for (UserImages userImage : userImageses) {
                            extraImages.add(userImage.getImageUrl());
                        }
                        mOldChargeImages = extraImages;
                        // Only fill the list when it is empty, so images restored from saved state
                        // are kept.
                        if (mChargeImages.size() == 0) {
                            mChargeImages.addAll(extraImages);
                        }
                        // If the dialog already exists it receives the old images; otherwise only
                        // the extra button is refreshed.
                        if (mImagePreviewDialog != null) {
                            mImagePreviewDialog.setOldImages(extraImages);
                        } else updateExtraButton();
                    }
                });
        addDisposable(modifyDisposable);

    }

    private void checkAndInitViewData() {
        Disposable disposable = APIServiceManager.getInstance().getUserChargeService()
                .checkHasChargeRecord(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Boolean>workerSThreadChange())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Whether a charge record exists decides if the picker uses the default
                        // account.
                        setWhetherUseDefAccount(aBoolean);
                        initViewData();
                    }
                });
        addDisposable(disposable);
    }

    private void setWhetherUseDefAccount(boolean useDefAccount) {
        // The picker is created once and then reused, so later calls only change its
        // default-account flag.
        if (mFundAccountPicker == null) {
            mFundAccountPicker = new FundLeftMoneyDialog(this, this);
            mFundAccountPicker.setShowSetupBtn(true);
        }
        mFundAccountPicker.setUseDefault(useDefAccount);
    }

    private void initViewData() {
        // Without a charge there is nothing to edit, so the screen closes.
        if (mCharge == null){
            this.finish();
            return;
        }
        NumInputView mnumInputView = ViewHolder.get(mRootView, R.id.account_money);
        // A zero amount leaves the input as it is instead of showing 0.
        if (mCharge.getMoney() != 0) {
            mnumInputView.setText(Utility.formatNum(mCharge.getMoney()));
            mnumInputView.setClearTextOnNextChange();
            mnumInputView.resetSelection();
        }
        ((EditText) ViewHolder.get(mRootView, R.id.account_memo)).setText(mCharge.getMemo());
        ((TextView) ViewHolder.get(mRootView, R.id.books_type)).setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());
        boolean isBookShared = JZApp.getCurrentUser().getUserExtra().isShareBook();
        // A charge that is being modified in a shared book cannot move to another book.
        if (isModifyCharge && isBookShared){//共享账本中的流水不能修改账本
            ViewHolder.get(mRootView, R.id.layout_books_select).setClickable(false);
            ViewHolder.get(mRootView, R.id.show_book_type).setVisibility(View.GONE);
        }
        updateData();
        updateExtraButton();
    }


    private void updateData() {
        if (mCharge == null) {
            log.e("update data with null Charge!");
            return;
        }
        if (mCharge.getUserBillType() != null) {
            mType = mCharge.getUserBillType().getType();
        } else if (mType != 3) {
            mType = PreferenceUtil.getSpInt(this, "SP_CUR_BT" + JZApp.getCurrentUser().getUserId(),
                    1);
        }
        // Type 3 selects tab index 3 instead of going through changeBillType.
        if (mType == 3) {
            tabLayout.getTabAt(3).select();
        } else {
            changeBillType(mType);
        }

        // Posted to the root view so it runs after the current work on the main thread.
        mRootView.post(new Runnable() {//加载钱龄
            @Override
            public void run() {
                loadFundAccount();
            }
        });

        loadUserMembers();       //加载家庭成员
        loadAccountBooks();     //加载账本
    }

}
