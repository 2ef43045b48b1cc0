/*
 * Runs the screen for creating or editing one expense charge, chosen by which extra the launching
 * intent carries. onCreate wires the views, and initData starts independent async loads for bill
 * types, fund accounts, projects and, when editing, images. Each load fills a dialog or field when
 * it returns. Taps, dialogs, returned activity results and event-bus messages all write into the
 * shared mECharge, mProject, mBillType and mUis. Saving runs in a fixed order: the next button
 * calls loadFundAccounts, which applies the account-count gate and then calls checkAndSave.
 * checkAndSave validates and then modifies, or checks existence and adds, and a successful write
 * goes through dealResult, which posts an ExpenseEvent, requests a delayed sync and finishes.
 */
package com.lormevio.accounting.jz.expense;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.ImageUploadService;
import com.lormevio.accounting.busEvents.ExpenseEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.UserBillTypeChangeEvent;
import com.lormevio.accounting.db.ExpenseCharge;
import com.lormevio.accounting.db.ExpenseProject;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Remind;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.ExpensePjDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.jz.AccountBigImageActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeCategoryActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.remind.AddRemindActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.CashierInputFilter;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

// 报销编辑界面
public class ExpenseEditActivity extends BaseActivity implements View.OnClickListener
        , FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback {

    /**
     * The request codes keep apart the results handled in onActivityResult. IMG_MAX_NUM caps
     * attachments at four, which matches the four fixed slots in showImages and the "/ 4" counter
     * text.
     */
    private final static int REQUEST_TYPE = 279;
    private final static int REQUEST_REMIND = 280;
    private final static int REQUEST_ALUM = 561;
    private final static int IMG_MAX_NUM = 4;

    /**
     * Intent extra keys. Each getStartIntent sets exactly one of them, and a present
     * PARAM_EXPENSE_CHARGE is what puts the screen into edit mode.
     */
    private final static String PARAM_EXPENSE_CHARGE = "PARAM_EXPENSE_CHARGE";
    private final static String PARAM_EXPENSE_PROJECT = "PARAM_EXPENSE_PROJECT";

    /**
     * Filled by loadFundAccounts just before each save attempt and read only for the account-count
     * check there.
     */
    private List<FundAccount> fundAccountList;

    /**
     * The charge being edited. initData creates a fresh one when none was passed, so it is
     * non-null once onCreate has finished. Every dialog callback and save step writes into this
     * object.
     */
    private ExpenseCharge mECharge;

    /**
     * Set once in onCreate. It switches the toolbar title, the delete button, the date source,
     * image loading and the modify or add save path.
     */
    private boolean mModify;

    /**
     * Attached images in slot order. After deleteImage renumbers them, the entry at index i
     * carries image id chargeId_(i+1).
     */
    private List<UserImages> mUis = new ArrayList<>();

    private View mRootView;

    private BottomDialog mImageSourceChooserDialog;

    private DateTimePickerDialog mDatePickerDialog;

    private EditText mEtMoney;

    /**
     * The project currently shown, or null. It is copied into mECharge only inside checkAndSave,
     * after the date validation passes.
     */
    private ExpenseProject mProject;
    private ExpensePjDialog mEPDialog;

    private UserBillType mBillType;
    private FundAccountDialog mFundDialog;

    /**
     * The project id the charge had when opened for editing. It is handed unchanged to
     * modifyExpenseCharge next to the charge's current project.
     */
    private String mPrePid;

    /**
     * Opens the screen in edit mode for an existing charge.
     */
    public static Intent getStartIntent(Context context, ExpenseCharge ec) {
        Intent intent = new Intent(context, ExpenseEditActivity.class);
        intent.putExtra(PARAM_EXPENSE_CHARGE, ec);
        return intent;
    }

    /**
     * Opens the screen for a new charge with the given project preselected.
     */
    public static Intent getStartIntent(Context context, ExpenseProject ep) {
        Intent intent = new Intent(context, ExpenseEditActivity.class);
        intent.putExtra(PARAM_EXPENSE_PROJECT, ep);
        return intent;
    }

    @Override
    public boolean translucentStatus() {
        // Translucent status is only used above API 19; when it is on, initView pads the toolbar
        // by the status bar height.
        return super.translucentStatus() && Build.VERSION.SDK_INT >19;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_edit);

        mRootView = findViewById(R.id.rootView);
        // Both extras are read. When editing, the charge's own project replaces any project extra
        // and is remembered in mPrePid.
        mECharge = getIntent().getParcelableExtra(PARAM_EXPENSE_CHARGE);
        mProject = getIntent().getParcelableExtra(PARAM_EXPENSE_PROJECT);
        mModify = mECharge != null;
        if (mModify && mECharge.getProject() != null) {
            mProject = mECharge.getProject();
            mPrePid = mECharge.getProject().getPid();
        }
        // initView has to run first because the loaders started by initData write into
        // mFundDialog, mEPDialog and mEtMoney, which initView creates.
        initView();
        initData();
        addEBusListener();

        // An ExpenseEvent of type 1 replaces the project when it carries one and reloads the
        // project list. A FundAccountChangeEvent of type 0 sets the pay fund, and every
        // FundAccountChangeEvent reloads the accounts with the charge's current pay fund
        // preselected.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if (o instanceof ExpenseEvent) {
                    ExpenseEvent ee = (ExpenseEvent) o;
                    if (ee.type == 1) {
                        if (ee.ep != null) {
                            mProject = ee.ep;
                        }
                        loadProject();
                    }
                } else if (o instanceof FundAccountChangeEvent) {
                    FundAccountChangeEvent ae = (FundAccountChangeEvent) o;
                    if (ae.type == 0) {
                        mECharge.setPayFund(ae.fundAccount);
                    }
                    loadFundAccount(mECharge.getPayFund());
                }
            }
        }));
    }

    /**
     * Save gate: loads all of the user's accounts, and for users who are not VIP, blocks saving by
     * account count. With no account whose parent fund id is "22", 10 accounts already give 10>=10
     * and show the VIP dialog. With such an account, 10 accounts pass and 11 are blocked. VIP
     * users go straight to checkAndSave.
     */
    private void loadFundAccounts() {
        addDisposable(APIServiceManager.getInstance().getFundAccountService().getUserAllFundAccounts(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> list) {
                        fundAccountList = list;
                        //非vip用户，账户数量受限
                        if(!JZApp.getCurrentUser().isVipUser()){
                            boolean hasDebt=false;
                            for(int i=0;i<fundAccountList.size();i++){
                                // The search stops at the first account whose parent's fund id
                                // equals "22".
                                if(fundAccountList!=null&&fundAccountList.get(i)!=null&&fundAccountList.get(i).getParent()!=null&&fundAccountList.get(i).getParent().getFundId()!=null&&fundAccountList.get(i).getParent().getFundId().equals("22")){
                                    hasDebt=true;
                                    break;
                                }
                            }
                            // Each blocking branch posts the VIP dialog to the UI thread and
                            // returns before checkAndSave, so nothing is saved.
                            if(hasDebt){
                                if(fundAccountList.size()>10){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showOpenVipDialog();
                                        }
                                    });
                                    return;
                                }
                            }else {
                                if(fundAccountList.size()>=10){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            showOpenVipDialog();
                                        }
                                    });
                                    return;
                                }
                            }

                        }
                        checkAndSave();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable){
                        showToast("加载账户失败");
                        log.e("loadFundAccounts failed->", throwable);
                    }
                }));
    }

    private void initData() {
        if (mECharge == null) {
            // A new charge gets a random UUID id. That id later prefixes every image id and image
            // pid.
            mECharge = new ExpenseCharge(UUID.randomUUID().toString());
            mECharge.setUserId(JZApp.getCurrentUser().getUserId());
        }
        // These three loads are independent, so their callbacks may finish in any order.
        loadUserBill(JZApp.getCurrentUser().getUserId());
        loadFundAccount(mECharge.getPayFund());
        loadProject();

        // New charges get today's date here, so the remind and project date checks always have a
        // pay date to compare against.
        setDefaultAutoDate();

        // Only an existing charge can already have stored images.
        if (mModify) {
            loadImages();
        }
        // Shows either the chosen project's name or the "选择项目" placeholder.
        updateProject(mProject);
        if (mModify) {
            Remind remind = mECharge.getRemind();
            TextView tvDate = (TextView) findViewById(R.id.remind_date);
            tvDate.setVisibility(remind != null ? View.VISIBLE : View.GONE);
            // A remind whose operation type is 2 keeps the date label visible but sets neither the
            // switch nor the date text.
            if (remind != null && remind.getOperationType() != 2) {
                SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.switch_remind);
                switchCompat.setChecked(remind.getState() == 1);
                tvDate.setText(DateUtil.formatDate(remind.getStartDate()));
            }
            ((EditText) findViewById(R.id.et_memo)).setText(mECharge.getMemo());
            // The stored amount is formatted back into the field, and the cursor is placed after
            // the last character.
            String money = Utility.formatMoney(mECharge.getMoney());
            mEtMoney.setText(money);
            mEtMoney.setSelection(mEtMoney.length());
            // 自动聚焦光标
            mEtMoney.requestFocus();
        }
    }

    /**
     * Images are looked up by pid equal to the charge id and appended to mUis. An empty result
     * leaves the slots untouched.
     */
    private void loadImages() {
        addDisposable(APIServiceManager.getInstance().getUserImagesService()
                .getUserImagesByPid(this, mECharge.getId())
                .compose(JZApp.<List<UserImages>>workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(List<UserImages> userImages) throws Exception {
                        if (userImages.size() > 0) {
                            ExpenseEditActivity.this.mUis.addAll(userImages);
                            showImages();
                        }
                    }
                }));
    }

    /**
     * Hands the list and the current selection to the project dialog. A null or empty list also
     * clears the chosen project, resets the label and closes the dialog if it is open. The project
     * click handler opens AddProjectActivity when the dialog's list is null.
     */
    private void loadProject() {
        addDisposable(APIServiceManager.getInstance().getExpenseProjectService().getUserExpenseProject(this,
                JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<ExpenseProject>>workerSThreadChange())
                .subscribe(new Consumer<List<ExpenseProject>>() {
                    @Override
                    public void accept(List<ExpenseProject> list) throws Exception {
                        mEPDialog.updateProjectData(list, mProject);
                        if (list == null || list.size() == 0) {
                            mProject = null;
                            updateProject(null);
                            if (mEPDialog.isShowing()) {
                                mEPDialog.dismiss();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("load project error ", throwable);
                    }
                }));
    }

    private void setDefaultAutoDate() {
        TextView tvDate = (TextView) findViewById(R.id.tv_out_date);

        // Edit mode shows the stored pay date as zero-padded yyyy-MM-dd.
        if (mModify) {
            // 修改的情况下，显示流水中记录的日期
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            tvDate.setText(simpleDateFormat.format(mECharge.getPayDate()));
        } else {
            Calendar calendar = Calendar.getInstance();
            // For a new charge the day is normalized with DateUtil.setDayZeroTime before it is
            // stored. This keeps it on the same basis as the dates produced in onDateSelected.
            DateUtil.setDayZeroTime(calendar);
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            // The month is 0-based in Calendar and is not padded, while the day is. Month index 2
            // and day 5 therefore display as year-3-05.
            tvDate.setText(calendar.get(Calendar.YEAR) + "-" +
                    (calendar.get(Calendar.MONTH) + 1) + (date < 10 ? "-0" : "-") + date);
            //报销默认日期为当前日期
            mECharge.setPayDate(calendar.getTime());
        }
    }

    /**
     * Wires every click to this activity's onClick and creates the two selection dialogs that the
     * loaders fill later.
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setToolbarTitleCenter(toolbar);
        if (mModify) {
            toolbar.setTitle("编辑报销");
        }

        // The delete button exists only in edit mode.
        View btnDel = findViewById(R.id.btn_delete);
        btnDel.setVisibility(mModify ? View.VISIBLE : View.GONE);
        btnDel.setOnClickListener(this);

        setSupportActionBar(toolbar);
        findViewById(R.id.ll_expense_type).setOnClickListener(this);
        findViewById(R.id.ll_expense_fund).setOnClickListener(this);
        findViewById(R.id.ll_expense_pj).setOnClickListener(this);
        findViewById(R.id.ll_out_date).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        findViewById(R.id.ll_add_photo).setOnClickListener(this);
        findViewById(R.id.rl_remind).setOnClickListener(this);
        // The del1–del4 and iv1–iv4 buttons map to image slots 0–3 in onClick.
        findViewById(R.id.del1).setOnClickListener(this);
        findViewById(R.id.del2).setOnClickListener(this);
        findViewById(R.id.del3).setOnClickListener(this);
        findViewById(R.id.del4).setOnClickListener(this);

        findViewById(R.id.iv1).setOnClickListener(this);
        findViewById(R.id.iv2).setOnClickListener(this);
        findViewById(R.id.iv3).setOnClickListener(this);
        findViewById(R.id.iv4).setOnClickListener(this);
        // 限制备注输入长度为100
        Utility.limitEditTextMemoInput(this, (EditText) findViewById(R.id.et_memo), 100);

        mEtMoney = (EditText) findViewById(R.id.et_money);
        // CashierInputFilter constrains what can be typed into the amount field.
        InputFilter[] filters = {new CashierInputFilter()};
        mEtMoney.setFilters(filters);
        ((SwitchCompat) findViewById(R.id.switch_remind))
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        Remind remind = mECharge.getRemind();
                        if (b) {
                            if (remind == null) {
                                jumpToRemindActivity();
                            } else {
                                remind.setState(1);
                            }
                        } else {
                            if (remind != null) {
                                remind.setState(0);
                            }
                        }
                    }
                });

        // Both dialogs are created once here and reused. Choosing a project calls updateProject,
        // and choosing an account comes back through onFundAccountChoose.
        mFundDialog = new FundAccountDialog(this, this);
        mEPDialog = new ExpensePjDialog(this, new ExpensePjDialog.IProjectCallback() {
            @Override
            public void onProjectSelected(ExpenseProject ep) {
                updateProject(ep);
            }
        });
    }

    /**
     * Reuses the charge's remind, or builds a new one with type and cycle 7. The new one is named
     * after the project label, or after "报销" plus the type label when there is no project. A
     * missing start date is taken from the pay date; with no pay date it toasts and stops.
     */
    private void jumpToRemindActivity() {
        Remind remind=mECharge.getRemind();
        if (remind == null) {
            remind = new Remind(UUID.randomUUID().toString());
            remind.setType(7);
            remind.setName(mProject == null ? "报销" + ((TextView) findViewById(R.id.tv_type))
                    .getText().toString() : ((TextView) findViewById(R.id.tv_project)).getText().toString());
            remind.setCycle(7);
        }
        if (remind.getStartDate() == null) {
            if (mECharge.getPayDate() != null) {
                remind.setStartDate(mECharge.getPayDate());
            } else {
                showToast("添加提醒前请先设置期限");
                return;
            }
        }
        // The edited remind returns through onActivityResult with REQUEST_REMIND.
        startActivityForResult(AddRemindActivity.getStartIntent(this, remind, false, "报销提醒",
                -1L, ExpenseEditActivity.class.getName()), REQUEST_REMIND);
    }

    /**
     * Sets mProject and its label together so they cannot drift apart; null shows the placeholder.
     */
    private void updateProject(ExpenseProject project) {
        this.mProject = project;
        TextView tvP = (TextView) findViewById(R.id.tv_project);
        if (project == null) {
            tvP.setText("选择项目");
        } else {
            tvP.setText(mProject.getpName());
        }
    }

    /**
     * Loads bill types using the key userId+"_expense" and the argument 1. Editing picks the type
     * whose bill id matches the charge, and a new charge takes the first one.
     */
    private void loadUserBill(String userId) {
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService().
                getUserBillTypes(getApplicationContext(), userId, userId + "_expense", 1)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> billTypes) throws Exception {
                        if (mModify) {
                            for (UserBillType ub : billTypes) {
                                if (ub.getBillId().equals(mECharge.getBillId())) {
                                    mBillType = ub;
                                    break;
                                }
                            }
                        } else {
                            // An empty list throws here, and RxJava then routes that exception to
                            // the error consumer, which shows the read-failure toast.
                            mBillType = billTypes.get(0);
                        }
                        updateType();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loadUserBill failed!", throwable);
                        showToast("读取类型失败！");
                    }
                }));
    }

    private void updateType() {
        // This is where the charge's bill id is set, both after loading and after every type
        // change.
        mECharge.setBillId(mBillType.getBillId());
        JZImageView ivType = (JZImageView) findViewById(R.id.iv_type);
        TextView tvType = (TextView) findViewById(R.id.tv_type);
        ivType.setImageState(new JZImageView.State().name(mBillType.getIconWithColor()));
        tvType.setText(mBillType.getName());

    }

    /**
     * preAccount is captured when the call is made, and the dialog preselects it once the list
     * arrives. The actual assignment to the charge happens in onFundAccountChoose.
     */
    private void loadFundAccount(final FundAccount preAccount) {
        addDisposable(APIServiceManager.getInstance().getFundAccountService()
                .getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) throws Exception {
                        mFundDialog.updateData
                                (fundAccounts, preAccount);
                        mFundDialog.setSelectedAccount(preAccount);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("loadFundAccount failed ->", throwable);
                        showToast("读取数据失败！");
                    }
                }));
    }

    /**
     * A single listener serves the activity's views and the image-source bottom dialog's
     * take_picture, from_album and cancel buttons.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                showWarnDialog();
                break;
            case R.id.ll_expense_type:
                startActivityForResult(ChargeCategoryActivity
                        .getStartIntent(this, mBillType, "ExpenseEditActivity"), REQUEST_TYPE);
                break;
            case R.id.ll_expense_fund:
                mFundDialog.show();
                break;
            case R.id.ll_expense_pj:
                JZSS.onEvent(getContext(), "ec_select_project", "添加报销--选择项目");
                // A null project list, as left by the dialog before or without data, sends the
                // user to create a project instead.
                List<ExpenseProject> projects = mEPDialog.getProjects();
                if (projects != null) {
                    mEPDialog.show();
                } else {
                    startActivity(AddProjectActivity.getStartIntent(this, null));
                }
                break;
            case R.id.ll_out_date:
                showDatePickerDialog();
                break;
            // The next button does not save directly; loadFundAccounts runs the account gate first
            // and then calls checkAndSave.
            case R.id.btn_next:
                loadFundAccounts();
                break;
            case R.id.ll_add_photo:
                // When all four slots are full, the image-source dialog is not opened.
                if (mUis.size() < IMG_MAX_NUM) {
                    JZSS.onEvent(getContext(), "ec_add_photo", "添加报销--上传照片");
                    showChooseImageSourceDialog();
                } else {
                    showToast("最多可添加四张图片");
                }
                break;
            case R.id.rl_remind:
                Remind remind = mECharge.getRemind();
                if (remind != null) {
                    jumpToRemindActivity();
                }
                break;
            case R.id.del1:
                deleteImage(0);
                break;
            case R.id.del2:
                deleteImage(1);
                break;
            case R.id.del3:
                deleteImage(2);
                break;
            case R.id.del4:
                deleteImage(3);
                break;
            case R.id.take_picture:
                JZSS.onEvent(this, "addRecord_camera", "记一笔-拍照");
                ImageTakerHelper.openCamera(this);
                dismissImageChooseDialog();
                break;
            case R.id.from_album:
                JZSS.onEvent(this, "addRecord_album", "记一笔-相册");
                Intent i = new Intent(this, ImagesSelectorActivity.class);
                // max number of images to be selected
                i.putExtra("selector_max_image_number", IMG_MAX_NUM - mUis.size());
                // min size of image which will be shown; to filter tiny images (mainly icons)
                i.putExtra("selector_min_image_size", 10000);
                // show camera or not
                i.putExtra("selector_show_camera", false);

                startActivityForResult(i, REQUEST_ALUM);
                dismissImageChooseDialog();
                break;
            case R.id.cancel:
                dismissImageChooseDialog();
                break;
            case R.id.iv1:
                showBigImage(0);
                break;
            case R.id.iv2:
                showBigImage(1);
                break;
            case R.id.iv3:
                showBigImage(2);
                break;
            case R.id.iv4:
                showBigImage(3);
                break;
        }
    }

    /**
     * Resolves the stored file name of slot index to a Uri through ImageTakerHelper and shows it
     * full screen.
     */
    private void showBigImage(int index) {
        String fileName = mUis.get(index).getImageUrl();
        Uri uri = ImageTakerHelper.getAccountImagePath(getContext(), fileName);
        Intent intent = new Intent(this, AccountBigImageActivity.class);
        intent.setData(uri);
        startActivity(intent);
    }

    //show a warn dialog when delete
    private void showWarnDialog() {
        // The charge is deleted only after the user confirms; cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定要删除此流水吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        deleteEcharge();
                        dialogInterface.dismiss();
                    }
                }).
                setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * Removes slot pos and releases its file reference in a subscription that is not tracked by
     * addDisposable, then renumbers ids. With ids c_1, c_2 and c_3, deleting pos 1 leaves c_1 and
     * c_2, the latter being the former c_3. A pos beyond the list only renumbers and refreshes.
     */
    private void deleteImage(int pos) {
        if (pos < mUis.size()) {
            UserImages ui = mUis.remove(pos);
            APIServiceManager.getInstance().getImageUploadService()
                    .decreaseRefCount(getContext(), ui.getImageUrl())
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe();
        }
        // 重新生成ImageId，填补ImageId空缺的位置
        for (int i = 0; i < mUis.size(); i++) {
            UserImages ui = mUis.get(i);
            ui.setImageId(mECharge.getId() + "_" + (i + 1));
        }
        showImages();
    }

    private void dismissImageChooseDialog() {
        // The dialog may not have been created yet, hence the null check.
        if (mImageSourceChooserDialog != null) {
            if (mImageSourceChooserDialog.isShowing()) {
                mImageSourceChooserDialog.dismiss();
            }
        }
    }

    private void showChooseImageSourceDialog() {
        // Created lazily on first use. Its three buttons route back into onClick.
        if (mImageSourceChooserDialog == null) {
            BottomDialog dialog = new BottomDialog(this);
            dialog.setContentView(R.layout.view_account_picture_taker);
            dialog.findViewById(R.id.from_album).setOnClickListener(this);
            dialog.findViewById(R.id.take_picture).setOnClickListener(this);
            dialog.findViewById(R.id.cancel).setOnClickListener(this);

            mImageSourceChooserDialog = dialog;
        }

        if (!mImageSourceChooserDialog.isShowing()) {
            mImageSourceChooserDialog.show();
        }
    }

    /**
     * On a positive count it posts ExpenseEvent(3), requests a delayed sync and closes. A zero
     * count does nothing visible, and an error shows a toast.
     */
    private void deleteEcharge() {
        addDisposable(APIServiceManager.getInstance().getExpenseChargeService().deleteExpenseCharge(this, mECharge)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("删除成功");
                            JZApp.getEBus().post(new ExpenseEvent(3));
                            JZApp.doDelaySync();
                            finish();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied, except that a cancelled remind edit unchecks the
        // switch and clears the date text. Unchecking also sets an existing remind's state to 0
        // through the switch listener.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TYPE) {
                // The chosen type comes back under "USER_BILL" and immediately overwrites the
                // charge's bill id.
                mBillType = data.getParcelableExtra("USER_BILL");
                updateType();
            } else if (requestCode == REQUEST_REMIND) {
                Remind remind = data.getParcelableExtra("PARAM_REMIND");
                SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.switch_remind);
                TextView tvDate = (TextView) findViewById(R.id.remind_date);
                tvDate.setVisibility(remind != null ? View.VISIBLE : View.GONE);
                if (remind != null) {
                    switchCompat.setChecked(remind.getState() == 1);
                    tvDate.setText(DateUtil.formatDate(remind.getStartDate()));
                } else {
                    switchCompat.setChecked(false);
                }

                // A null remind returned here detaches any remind from the charge.
                mECharge.setRemind(remind);
            } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
                // The camera result is turned into an Observable by the helper and then consumed
                // synchronously in onPictureResult.
                Observable<Optional<String>> observable = ImageTakerHelper.onActivityResult(getApplicationContext(),
                        requestCode, resultCode, data);
                onPictureResult(observable);
            } else if (requestCode == REQUEST_ALUM) {
                // Picker paths arrive under "selector_results" and join the upload flow in
                // addImages.
                ArrayList<String> paths = data.getStringArrayListExtra("selector_results");
                addImages(paths);
            }
        } else {
            if (requestCode == REQUEST_REMIND) {
                SwitchCompat switchCompat = (SwitchCompat) findViewById(R.id.switch_remind);
                TextView tvDate = (TextView) findViewById(R.id.remind_date);
                switchCompat.setChecked(false);
                tvDate.setText(null);
            }
        }
    }

    /**
     * blockingFirst waits on the calling thread for the helper's first item. An empty Optional or
     * empty string adds nothing.
     */
    private void onPictureResult(Observable<Optional<String>> observable) {
        if (mECharge != null && observable != null) {
            String image = observable.blockingFirst().opGet();
            if (!TextUtils.isEmpty(image)) {
                addImages(Collections.singletonList(image));
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog and uploads each path in turn, blocking inside map.
     * idx starts at the current image count, so two existing images plus two new ones produce ids
     * _3 and _4. Each emitted image is appended and redrawn; dismissDialog runs on every item and
     * on error.
     */
    private void addImages(List<String> paths) {
        showToast("存储图片中，请稍后...");
        showDialog();
        setProgressDialogCancelable(false);
        final AtomicInteger idx = new AtomicInteger(mUis.size());
        final ImageUploadService iuService = APIServiceManager.getInstance().getImageUploadService();
        addDisposable(Observable.fromIterable(paths).map(new Function<String, UserImages>() {
            @Override
            public UserImages apply(String uri) throws Exception {
                String img = iuService.addImageToUpload(getContext(), uri, null, false, 0)
                        .blockingGet();
                UserImages ui = new UserImages(mECharge.getId() + "_" + idx.incrementAndGet(),
                        mECharge.getUserId());
                ui.setPid(mECharge.getId());
                ui.setImageType(1);
                ui.setOpetatorType(1);
                // The stored URL is the name returned by the upload service with ".webp" appended.
                ui.setImageUrl(img + ".webp");
                return ui;
            }
        }).compose(JZApp.<UserImages>workerIOThreadChange())
                .subscribe(new Consumer<UserImages>() {
                    @Override
                    public void accept(UserImages userImages) throws Exception {
                        mUis.add(userImages);
                        showImages();
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        log.e("addImages failed!", throwable);
                    }
                }));
    }

    /**
     * Maps mUis onto four fixed slots. With no images it shows "添加照片" and hides every slot.
     * Otherwise it shows "n / 4", makes the used slots visible and loads each one with Picasso at
     * 400x400 center-crop, hiding the rest.
     */
    private void showImages() {
        View groupsContainer = ViewHolder.get(mRootView, R.id.p1);
        View group1 = ViewHolder.get(mRootView, R.id.p2);
        View group2 = ViewHolder.get(mRootView, R.id.p3);
        View group3 = ViewHolder.get(mRootView, R.id.p4);
        View[] containers = new View[]{groupsContainer, group1, group2, group3};

        final ImageView iv1 = ViewHolder.get(mRootView, R.id.iv1);
        ImageView iv2 = ViewHolder.get(mRootView, R.id.iv2);
        ImageView iv3 = ViewHolder.get(mRootView, R.id.iv3);
        ImageView iv4 = ViewHolder.get(mRootView, R.id.iv4);
        ImageView[] imgs = new ImageView[]{iv1, iv2, iv3, iv4};
        TextView tv = (TextView) ViewHolder.get(mRootView, R.id.tv_photo_num);

        if (mUis.size() > 0) {
            tv.setText(mUis.size() + " / 4");
        } else {
            tv.setText("添加照片");
            for (int i = 0; i < 4; i++) {
                containers[i].setVisibility(View.INVISIBLE);
            }
            return;
        }

        for (int i = 0; i < 4; i++) {
            UserImages ui = i >= mUis.size() ? null : mUis.get(i);
            if (ui != null) {
                containers[i].setVisibility(View.VISIBLE);
                Picasso.with(this).load(ImageTakerHelper.getAccountImagePath(getContext(),
                        ui.getImageUrl())).resize(400, 400).centerCrop().into(imgs[i]);
            } else {
                containers[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    //callback from choose account
    @Override
    public void onFundAccountChoose(FundAccount fa) {
        // A null choice selects the dialog's first entry when it has any, instead of clearing the
        // account. A real choice updates the icon, the name and the charge's pay fund.
        if (fa == null) {
            if (mFundDialog.getCount() > 0) {
                mFundDialog.setSelectedAccount(0);
            }
            return;
        }
        JZImageView ivFund = (JZImageView) findViewById(R.id.iv_fund);
        TextView tvFund = (TextView) findViewById(R.id.tv_fund);
        ivFund.setImageName(fa.getColorIcon());
        tvFund.setText(fa.getAccountName());
        mECharge.setPayFund(fa);
    }

    private void showDatePickerDialog() {
        // Created once. The title and the close and clear button visibility are set again before
        // every show.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
        }
        mDatePickerDialog.setTitle("支出日期");
        mDatePickerDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
        mDatePickerDialog.findViewById(R.id.clear).setVisibility(View.GONE);
        mDatePickerDialog.show();
    }

    @Override
    public void onDateSelected(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        DateUtil.setDayZeroTime(calendar);
        Calendar today = Calendar.getInstance();
        DateUtil.setDayZeroTime(today);
        if (calendar.getTime().after(today.getTime())) {
            showToast("不支持未来日期报销");
            return;
        }
        TextView tv = (TextView) findViewById(R.id.tv_out_date);
        tv.setText(year + "-" + (month + 1) + (dayOfMonth < 10 ? "-0" : "-") + dayOfMonth);

        mECharge.setPayDate(calendar.getTime());
    }

    /**
     * Checks run in this order: a non-empty, non-zero amount, then a pay account, then a project
     * date not after the pay date. Input such as "0.00" parses to 0.0 and is rejected. Only after
     * all checks pass are the project, memo and amount copied into the charge.
     */
    private void checkAndSave() {
        String strMoney = mEtMoney.getText().toString();
        if (TextUtils.isEmpty(strMoney) || Utility.parseMoney(strMoney) == 0.0) {
            showToast("请输入有效金额");
            return;
        }
        if (mECharge == null || mECharge.getPayFund() == null) {
            showToast("请选择支出账户");
            return;
        }

        if (mProject != null) {
            // A project dated after the pay date blocks the save; the same day is allowed.
            if (mProject.getpDate().after(mECharge.getPayDate())) {
                showToast("流水日期不可以早于项目日期哦");
                return;
            }
        }
        mECharge.setProject(mProject);
        EditText etMemo = (EditText) findViewById(R.id.et_memo);
        mECharge.setMemo(etMemo.getText().toString());
        double money = Utility.parseMoney(strMoney);
        mECharge.setMoney(money);
        APIServiceManager instance = APIServiceManager.getInstance();
        // Editing passes the images and the original project id. A zero count finishes without any
        // message.
        if (mModify) {
            addDisposable(instance.getExpenseChargeService().<Integer>
                    modifyExpenseCharge(this, mECharge, mUis, mPrePid)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer > 0) {
                                dealResult();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast(getResources().getString(R.string.network_save_error));
                        }
                    }));
        } else {
            // Runs the existence check on a worker thread and continues on the UI thread.
            addDisposable(instance.getExpenseChargeService().checkExistExpenseCharge(this,
                    mECharge, mUis).compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer id) throws Exception {
            if (id == 0) {
                // A zero result from the existence check makes the code add default fund account
                // data under id "22" and, only if that reports rows, rerun loadFundAccounts. The
                // retry goes through the account limit check again before it reaches checkAndSave.
                // A zero result here ends the save with no message; an error shows a save failure.
                addDisposable(APIServiceManager.getInstance().getFundAccountService().addDefaultFundAccountData
                        (JZApp.getApp(), JZApp.getCurrentUserId(),"22").
                        compose(JZApp.<Integer>workerSThreadChange())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (integer > 0) {
                                    //load fund accounts
                                    loadFundAccounts();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                log.e("addDefaultFundAccountData failed ", throwable);
                                showToast(getResources().getString(R.string.network_save_error));
                            }
                        }));

            } else {
                // When the existence check returns a non-zero id, the charge and its images are
                // added, and a positive count leads to dealResult.
                addDisposable(instance.getExpenseChargeService().addExpenseCharge(ExpenseEditActivity.this, mECharge, mUis)
                        .compose(JZApp.<Integer>workerSThreadChange())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (integer > 0) {
                                    dealResult();
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(getResources().getString(R.string.network_save_error));
                            }
                        }));
            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("checkExistExpenseCharge failed ", throwable);
                            showToast(getResources().getString(R.string.network_save_error));
                        }
                    }));
        }


    }

    /**
     * A new dialog is built on every call. Cancel and close only dismiss it, while open_vip opens
     * the VIP center. In all cases the save has already been abandoned.
     */
    private void showOpenVipDialog(){
        final Dialog mDialog=new Dialog(ExpenseEditActivity.this,R.style.dialog2);
        mDialog.setContentView(R.layout.dialog_normal_user_limit);
        ((TextView)mDialog.findViewById(R.id.title)).setText("添加失败");
        ((TextView)mDialog.findViewById(R.id.message)).setText("超过10个账户后，本账户需要开通会员才可继续添加，可删除多余账户或成为会员哦~");
        mDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.imageClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });
        mDialog.findViewById(R.id.open_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(VipCenterActivity.getStartIntent(ExpenseEditActivity.this));
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * A new charge opens its project's detail screen when it has a project, and the charge detail
     * screen otherwise. Both modes then post ExpenseEvent(4), request a delayed sync and close.
     */
    private void dealResult() {
        if (!mModify) {
            if (mECharge.getProject() != null) {
                startActivity(ExpenseProjectDetailActivity.getStartIntent
                        (getContext(), mECharge.getProject().getPid(), false));
            } else {
                startActivity(ExpenseChargeDetailActivity.getStartIntent(
                        getContext(), mECharge.getId()));
            }
        }
        JZApp.getEBus().post(new ExpenseEvent(4));
        JZApp.doDelaySync();
        showToast("保存成功");
        finish();
    }


    private void addEBusListener() {
        // Kept separate from the onCreate subscription. A UserBillTypeChangeEvent of type 2
        // replaces the bill type and rewrites the charge's bill id through updateType.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (object instanceof UserBillTypeChangeEvent) {
                    UserBillTypeChangeEvent ubt = (UserBillTypeChangeEvent) object;
                    if (ubt.type == 2) {
                        mBillType = ubt.userBillType;
                        updateType();
                    }
                }
            }
        }));

    }


}
