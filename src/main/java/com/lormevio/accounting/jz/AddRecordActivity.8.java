package com.lormevio.accounting.jz;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.core.view.ViewCompat;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ChargeTypeAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundBillTypeService;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.FundBillTypeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.ImageUpload;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.ChargeImagePickListDialog;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener,
        MemberPickDialog.IMemberPickedListener,
        DatePickerDialog.OnDayPickedListener,
        FundLeftMoneyDialog.IFundAccountChoose, Action {
    private View mRootView;
    private int mType = 1; // 0收入1支出2转账
    private PCategoryData mLastSelPcData;
    private PopupWindow mBooksTypePw;
    private String mAccountName;
    private boolean mBookChange;
    private ChargeTypeAdapter mAdapter;
    private UserCharge mCharge;
    private int mTransfer;
    private FundLeftMoneyDialog mFundAccountPicker;
    private MemberPickDialog mMemberPicker;
    private String mOriginalTime;
    private DatePickerDialog mDatePicker;
    private ArrayList<String> mOldChargeImages = new ArrayList<>(4);
    //显示的是图片选择的Dialog还是图片展示的Dialog
    private ChargeImagePickListDialog mImagePreviewDialog;
    private boolean isModifyCharge = false;
    private boolean isFromFundDetail = false;
    private int transferOutPosition = -1;
    private int transferInPosition = -1;


    @Override
    protected boolean blurWindowBackground() {
        return false;
    }

    /***
     * 更新类别列表界面显示
     * @param all
     * @param showType 0 - 收入
     *                1 - 支出
     */
    private void updateUserBill(List<UserBillType> all, int showType) {
        if (mCharge == null)
            return;
        ChargeTypeAdapter adapter = mAdapter;
        if (adapter == null)
            return;
        adapter.updateData(all, false);
        adapter.setBillType(showType);
        UserBillType curUbt = mCharge.getUserBillType();
        //当前类别无法适应当前显示分类的情况,选择默认账单类型
        if (curUbt == null || curUbt.getOperationType() == 2 || curUbt.getType() != showType) {
            adapter.setSelectedPos(adapter.getItemCount() > 1 ? 0 : -1);
            if (adapter.getAllData().size() > 0)
                mCharge.setUserBillType((UserBillType) adapter.getAllData().get(0));
            else
                mCharge.setUserBillType(null);
        } else {
            // When the adapter does not report the type as selected, the label and the default
            // account are refreshed through onChargeTypeSelected instead.
            if (!adapter.setSelectedBillType(curUbt)) {
                onChargeTypeSelected(curUbt);
            }
        }
        //更新选择类别对应的账户类型
        if (!isFromFundDetail && !isModifyCharge) {
            setDefFundWithBillId(adapter.getSelectedUserBill());
        }
        updateExtraButton();
    }

    @Override
    protected void onDestroy() {
        // Open dialogs and the popup are closed before the window goes away, so none outlives the
        // activity.
        dismissDialogs();
        super.onDestroy();
    }

    /**
     * 显示资金账户选择对话框
     */
    private void showFundAccountsPicker(boolean showSetup) {
        if (mFundAccountPicker == null)
            mFundAccountPicker = new FundLeftMoneyDialog(this, this);
        if (mType == 2) {
            // For a transfer, mark the remembered position for the side given by mTransfer. Any
            // other value leaves the previous mark.
            if (mTransfer == 34) {
                mFundAccountPicker.setCheckPos(transferInPosition);
            } else if (mTransfer == 35) {
                mFundAccountPicker.setCheckPos(transferOutPosition);
            }
        } else {
            // For income or expense, preselect the account last chosen, kept in preferences.
            String fundId = PreferenceUtil.getSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID");
            mFundAccountPicker.setSelectedPosition(fundId);
        }
        mFundAccountPicker.setShowSetupBtn(showSetup);
        mFundAccountPicker.show();
    }

    private void dismissDialogs() {
        if (mFundAccountPicker != null && mFundAccountPicker.isShowing())
            mFundAccountPicker.dismiss();
        if (mDatePicker != null && mDatePicker.isShowing())
            mDatePicker.dismiss();
        if (mImagePreviewDialog != null && mImagePreviewDialog.isShowing())
            mImagePreviewDialog.dismiss();
        if (mBooksTypePw != null && mBooksTypePw.isShowing())
            mBooksTypePw.dismiss();
    }

    /**
     * 显示日期选择对话框
     */
    private void showDatePicker() {
        if (mCharge == null)
            return;
        // The picker is built once. A new charge uses the calendar type saved in preferences,
        // falling back when empty. Editing always uses "TYPE_CALENDAR".
        if (mDatePicker == null) {
            String type = "TYPE_CALENDAR";
            if (!isModifyCharge) {
                type = PreferenceUtil.getSpData(this, "SP_SEL_CALENDAR_TYPE");
                if (TextUtils.isEmpty(type))
                    type = "TYPE_CALENDAR";
            }
            mDatePicker = new DatePickerDialog(this, this, type);
        }
        if (mCharge.getDate() != null && mCharge.getDetailTime() != null) {
            // The detail time must hold at least one colon. Only hours and minutes are kept, so
            // "08:30:15" gives an original time of "08:30" and sets the picker to 8 and 30.
            String times[] = mCharge.getDetailTime().split(":");
            mOriginalTime = times[0] + ":" + times[1];
            mDatePicker.setPickedDate(mCharge.getDate(), Integer.valueOf(times[0]), Integer.valueOf(times[1]));
        } else {
            // Without a stored date and time, the current clock time is used as "HH:mm".
            mOriginalTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        }
        mDatePicker.show();
    }

    //根据主题颜色的切换调整背景的透明度
    public int adjustAlpha(int bg) {
        SkinManager skinManager = SkinManager.getInstance();
        // Use alpha 0x7f (127 of 255) only under the "skinSky" plugin skin, otherwise fully
        // opaque. For example 0xFF336699 becomes 0x7F336699.
        int alpha = skinManager.isUsePlugin() && "skinSky".equals(skinManager.getResourceManager().getString("app_name")) ? 0x7f : 0xff;
        return Color.argb(alpha, Color.red(bg), Color.green(bg), Color.blue(bg));
    }

    /**
     * 根据选择的UserBillType项来更新类别显示
     *
     * @param userBill
     */
    private void onChargeTypeSelected(UserBillType userBill) {
        if (mAdapter == null)
            return;
        TextView typeName = (TextView) ViewHolder.get(mRootView, R.id.type_name);
        if (userBill != null) {
            if (typeName.getWindowToken() != null && ViewCompat.isLaidOut(typeName) && typeName.isShown()) {
                typeName.setText(userBill.getName());
            } else {
                typeName.setText(userBill.getName());
            }
            onKeyboardHide();
        } else {
            typeName.setText("");
        }
        // The label is updated even without a charge. The charge's fields only change past this
        // check.
        if (mCharge == null)
            return;
        mCharge.setUserBillType(userBill);
        //更新选择类别时对应账户的改变
        if (!isFromFundDetail && !isModifyCharge) {
            setDefFundWithBillId(userBill);
        }
        changeEditColor(mType);
    }

    private void onParentCategorySelected(PCategoryData pdata, UserBillType userBillType) {
        // Moving to a different parent category clears the chosen type and bill id. The first
        // selection keeps them. pdata must not be null.
        if (mLastSelPcData != null && !TextUtils.equals(mLastSelPcData.getCategoryId(), pdata.getCategoryId())) {
            mCharge.setUserBillType(null);
            mCharge.setBillId(null);
        }
        mLastSelPcData = pdata;
        if (userBillType != null) {
            mCharge.setUserBillType(userBillType);
            mCharge.setBillId(userBillType.getBillId());
            TextView typeName = (TextView) ViewHolder.get(mRootView, R.id.type_name);
            if (pdata.getCategoryName() != null && userBillType != null) {
                // The label reads as "parent-child", e.g. "Food-Lunch".
                typeName.setText(pdata.getCategoryName().concat("-").concat(userBillType.getName()));
            }
        } else {
            mCharge.setBillId(null);
            ((TextView) ViewHolder.get(mRootView, R.id.type_name)).setText("");
        }
    }

    /**
     * 当前账户操作事件的回调事件
     *
     * @param event
     */
    private void onFundAccountChangeListener(FundAccountChangeEvent event) {
        if (mCharge == null)
            return;
        // Only event type 0 replaces the charge's account. Every event reloads the account
        // display.
        if (event.type == 0) {
            mCharge.setFundAccount(event.fundAccount);
        }
        //账户发生改变后需要立即更新
        loadFundAccount();
    }

    /**
     * 同步数据完成回调事件,如果是当前账户，则重新加载记账界面显示数据
     *
     * @param event
     */
    private void onSyncOkEvent(SyncOkEvent event) {
        // Syncs for other users are ignored.
        if (!event.isCurrentUser)
            return;
        if (mCharge == null)
            return;
        loadFundAccount();
        loadUserMembers();
        loadAccountBooks();
    }

    private void onAccountBookEditEvent(AccountBookEvent event) {
        // Any book event marks the book as changed. Only event 2 switches the shown book.
        mBookChange = true;
        AccountBook book = JZApp.getCurrentUser().getUserExtra().getAccountBook();
        if (event.event == 2) {
            if (mBooksTypePw != null && mBooksTypePw.isShowing())
                mBooksTypePw.dismiss();
            ((TextView) ViewHolder.get(mRootView, R.id.books_type)).setText(book.getName());
            mAccountName = book.getName();
            mCharge.setBooksId(book.getBooksId());
            // The income or expense side is read here, before the next line clears the bill type.
            // Swapping the two lines would always reload with the default of 1.
            loadUserBill(mCharge.getUserBillType() != null ? mCharge.getUserBillType().getType() : 1);
            mCharge.setUserBillType(null);
            if (mMemberPicker != null)
                updateMemberDefault();
        }
    }

    private void onFundBillTypeEvent(FundBillTypeEvent event) {
        // Type 0 opens the setup screen. Types 1 and 2 look up the fund bill type by id.
        if (event.type == 0) {
            startActivity(SetupFundBillTypeActivity.getStartIntent(this, mCharge, null));
        } else if (event.type == 1 || event.type == 2) {
            addDisposable(APIServiceManager.getInstance().getFundBillTypeService()
                    //获取账户账单类型
                    .getFundBillTypeById(this, event.fbId)
                    .toFlowable()
                    .flatMap(new Function<Optional<FundBillType>, Flowable<?>>() {
                        @Override
                        public Flowable<?> apply(Optional<FundBillType> fundBillTypeOptional) throws Exception {
                            FundBillType fbt = fundBillTypeOptional.opGet();
                            if (fbt != null) {
                                // "allin" and "allout" are the catch-all entries for the two
                                // sides, and they pass through as they are. Any other id is
                                // resolved to the user's bill type in the current book.
                                if (fbt.getBillId().equals("allin") || fbt.getBillId().equals("allout")) {
                                    return Flowable.just(Optional.of(fbt));
                                } else {
                                    User user = JZApp.getCurrentUser();
                                    String userId = user.getUserId();
                                    String booksId = user.getBooksType().getBooksId();
                                    return APIServiceManager.getInstance().getUserBillTypeService()
                                            .getBillTypeByBillId(getContext(), userId, fbt.getBillId(), booksId)
                                            .toFlowable();
                                }
                            }
                            // An unknown id yields an empty Optional, so the subscriber takes its
                            // null branch instead of failing.
                            return Flowable.just(Optional.<FundBillType>empty());
                        }
                    })
                    .compose(JZApp.<Object>workerFThreadChange())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            // Each emission is an Optional holding either a FundBillType
                            // (catch-all) or a UserBillType. The branches below tell them apart
                            // with instanceof.
                            Object val = ((Optional<?>) o).opGet();
                            if (val == null) {
                                if (isFromFundDetail)
                                    setDefFundWithBillId(mCharge.getUserBillType());
                                return;
                            }
                            if (val instanceof FundBillType) {
                                FundBillType fundBillType = (FundBillType) val;
                                // "allin" maps to 0 (income) and anything else to 1 (expense).
                                // This needs the charge to already have a bill type, since its
                                // side is compared next.
                                int type = 1;
                                if (fundBillType.getBillId().equals("allin")) {
                                    type = 0;
                                }
                                // On the same side the list is only reloaded. On the other side
                                // changeBillType switches the whole view.
                                if (type == mCharge.getUserBillType().getType()) {
                                    mCharge.setUserBillType(null);
                                    loadUserBill(type);
                                } else {
                                    mCharge.setUserBillType(null);
                                    changeBillType(type);
                                }
                            } else {
                                UserBillType userBillType = (UserBillType) val;
                                if (userBillType.getType() != mCharge.getUserBillType().getType()) {
                                    mCharge.setUserBillType(userBillType);
                                    changeBillType(mCharge.getUserBillType().getType());
                                } else {
                                    mCharge.setUserBillType(userBillType);
                                    loadUserBill(userBillType.getType());
                                }
                            }
                        }
                    }));
        }
    }

    /**
     * 有账单类型选择有默认账户
     *
     * @param userBill
     */
    private void setDefFundWithBillId(UserBillType userBill) {
        if (userBill == null)
            return;
        final AddRecordActivity context = this;
        // Look up the side's catch-all entry first. Only if it is missing is the bill's own id
        // tried.
        String billId = userBill.getType() == 0 ? "allin" : "allout";
        final FundBillTypeService service = APIServiceManager.getInstance().getFundBillTypeService();
        final User user = JZApp.getCurrentUser();
        final String booksId = user.getBooksType().getBooksId();
        addDisposable(service.getFundBillTypeByBillId(this, user.getUserId(), booksId, billId)
                .flatMap(new Function<Optional<FundBillType>, SingleSource<Optional<FundBillType>>>() {
                    @Override
                    public SingleSource<Optional<FundBillType>> apply(Optional<FundBillType> fundBillTypeOptional) {
                        if (fundBillTypeOptional.isPresent())
                            return Single.just(Optional.of((FundBillType) fundBillTypeOptional.get()));
                        return service.getFundBillTypeByBillId(context, user.getUserId(), booksId, userBill.getBillId());
                    }
                })
                .compose(JZApp.<Optional<FundBillType>>workerSThreadChange())
                .subscribe(new Consumer<Optional<FundBillType>>() {
                    @Override
                    public void accept(Optional<FundBillType> fundBillTypeOptional) {
                        FundBillType fundBillType = fundBillTypeOptional.opGet();
                        if (fundBillType != null) {
                            FundAccount fundAccount = fundBillType.getFundAccount();
                            // Accounts with operation type 2 are never applied. The picker is
                            // updated only if it has already been created.
                            if (fundAccount.getOperationType() != 2)
                                if (mFundAccountPicker != null)
                                    mFundAccountPicker.setSelectedAccount(fundAccount.getFundId());
                        }
                    }
                }));
    }

    private void onPictureResult(Observable<List<String>> imagesOb) {
        if (mCharge == null || imagesOb == null)
            return;
        // Uploads need the network, so nothing is queued while offline.
        if (!Utility.isNetworkConnected(this)) {
            showToast("网络不可用，暂不支持图片上传");
            return;
        }
        // These are one-element arrays so the anonymous consumers below can change the counters.
        final int[] selCnt = {0};
        final int[] imageOkCnt = {0};
        final List<ImageUpload> iuList = new ArrayList<>();
        final List<String> imgUrls = new ArrayList<>();

        addDisposable(imagesOb
                .flatMap(new Function<List<String>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(List<String> iterable) {
                        // The expected count is set before any upload starts. The preview is
                        // refreshed once, when the number of results reaches it. An empty
                        // selection gives a count of 0 and no refresh.
                        selCnt[0] = iterable.size();
                        return Observable.fromIterable(iterable);
                    }
                })
                .flatMap(new Function<String, ObservableSource<ImageUpload>>() {
                    @Override
                    public ObservableSource<ImageUpload> apply(String image) throws Exception {
                        //上传压缩图片
                        return APIServiceManager.getInstance().getImageUploadService()
                                .addImageToUploadUpload(AddRecordActivity.this.getContext(),
                                        image, mCharge.getImgUrl(), true, 0).toObservable();
                    }
                })
                .subscribe(new Consumer<ImageUpload>() {
                    @Override
                    public void accept(ImageUpload imageUpload) throws Exception {
                        Log.d("图片上传  ", "imageUpload: " + JSON.toJSONString(imageUpload));
                        // A null upload still counts toward completion but adds no URL.
                        imageOkCnt[0]++;
                        if (imageUpload != null) {
                            iuList.add(imageUpload);
                            // With image date "d" and id "abc" the path is "d/abc.webp". Without a
                            // date it is just "abc.webp".
                            if (!TextUtils.isEmpty(imageUpload.getImageDate()))
                                imgUrls.add(imageUpload.getImageDate() + "/" + imageUpload.getImageId() + ".webp");
                            else
                                imgUrls.add(imageUpload.getImageId() + ".webp");
                        }
                        if (imageOkCnt[0] == selCnt[0]) {
                            if (mImagePreviewDialog != null)
                                mImagePreviewDialog.updateImages(imgUrls, true, iuList);
                        }
                    }
                }));


    }

    /**
     * 显示图片预览对话框,在显示的时候更新数据
     */
    private void showImagePreviewDialog() {
        if (mImagePreviewDialog == null) {
            // The dialog is created once. Its callback refreshes the extra button, and the old
            // images are handed over only at creation.
            mImagePreviewDialog = new ChargeImagePickListDialog(this, new Runnable() {
                @Override
                public void run() {
                    updateExtraButton();
                }
            });
            mImagePreviewDialog.setOldImages(mOldChargeImages);
        }
        if (!mImagePreviewDialog.isShowing()) {
            mImagePreviewDialog.show();
        }
    }

    private void checkPermission() {
        // On Android 11 and later, all-files access is required first. Without it the system
        // settings page opens with request 4132, and that result reopens the dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showImagePreviewDialog();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, 4132);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showImagePreviewDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only on RESULT_OK, except request 17, where any other result code
        // saves the account instead.
        if (resultCode == RESULT_OK) {
            if (requestCode == 294) {
                onPictureResult(Observable.just(data.getStringArrayListExtra("selector_results")));
            } else if (requestCode == 528) {
                onPictureResult(ImageTakerHelper.onActivityResult(getApplicationContext(), requestCode, resultCode, data)
                        .map(new Function<Optional<String>, List<String>>() {
                            @Override
                            public List<String> apply(Optional<String> stringOptional) throws Exception {
                                if (!stringOptional.isPresent())
                                    return Collections.emptyList();
                                else
                                    return Collections.singletonList((String) stringOptional.get());
                            }
                        }));
            } else if (requestCode == 51) {
                if (mCharge == null)
                    return;
                String image = data.getStringExtra("RESULT_IMAGE_NAME");
                // An empty image name clears both the full image and the thumbnail.
                if (TextUtils.isEmpty(image)) {
                    mCharge.setImgThumbUrl(null);
                    mCharge.setImgUrl(null);
                } else {
                    mCharge.setImgUrl(image);
                    // The thumbnail name comes from the image name, e.g. "abc.webp" becomes
                    // "abc-thumb.webp".
                    mCharge.setImgThumbUrl(image.replace(".webp", "-thumb.webp"));
                }
                updateExtraButton();
            } else if (requestCode == 53) {
                UserBillType userBillType = (UserBillType) data.getParcelableExtra("RESULT_USER_BILL");
                mAdapter.addOrModifyUserBill(userBillType);
            } else if (requestCode == 17) {
                finish();
            } else if (requestCode == 295) {
                mCharge.setLngLat(data.getStringExtra("PARAM_LNG_LAT"));
                mCharge.setAddress(data.getStringExtra("PARAM_ADDRESS"));
                updateExtraButton();
            } else if (requestCode == 4132) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showImagePreviewDialog();
                }
            } else if (requestCode == 1002 ||
                    requestCode == 1003) {
                refreshTempList();
            }
        } else {
            if (requestCode == 17) {
                saveAccount(false);
            }
        }
        // super runs after every branch except the early return for request 51 without a charge.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showLoginDialog() {
        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage("亲，登录后才能使用类别管理哦")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //跳转到登录页面
                        LoginHelp.getInstance().checkLogin(getContext(), 0);
                    }
                }).setNegativeButton("取消", null);
        dialog.show();
    }

    /**
     * With SOURCE retention this annotation is not kept in class files.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CUR_SHOW_TYPE {
    }
}
