/*
 * Creates or edits one recurring bookkeeping configuration (an AutoConfig) and saves it through
 * the auto-config service. onCreate picks the mode from whether a PARAM_AUTO_ACCOUNT extra is
 * present. In add mode it builds a fresh config with a random id, cycle 0 and today's midnight as
 * start date, and may prefill it from a passed UserCharge. The single mAutoConfig is the shared
 * state that dialog callbacks, activity results and async loads write into, while the views mirror
 * it. Bill types, fund accounts, members and books are fetched asynchronously with subscriptions
 * registered through addDisposable. checkAndSave validates the form, joins the picked members into
 * a comma list, persists the config, posts bus events and closes the screen.
 */
package com.lormevio.accounting.jz.autoAccount;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AutoConfigChangeEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.AutoConfig;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.AccountBooksDialog;
import com.lormevio.accounting.dialogs.AutoAccountCycleDialog;
import com.lormevio.accounting.dialogs.AutoAccountTypeDialog;
import com.lormevio.accounting.dialogs.AutoCycleDialog;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.DateTimePickerDialog;
import com.lormevio.accounting.dialogs.FundAccountDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.jz.AccountBigImageActivity;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.ChargeCategoryActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.AutoAccountHelper;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.UserHeadImageHelper;
import com.lormevio.accounting.utils.Utility;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.squareup.picasso.Picasso;
import com.zfdang.multiple_images_selector.ImagesSelectorActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Implements the callback interfaces of its own dialogs, so each choice made in a dialog comes
 * straight back here and is written into mAutoConfig and the matching row text.
 */
public class AddAutoAccountActivity extends BaseActivity implements View.OnClickListener, AutoAccountTypeDialog.ITypeChoose,
        AutoCycleDialog.IAutoCycleCallback, FundAccountDialog.IFundAccountChoose, DateTimePickerDialog.IDateSelectedCallback, MemberPickDialog.IMemberPickedListener {

    /**
     * Its presence in the launching intent is what makes isModify true in onCreate.
     */
    public static final String PARAM_AUTO_ACCOUNT = "PARAM_AUTO_ACCOUNT"; //修改记录参数
    private static final String PARAM_USER_CHARGE = "PARAM_USER_CHARGE"; //Charge 信息
    private static final String PARAM_MEMBER_IDS = "PARAM_MEMBER_IDS"; //成员
    /**
     * One request code serves both AddUserBillTypeActivity and ChargeCategoryActivity;
     * onActivityResult reads the chosen bill type from either "USER_BILL" or "RESULT_USER_BILL".
     */
    public static final int REQUEST_ADD_USER_BILL = 0x13; //新建账单类别 请求码
    private static final int REQUEST_SHOW_PICTURE = 0x23; //显示照片请求码
    private FundAccountDialog mFundDialog;
    private TextView mBooksView;
    private BottomDialog mImageSourceChooserDialog;
    private AutoAccountTypeDialog mAutoTypeDialog;
    private AutoAccountCycleDialog mAutoCycleDialog;
    private MemberPickDialog mMemberDialog;
    private DateTimePickerDialog mDatePickerDialog;
    private AccountBooksDialog mAccountBooksDialog;
    /**
     * Currently selected category. It is null when the category list loaded for the chosen income
     * or expense type is empty, and then tapping the category row opens the create-category screen
     * instead of the picker.
     */
    private UserBillType mBillType;
    private AutoConfig mAutoConfig;
    /**
     * Comma-separated default member ids of the book; updateMemberDefault falls back to the user's
     * own "-0" member id when this is empty.
     */
    private String mDefMember;
    /**
     * Set by onClick just before showDatePickerDialog, so the shared picker and onDateSelected
     * both know which date they are editing.
     */
    private int mDateType; //0:start;1:end
    private EditText mMoneyView, mMemoView;
    private View mRootView;
    /**
     * Kept in step with the type passed to loadUserBill; showBooksTypeDialog reads it to reload
     * categories of the same type after a book switch.
     */
    private boolean isAccountOut = true; //true:支出;false:收入
    private boolean isModify; //true:修改;false:添加
    /**
     * Captured once in edit mode, before any user change, so checkAndSave can let an old config
     * keep a past start date only while that date is untouched.
     */
    private Date mOldConfigDate; //修改时的配置日期
    /**
     * A TreeSet with no comparator, so Member must be Comparable; duplicates collapse and
     * iteration order fixes the order of the comma-joined member ids that get saved.
     */
    private Set<Member> pickedMembers = new TreeSet<>(); //当前选择的成员
    /**
     * Request code for the album picker activity, kept distinct from
     * ImageTakerHelper.REQUEST_CAMERA so onActivityResult can tell the two image sources apart.
     */
    private static final int REQUEST_ALUM = 4707; //从相册选择

    // 获取启动intent
    public static Intent getStartIntentByCharge(@NonNull Context context, UserCharge charge, String membersId) {
        // Add-mode launch: the charge prefills money, category, account, memo, image and date, and
        // a non-empty membersId becomes the config's comma-separated member ids.
        Intent intent = new Intent(context, AddAutoAccountActivity.class);
        intent.putExtra(PARAM_USER_CHARGE, charge);
        intent.putExtra(PARAM_MEMBER_IDS, membersId);
        return intent;
    }

    /**
     * Edit-mode launch; onCreate closes the screen with a toast if the passed config has no bill
     * type.
     */
    public static Intent getStartIntent(@NonNull Context context, @NonNull AutoConfig autoConfig) {
        Intent intent = new Intent(context, AddAutoAccountActivity.class);
        intent.putExtra(PARAM_AUTO_ACCOUNT, autoConfig);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_auto_account);
        // A null extra means add mode.
        mAutoConfig = getIntent().getParcelableExtra(PARAM_AUTO_ACCOUNT);
        isModify = mAutoConfig != null;
        // initView must run before the mode branches because setDefaultAutoCycle,
        // setDefaultAutoDate and initData all look up views through mRootView, which initView
        // assigns.
        initView();

        if (!isModify) {
            User user = JZApp.getCurrentUser();
            // A new config is attached to the book the user currently has selected.
            String booksId = user.getUserExtra().getAccountBook().getBooksId();
            UserCharge userCharge = getIntent().getParcelableExtra(PARAM_USER_CHARGE);
            String memberIds = getIntent().getStringExtra(PARAM_MEMBER_IDS);
            // A fresh random UUID becomes the config id, so each add produces a separate record.
            mAutoConfig = new AutoConfig(UUID.randomUUID().toString());
            if (!TextUtils.isEmpty(memberIds)) {
                mAutoConfig.setMemberIds(memberIds);
            }
            mAutoConfig.setUserId(user.getUserId());
            mAutoConfig.setBooksId(booksId);
            // State and operation type are fixed values for a new config; edit mode keeps whatever
            // the loaded config carries.
            mAutoConfig.setState(1);
            mAutoConfig.setOperationType(0);
            // Both defaults write the config and the visible text together; a prefilled charge
            // date set below then replaces the default start date.
            setDefaultAutoCycle();
            setDefaultAutoDate();
            if (userCharge != null) {
                mAutoConfig.setMoney(userCharge.getMoney());
                mAutoConfig.setBillId(userCharge.getBillId());
                mAutoConfig.setFundAccount(userCharge.getFundAccount());
                mAutoConfig.setUserBillType(userCharge.getUserBillType());
                mAutoConfig.setMemo(userCharge.getMemo());
                mAutoConfig.setImageUrl(userCharge.getImgUrl());
                mAutoConfig.setDate(userCharge.getDate());
                // initData runs only when a charge was supplied, because it closes the activity
                // whenever the config has no bill type.
                initData();
            }
            // With no bill type the category list defaults to type 1 (expense); a prefilled charge
            // whose type is 0 loads income categories instead.
            int billType = mAutoConfig.getUserBillType() == null ? 1 : mAutoConfig.getUserBillType().getType();
            // resetSelect is true only when no charge was passed, so a blank form selects the
            // first category in the list, while a prefilled form keeps the charge's category that
            // initData put into mBillType.
            loadUserBill(billType, user.getUserId(), booksId, userCharge == null);
            // Needed here because initData, which otherwise refreshes the hint, is skipped when no
            // charge was given.
            updateRemindHintText();
        } else {
            // Edit mode cannot show or save a config without a category, so the screen closes at
            // once.
            if (mAutoConfig.getUserBillType() == null) {
                showToast("数据读取失败！");
                finish();
                return;
            }

            mOldConfigDate = mAutoConfig.getDate();
            initData();
            int billType = mAutoConfig.getUserBillType().getType();
            // resetSelect is false so the stored category, already placed in mBillType by
            // initData, survives the category reload.
            loadUserBill(billType, mAutoConfig.getUserId(), mAutoConfig.getBooksId(), false);
        }

        // Runs in both modes after mAutoConfig is complete; the account and member dialogs are
        // filled asynchronously.
        loadFundAccount(mAutoConfig.getFundAccount());
        // A config with no member ids gives loadMembers a null array, so nobody is preselected;
        // ids "a,b" become the array ["a","b"].
        loadMembers(mAutoConfig.getMemberIds() == null ? null : mAutoConfig.getMemberIds().split(","));

        //各种账户成员修改后刷新界面
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) throws Exception {
                // Reloads with the config's current account so the dialog list picks up changes
                // made elsewhere without losing the selection.
                if (event instanceof FundAccountChangeEvent) {
                    loadFundAccount(mAutoConfig.getFundAccount());
                } else if (event instanceof MemberChangeEvent) {
                    // Rebuilds the id array from the current picks so the refreshed member list
                    // keeps the user's selection; loadMembers clears and refills pickedMembers
                    // from these ids.
                    String[] ids = new String[pickedMembers.size()];
                    int index = 0;
                    for (Member member : pickedMembers) {
                        ids[index] = member.getMemberId();
                        index++;
                    }
                    loadMembers(ids);
                }
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending Picasso requests carrying this class as tag, the same tag set in
        // updatePhotoImage, so no finished load targets the destroyed activity's view.
        Picasso.with(AddAutoAccountActivity.this).cancelTag(getClass());
    }

    @Override
    public boolean translucentStatus() {
        // Translucent status bar only above KitKat, and only when the base activity also allows
        // it.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    private void initView() {
        // mRootView is the lookup root for every ViewHolder.get call in this class.
        mRootView = findViewById(R.id.container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (translucentStatus()) {
            // Pushes the toolbar content below the translucent status bar by its height.
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        if (!isModify) {
            setTitle("添加周期记账");
            // The delete button is offered only for an existing config.
            ViewHolder.get(mRootView, R.id.delete_auto_config).setVisibility(View.GONE);
        } else {
            setTitle("编辑周期记账");
            ViewHolder.get(mRootView, R.id.delete_auto_config).setVisibility(View.VISIBLE);
        }

        mBooksView = ViewHolder.get(mRootView, R.id.tv_books_name);
        // Shows the current user's book at first; initData may replace it with the config's own
        // book once that lookup returns.
        mBooksView.setText(JZApp.getCurrentUser().getBooksType().getName());
        mDefMember = JZApp.getCurrentUser().getBooksType().getDefMember();
        // Created eagerly because loadFundAccount and the account row both use it without a null
        // check.
        mFundDialog = new FundAccountDialog(this, this);

        mMoneyView = (EditText) ViewHolder.get(mRootView, R.id.et_money);
        mMemoView = (EditText) ViewHolder.get(mRootView, R.id.et_memo);
        // Money input is restricted through the helper, and the memo is limited to 15 characters.
        Utility.limitEditTextMoneyInput(mMoneyView);
        Utility.limitEditTextMemoInput(this, mMemoView, 15);

        ViewHolder.get(mRootView, R.id.rl_in_out_type).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_category).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_cycle).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_start_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_end_date).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.photo).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.take_photo_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete_photo).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.save_auto_account).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.rl_member).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.delete_auto_config).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.books_type).setOnClickListener(this);
        final SwitchCompat vRemind = ViewHolder.get(mRootView, R.id.remind_switch);
        // Turning the reminder on without notification permission reverts the switch and asks the
        // user to open settings; every other change is stored in the config.
        vRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked && !hasNotificationPermission()) {
                    // The revert is posted so it runs after the current callback finishes; it
                    // re-enters this listener with checked false, which takes the else branch and
                    // stores false.
                    vRemind.post(new Runnable() {
                        @Override
                        public void run() {
                            vRemind.setChecked(false);
                        }
                    });
                    notifyUserOpenNotificationPermission();
                } else {
                    mAutoConfig.setRemind(checked);
                }
            }
        });
    }

    private boolean hasNotificationPermission() {
        // Checks the app-wide notification setting through NotificationManagerCompat.
        return NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
    }

    private void notifyUserOpenNotificationPermission() {
        // The positive button only opens the app's system settings page; nothing is re-checked on
        // return, so the user has to toggle the switch again.
        new JZAlertDialog(this).setMessage("打开通知权限才能有提醒哦")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utility.gotoAppSetting(getContext());
                    }
                }).setNegativeButton("取消", null).show();
    }

    // 初始化数据
    private void initData() {
        // Both guards close the screen when the config is incomplete.
        if (mAutoConfig == null) {
            log.e("the autoConfig is null");
            finish();
            return;
        }
        if (mAutoConfig.getUserBillType() == null) {
            log.e("the user bill type is null!");
            finish();
            return;
        }

        // loadUserBill with resetSelect false keeps this value as the selected category.
        mBillType = mAutoConfig.getUserBillType();
        //初始化数据
        addDisposable(APIServiceManager.getInstance()
                .getBooksTypeService()
                .getUserBooksTypeById(this, mAutoConfig.getBooksId())
                .compose(JZApp.<Optional<BooksType>>workerSThreadChange())
                .subscribe(new Consumer<Optional<BooksType>>() {
                    @Override
                    public void accept(Optional<BooksType> bt) throws Exception {
                        // If the book lookup comes back empty, the book name and default member
                        // set in initView stay in place.
                        if (bt.isPresent()) {
                            mBooksView.setText(bt.get().getName());
                            mDefMember = bt.get().getDefMember();
                            // Only takes effect if the member dialog already exists; otherwise
                            // loadMembers applies mDefMember later.
                            updateMemberDefault(mDefMember);
                        }
                    }
                }));
        TextView typeView = ViewHolder.get(mRootView, R.id.tv_in_out_type);
        TextView categoryView = ViewHolder.get(mRootView, R.id.tv_category);
        JZImageView categoryIcon = ViewHolder.get(mRootView, R.id.iv_category);
        // Type 0 is shown as income and any other value as expense.
        typeView.setText(mAutoConfig.getUserBillType().getType() == 0 ? "收入" : "支出");
        categoryView.setText(mAutoConfig.getUserBillType().getName());
        categoryIcon.setImageName(mAutoConfig.getUserBillType().getIconWithColor());
        TextView moneyView = ViewHolder.get(mRootView, R.id.et_money);
        TextView MemoView = ViewHolder.get(mRootView, R.id.et_memo);
        Double money = mAutoConfig.getMoney();
        // A zero amount leaves the money field empty for entry; a non-zero amount is formatted and
        // given focus.
        if (money != 0) {
            moneyView.setText(Utility.formatMoney(money));
            moneyView.requestFocus();
        }

        MemoView.setText(mAutoConfig.getMemo());
        TextView cycleView = ViewHolder.get(mRootView, R.id.tv_cycle);
        // getCycleString turns the stored cycle code into its label text.
        cycleView.setText(AutoConfig.getCycleString(mAutoConfig.getCycle(), null));
        TextView accountView = ViewHolder.get(mRootView, R.id.tv_account);
        TextView startDate = ViewHolder.get(mRootView, R.id.tv_start_date);
        TextView endDate = ViewHolder.get(mRootView, R.id.tv_end_date);
        // Requires a fund account on the config.
        accountView.setText(mAutoConfig.getFundAccount().getAccountName());
        // Month and day are zero-padded to two digits, so month 3 shows as 03.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        startDate.setText(sdf.format(mAutoConfig.getDate()));
        // A null end date shows placeholder text instead of a date.
        endDate.setText(mAutoConfig.getEndDate() == null ? "可选" : sdf.format(mAutoConfig.getEndDate()));
        SwitchCompat vRemind = ViewHolder.get(mRootView, R.id.remind_switch);
        vRemind.setChecked(mAutoConfig.getRemind());
        // The photo row and the next-date hint are refreshed last, after every field has been
        // written.
        updatePhotoImage();
        updateRemindHintText();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_in_out_type: //收入支出型
                if (mAutoTypeDialog == null) {
                    mAutoTypeDialog = new AutoAccountTypeDialog(this, this);
                }
                // The type dialog defaults to expense (1) while no category is selected.
                mAutoTypeDialog.setType(mBillType != null ? mBillType.getType() : 1);
                mAutoTypeDialog.show();
                break;
            case R.id.rl_category: //类别
                // With no category available the user goes to create one, otherwise to the
                // category picker seeded with the current one; both return through
                // REQUEST_ADD_USER_BILL.
                if (mBillType == null) {
                    Intent intent = AddUserBillTypeActivity.getStartIntent(this, 1);
                    startActivityForResult(intent, REQUEST_ADD_USER_BILL);
                } else {
                    Intent intent = ChargeCategoryActivity.getStartIntent(this, mBillType, "AddAutoAccountActivity");
                    startActivityForResult(intent, REQUEST_ADD_USER_BILL);
                }
                break;
            case R.id.rl_cycle: //周期
                // Created lazily, and the checked value is set only at creation; later openings
                // rely on the dialog keeping its last choice.
                if (mAutoCycleDialog == null) {
                    mAutoCycleDialog = new AutoAccountCycleDialog(this, this);
                    mAutoCycleDialog.setTitle("循环周期");
                    mAutoCycleDialog.setCheckedValue(mAutoConfig.getCycle());
                }
                mAutoCycleDialog.show();
                break;
            case R.id.rl_account: //账户
                mFundDialog.show();
                break;
            case R.id.rl_member:
                // loadMembers normally creates this dialog first, choosing single or multi mode by
                // member count; this creates a single-member dialog when the tap arrives before
                // that load ends.
                if (mMemberDialog == null) {
                    mMemberDialog = new MemberPickDialog(this, this, "TYPE_SINGLE_MEMBER");
                }
                mMemberDialog.show();
                break;
            case R.id.rl_start_date: //起始日期
                // The same picker is used for both dates; mDateType tells onDateSelected which one
                // to change.
                mDateType = 0;
                showDatePickerDialog();
                break;
            case R.id.rl_end_date: //结束日期
                mDateType = 1;
                showDatePickerDialog();
                break;
            case R.id.photo:  //图片展示
                // Opens the image viewer; an empty name returned through REQUEST_SHOW_PICTURE
                // clears the image.
                Intent intent = AccountBigImageActivity.getStartIntentFromAutoAccount(this, mAutoConfig.getConfigId(), mAutoConfig.getImageUrl());
                startActivityForResult(intent, REQUEST_SHOW_PICTURE);
                break;
            case R.id.take_photo_layout: //点击添加照片
                // Adding a photo is offered only when no image is attached, since the row shows at
                // most one image (1/1).
                if (TextUtils.isEmpty(mAutoConfig.getImageUrl())) {
                    showChooseImageSourceDialog();
                }
                break;
            case R.id.delete_photo: //删除照片
                if (TextUtils.isEmpty(mAutoConfig.getImageUrl())) { //没有照片
                    return;
                }
                mAutoConfig.setImageUrl(null);
                updatePhotoImage();
                break;
            // take_picture, from_album and cancel are buttons in the image source bottom sheet,
            // which shares this click listener.
            case R.id.take_picture: //拍照
                ImageTakerHelper.openCamera(this);
                dismissImageChooseDialog();
                break;
            case R.id.from_album: //从相册选择
                // Album selection uses the image selector activity limited to one image; the
                // chosen paths come back as "selector_results" under REQUEST_ALUM.
                Intent intentSelectDialog = new Intent(AddAutoAccountActivity.this, ImagesSelectorActivity.class);
                // 设置最大可选择数量
                intentSelectDialog.putExtra("selector_max_image_number", 1);
                //设置选择的图片的最小size
                intentSelectDialog.putExtra("selector_min_image_size", 10 * 1000);
                // 不显示照相的图标
                intentSelectDialog.putExtra("selector_show_camera", false);
                // 初始数据
                ArrayList<String> initialSelected = null;
                // A null initial list means nothing is preselected.
                intentSelectDialog.putStringArrayListExtra("selector_initial_selected_list", initialSelected);
                // 启动 ImagesSelectorActivity, 等待用户选择照片, 并在 onActivityResult() 中获得返回值
                startActivityForResult(intentSelectDialog, REQUEST_ALUM);
                dismissImageChooseDialog();
                break;
            case R.id.cancel:
                dismissImageChooseDialog();
                break;
            case R.id.save_auto_account: //保存auto account
                checkAndSave();
                break;
            case R.id.delete_auto_config: //删除周期
                showDeleteDialog();
                break;
            case R.id.books_type: //账本
                showBooksTypeDialog();
                break;
        }
    }

    /**
     * Below API 23, or when read storage is already granted, opens the album straight away.
     * Otherwise it requests read and write storage through DAVPermUtils, first showing an
     * explanation dialog when the system says a rationale is due; a denial does nothing.
     */
    private void checkAndOpenAlbum() {
        if (Build.VERSION.SDK_INT < 23 || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            ImageTakerHelper.openAlbum(this);
            dismissImageChooseDialog();
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                JZAlertDialog dialog = new JZAlertDialog(this);
                dialog.setMessage("请授予读取存储卡权限，不然无法读取相册图片").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DAVPermUtils.getInstance().checkPermissions(AddAutoAccountActivity.this, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }, new DAVPermUtils.IPermissionsResult() {
                            @Override
                            public void passPermissions() {
                                ImageTakerHelper.openAlbum(AddAutoAccountActivity.this);
                                dismissImageChooseDialog();
                            }

                            @Override
                            public void forbidPermissions() {

                            }
                        });
                    }
                }).show();
            } else {
                DAVPermUtils.getInstance().checkPermissions(this, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, new DAVPermUtils.IPermissionsResult() {
                    @Override
                    public void passPermissions() {
                        ImageTakerHelper.openAlbum(AddAutoAccountActivity.this);
                        dismissImageChooseDialog();
                    }

                    @Override
                    public void forbidPermissions() {

                    }
                });
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so DAVPermUtils can invoke passPermissions or forbidPermissions on
        // its pending callback.
        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    private void showBooksTypeDialog() {
        // The first call fetches the user's books and builds the dialog; later calls reuse it and
        // only move the highlight to the config's current book.
        if (mAccountBooksDialog == null) {
            addDisposable(APIServiceManager.getInstance()
                    .getBooksTypeService()
                    .getUserBooksType(this, JZApp.getCurrentUser().getUserId())
                    .compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<List<BooksType>>() {
                        @Override
                        public void accept(List<BooksType> booksTypes) {
                            // A null list ends the flow with no message.
                            if (booksTypes == null) return;

                            // If the member dialog exists, it is told which book the config
                            // belongs to, and defaults are refreshed from that book.
                            if (mMemberDialog != null) {
                                String booksId = mAutoConfig.getBooksId();

                                for (BooksType booksType : booksTypes) {
                                    if (TextUtils.equals(booksId, booksType.getBooksId())) {
                                        mMemberDialog.setSelBook(booksType);
                                        updateMemberDefault(booksType.getDefMember());
                                    }
                                }
                            }
                            // With zero or one book there is nothing to switch to; the dialog
                            // stays uncreated, so the next tap fetches the books again.
                            if (booksTypes.size() <= 1) {
                                showToast("只有一个账本");
                                return;
                            }
                            mAccountBooksDialog = new AccountBooksDialog(getContext(), booksTypes,
                                    mAutoConfig.getBooksId(), new AccountBooksDialog.IBookSelectCallBack() {
                                @Override
                                public void callBack(BooksType bt) {
                                    // Switching books changes the config's book id and reloads
                                    // categories for the new book, resetting to its first category
                                    // of the current income or expense type.
                                    mBooksView.setText(bt.getName());
                                    mAutoConfig.setBooksId(bt.getBooksId());
                                    if (mMemberDialog != null) {
                                        mMemberDialog.setSelBook(bt);
                                        updateMemberDefault(bt.getDefMember());
                                    }
                                    loadUserBill(isAccountOut ? 1 : 0, mAutoConfig.getUserId(), bt.getBooksId(), true);
                                    mAccountBooksDialog.dismiss();
                                }
                            });
                            mAccountBooksDialog.setTitle("选择账本");
                            mAccountBooksDialog.show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            log.e("load bookstype failed ", throwable);
                            showToast("获取账本失败");
                        }
                    }));
        } else {
            // Reused dialog: only its highlighted book is updated before showing.
            mAccountBooksDialog.updateCurBook(mAutoConfig.getBooksId());
            mAccountBooksDialog.show();
        }
    }

    private void showDatePickerDialog() {
        // One picker serves both dates; its title and buttons are reconfigured for mDateType on
        // every open.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DateTimePickerDialog(this, this);
        }
        if (mDateType == 0) {
            mDatePickerDialog.setTitle("起始日期");
            // The start date gets a close button but no clear button, so it cannot be removed.
            mDatePickerDialog.findViewById(R.id.close).setVisibility(View.VISIBLE);
            mDatePickerDialog.findViewById(R.id.clear).setVisibility(View.GONE);
        }
        if (mDateType == 1) {
            mDatePickerDialog.setTitle("结束日期");
            mDatePickerDialog.findViewById(R.id.close).setVisibility(View.GONE);
            TextView clearView = (TextView) mDatePickerDialog.findViewById(R.id.clear);
            clearView.setVisibility(View.VISIBLE);
            // Clear removes only the end date and closes the picker.
            clearView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAutoConfig.setEndDate(null);
                    TextView endDate = ViewHolder.get(mRootView, R.id.tv_end_date);
                    endDate.setText("选择结束日期");
                    mDatePickerDialog.dismiss();
                }
            });
        }
        mDatePickerDialog.show();
    }

    private void dismissImageChooseDialog() {
        // Safe to call whether or not the sheet was ever created or is showing.
        if (mImageSourceChooserDialog != null && mImageSourceChooserDialog.isShowing()) {
            mImageSourceChooserDialog.dismiss();
        }
    }

    private void showChooseImageSourceDialog() {
        // Built once; its three buttons route to onClick through their ids.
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

    private void showDeleteDialog() {
        JZAlertDialog dialog = new JZAlertDialog(this);
        // Not cancelable, so the user has to choose confirm or cancel.
        dialog.setCancelable(false);
        dialog.setMessage("您确定要删除此条周期记账吗");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAutoConfig();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // 设置默认循环
    private void setDefaultAutoCycle() {
        TextView autoCycle = ViewHolder.get(mRootView, R.id.tv_cycle);
        // Cycle code 0 and its label are set together so view and config agree.
        autoCycle.setText("每天");
        mAutoConfig.setCycle(0);
    }

    //设置默认时间
    private void setDefaultAutoDate() {
        Calendar calendar = Calendar.getInstance();
        // Midnight of today, so comparisons with other midnight dates in onDateSelected and
        // checkAndSave work by day.
        DateUtil.setDayZeroTime(calendar);
        mAutoConfig.setDate(calendar.getTime());
        TextView autoDate = ViewHolder.get(mRootView, R.id.tv_start_date);
        // Calendar months are 0-based, hence the +1; unlike initData's format, no zero padding is
        // applied.
        autoDate.setText(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1)
                + "月" + calendar.get(Calendar.DATE) + "日");
    }

    @Override
    public void onTypeChoose(int type) {
        // type is the id of the view tapped in the dialog, not a 0/1 code.
        switch (type) {
            case R.id.ll_type_inview:  //切换到  收入
                // Switching type always resets to the first category of the new type; loadUserBill
                // also sets isAccountOut itself.
                loadUserBill(0, mAutoConfig.getUserId(), mAutoConfig.getBooksId(), true);
                isAccountOut = false;
                if (mAutoTypeDialog != null) {
                    mAutoTypeDialog.setType(0);
                }
                break;
            case R.id.ll_type_out: //切换到支出
                loadUserBill(1, mAutoConfig.getUserId(), mAutoConfig.getBooksId(), true);
                isAccountOut = true;
                if (mAutoTypeDialog != null) {
                    mAutoTypeDialog.setType(1);
                }
                break;
        }
    }

    /**
     * 选择周期后回调
     *
     * @param cycle     周期代码
     * @param cycleText 周期文字描述
     */
    @Override
    public void onAutoCycleChoose(int cycle, String cycleText) {
        TextView cycleView = ViewHolder.get(mRootView, R.id.tv_cycle);
        cycleView.setText(cycleText);
        mAutoConfig.setCycle(cycle); //修改周期
        // The cycle changes the next generation date shown in the hint.
        updateRemindHintText();
    }

    /**
     * 选择账户后回调
     *
     * @param account
     */
    @Override
    public void onFundAccountChoose(FundAccount account) {
        // A null choice reselects the first account when the dialog has any and leaves the
        // config's account unchanged.
        if (account == null) {
            if (mFundDialog.getCount() > 0) {
                mFundDialog.setSelectedAccount(0);
            }
            return;
        }
        TextView accountName = ViewHolder.get(mRootView, R.id.tv_account);
        accountName.setText(account.getAccountName());
        JZImageView accountIcon = ViewHolder.get(mRootView, R.id.iv_account);
        accountIcon.setImageName(account.getColorIcon());
        mAutoConfig.setFundAccount(account);
    }

    @Override
    public void onDateSelected(int year, int month, int day) {
        // The time is zeroed before year, month and day are set, so the stored date is midnight of
        // the picked day; month is 0-based and shown with +1.
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        calendar.set(year, month, day);
        if (mDateType == 0) { //开始日期
            Date endDay = mAutoConfig.getEndDate();
            // Only a start strictly later than the end is refused, so start and end on the same
            // day are accepted.
            if (endDay != null && calendar.getTime().getTime() > endDay.getTime()) {
                showToast("开始日期须不晚于结束日期");
                return;
            }
            TextView startDate = ViewHolder.get(mRootView, R.id.tv_start_date);
            startDate.setText(year + "年" + (month + 1) + "月" + day + "日");
            mAutoConfig.setDate(calendar.getTime());
        }
        if (mDateType == 1) { //结束日期
            Date startDay = mAutoConfig.getDate();
            // Mirror rule: only an end strictly earlier than the start is refused.
            if (startDay != null && calendar.getTime().getTime() < startDay.getTime()) {
                showToast("结束日期须不早于开始日期");
                return;
            }
            TextView endDate = ViewHolder.get(mRootView, R.id.tv_end_date);
            endDate.setText(year + "年" + (month + 1) + "月" + day + "日");
            mAutoConfig.setEndDate(calendar.getTime());
        }
        // Either date can move the next generation date.
        updateRemindHintText();
    }

    private void updateRemindHintText() {
        // Three outcomes: empty text with no start date, a warning when the start is before
        // today's midnight, else the next date from AutoAccountHelper, or a no-next message when
        // it returns null.
        TextView hintView = ViewHolder.get(mRootView, R.id.start_date_hint);
        long curDayTime = DateUtil.getDayZeroTimeCal().getTimeInMillis();
        if (mAutoConfig == null || mAutoConfig.getDate() == null) {
            hintView.setText("");
        } else if (mAutoConfig.getDate().getTime() < curDayTime) {
            hintView.setText("不支持设置历史日期的周期记账");
        } else {
            Date date = AutoAccountHelper.getNextAccountDate(mAutoConfig, null);
            if (date == null) {
                hintView.setText("无下期流水");
            } else {
                String dateStr = DateUtil.formatDate(date, "yyyy年MM月dd日");
                hintView.setText(String.format(Locale.getDefault(), "下一笔将在%s自动生成", dateStr));
            }
        }
    }

    /**
     * Loads all fund accounts of the current user into the dialog, then selects the config's
     * current account.
     */
    private void loadFundAccount(final FundAccount defAccount) {
        addDisposable(APIServiceManager.getInstance()
                .getFundAccountService()
                .getUserFundAccounts(getApplicationContext(), JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) {
                        mFundDialog.updateData(fundAccounts, defAccount);
                        mFundDialog.setSelectedAccount(mAutoConfig.getFundAccount());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) {
                        new LogUtil().e("loadFundAccount failed ->", throwable);
                        showToast("读取数据失败！");
                    }
                }));
    }

    //检查是否满足条件，保存并返回上一级
    private void checkAndSave() {
        // Checks run in order: non-empty amount, non-zero amount, account, start date, then the
        // past-date rule; amount and memo are written to the config before the later checks, so
        // they stay updated even when a later check fails.
        String moneyStr = mMoneyView.getText().toString();
        if (moneyStr.length() <= 0) {
            showToast("请输入有效金额");
            return;
        }
        // The float literal widens to 0.0, so input such as "0" or "0.00" counts as zero and is
        // refused.
        if (Double.valueOf(moneyStr) == 0.0f) {
            showToast("请输入有效金额");
            return;
        }

        mAutoConfig.setMoney(Utility.parseMoney(moneyStr)); //修改金额
        String memo = mMemoView.getText().toString();
        // An empty memo is stored as null, not as an empty string.
        if (!TextUtils.isEmpty(memo)) mAutoConfig.setMemo(memo); //修改备注
        else mAutoConfig.setMemo(null);

        if (mAutoConfig.getFundAccount() == null) {
            showToast("请选择账户");
            return;
        }
        if (mAutoConfig.getDate() == null) {
            showToast("请选择起始日期");
            return;
        }
        Calendar calendar = Calendar.getInstance();
        DateUtil.setDayZeroTime(calendar);
        Date curDayZeroDate = calendar.getTime();
        Date confDate = mAutoConfig.getDate();
        // In add mode a start date earlier than today's midnight is refused; in edit mode it
        // passes only when it equals the date loaded with the config, so an old config that
        // started long ago can still be saved with other changes.
        if (confDate.compareTo(curDayZeroDate) == -1) {
            // The short-circuit keeps mOldConfigDate, set only in edit mode, from being read in
            // add mode.
            boolean configDateNoModify = isModify && mOldConfigDate.getTime() == confDate.getTime();
            //编辑状态下未改动起始日期的旧数据允许保存
            if (!isModify || (!configDateNoModify)) {
                showToast("不支持历史日期的周期账");
                return;
            }
        }

        // With nobody picked, the current user's own member (user id plus "-0") is saved, the same
        // fallback updateMemberDefault uses.
        if (pickedMembers.size() == 0) {
            pickedMembers.add(new Member(JZApp.getCurrentUser().getUserId() + "-0"));
        }
        // Ids are joined with commas and the trailing comma dropped; picks a and b give "a,b".
        StringBuilder members = new StringBuilder();
        for (Member member : pickedMembers) {
            members.append(member.getMemberId()).append(",");
        }
        if (members.length() > 1) {
            members.deleteCharAt(members.length() - 1);
        }
        mAutoConfig.setMemberIds(members.toString());

        // One service call handles both add and edit; the emitted id is only logged.
        addDisposable(APIServiceManager.getInstance()
                .getAutoConfigService()
                .addOrModifyAutoConfig(getApplicationContext(), mAutoConfig)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer id) throws Exception {
                        // Event kind 1 marks an edit and 0 an add; deleteAutoConfig uses 2.
                        if (isModify) {
                            JZApp.getEBus().post(new AutoConfigChangeEvent(mAutoConfig, 1));
                        } else {
                            JZApp.getEBus().post(new AutoConfigChangeEvent(mAutoConfig, 0));
                            log.d("save autoConfig succeed ->", id);
                        }
                        // Posts a SyncOkEvent, starts a delayed sync only for registered users,
                        // and returns RESULT_OK to the caller before closing.
                        JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                        if (JZApp.getCurrentUser().isUserRegistered()) {
                            JZApp.doDelaySync();
                        }
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the screen stays open with the edited values.
                        showToast("保存失败");
                    }
                }));
    }

    @Override
    public void onMemberPicked(Set<Member> members) {
        // Replaces the selection with the dialog's set; the label shows "我" for none, the member's
        // name for one, or a count such as "3人" for three.
        pickedMembers.clear();
        pickedMembers.addAll(members);
        TextView nameView = ViewHolder.get(mRootView, R.id.tv_members);
        if (pickedMembers == null || pickedMembers.size() == 0) {
            nameView.setText("我");
        } else if (pickedMembers.size() == 1) {
            Member mem = pickedMembers.iterator().next();
            nameView.setText(mem.getName());
        } else {
            nameView.setText(pickedMembers.size() + "人");
        }
    }

    private void loadUserBill(final int type, String userId, String booksId, final boolean resetSelect) {
        // The flag changes before the async fetch returns, so it follows the requested type even
        // when loading fails.
        isAccountOut = type == 1;
        addDisposable(APIServiceManager.getInstance()
                .getUserBillTypeService()
                .getUserBillTypes(getApplicationContext(), userId, booksId, type)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> userBillTypes) {
                        TextView typeView = ViewHolder.get(mRootView, R.id.tv_in_out_type);
                        TextView categoryView = ViewHolder.get(mRootView, R.id.tv_category);
                        JZImageView categoryIcon = ViewHolder.get(mRootView, R.id.iv_category);
                        typeView.setText(type == 1 ? "支出" : "收入");
                        // An empty list clears the selected category and shows a prompt, while the
                        // config keeps its previous bill type.
                        if (userBillTypes.isEmpty()) {
                            mBillType = null;
                            categoryView.setText(String.format("选择%s类别", type == 1 ? "支出" : "收入"));
                            categoryIcon.setImageResource(0);
                        } else {
                            // resetSelect, or no current category, selects the first entry;
                            // otherwise the current mBillType is kept even if it is absent from
                            // the new list.
                            if (resetSelect || mBillType == null) {
                                mBillType = userBillTypes.get(0);
                            }
                            categoryView.setText(mBillType.getName());
                            categoryIcon.setImageState(new JZImageView.State().name(mBillType.getIconWithColor()));
                            // Each successful non-empty load writes the shown category back into
                            // the config.
                            mAutoConfig.setUserBillType(mBillType);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("loadUserBill failed!", throwable);
                        showToast("读取类型失败！");
                    }
                })
        );
    }

    //判断是否在成员的默认集合
    private boolean isInDefMembers(Member member, String[] defMembers) {
        // Exact string match on member ids; a null array or null entries never match.
        if (defMembers == null) {
            return false;
        }
        for (String defMember : defMembers) {
            if (defMember == null) continue;
            if (defMember.equals(member.getMemberId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps members with state 1 plus any listed in oldMembers whatever their state, so a saved
     * config still shows its chosen members; pickedMembers becomes exactly the listed members that
     * were found.
     */
    private void loadMembers(final String[] oldMembers) {
        addDisposable(APIServiceManager.getInstance()
                .getMemberService()
                .getUserMembers(this, JZApp.getCurrentUser().getUserId())
                .map(new Function<List<Member>, List<Member>>() {
                    @Override
                    public List<Member> apply(List<Member> members) {
                        List<Member> result = new ArrayList<>(members.size());
                        Set<Member> defMembers = new TreeSet<>();
                        for (Member member : members) {
                            boolean isDef = isInDefMembers(member, oldMembers);
                            if (isDef) {
                                defMembers.add(member);
                            }
                            if (member.getState() == 1 || isDef) {
                                result.add(member);
                            }
                        }
                        // Ids in oldMembers with no matching member drop out of the selection.
                        pickedMembers.clear();
                        pickedMembers.addAll(defMembers);
                        return result;
                    }
                })
                .compose(JZApp.<List<Member>>workerSThreadChange())
                .subscribe(new Consumer<List<Member>>() {
                    @Override
                    public void accept(List<Member> members) throws Exception {
                        if (mMemberDialog == null) {
                            // The mode is chosen once, on the first load: multi when more than one
                            // member is listed, single otherwise.
                            String type = members.size() > 1 ? "TYPE_MULTI_MEMBER" :
                                    "TYPE_SINGLE_MEMBER";
                            mMemberDialog = new MemberPickDialog(AddAutoAccountActivity.this, AddAutoAccountActivity.this, type);
                        }
                        // Pushes the current picks and the filtered list into the dialog, then
                        // reapplies the book's default members.
                        mMemberDialog.setPickedMember(pickedMembers);
                        mMemberDialog.updateMemberList(members);
                        updateMemberDefault(mDefMember);
                    }
                }));
    }

    //更新成员默认值
    private void updateMemberDefault(String defMember) {
        // Has no effect until the member dialog exists; an empty default becomes the user's "-0"
        // member, and "a,b" becomes the list [a, b].
        if (mMemberDialog != null) {
            if (TextUtils.isEmpty(defMember)) {
                defMember = JZApp.getCurrentUserId() + "-0";
            }
            mMemberDialog.updateDefaultMember(Arrays.asList(defMember.split(",")));
        }
    }

    private void deleteAutoConfig() {
        // After the delete completes, posts event kind 2, schedules a delayed sync and closes,
        // whatever count is returned.
        addDisposable(APIServiceManager.getInstance()
                .getAutoConfigService()
                .deleteAutoConfig(this, mAutoConfig)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            log.d("integer ->", integer);
                        }
                        JZApp.getEBus().post(new AutoConfigChangeEvent(mAutoConfig, 2));
                        JZApp.doDelaySync();
                        finish();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_ADD_USER_BILL) {
            // Category screens return the bill type under one of two keys; the second is read when
            // the first is absent.
            mBillType = data.getParcelableExtra("USER_BILL");
            if (mBillType == null) {
                mBillType = data.getParcelableExtra("RESULT_USER_BILL");
            }
            mAutoConfig.setUserBillType(mBillType);
            TextView billNameText = ViewHolder.get(mRootView, R.id.tv_category);
            billNameText.setText(mBillType.getName());
            JZImageView jzImageView = ViewHolder.get(mRootView, R.id.iv_category);
            jzImageView.setImageState(new JZImageView.State().name(mBillType.getIconWithColor()));
        } else if (requestCode == REQUEST_SHOW_PICTURE) {
            // An empty name from the image viewer means the image was removed there.
            String resultUrl = data.getStringExtra("RESULT_IMAGE_NAME");
            if (TextUtils.isEmpty(resultUrl)) {
                mAutoConfig.setImageUrl(null);
            } else {
                mAutoConfig.setImageUrl(resultUrl);
            }
            updatePhotoImage();
        } else if (requestCode == REQUEST_ALUM) {
            //选择图片回调
            ArrayList<String> images = data.getStringArrayListExtra("selector_results"); //获取返回结果
            String imagePath = null;
            if (images != null) {
                // Only the first path is used, since the selector was limited to one image.
                imagePath = images.get(0);
            }
            // A null path becomes an empty Optional, which onPictureResult turns into an error and
            // the failure toast.
            onPictureResult(Observable.just(Optional.ofNullable(imagePath)));
        } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) { //拍照回调
            // The camera result goes through the helper, which yields the stored file path as an
            // Optional.
            Observable<Optional<String>> fileStr = ImageTakerHelper.onActivityResult(getApplicationContext(), requestCode, resultCode, data);
            onPictureResult(fileStr);
        }
    }

    private void updatePhotoImage() {
        ImageView photoImage = ViewHolder.get(mRootView, R.id.photo);
        TextView photoNumText = ViewHolder.get(mRootView, R.id.tv_photo_num);
        ImageView delImgBtn = ViewHolder.get(mRootView, R.id.delete_photo);
        // With no image the thumbnail and delete button are hidden and the add label shown;
        // otherwise a 55dp square thumbnail is loaded with the class as tag, matching the cancel
        // in onDestroy.
        if (TextUtils.isEmpty(mAutoConfig.getImageUrl())) {
            photoImage.setVisibility(View.GONE);
            delImgBtn.setVisibility(View.GONE);
            photoNumText.setText("添加照片");
        } else {
            photoImage.setVisibility(View.VISIBLE);
            delImgBtn.setVisibility(View.VISIBLE);
            int targetSize = Utility.dip2px(this, 55); //55dp 的image 显示
            Picasso.with(getApplicationContext())
                    .load(ImageTakerHelper.getAccountImagePath(this, mAutoConfig.getImageUrl()))
                    .resize(targetSize, targetSize).tag(getClass())
                    .transform(new UserHeadImageHelper.MSquareImageTransformation())
                    .centerCrop()
                    .into(photoImage);
            photoNumText.setText("1/1");
        }
    }

    private void onPictureResult(Observable<Optional<String>> fileStr) {
        // A null observable is ignored before any progress dialog appears.
        if (fileStr == null) return;
        showToast("存储图片中，请稍后...");
        // A non-cancelable progress dialog blocks the screen while the image is stored; both the
        // success and the error branch dismiss it.
        showDialog();
        setProgressDialogCancelable(false);
        addDisposable(fileStr.flatMap(new Function<Optional<String>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Optional<String> result) throws Exception {
                        if (!result.isPresent()) {
                            // An empty result is turned into an error so the subscriber's failure
                            // branch shows the toast.
                            throw new RuntimeException();
                        }
                        String path = result.get();
                        // Queues the new file for upload, passing the config's current image name
                        // along with the path.
                        return APIServiceManager.getInstance().getImageUploadService()
                                .addImageToUpload(getContext(), path, mAutoConfig.getImageUrl(), true, 0).toObservable();
                    }
                })
                .compose(JZApp.<String>workerIOThreadChange())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String uid) throws Exception {
                        // The returned id is stored with a .webp extension, so id abc becomes
                        // abc.webp, which updatePhotoImage resolves through getAccountImagePath.
                        String newImageUrl = uid + ".webp";
                        mAutoConfig.setImageUrl(newImageUrl);
                        updatePhotoImage();
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast("获取图片失败！");
                        log.e("获取图片失败！", throwable);
                    }
                }));
    }
}
