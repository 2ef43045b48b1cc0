/*
 * Shows one expense-reimbursement record and lets the user edit it, settle it, cancel its
 * settlement, delete it, or attach photos. Loading is one chain in initData: the charge, then its
 * bill name and extra amount, then its images, ending in updateViewData. The mDone flag that
 * updateViewData derives decides which rows are visible and what the bottom button does in
 * onClick. Writes post an ExpenseEvent on the app bus; the subscriber in onCreate hears it too,
 * reloading on most types and closing the screen on type 3. Photos come from the camera or an
 * album picker via onActivityResult and are stored by addImages.
 */
package com.lormevio.accounting.jz.expense;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.UserImagesAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.apiService.UserImagesService;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.exceptions.RxNullException;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeImageActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.DividerGridItemDecoration;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;
import com.zhy.changeskin.SkinManager;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class ExpenseChargeDetailActivity extends BaseActivity implements View.OnClickListener, UserImagesAdapter.onItemClickListener {

    /**
     * Intent extra key for the charge id; onCreate and onNewIntent finish the screen when it is
     * missing or empty.
     */
    public static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    private BottomDialog mImageSourceChooserDialog;
    /**
     * Request code for the album picker, matched in onActivityResult to tell it apart from the
     * camera result.
     */
    private static final int REQUEST_ALUM = 578;
    /**
     * Cap on photos per charge; the album picker is asked for only the remaining slots.
     */
    private static final int IMG_MAX_NUM = 4;

    private String mChargeId;
    /**
     * True when the loaded charge is settled; set in updateViewData and read by onClick to choose
     * between settling and deleting.
     */
    private boolean mDone;
    private UserImagesAdapter mAdapter;
    private ExpenseCharge mExpenseCharge;
    private String mBillName;
    /**
     * Extra amount returned with the bill name: positive is shown as a subsidy, negative as bad
     * debt, and zero hides the row.
     */
    private double mExtraMoney;

    /**
     * Reused list backing the image grid; each load clears and refills it, and its size seeds new
     * image ids and the album limit.
     */
    private ArrayList<UserImages> mUiList = new ArrayList<>();

    public static Intent getStartIntent(Context context, String chargeId) {
        Intent intent = new Intent(context, ExpenseChargeDetailActivity.class);
        intent.putExtra(PARAM_CHARGE_ID, chargeId);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mChargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
        if (TextUtils.isEmpty(mChargeId)) {
            finish();
            return;
        }
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_charge_detail);
        mChargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
        if (TextUtils.isEmpty(mChargeId)) {
            finish();
            return;
        }
        initView();
        initData();
        // Bus events of type 3 (posted after a delete) close the screen; every other ExpenseEvent
        // type reloads, including the ones this screen posts itself.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ExpenseEvent) {
                    if (((ExpenseEvent) o).type == 3) {
                        finish();
                    } else {
                        initData();
                    }
                }
            }
        }));
    }

    /**
     * Loads the charge, its bill name and extra money, and its images in sequence; any error,
     * including a missing charge, logs and closes the screen.
     */
    private void initData() {
        APIServiceManager serviceManager = APIServiceManager.getInstance();
        addDisposable(serviceManager.getExpenseChargeService()
                .getEChargeById(getContext(), mChargeId)
                .flatMap(new Function<ExpenseCharge, SingleSource<Pair<String, Double>>>() {
                    @Override
                    public SingleSource<Pair<String, Double>> apply(ExpenseCharge expenseCharge) throws Exception {
                        // Stored before the check so later steps and updateViewData can read it.
                        mExpenseCharge = expenseCharge;
                        // A charge that is absent or has operator type 2 is treated as not found
                        // and sent to the error handler, which finishes the activity.
                        if (expenseCharge == null || expenseCharge.getOperatorType() == 2) {
                            throw new RxNullException("load expenseCharge null");
                        }
                        // With no settle fund an empty fund id is passed; the extra-money lookup
                        // also gets the user id with the "_expense" suffix.
                        String fundId = expenseCharge.getSettleFund() == null ?
                                "" : expenseCharge.getSettleFund().getFundId();
                        return serviceManager.getExpenseChargeService()
                                .getEChargeExtraMoneyAndBillName(getContext(), expenseCharge.getId(), fundId
                                        , expenseCharge.getBillId(), expenseCharge.getUserId() + "_expense");
                    }
                })
                .flatMap(new Function<Pair<String, Double>, SingleSource<List<UserImages>>>() {

                    @Override
                    public SingleSource<List<UserImages>> apply(Pair<String, Double> pair) throws Exception {
                        mBillName = pair.first;
                        mExtraMoney = pair.second;
                        //获取相册照片
                        return serviceManager.getUserImagesService()
                                .getUserImagesByPid(getContext(), mChargeId);
                    }
                })
                .compose(JZApp.<List<UserImages>>workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(List<UserImages> list) throws Exception {
                        // The list is replaced, not appended to, so repeated reloads from bus
                        // events don't duplicate images.
                        mUiList.clear();
                        mUiList.addAll(list);
                        updateViewData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("load expensecharge failed ", throwable);
                        finish();
                    }
                }));
    }

    /**
     * Fills every view from mExpenseCharge, mBillName, mExtraMoney and mUiList; it must run only
     * after initData has set all four.
     */
    private void updateViewData() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mDone = mExpenseCharge.getiEnd() == 1;

        TextView typeView = findViewById(R.id.tv_type);
        TextView headMoney = findViewById(R.id.tv_head_money);
        TextView headName = findViewById(R.id.tv_head_name);
        TextView emoney = findViewById(R.id.tv_emoney);
        TextView fund = findViewById(R.id.tv_fund);
        TextView sfund = findViewById(R.id.tv_settlefund);
        TextView remindView = findViewById(R.id.tv_remind);
        TextView payDateView = findViewById(R.id.tv_paydate);
        TextView settleDateView = findViewById(R.id.tv_settledate);
        TextView pNameView = findViewById(R.id.tv_pname);
        TextView memoView = findViewById(R.id.tv_memo);
        TextView btnView = findViewById(R.id.btn_bottom);

        payDateView.setText(sdf.format(mExpenseCharge.getPayDate()));
        typeView.setText(mBillName);
        FundAccount payFund = mExpenseCharge.getPayFund();
        if (payFund != null) {
            fund.setText(payFund.getAccountName());
        }
        ExpenseProject project = mExpenseCharge.getProject();
        if (project != null) {
            pNameView.setText(project.getpName());
        }
        findViewById(R.id.rl_p).setVisibility(project != null ? View.VISIBLE : View.GONE);
        String memo = mExpenseCharge.getMemo();
        if (TextUtils.isEmpty(memo)) {
            findViewById(R.id.rl_memo).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_memo).setVisibility(View.VISIBLE);
            memoView.setText(memo);
        }
        View extraLayout = findViewById(R.id.ll_extra);

        // A settled charge hides Edit and shows the paid amount including the extra: money 100
        // with extra 20 shows 120 under a subsidy label, extra -30 shows 70 under a bad-debt
        // label.
        if (mDone) {
            findViewById(R.id.btn_edit).setVisibility(View.GONE);
            if (mExtraMoney == 0.0) {
                extraLayout.setVisibility(View.GONE);
            } else {
                extraLayout.setVisibility(View.VISIBLE);
                TextView extraMoney = findViewById(R.id.tv_extra_money);
                TextView extranName = findViewById(R.id.tv_extra_name);
                extranName.setText(mExtraMoney > 0 ? "补贴金额" : "坏账金额");
                extraMoney.setText(Utility.formatMoneyWithTS(mExtraMoney, true, false));
            }
            double moneyWithExtra = mExpenseCharge.getMoney() + mExtraMoney;
            headMoney.setText(Utility.formatMoneyWithTS(moneyWithExtra));
            headName.setText("已领款金额");
            emoney.setText(Utility.formatMoneyWithTS(mExpenseCharge.getMoney()));
            settleDateView.setText(sdf.format(mExpenseCharge.getSettleDate()));
            sfund.setText(mExpenseCharge.getSettleFund().getAccountName());
            btnView.setText("删除");
        } else {
            extraLayout.setVisibility(View.GONE);
            headMoney.setText(Utility.formatMoneyWithTS(mExpenseCharge.getMoney()));
            headName.setText("待报销金额");
            Remind remind = mExpenseCharge.getRemind();
            // The reminder row needs a reminder that exists, has operation type other than 2 and
            // has state 1.
            boolean showRemind = remind != null && remind.getOperationType() != 2 && remind.getState() == 1;
            if (showRemind) {
                remindView.setText(sdf.format(remind.getStartDate()));
            }
            findViewById(R.id.rl_remind).setVisibility(showRemind ? View.VISIBLE : View.GONE);
            btnView.setText("领款结清");
        }
        // These rows belong only to the settled state, so they all follow mDone together.
        findViewById(R.id.iv_done).setVisibility(mDone ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_emoney).setVisibility(mDone ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_sdate).setVisibility(mDone ? View.VISIBLE : View.GONE);
        findViewById(R.id.rl_sfund).setVisibility(mDone ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_cancel).setVisibility(mDone ? View.VISIBLE : View.GONE);
        findViewById(R.id.b_div).setVisibility(mDone ? View.VISIBLE : View.GONE);

        // A settled charge with no photos hides the photo section entirely; an open one always
        // shows it so photos can still be added.
        boolean showRv = mUiList.size() > 0 || !mDone;
        findViewById(R.id.tv_photo).setVisibility(showRv ? View.VISIBLE : View.GONE);
        findViewById(R.id.rv_images).setVisibility(showRv ? View.VISIBLE : View.GONE);
        if (showRv) {
            // The adapter gets mDone as well, so it can render the grid differently for settled
            // charges.
            mAdapter.updateDatas(mUiList, mDone);
        }
    }

    /**
     * Wires the three action buttons to onClick and sets up the photo grid as two columns with 10
     * dp square dividers.
     */
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        findViewById(R.id.btn_bottom).setOnClickListener(this);
        findViewById(R.id.btn_edit).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        RecyclerView rv = findViewById(R.id.rv_images);
        int dialogWidth = Utility.dip2px(this, 10);
        rv.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getDividerColor());
        drawable.setSize(dialogWidth, dialogWidth);
        rv.addItemDecoration(new DividerGridItemDecoration(drawable));
        mAdapter = new UserImagesAdapter(this, this);
        rv.setAdapter(mAdapter);
    }

    /**
     * Takes the divider color from the current skin; -1 from the skin lookup falls back to the
     * bundled color resource.
     */
    private int getDividerColor() {
        int color = SkinManager.getInstance().getResourceManager().getColor("skin_color_bg_white");
        if (color == -1) {
            color = ContextCompat.getColor(getContext(), R.color.skin_color_bg_white);
        }
        return color;
    }

    /**
     * Handles both the screen buttons and the photo-source dialog buttons, since
     * showChooseImageSourceDialog registers this activity as their listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_edit:
                JZSS.onEvent(getContext(), "ec_edit_btn", "单条流水详情--编辑");
                startActivity(ExpenseEditActivity.getStartIntent(this, mExpenseCharge));
                break;
            case R.id.btn_bottom:
                // The bottom button's meaning follows mDone: delete (after confirming) when
                // settled, open the settle screen when not.
                if (mDone) {
                    JZSS.onEvent(getContext(), "ec_delete", "单条结清流水详情--删除");
                    showWarnDialog();
                } else {
                    JZSS.onEvent(getContext(), "ec_settle", "单条流水详情--领款结清");
                    startActivity(ExpenseSettleActivity.getStartIntent(getContext(), mExpenseCharge));
                }
                break;
            case R.id.btn_cancel:
                JZSS.onEvent(this, "expense_cancelsettle", "点“报销--取消结清”");
                showconfirmDialog();
                break;
            case R.id.take_picture:
                JZSS.onEvent(this, "addRecord_camera", "记一笔-拍照");
                // The camera result comes back through onActivityResult with
                // ImageTakerHelper.REQUEST_CAMERA.
                ImageTakerHelper.openCamera(this);
                dismissImageChooseDialog();
                break;
            case R.id.from_album:
                JZSS.onEvent(this, "addRecord_album", "记一笔-相册");
                Intent intent = new Intent(getContext(), ImagesSelectorActivity.class);
                // max number of images to be selected
                intent.putExtra("selector_max_image_number", IMG_MAX_NUM - mUiList.size());
                // min size of image which will be shown; to filter tiny images
                intent.putExtra("selector_min_image_size", 100000);
                // show camera or not
                intent.putExtra("selector_show_camera", false);
                // start the selector
                startActivityForResult(intent, REQUEST_ALUM);

                dismissImageChooseDialog();
                break;
            case R.id.cancel:
                dismissImageChooseDialog();
                break;
        }
    }

    /**
     * Reverts settlement. A count above 0 means success and anything else means the record was not
     * found; either way a delayed sync runs and a type 4 event is posted, which makes this screen
     * reload.
     */
    private void cancelSettle() {
        addDisposable(APIServiceManager.getInstance().getExpenseChargeService()
                .cancelEcSettle(this, mExpenseCharge)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("取消结清成功");
                        } else {
                            showToast("流水不存在,请重试");
                        }
                        JZApp.doDelaySync();
                        JZApp.getEBus().post(new ExpenseEvent(4));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("取消结清失败");
                        log.e("cancelEcSettle failed ", throwable);

                    }
                }));
    }

    /**
     * Only the confirm button acts; the close button has no listener and just dismisses.
     */
    private void showconfirmDialog() {
        final JZAlertDialog confirmDlg = new JZAlertDialog(this);
        confirmDlg.setMessage("你确定要取消结清此流水吗? 确认后该流水的结清状态将被删除哦。");
        confirmDlg.setNegativeButton("关闭", null);
        confirmDlg.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancelSettle();
            }
        });
        confirmDlg.show();
    }

    /**
     * Confirming runs the delete; on success the type 3 event it posts closes this screen through
     * the bus subscriber.
     */
    private void showWarnDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("确定要删除此流水吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteECharge();
                        dialogInterface.dismiss();
                    }
                }).setNegativeButton("取消", null);
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both the album and the camera.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALUM) {
                ArrayList<String> result = data.getStringArrayListExtra("selector_results");
                //get result here
                addImages(result);
            } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
                // result of the camera opened by ImageTakerHelper
                Observable<Optional<String>> observable = ImageTakerHelper.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
                onPictureResult(observable);
            }
        }
    }

    /**
     * Does nothing until a charge is loaded, since new images need its id. blockingFirst waits on
     * the camera observable for its first result; an empty path adds nothing.
     */
    private void onPictureResult(Observable<Optional<String>> observable) {
        if (mExpenseCharge == null || observable == null) {
            return;
        }
        String url = observable.blockingFirst().opGet();
        if (!TextUtils.isEmpty(url)) {
            addImages(Collections.singletonList(url));
        }
    }

    /**
     * Stores picked or taken photos as images of this charge; null or empty input returns before
     * any progress dialog is shown.
     */
    private void addImages(List<String> result) {

        if (result == null || result.size() == 0) {
            return;
        }
        showToast("存储图片中，请稍后...");
        showDialog();
        // The progress dialog can't be cancelled, so the user waits for the upload and save to
        // finish.
        setProgressDialogCancelable(false);
        final ImageUploadService iuService = APIServiceManager.getInstance().getImageUploadService();
        final UserImagesService uiService = APIServiceManager.getInstance().getUserImagesService();
        // New ids continue after the current images: with 2 attached, two new photos get ids
        // ending "_3" and "_4", since incrementAndGet runs before use.
        final AtomicInteger idx = new AtomicInteger(mUiList.size());
        addDisposable(Flowable.fromIterable(result)
                .map(new Function<String, UserImages>() {
                    @Override
                    public UserImages apply(String url) throws Exception {

                        UserImages ui = new UserImages(mExpenseCharge.getId() + "_" + idx.incrementAndGet(),
                                mExpenseCharge.getUserId());
                        ui.setPid(mExpenseCharge.getId());
                        ui.setImageType(1);
                        ui.setOpetatorType(0);

                        // Each upload is waited for inside map, so photos are handled one after
                        // another, and the returned value plus ".webp" becomes the stored image
                        // URL.
                        String imageUrl = iuService.addImageToUpload(getContext(), url, null, false, 0).blockingGet() + ".webp";
                        ui.setImageUrl(imageUrl);
                        return ui;
                    }
                })
                .toList()
                .flatMap(new Function<List<UserImages>, SingleSource<Integer>>() {
                    @Override
                    public SingleSource<Integer> apply(List<UserImages> userImages) throws Exception {
                        return uiService.addImagesToParent(getContext(), userImages);
                    }
                }).compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        dismissDialog();
                        // A count above 0 means saved; the screen reloads both directly and
                        // through the type 4 event it posts.
                        if (integer > 0) {
                            showToast("添加图片成功!");
                            JZApp.getEBus().post(new ExpenseEvent(4));
                            initData();
                            JZApp.doDelaySync();
                        } else {
                            showToast("保存图片出错了!");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        dismissDialog();
                        showToast("保存图片出错了!");

                    }
                }));
    }


    /**
     * Deletes the loaded charge; a zero count does nothing, while success syncs and posts type 3,
     * which closes this screen.
     */
    private void deleteECharge() {
        addDisposable(APIServiceManager.getInstance().getExpenseChargeService()
                .deleteExpenseCharge(this, mExpenseCharge)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("删除成功");
                            JZApp.doDelaySync();
                            JZApp.getEBus().post(new ExpenseEvent(3));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("delete expensecharge failed ", throwable);
                        showToast("删除出错了");
                    }
                }));
    }

    @Override
    public void toDetail(int position) {
        startActivity(ChargeImageActivity.getStartIntent(this, mUiList, position, mExpenseCharge, mExtraMoney, mBillName));
    }

    @Override
    public void add() {
        JZSS.onEvent(getContext(), "ec_detail_add_photo", "单条流水详情--添加相片");
        showChooseImageSourceDialog();
    }

    /**
     * The dialog is created once and reused; its three buttons route to onClick by view id.
     */
    private void showChooseImageSourceDialog() {
        if (mImageSourceChooserDialog == null) {
            mImageSourceChooserDialog = new BottomDialog(this);
            mImageSourceChooserDialog.setContentView(R.layout.view_account_picture_taker);
            mImageSourceChooserDialog.findViewById(R.id.from_album).setOnClickListener(this);
            mImageSourceChooserDialog.findViewById(R.id.take_picture).setOnClickListener(this);
            mImageSourceChooserDialog.findViewById(R.id.cancel).setOnClickListener(this);
        }
        if (!mImageSourceChooserDialog.isShowing()) {
            mImageSourceChooserDialog.show();
        }
    }

    /**
     * Safe to call when the dialog was never created or is already hidden.
     */
    private void dismissImageChooseDialog() {
        if (mImageSourceChooserDialog != null && mImageSourceChooserDialog.isShowing()) {
            mImageSourceChooserDialog.dismiss();
        }
    }
}
