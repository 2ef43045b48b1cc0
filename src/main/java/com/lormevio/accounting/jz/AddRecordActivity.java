package com.lormevio.accounting.jz;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelRelativeLayout;
import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountBooksTitleAdapter;
import com.lormevio.accounting.adapter.AccountTemplateAdapter;
import com.lormevio.accounting.adapter.ChargeTypeAdapter;
import com.lormevio.accounting.adapter.ParentCategorySplitAdapter;
import com.lormevio.accounting.adapter.TempSaveListener;
import com.lormevio.accounting.adapter.TemplateItem;
import com.lormevio.accounting.adapter.TemplateResultEntity;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.adapter.decoration.VerticalItemDecoration;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.FundBillTypeService;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.FundBillTypeEvent;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.ParentChildTypeChangeEvent;
import com.lormevio.accounting.busEvents.PrivilegeConfigChangeEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.TransferCycleChangeEvent;
import com.lormevio.accounting.busEvents.UserBillTypeChangeEvent;
import com.lormevio.accounting.data.InstallmentCharge;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.data.fundsdata.FundAccountLeftMoney;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BillRelation;
import com.lormevio.accounting.db.CreditExtra;
import com.lormevio.accounting.db.CreditRepayment;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.FundBillType;
import com.lormevio.accounting.db.ImageUpload;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.PrivilegeConfig;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.db.UserImages;
import com.lormevio.accounting.dialogs.ChargeImagePickListDialog;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.jz.autoAccount.AddAutoAccountActivity;
import com.lormevio.accounting.jz.chargeCategory.ParentCategoryListActivity;
import com.lormevio.accounting.jz.chargeCategory.SmallCategoryListActivity;
import com.lormevio.accounting.jz.fundAccount.ChargeInstallmentActivity;
import com.lormevio.accounting.jz.template.TempManageActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.sync.CycleTransferHelper;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.NumEquationView;
import com.lormevio.accounting.ui.NumInputView;
import com.lormevio.accounting.ui.NumKeyboardView;
import com.lormevio.accounting.ui.ShadowDrawable;
import com.lormevio.accounting.ui.recyclerview.RecyclerOnNextListener;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.ImageTakerHelper;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.StringUtil;
import com.lormevio.accounting.utils.ToastCompat;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.lormevio.accounting.utils.interceptor.action.SingleCall;
import com.lormevio.accounting.utils.interceptor.valid.LoginValid;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.jz.base_api.PreferenceUtil;
import com.taldevan.wdsyncer.utils.DAVPermUtils;
import com.zhy.changeskin.SkinManager;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONObject;

/**
 * 主要是用于显示记账界面
 * 新增或修改UserCharge
 *
 * Screen for adding or editing a single record or a transfer; also serves as the editor for a
 * record that came from image recognition, which is returned to the caller instead of saved.
 *
 * Screen for adding or editing a single charge record, and for entering a transfer between two
 * fund accounts. The transfer is held in mTransferCycle and the charge in mCharge.
 */
public class AddRecordActivity extends BaseActivity implements View.OnClickListener, MemberPickDialog.IMemberPickedListener, DatePickerDialog.OnDayPickedListener, FundLeftMoneyDialog.IFundAccountChoose,
        Action {
    /**
     * Intent extra key whose value must equal the key itself for onCreate to treat the launch as
     * coming from the widget; any other value, or no extra, leaves mWidget false.
     */
    public static final String PARAM_WIDGET = "PARAM_WIDGET";
    /**
     * Extra read only on a fresh start. TYPE_IN or TYPE_OUT stores 0 or 1 under the per-user
     * SP_CUR_BT preference, which updateData reads as the starting tab. The string "3" puts the
     * template tab straight into mType.
     */
    public static final String PARAM_IN_OUT = "PARAM_IN_OUT";
    /**
     * setResultWithCharge fills RESULT_ADD_RECORD and RESULT_ADD_RECORD_MEMBER_CHARGES. The
     * image-recognition path instead puts its charge under RESULT_OCRADD_RECORD, and its member
     * list under "list", both inside a "bundle" extra.
     */
    public static final String RESULT_ADD_RECORD = "RESULT_ADD_RECORD";
    public static final String RESULT_OCRADD_RECORD = "RESULT_OCRADD_RECORD";
    public static final String RESULT_ADD_RECORD_MEMBER_CHARGES = "RESULT_ADD_RECORD_MEMBER_CHARGES";
    /**
     * Request code whose OK result carries a RESULT_USER_BILL category; onActivityResult adds that
     * category to the child grid or updates it there.
     */
    public static final int REQUEST_ADD_USER_BILL = 53;
    /**
     * Holds TYPE_ADD_RECORD or TYPE_MODIFY_RECORD. getStartIntent chooses modify whenever the
     * charge id it receives is non-empty.
     */
    private static final String PARAM_SHOW_TYPE = "PARAM_SHOW_TYPE";
    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    private static final String PARAM_CHARGE_DATE = "PARAM_CHARGE_DATE";
    /**
     * String date parsed with DateUtil's day format. It is read only when PARAM_CHARGE_DATE
     * carries no millis, and a string that fails to parse falls back to the current date.
     */
    private static final String PARAM_CHARGE_DATE2 = "billdate";
    private static final String PARAM_FUND = "PARAM_FUND";
    /**
     * updateFundAccount reads this boolean with true as its default. Passing false opens the
     * account picker once after accounts load, and the extra is then removed so later reloads do
     * not reopen the picker.
     */
    private static final String PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT = "PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT";
    /**
     * Voice launch extras: the parsed charge, the members who share its money, and the audio file
     * path that addRecodr queues for upload after the first successful save.
     */
    private static final String PARAM_VOICE_CHARGE = "PARAM_VOICE_CHARGE";
    private static final String PARAM_VOICE_MEMBERS = "PARAM_VOICE_MEMBERS";
    private static final String PARAM_VOICE_FILE = "PARAM_VOICE_FILE";
    private static final String PARAM_OCR_CHARGE = "PARAM_OCR_CHARGE";
    /**
     * mCurrentShowType values. postSuccessEvent turns them into 0 for an added record and 1 for a
     * modified one.
     */
    private static final int TYPE_ADD_RECORD = 0;
    private static final int TYPE_MODIFY_RECORD = 1;
    /**
     * Its OK result names a single image; onActivityResult stores that image on the charge with a
     * derived thumbnail, or clears both fields when the name is empty.
     */
    private static final int REQUEST_SHOW_PICTURE = 51;
    /**
     * Request code for the all-files-access settings screen on Android 11 and later. When that
     * screen returns OK, the image dialog opens.
     */
    private static final int REQUEST_MANAGER = 4132;

    /**
     * String forms of the tab values accepted through PARAM_IN_OUT; they match mType's 0 for
     * income and 1 for expense.
     */
    public static final String TYPE_IN = "0";
    public static final String TYPE_OUT = "1";
    /**
     * Values held in mTransfer that say which side of a transfer the account picker fills: 34 the
     * receiving account, 35 the paying one. Other code compares mTransfer with the literals 34 and
     * 35, so these numbers and those literals must change together.
     */
    private static final int PARAM_FUND_IN = 34;
    private static final int PARAM_FUND_OUT = 35;
    /**
     * mType values for the transfer and template tabs; loadAccountBooks compares mType with
     * PARAM_FUND_TRANSFER.
     */
    private static final int PARAM_FUND_TRANSFER = 2;
    private static final int PARAM_FUND_TEMPLATE = 3;
    /**
     * Request code for the auto-recurring setup screen. An OK result finishes this screen; any
     * other result saves the charge the normal way.
     */
    private static final int REQUEST_ADD_AC = 17;
    /**
     * Album picker request. On OK, the selector_results list goes to onPictureResult for upload.
     */
    public static final int REQUEST_ALUM = 294;
    /**
     * Request code for the location picker. On OK, the returned coordinates and address are copied
     * onto the charge.
     */
    private static final int REQUEST_LOCATION = 295;


    /**
     * Refreshed in onResume from isUserRegistered. While it is false, onClick sends every click
     * through the login check instead of handling it.
     */
    private boolean isLogin = false;
    private final LogUtil log = new LogUtil();

    /**
     * Book list shown in the drop-down popup. loadAccountBooks fills it, together with the
     * position to highlight.
     */
    private AccountBooksTitleAdapter mBooksTypeAdapter;

    /**
     * Created once, lazily, by initBooksTypePopWindow and then reused. Its height is fixed at
     * creation time from the book count at that moment.
     */
    private PopupWindow mBooksTypePw;

    private AccountTemplateAdapter tempAdapter;

    /**
     * Child-category grid adapter, recreated by checkRecyclerView. It is the one shown when
     * mAdapterType is 0.
     */
    private ChargeTypeAdapter mAdapter;

    /**
     * Parent-category grid adapter, also recreated by checkRecyclerView. It is the one shown when
     * mAdapterType is 1.
     */
    private ParentCategorySplitAdapter mParentBtAdapter;

    //显示的是图片选择的Dialog还是图片展示的Dialog
    private ChargeImagePickListDialog mImagePreviewDialog;

    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60,
            TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

    // opened from the home screen widget
    private boolean mWidget;

    /**
     * Root layout. Every ViewHolder.get lookup searches under it, and deferred work is posted to
     * its message queue.
     */
    private View mRootView;
    private TabLayout tabLayout;
    private RecyclerView tempRecy;
    private RecyclerView currentTypeList;
    /**
     * One picker shared by the charge's account and by both sides of a transfer.
     * onFundAccountChoose routes each pick using mType and mTransfer.
     */
    private FundLeftMoneyDialog mFundAccountPicker;//钱龄账户

    private RecyclerView parentTypeList;
    private RecyclerView childTypeList;
    private BottomSheetBehavior bottomSheetBehavior;

    /**
     * 34 or 35, set just before the picker opens in the transfer pane, so onFundAccountChoose
     * knows which side to fill.
     */
    private int mTransfer;
    /**
     * Parent category last picked or restored. Its name appears in the missing-subcategory toast,
     * and picking a different parent clears the charge's category.
     */
    private PCategoryData mLastSelPcData;

    // whether the account book was switched
    /**用于判断，账本是否变化 账本变化时，默认选择未分类*/
    private boolean mBookChange;

    /**
     * HH:mm captured when the date picker opens. checkAndSave compares it with the charge's time
     * to tell whether the time was changed.
     */
    private String mOriginalTime;

    /**
     * Tab titles. The order fixes tab positions used elsewhere (0 expense, 1 income, 2 transfer, 3
     * template), and onTabSelected matches on these exact strings.
     */
    ArrayList<String> tabList = new ArrayList<>();
    /**
     * Next template page to request, starting at 1. It advances only when a page returns records,
     * and refreshTempList resets it.
     */
    private int pageNum = 1;
    /**
     * Turned false when a page comes back empty or fails, which stops the scroll listener from
     * requesting more pages.
     */
    private boolean loadMore = true;
    /**
     * Template records gathered across pages. loadTempView loads only while it is empty, and
     * refreshTempList clears it.
     */
    private List tempList = new ArrayList<>();

    /**
     * Builds the launch intent for adding or editing. An empty or null showType means a new record
     * and also fires the accounting event. Any other value is taken as the id of the charge to
     * edit, so onCreate enters TYPE_MODIFY_RECORD and loads that charge in initModify.
     */
    public static Intent getStartIntent(Context context, String showType) {
        if (TextUtils.isEmpty(showType)) {
            JZSS.onEvent(context, "ab_accounting", "\u8bb0\u4e00\u7b14\u8d26");
        }
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_SHOW_TYPE, TextUtils.isEmpty(showType) ? TYPE_ADD_RECORD : TYPE_MODIFY_RECORD);
        intent.putExtra(PARAM_CHARGE_ID, showType);
        return intent;
    }

    /**
     * Opens a new record bound to one fund account. onCreate sets isFromFundDetail and puts the
     * account on both the charge and the transfer's paying side. The flag stops category picks
     * from switching the charge to the category's default account.
     */
    public static Intent getStartIntentWithFund(Context context, FundAccount fundAccount) {
        JZSS.onEvent(context, "ab_accounting", "\u8bb0\u4e00\u7b14\u8d26");
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_FUND, fundAccount);
        return intent;
    }

    /**
     * Launch carrying TYPE_IN, TYPE_OUT or the template value. onCreate reads it only on a fresh
     * start, so a recreated activity keeps its restored state instead.
     */
    public static Intent getStartIntentWithType(Context context, String type) {
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_IN_OUT, type);
        return intent;
    }

    /**
     * Launch for a charge from image recognition. With this extra the screen never saves: OK,
     * add-again and memo-OK validate the charge and return it in a "bundle" extra. onCreate also
     * hides the camera button and removes the transfer and template tabs.
     */
    public static Intent startAddOcrCharge(Context context, UserCharge charge) {
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_OCR_CHARGE, charge);
        return intent;
    }

    /**
     * Launch for a charge parsed from voice. onCreate divides the charge's money by members.size()
     * and gives each member that share. addRecodr queues the file for upload after the first
     * successful save. reSetData removes these extras, so an add-again entry does not upload the
     * file again.
     */
    public static Intent startAddVoiceCharge(Context context, UserCharge charge, ArrayList<Member> members, String filename) {
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_VOICE_CHARGE, charge);
        intent.putExtra(PARAM_VOICE_MEMBERS, members);
        intent.putExtra(PARAM_VOICE_FILE, filename);
        return intent;
    }

    /**
     * Starts a new record on a chosen instant. onCreate uses the millis for the charge date and
     * the transfer start date, and formats the same instant as the HH:mm detail time, so the time
     * of day is kept.
     */
    public static Intent getStartIntentWithDate(Context context, long date) {
        JZSS.onEvent(context, "ab_accounting", "\u8bb0\u4e00\u7b14\u8d26");
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_SHOW_TYPE, TYPE_ADD_RECORD);
        intent.putExtra(PARAM_CHARGE_DATE, date);
        return intent;
    }

    /**
     * Value 3 selects the template tab. updateData keeps 3 instead of reading the saved tab
     * preference.
     */
    private int mType = 1; // 0收入1支出2转账
    // last selected expense or income type
    private int mLastSelType = 1;
    /** 当前分类按钮列表是 笔迹记账-父类 还是 账本记账-类型 */
    private int mAdapterType;

    /**
     * Charge being added or edited. It is null until a start path sets it, and most handlers
     * return early while it is still null.
     */
    private UserCharge mCharge;
    // last saved expense or income charge
    private UserCharge mLastCharge;

    /**
     * Transfer built in the transfer pane. onCreate creates a fresh one with a random id, and
     * clearDate gives it a new id after each add-again transfer.
     */
    private TransferCycle mTransferCycle;
    private ArrayList<String> mChargeImages = new ArrayList<>(4); //图片列表
    /**
     * Images already stored on the edited charge: the main imgUrl first, then the extra images.
     * They are handed to the image dialog as its old images.
     */
    private ArrayList<String> mOldChargeImages = new ArrayList<>(4);
    private DatePickerDialog mDatePicker;
    private MemberPickDialog mMemberPicker;
    private int mCurrentShowType = TYPE_ADD_RECORD;
    /**
     * Switches several behaviours: the installment check before saving, member filtering, keeping
     * the charge's type, skipping default-account picks, and the member picker's mode.
     */
    private boolean isModifyCharge = false;
    // opened from a fund account's detail page
    private boolean isFromFundDetail = false;

    /**
     * Set when the voice extra is present. reSetData clears it, so only the first save queues the
     * voice file for upload.
     */
    private boolean isAddVoiceCharge = false;
    private boolean isOcrCharge = false; //是否是识图记账
    /**
     * 账本名称
     */
    private String mAccountName;


    /** 账本列表是否只有一本 */
    private boolean isOnlyOneAccountBook = false;

    /**
     * Picker list positions of the chosen transfer accounts, -1 when a side is empty.
     * showFundAccountsPicker marks them, and changeFundAccount swaps them together with the
     * accounts.
     */
    private int transferInPosition = -1;
    private int transferOutPosition = -1;

    /**
     * True from the start of an edit until the first parent-category load. That load uses it to
     * restore the edited charge's parent category once.
     */
    private boolean isInitModify = false;

    /**
     * Called by SingleCall after the login check in onClick passes. It only writes a debug log;
     * the original click is not performed again.
     */
    @Override
    public void validCall() {
        Log.d("\u767b\u9646\u9a8c\u8bc1  ", "accept: validCall");
    }

    /**
     * Sets up the views first, because every start path below writes into widgets found through
     * mRootView. On a fresh start the intent extras pick the path; on recreation, the charge,
     * transfer, image lists and member charges come back from the bundle written by
     * onSaveInstanceState. The event listener is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        initView();
        if (savedInstanceState == null) {
            // The widget extra must carry its own key as its value. This flag then decides whether
            // saves clear the task instead of returning a result.
            mWidget = PARAM_WIDGET.equals(getIntent().getStringExtra(PARAM_WIDGET));
            if (mWidget) {
                JZSS.onEvent(this, "widget_account", "\u5c0f\u63d2\u4ef6\u8bb0\u4e00\u7b14");
            }
            String type = getIntent().getStringExtra(PARAM_IN_OUT);
            // Income and expense launches store the starting tab in SP_CUR_BT for updateData to
            // read when the charge has no category. The template value goes straight into mType,
            // which updateData leaves at 3.
            if (TYPE_IN.equals(type)) {
                JZSS.onEvent(this, "widget_account_in", "\u5c0f\u63d2\u4ef6-\u8bb0\u6536\u5165");
                PreferenceUtil.setSpInt(this, "SP_CUR_BT" + JZApp.getCurrentUser().getUserId(), 0);
            } else if (TYPE_OUT.equals(type)) {
                JZSS.onEvent(this, "widget_account_out", "\u5c0f\u63d2\u4ef6-\u8bb0\u652f\u51fa");
                PreferenceUtil.setSpInt(this, "SP_CUR_BT" + JZApp.getCurrentUser().getUserId(), 1);
            } else if (String.valueOf(PARAM_FUND_TEMPLATE).equals(type)) {
                mType = Integer.valueOf(type);
            }
            // Defaults to adding when the extra is absent, as with the voice, image-recognition,
            // fund-account and PARAM_IN_OUT launches, which do not set it.
            mCurrentShowType = getIntent().getIntExtra(PARAM_SHOW_TYPE, TYPE_ADD_RECORD);
            isAddVoiceCharge = getIntent().getParcelableExtra(PARAM_VOICE_CHARGE) != null;
            isOcrCharge = getIntent().getParcelableExtra(PARAM_OCR_CHARGE) != null;
            // Created before the branches below, because the date handling writes the start date
            // into mTransferCycle and the fund-account path sets its paying side.
            newTransferCycle();
            if (mCurrentShowType == TYPE_MODIFY_RECORD) {
                String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
                // isModifyCharge changes validation, member filtering and saving across the class.
                // isInitModify lets the first parent-category load restore the edited charge's
                // parent category.
                isModifyCharge = true;
                isInitModify = true;
                initModify(chargeId);
            } else {
                if (isAddVoiceCharge) {
                    mCharge = getIntent().getParcelableExtra(PARAM_VOICE_CHARGE);
                    ArrayList<Member> members = getIntent().getParcelableArrayListExtra(PARAM_VOICE_MEMBERS);
                    // split the money evenly between the recognised members
                    final double money = mCharge.getMoney() / members.size();
                    // Example: money 90 and three members give each MemberCharge 30.
                    // checkAndSetChargeData recomputes the share from the amount in the money
                    // field at save time, so this only fills the draft.
                    ArrayList<MemberCharge> memberCharges = new ArrayList<>(members.size());
                    for (Member member : members) {
                        memberCharges.add(new MemberCharge(mCharge, member, money));
                    }
                    mCharge.setMemberCharges(memberCharges);
                    initViewData();
                } else if (isOcrCharge) {
                    mCharge = getIntent().getParcelableExtra(PARAM_OCR_CHARGE);
                    // Images are attached only through addModifyRecord, which this path never
                    // reaches, so the camera button is hidden.
                    ViewHolder.get(mRootView, R.id.account_camera_layout).setVisibility(View.GONE);
                    // Index 3 is removed before index 2 so that index 2 still points at the
                    // transfer tab. This leaves only the expense and income tabs; the count check
                    // skips the removal when they are already gone.
                    if (tabLayout != null && tabLayout.getTabCount() > 3) {
                        tabLayout.removeTabAt(3);
                        tabLayout.removeTabAt(2);
                    }
                    initViewData();
                } else {
                    // Blank new charge with a random UUID, the current user and the book from
                    // getBooksType. The date is chosen in this order: millis from
                    // PARAM_CHARGE_DATE, then the billdate string, then now. -1 is getLongExtra's
                    // "absent" default here.
                    mCharge = new UserCharge(UUID.randomUUID().toString());
                    mCharge.setUserId(JZApp.getCurrentUser().getUserId());
                    mCharge.setBooksId(JZApp.getCurrentUser().getBooksType().getBooksId());
                    long millis = getIntent().getLongExtra(PARAM_CHARGE_DATE, -1);
                    String billdate = getIntent().getStringExtra(PARAM_CHARGE_DATE2);
                    if (millis != -1) {
                        Date date = new Date(millis);
                        mCharge.setDate(date);
                        mTransferCycle.setStartDate(date);
                        mCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                    } else {
                        if (!TextUtils.isEmpty(billdate)) {
                            // Both fields parse the same string; text that does not match the day
                            // format sends both to the current date. The detail time below is the
                            // current time of day, not part of billdate.
                            try {
                                mCharge.setDate(DateUtil.getDayFormat().parse(billdate));
                                mTransferCycle.setStartDate(DateUtil.getDayFormat().parse(billdate));
                            } catch (ParseException e) {
                                mCharge.setDate(new Date());
                                mTransferCycle.setStartDate(new Date());
                            }
                            mCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(new Date()));
                        } else {
                            Date date = new Date();
                            mCharge.setDate(date);
                            mTransferCycle.setStartDate(date);
                            mCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                        }
                    }
                    // A fund-account launch goes straight to initViewData with the account already
                    // on the charge and skips checkAndInitViewData, so updateFundAccount selects
                    // that account instead of a default one.
                    FundAccount acc = getIntent().getParcelableExtra(PARAM_FUND);
                    if (acc != null) {
                        isFromFundDetail = true;
                        mCharge.setFundAccount(acc);
                        initViewData();
                        setTransferOutAccount(acc);
                    } else {
                        // Asks whether the user has any record before building the view. The
                        // answer becomes the account picker's setUseDefault flag.
                        checkAndInitViewData();
                    }
                }
            }
        } else {
            // Restores what onSaveInstanceState wrote. Member charges are stored separately as a
            // Parcelable array, so they are copied into a MemberCharge array before becoming a
            // list. A null array leaves the charge's own member list as it came back.
            mCharge = savedInstanceState.getParcelable("mCharge");
            isModifyCharge = savedInstanceState.getBoolean("isModifyCharge");
            mTransferCycle = savedInstanceState.getParcelable("mTransferCycle");
            mChargeImages = savedInstanceState.getStringArrayList("mChargeImages");
            mOldChargeImages = savedInstanceState.getStringArrayList("mOldChargeImages");
            mCurrentShowType = savedInstanceState.getInt("mCurrentShowType");
            Parcelable[] memberCharges = savedInstanceState.getParcelableArray("mCharge.memberCharges");
            if (memberCharges != null) {
                MemberCharge[] tmp = new MemberCharge[memberCharges.length];
                System.arraycopy(memberCharges, 0, tmp, 0, memberCharges.length);
                mCharge.setMemberCharges(new ArrayList<>(Arrays.asList(tmp)));
            }
            initViewData();
        }
        // Registered after the charge is set up on the synchronous paths. The handlers still check
        // mCharge for null, which covers the edit path, where the charge arrives later from a
        // query.
        addEventListener();
    }

    /**
     * Refreshes isLogin each time the screen comes back, so logging in on another screen unlocks
     * onClick without recreating this one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isLogin = JZApp.getCurrentUser().isUserRegistered();
    }

    /**
     * Gives the transfer a random id, the current user and a start date of now, which onCreate may
     * overwrite. The operation type 0 and state 1 values are written as they stand.
     */
    private void newTransferCycle() {
        mTransferCycle = new TransferCycle(UUID.randomUUID().toString());
        mTransferCycle.setUserId(JZApp.getCurrentUser().getUserId());
        mTransferCycle.setOperationType(0);
        mTransferCycle.setState(1);
        // -1 marks a transfer that does not repeat
        mTransferCycle.setCycleType(-1);
        mTransferCycle.setStartDate(new Date());
    }

    /**
     * Fills the book drop-down. When editing a charge in a shared book, the selector is disabled
     * instead. Otherwise the query decides: two or more books fill mBooksTypeAdapter at the right
     * position, while zero or one book hides the selector and takes the name from the user's
     * current book.
     */
    private void loadAccountBooks() {
        // a charge of a shared book can't be moved to another book
        boolean isShare = JZApp.getCurrentUser().getUserExtra().isShareBook();
        if (isModifyCharge && isShare) {
            findViewById(R.id.books_type).setClickable(false);
            findViewById(R.id.show_book_type).setVisibility(View.GONE);
        } else {
            addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                    .getUserAllBooksType(this, JZApp.getCurrentUser().getUserId())
                    .compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<List<AccountBook>>() {
                        @Override
                        public void accept(List<AccountBook> booksTypes) {
                            // isOnlyOneAccountBook, set in both branches, later decides in
                            // loadUserBill whether the drop-down arrow shows.
                            if (booksTypes != null && booksTypes.size() > 1) {
                                isOnlyOneAccountBook = false;
                                String accountBooksId = JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId();
                                String tmpAccountBooksId;
                                // An edit highlights the charge's own book. A new record, or an
                                // edited charge without a book id, highlights the user's current
                                // book.
                                if (isModifyCharge && mCharge.getBooksId() != null) {
                                    tmpAccountBooksId = mCharge.getBooksId();
                                } else {
                                    tmpAccountBooksId = accountBooksId;
                                }

                                final TextView booksType = ViewHolder.get(mRootView, R.id.books_type);
                                int curPosition = -1;
                                int mainPosition = -1;
                                // One pass finds both positions: curPosition for the book to
                                // highlight and mainPosition for the user's current book. The
                                // title is written only outside the transfer tab, but mAccountName
                                // is kept so loadUserBill can restore it.
                                for (int i = 0; i < booksTypes.size(); i++) {
                                    AccountBook accountBook = booksTypes.get(i);
                                    if (tmpAccountBooksId.equals(accountBook.getBooksId())) {
                                        curPosition = i;
                                        if (mType != PARAM_FUND_TRANSFER) {
                                            booksType.setText(booksTypes.get(i).getName());
                                        }
                                        mAccountName = booksTypes.get(i).getName();
                                    }

                                    if (accountBook.getBooksId().equals(accountBooksId)) {
                                        mainPosition = i;
                                    }
                                }

                                // the charge's book has been deleted
                                if (curPosition == -1) {
                                    // fall back to the main book
                                    curPosition = mainPosition != -1 ? mainPosition : 0;
                                    // The charge's book no longer exists, so its id is cleared;
                                    // checkAndSetChargeData sets it again from the current book on
                                    // save. Example: books [A, B], a charge in a missing book C
                                    // and current book B give curPosition 1.
                                    mCharge.setBooksId(null);
                                } else {
                                    // A new record whose current book is missing falls back to the
                                    // first book; an edited charge keeps the position found for
                                    // its own book.
                                    if (mainPosition == -1 && !isModifyCharge) {
                                        // the main book has been deleted, use the first one
                                        curPosition = 0;
                                    }
                                }
                                // mainPosition is still -1 when the user's current book is not in
                                // the list. The book at curPosition becomes current and is saved,
                                // which posts an AccountBookEvent that this screen also receives.
                                if (mainPosition == -1) {
                                    // reset the main book to the one at curPosition
                                    JZApp.getCurrentUser().getUserExtra().setAccountBook(booksTypes.get(curPosition));
                                    saveCurrentBooksTypeAndNotify();
                                }

                                // The adapter gets the list and the index to highlight;
                                // initBooksTypePopWindow later shows it in the popup.
                                mBooksTypeAdapter.updateData(booksTypes, curPosition);
                            } else {
                                findViewById(R.id.books_type).setClickable(false);
                                findViewById(R.id.show_book_type).setVisibility(View.GONE);
                                isOnlyOneAccountBook = true;
                                mAccountName = JZApp.getCurrentUser().getUserExtra().getAccountBook().getName();
                            }
                        }
                    }));
        }
    }

    /**
     * Writes the user extra, carrying the new current book, in the background. Without waiting for
     * that write, it posts an AccountBookEvent; this screen's own listener receives it and
     * onAccountBookEditEvent reloads the title and categories.
     */
    private void saveCurrentBooksTypeAndNotify() {
        addDisposable(APIServiceManager.getInstance().getUserExtraService().updateUserExtra(this, JZApp.getCurrentUser().getUserExtra())
                .compose(JZApp.workerSThreadChange()).subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        log.d("saveCurrentBooksType ok");
                    }
                }));
        JZApp.getEBus().post(new AccountBookEvent(2, false));
    }

    /**
     * One subscription sends each bus event to a handler by its class; events of other classes are
     * ignored.
     */
    private void addEventListener() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof FundAccountChangeEvent) {
                    onFundAccountChangeListener((FundAccountChangeEvent) event);
                } else if (event instanceof SyncOkEvent) {
                    onSyncOkEvent((SyncOkEvent) event);
                } else if (event instanceof MemberChangeEvent) {
                    if (mCharge == null)
                        return;
                    final MemberChangeEvent event1 = (MemberChangeEvent) event;
                    // Type 0 adds the event's member with zero money. In multi-member mode the
                    // member joins the current pick; in single mode it replaces the pick. The
                    // share is recomputed on save. The member list reloads for every
                    // MemberChangeEvent type.
                    if (event1.type == 0) {
                        if (mMemberPicker.getMemberType().equals("TYPE_MULTI_MEMBER")) {
                            mCharge.getMemberCharges().add(new MemberCharge(null, event1.member, 0));
                        } else {
                            mCharge.getMemberCharges().clear();
                            mCharge.getMemberCharges().add(new MemberCharge(null, event1.member, 0));
                        }
                    }
                    loadUserMembers();
                } else if (event instanceof AccountBookEvent) {
                    onAccountBookEditEvent((AccountBookEvent) event);
                } else if (event instanceof FundBillTypeEvent) {
                    onFundBillTypeEvent((FundBillTypeEvent) event);
                } else if (event instanceof UserBillTypeChangeEvent) {
                    UserBillTypeChangeEvent event1 = (UserBillTypeChangeEvent) event;
                    // For any type other than 2, a category that belongs to the current book and
                    // the shown tab is added or updated in the child grid in place, in child mode
                    // only. Both modes then reload the current tab's categories.
                    if (event1.type != 2) {
                        UserBillType billType;
                        if ((billType = event1.userBillType) != null &&
                                mAdapterType == 0 &&
                                TextUtils.equals(billType.getBooksId(), JZApp.getCurrentUser().getBooksType().getBooksId()) &&
                                billType.getType() == mType) {
                            mAdapter.addOrModifyUserBill(billType);
                        }
                    }
                    if (mParentBtAdapter != null) {
                        loadUserBill(mType);
                    }
                } else if (event instanceof CategoryChangeEvent) {
                    CategoryChangeEvent event1 = (CategoryChangeEvent) event;
                    if (event1.type == 1) {
                        loadUserBill(mType);
                    } else {
                        loadUserBill(mType);
                    }
                } else if (event instanceof ParentChildTypeChangeEvent) {
                    ParentChildTypeChangeEvent event1 = (ParentChildTypeChangeEvent) event;
                    // Acts only when the display mode differs from the one in use.
                    // checkRecyclerView rebuilds both adapters and wires the matching list, then
                    // the current tab's categories are loaded into it.
                    if (mAdapterType != event1.currCategoryType) {
                        checkRecyclerView();
                        loadUserBill(mType);
                    }
                }
            }
        }));
    }

    /**
     * Stores the day at midnight on both the charge and the transfer, and keeps the time
     * separately as zero-padded HH:mm. Example: hour 9 and minute 5 give "09:05"; hour 14 and
     * minute 30 give "14:30".
     */
    @Override
    public void onTimePicked(Date date, int hour, int minute) {
        if (mCharge == null) return;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        DateUtil.setDayZeroTime(c);
        mCharge.setDate(c.getTime());
        mTransferCycle.setStartDate(c.getTime());
        String time = (hour < 10 ? "" + '0' + hour : hour + "") + ":"
                + (minute < 10 ? "" + '0' + minute : minute + "");
        mCharge.setDetailTime(time);
        updateExtraButton();
    }

    /**
     * Once the image dialog exists it owns the image list, so its images are copied into
     * mChargeImages before saving. Member charges are written as an array under their own key,
     * because onCreate restores them separately; a null list writes a null entry, which onCreate
     * skips.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("mCharge", mCharge);
        outState.putBoolean("isModifyCharge", isModifyCharge);
        outState.putInt("mCurrentShowType", mCurrentShowType);
        outState.putParcelable("mTransferCycle", mTransferCycle);
        if (mImagePreviewDialog != null) {
            mChargeImages.clear();
            mChargeImages.addAll(mImagePreviewDialog.getImages());
        }
        outState.putStringArrayList("mChargeImages", mChargeImages);
        outState.putStringArrayList("mOldChargeImages", mOldChargeImages);
        Collection<MemberCharge> memberCharges = mCharge == null ? null : mCharge.getMemberCharges();
        if (memberCharges != null) {
            MemberCharge[] array = memberCharges.toArray(new MemberCharge[memberCharges.size()]);
            outState.putParcelableArray("mCharge.memberCharges", array);
        } else outState.putParcelableArray("mCharge.memberCharges", null);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads the charge to edit. A failed query finishes the screen through onModifyErrorHandler.
     * An empty result only shows a toast and leaves mCharge null, so the handlers that check
     * mCharge do nothing.
     */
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
                        // Type 6 is the shared-book type that checkAndSetChargeData sets. A shared
                        // charge whose user id differs from the current user throws here, and the
                        // throw reaches onModifyErrorHandler, which closes the screen.
                        if (userCharge.getType() == 6) {
                            if (!userCharge.getUserId().equals(JZApp.getCurrentUser().getUserId()))
                                throw new RuntimeException("Modify other people charge!!!");
                        }
                        // Images load after the view data, so the photo count can be refreshed
                        // when they arrive.
                        AddRecordActivity.this.mCharge = userCharge;
                        initViewData();
                        loadChargeExtraImages();
                    }
                }, onModifyErrorHandler);
        addDisposable(modifyDisposable);

    }

    /**
     * Builds the edited charge's image list: imgUrl first, then each extra UserImages url, stored
     * in mOldChargeImages. Without an imgUrl the query is skipped. mChargeImages is filled only
     * while empty, so a list restored from saved state wins. An open dialog gets the old images;
     * otherwise the photo count is refreshed.
     */
    private void loadChargeExtraImages() {
        final String chargeId = mCharge.getChargeId();
        if (TextUtils.isEmpty(mCharge.getImgUrl())) return;
        Disposable modifyDisposable = APIServiceManager.getInstance().getUserImagesService()
                .getUserImagesByPid(getContext(), chargeId)
                .compose(JZApp.<List<UserImages>>workerSThreadChange())
                .subscribe(new Consumer<List<UserImages>>() {
                    @Override
                    public void accept(List<UserImages> userImageses) throws Exception {
                        ArrayList<String> extraImages = new ArrayList<>(userImageses.size() + 1);
                        extraImages.add(mCharge.getImgUrl());
                        for (UserImages userImage : userImageses) {
                            extraImages.add(userImage.getImageUrl());
                        }
                        mOldChargeImages = extraImages;
                        if (mChargeImages.size() == 0) {
                            mChargeImages.addAll(extraImages);
                        }
                        if (mImagePreviewDialog != null) {
                            mImagePreviewDialog.setOldImages(extraImages);
                        } else updateExtraButton();
                    }
                });
        addDisposable(modifyDisposable);

    }

    /**
     * Asks whether the user has any record, passes that to the account picker as its
     * default-account flag, and only then builds the view, so updateFundAccount finds the picker
     * already set up.
     */
    private void checkAndInitViewData() {
        Disposable disposable = APIServiceManager.getInstance().getUserChargeService()
                .checkHasChargeRecord(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Boolean>workerSThreadChange())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        setWhetherUseDefAccount(aBoolean);
                        initViewData();
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Creates the picker with its setup button if it does not exist yet, then sets its
     * default-account flag. updateFundAccount reuses this same instance.
     */
    private void setWhetherUseDefAccount(boolean useDefAccount) {
        if (mFundAccountPicker == null) {
            mFundAccountPicker = new FundLeftMoneyDialog(this, this);
            mFundAccountPicker.setShowSetupBtn(true);
        }
        mFundAccountPicker.setUseDefault(useDefAccount);
    }

    /**
     * Fills the widgets from mCharge and starts the loads in updateData; a null charge finishes
     * the screen. A zero amount leaves the money field empty. A non-zero amount is formatted,
     * shown, and marked with setClearTextOnNextChange.
     */
    private void initViewData() {
        if (mCharge == null){
            this.finish();
            return;
        }
        NumInputView mnumInputView = ViewHolder.get(mRootView, R.id.account_money);
        if (mCharge.getMoney() != 0) {
            mnumInputView.setText(Utility.formatNum(mCharge.getMoney()));
            mnumInputView.setClearTextOnNextChange();
            mnumInputView.resetSelection();
        }
        ((EditText) ViewHolder.get(mRootView, R.id.account_memo)).setText(mCharge.getMemo());
        ((TextView) ViewHolder.get(mRootView, R.id.books_type)).setText(JZApp.getCurrentUser().getUserExtra().getAccountBook().getName());
        boolean isBookShared = JZApp.getCurrentUser().getUserExtra().isShareBook();
        if (isModifyCharge && isBookShared){//共享账本中的流水不能修改账本
            ViewHolder.get(mRootView, R.id.layout_books_select).setClickable(false);
            ViewHolder.get(mRootView, R.id.show_book_type).setVisibility(View.GONE);
        }
        updateData();
        updateExtraButton();
    }

    /**
     * Chooses the starting tab. The charge's category type wins. Without a category, a template
     * launch (mType 3) keeps the template tab; otherwise the per-user SP_CUR_BT preference is
     * used, default 1 (expense). Example: if the last finish() stored an income category's type, a
     * new charge opens on income.
     */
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
        if (mType == 3) {
            // Selecting the template tab fires onTabSelected, which calls changeBillType(3) to
            // show the template list.
            tabLayout.getTabAt(3).select();
        } else {
            changeBillType(mType);
        }

        // Posted to the root view's queue, so the account load starts after the current UI work;
        // its result reaches the picker through updateFundAccount.
        mRootView.post(new Runnable() {//加载钱龄
            @Override
            public void run() {
                loadFundAccount();
            }
        });

        loadUserMembers();       //加载家庭成员
        loadAccountBooks();     //加载账本
    }

    /**
     * Finds and wires every widget once. onCreate calls it before any data exists, so the
     * listeners read mCharge and mType when they fire, not when they are set up. It also builds
     * the four tabs and the template list.
     */
    private void initView() {
        mRootView = findViewById(R.id.rootView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(null);
        mBooksTypeAdapter = new AccountBooksTitleAdapter(this);
        ViewHolder.get(mRootView, R.id.account_type_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_camera_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_date_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_member_layout).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_location_layout).setOnClickListener(this);

        ViewHolder.get(mRootView, R.id.temp_add).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_edit_finish).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.layout_books_select).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.account_memo_ok).setOnClickListener(this);

        childTypeList = ViewHolder.get(mRootView, R.id.charge_types);
        parentTypeList = ViewHolder.get(mRootView, R.id.parent_charge_types);
        // Chooses between the child grid and the parent grid and creates both adapters; the event
        // handler calls it again when the mode changes.
        checkRecyclerView();

        final EditText etMemo = ViewHolder.get(mRootView, R.id.account_memo);
        final NumInputView etMoney = ViewHolder.get(mRootView, R.id.account_money);
        final NumEquationView etEquation = ViewHolder.get(mRootView, R.id.money_equation);

        final NumKeyboardView numKeyboardView = ViewHolder.get(mRootView, R.id.numKeyboard);

        // The keyboard writes into both the money field and the equation field. getEditType
        // reports which one it is editing; 1 means the money field, as used in onKeyboardHide.
        numKeyboardView.setInputView(etMoney, etEquation);

        etMoney.resetSelection();
        // OK saves and closes; add-again saves and resets for another record. In the
        // image-recognition flow both buttons return the validated charge to the caller and
        // finish; for a shared book the member charges are left out of the bundle.
        numKeyboardView.setKeyboardListener(this, new NumKeyboardView.IKeyboardListener() {
            @Override
            public void onOkClick() {
                if (isOcrCharge) {
                    if (mCharge == null) {
                        return;
                    }
                    if (checkAndSetChargeData()) {
                        Intent chargeData = new Intent();
                        Bundle bundle = new Bundle();
                        if (!(JZApp.getCurrentUser().getUserExtra().getAccountBook().isShareBook()))
                            bundle.putParcelableArrayList("list", mCharge.getMemberCharges());
                        bundle.putParcelable("RESULT_OCRADD_RECORD", mCharge);
                        chargeData.putExtra("bundle", bundle);
                        setResult(RESULT_OK, chargeData);
                        finish();
                    }
                } else {
                    onSaveClick();
                }
            }

            @Override
            public void onAddAgainClick() {
                if (isOcrCharge) {
                    if (mCharge == null) {
                        return;
                    }
                    if (checkAndSetChargeData()) {
                        Intent chargeData = new Intent();
                        Bundle bundle = new Bundle();
                        if (!(JZApp.getCurrentUser().getUserExtra().getAccountBook().isShareBook()))
                            bundle.putParcelableArrayList("list", mCharge.getMemberCharges());
                        bundle.putParcelable("RESULT_OCRADD_RECORD", mCharge);
                        chargeData.putExtra("bundle", bundle);
                        setResult(RESULT_OK, chargeData);
                        finish();
                    }
                } else {
                    saveAndAddAgain();
                }
            }
        });

        final View bottom = ViewHolder.get(mRootView, R.id.bottom_sheet);
        ClearEditText chareText = ViewHolder.get(mRootView, R.id.et_service_charge);
        // While the transfer fee field has focus the bottom sheet is hidden, and it comes back
        // when focus leaves.
        chareText.setFocksBack(new ClearEditText.FocusCallBack() {
            @Override
            public void focus(boolean focus) {
                if (focus) {
                    bottom.setVisibility(View.GONE);
                } else {
                    bottom.setVisibility(View.VISIBLE);
                }
            }
        });


        // The memo and the number keyboard share the bottom area. Focusing the memo hides the
        // keyboard container; leaving the memo shows it again, and when the money field is the
        // edit target, the selection captured here is restored in a posted runnable after the
        // focus change settles.
        etMemo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    JZSS.onEvent(JZApp.getAppContext(), "addRecord_memo", "记一笔-备注");
                    ViewHolder.get(mRootView, R.id.numKeyboard_container).setVisibility(View.GONE);
                } else {
                    ViewHolder.get(mRootView, R.id.numKeyboard_container).setVisibility(View.VISIBLE);
                    numKeyboardView.refreshEditType();

                    if (numKeyboardView.getEditType() == 1) {
                        final int mss = etMoney.getSelectionStart();
                        final int mse = etMoney.getSelectionEnd();
                        etMoney.post(new Runnable() {
                            @Override
                            public void run() {
                                etMoney.setSelection(mss, mse);
                            }
                        });
                    }
                }
            }
        });

        // Caps the memo at 500 characters. Pasting 520 trims it back to the first 500 and shows a
        // toast. The delete re-enters this watcher, but that second pass sees 500 and stops.
        etMemo.addTextChangedListener(new TextWatcherAdapter() {
            private final int maxLen = 500;

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > maxLen) {
                    showToast("最多支持输入" + maxLen + "个字哦...");
                    s.delete(maxLen, s.length());
                }
            }
        });

        // Lets the memo scroll its own text. On the first move of a gesture the parent is asked
        // not to intercept touches, and up or cancel gives control back. Returning false keeps
        // normal EditText handling.
        etMemo.setOnTouchListener(new View.OnTouchListener() {
            boolean hasCheckEvent;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hasCheckEvent = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (!hasCheckEvent) {
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            hasCheckEvent = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        // Shared by the money and equation fields. On focus, the system keyboard is hidden and the
        // number pad restored, posted so this runs after the focus change. When neither field
        // keeps focus, the money field is re-enabled.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(final View v, final boolean hasFocus) {
                if (hasFocus) {
                    etMoney.post(new Runnable() {
                        @Override
                        public void run() {
                            Utility.hideKeyboard(v);
                            onKeyboardHide();
                        }
                    });
                } else {
                    if (!etMoney.hasFocus() && !etEquation.hasFocus()) {
                        etMoney.setEnabled(true);
                    }
                }
            }
        };

        etMoney.setOnFocusChangeListener(onFocusChangeListener);
        etEquation.setOnFocusChangeListener(onFocusChangeListener);

        final KPSwitchPanelRelativeLayout numLayout = ViewHolder.get(mRootView, R.id.numKeyboard_container);
        numLayout.setIgnoreRecommendHeight(true);
        // Binds the number-pad container as the panel that swaps with the system keyboard. When
        // the system keyboard shows, the memo OK button appears, and if a money field holds focus
        // the keyboard is hidden again. When it hides, onKeyboardHide restores the pad.
        KeyboardUtil.attach(this, numLayout, new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShowing) {
                if (isShowing) {
                    onKeyboardShow();
                    if (etMoney.hasFocus() || etEquation.hasFocus()) {
                        Utility.hideKeyboard(etMoney);// 强制隐藏键盘
                    }
                } else {
                    onKeyboardHide();
                }
            }
        });

        // onTabSelected compares tab text against these same literals, so renaming a tab here
        // means changing both places.
        tabList.add("支出");
        tabList.add("收入");
        tabList.add("转账");
        tabList.add("模板");

        tabLayout = ViewHolder.get(mRootView, R.id.ll_out_in);
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(tabList.get(3)));
        tabLayout.setTabIndicatorFullWidth(false);

        // Each tab gets the custom view from getTabView, so updateTabTextView can restyle it.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        final TextView typeName = ViewHolder.get(mRootView, R.id.type_name);
        // Styles the first tab as selected by hand, because the listener below is attached after
        // that tab was selected and does not fire for it.
        updateTabTextView(tabLayout.getTabAt(0), true);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Clears the category label on every switch. Each branch sets mType before
                // changeBillType, except the template branch, which leaves mType at the last
                // income, expense or transfer value.
                typeName.setText("");
                updateTabTextView(tab, true);
                if (tab.getText().equals("支出")) {
                    JZSS.onEvent(mActivity, "addRecord_type_out", "记一笔-支出");
                    mType = 1;
                    changeBillType(1);
                } else if (tab.getText().equals("收入")) {
                    JZSS.onEvent(mActivity, "A2_jiyibi_shouru","首页-记一笔-收入");
                    mType = 0;
                    changeBillType(0);
                } else if (tab.getText().equals("转账")) {
                    JZSS.onEvent(mActivity, "A2_jiyibi_zhuanzhang", "首页-记一笔-转账");
                    // Transfer moves focus to the money field, so the number pad targets the
                    // amount.
                    ViewHolder.get(mRootView, R.id.account_money).requestFocus();
                    mType = 2;
                    changeBillType(2);
                } else if (tab.getText().equals("模板")) {
                    JZSS.onEvent(mActivity, "jyb_mbtab_click", "记一笔模板tab点击");
                    changeBillType(3);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabTextView(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Posted so the tab strip has its children before setIndicator sets their widths and 30dp
        // side margins.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 30, 30);
            }
        });

        setCardBackground(findViewById(R.id.lltypeContain));

        tempRecy = ViewHolder.get(mRootView, R.id.tempRecy);
        tempAdapter = new AccountTemplateAdapter(tempRecy);
        tempRecy.setLayoutManager(new LinearLayoutManager(this));
        //分隔线
        tempRecy.addItemDecoration(new VerticalItemDecoration(10, this, false));
        // VIP status is read once, when the template adapter is created, and passed to setModel.
        if (JZApp.getCurrentUser().isVipUser()) {
            tempAdapter.setModel(true);
        } else {
            tempAdapter.setModel(false);
        }

        // Applies a template. The charge needs a category first: if it has none, the template's
        // bill id is looked up without a book filter, and with no result the click does nothing.
        // Locked templates open the VIP dialog. Template type 1 fills the form and saves at once
        // through onSaveClick; other types only fill the form and switch tabs. Every lookup here
        // uses blockingGet, so each query finishes before the next check.
        tempAdapter.setOnItemClickListener(new TempSaveListener() {
            @Override
            public void itemclick(TemplateItem item) {
                JZSS.onEvent(AddRecordActivity.this, "mbjz_use_click", "模板记账列表点击使用");
                if (mCharge.getUserBillType() == null) {  //类别为null时，按模板的类别id查询并设置
                    Optional<UserBillType> op = APIServiceManager.getInstance().getUserBillTypeService().getBillTypeByBillIdNoBook(getContext(), JZApp.getCurrentUserId(), item.getIbillid()).blockingGet();
                    UserBillType b = op.opGet();
                    if (b != null) {
                        mCharge.setUserBillType(b);
                    }
                }
                if (mCharge.getUserBillType() == null) {   //若获取的类别为null，则return
                    return;
                }
                if (item.getLocked()) {
                    showOpenVipDialogTemp();
                } else {
                    // 模板类型为 1 时填入数据后直接保存，否则只填入数据
                    if (item.getTemplateType() == 1) {
                        Optional<FundAccount> op ;
                        FundAccount outAccount ;
                        // The template's paying account must still be usable. Operation type 2
                        // shows the "deleted" toast and isLogout 1 the "closed" toast, and either
                        // one ends the click before the form is filled.
                        if (!TextUtils.isEmpty(item.getThisfundid())) {
                            op = APIServiceManager.getInstance().getFundAccountService().
                                    getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getThisfundid()).blockingGet();
                            outAccount = op.opGet();
                            if (outAccount == null || (outAccount != null && outAccount.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            } else if (outAccount == null || (outAccount != null && outAccount.getIsLogout() == 1)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            }
                            mTransferCycle.setOutAccount(outAccount);

                        }
                        final NumInputView etMoney = ViewHolder.get(mRootView, R.id.account_money);
                        // The amount string is parsed with Double.valueOf and shown through
                        // formatNum.
                        etMoney.setText(Utility.formatNum(Double.valueOf(item.getAmount())));
                        etMoney.setClearTextOnNextChange();
                        etMoney.resetSelection();
                        final EditText etMemo = ViewHolder.get(mRootView, R.id.account_memo);
                        if (StringUtil.isNotNullOrEmpty(item.getMemo())) {
                            etMemo.setText(item.getMemo());
                            mCharge.setMemo(item.getMemo());
                        } else {
                            etMemo.setText("");
                            mCharge.setMemo("");
                        }
                        // Charge type 3 is a transfer template. mType becomes 2, the receiving
                        // account gets the same deleted and closed checks, and the fee text is
                        // copied into the fee field and parsed into the transfer's poundage, or 0
                        // when blank.
                        if (item.getChargeType() == 3) {   //转账类别
                            mType = 2;
                            Optional<FundAccount> op1;
                            FundAccount inAccount ;
                            if (!TextUtils.isEmpty(item.getTargetfundid())) {
                                op1 = APIServiceManager.getInstance().getFundAccountService().
                                        getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getTargetfundid()).blockingGet();
                                inAccount = op1.opGet();
                                if (inAccount == null || (inAccount != null && inAccount.getOperationType() == 2)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                } else if (inAccount == null || (inAccount != null && inAccount.getIsLogout() == 1)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                }
                                mTransferCycle.setInAccount(inAccount);
                            }
                            final ClearEditText etService = ViewHolder.get(mRootView, R.id.et_service_charge);
                            etService.setText(item.getFee());
                            if (etService.length() > 0) {
                                mTransferCycle.setPoundage(Utility.parseMoney(item.getFee()));
                            } else {
                                mTransferCycle.setPoundage(0);
                            }
                        } else {
                            // Other templates need their category to exist, not be deleted
                            // (operation type 2), and belong to the current book. Any template
                            // member with state 0 stops the click with the deleted-member toast.
                            Optional<UserBillType> op2 = APIServiceManager.getInstance().getUserBillTypeService().
                                    getBillTypeByBillId(getContext(), JZApp.getCurrentUserId(), item.getIbillid(), item.getCbooksid()).blockingGet();
                            UserBillType userBillType = op2.opGet();
                            if (userBillType == null || (userBillType != null && userBillType.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】类别已被删除，请重新编辑模板后使用", item.getTempBillName()));
                                return;
                            } else if (userBillType != null && !userBillType.getBooksId().equals(JZApp.getCurrentUser().getBooksType().getBooksId())) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, "此模板内类别在当前账本下不可用");
                                return;
                            }
                            mCharge.setUserBillType(userBillType);
                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                Optional<Member> m = APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet();
                                if (m.opGet() != null && m.opGet().getState() == 0) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】成员已被删除，请重新编辑模板后使用", m.opGet().getName()));
                                    return;
                                }
                            }
                        }

                        // Maps the template's charge type to mType: 1 gives 0 (income), 2 gives 1
                        // (expense), anything else 2 (transfer). Example: an expense template with
                        // account F sets mType 1 and selects F in the account picker.
                        if (item.getChargeType() == 1) {
                            mType = 0;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                        } else if (item.getChargeType() == 2) {
                            mType = 1;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                        } else {
                            mType = 2;
                        }
                        // The charge is marked type 0 with the template's bill id. Outside a
                        // shared book the template's members become the picked set, and the
                        // picker's defaults follow the template. onSaveClick then validates and
                        // saves according to mType.
                        mCharge.setType(0);
                        mCharge.setBillId(item.getIbillid());
                        if (!Boolean.valueOf(JZApp.getCurrentUser().getUserExtra().isShareBook())) {
                            Set<Member> m = new TreeSet<Member>();
                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                m.add(APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet().opGet());
                            }
                            mMemberPicker.setPickedMember(m);
                        }
                        mMemberPicker.updateDefaultMember(item.getMemberIdList());
                        onSaveClick();
                    } else {
                        // Fill-only template. The same account, category and member checks run,
                        // but the form is filled and the tab switched for the user to confirm,
                        // with no save.
                        Optional<FundAccount> op;
                        FundAccount outAccount;
                        if (!TextUtils.isEmpty(item.getThisfundid())) {
                            op = APIServiceManager.getInstance().getFundAccountService().getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getThisfundid()).blockingGet();
                            outAccount = op.opGet();
                            if (outAccount == null || (outAccount != null && outAccount.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            } else if (outAccount == null || (outAccount != null && outAccount.getIsLogout() == 1)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempThisFundName()));
                                return;
                            }
                            mTransferCycle.setOutAccount(outAccount);

                            // A transfer template also shows its paying account in the transfer
                            // pane. When the account has no color icon, one is built from the
                            // plain icon name. A copy holding only id, name and color icon is
                            // stored, and mTransfer 35 marks the paying side as the one last set.
                            if (item.getChargeType() == 3) {
                                TextView tfout = ViewHolder.get(mRootView, R.id.tv_fund_out);
                                final JZImageView outImg = ViewHolder.get(mRootView, R.id.iv_fund_out);
                                tfout.setText(op.opGet() != null ? op.opGet().getAccountName() : "");
                                tfout.setTextColor(Utility.getSkinColor(AddRecordActivity.this, R.color.skin_color_text_primary));
                                if (StringUtil.isNullOrEmpty(outAccount.getColorIcon())) {
                                    outImg.setImageName("color_" + outAccount.getIcon());
                                    outAccount.setColorIcon("color_" + outAccount.getIcon());
                                } else {
                                    outImg.setImageName(outAccount.getColorIcon());
                                }

                                mTransfer = 35;
                                mTransferCycle.setOutAccount(new FundAccount(op.opGet().getFundId(), op.opGet() != null ? op.opGet().getAccountName() : "", op.opGet().getColorIcon()));
                            }

                        }

                        final NumInputView etMoney = ViewHolder.get(mRootView, R.id.account_money);
                        etMoney.setText(Utility.formatNum(Double.valueOf(item.getAmount())));
                        etMoney.setClearTextOnNextChange();
                        etMoney.resetSelection();
                        final EditText etMemo = ViewHolder.get(mRootView, R.id.account_memo);
                        if (StringUtil.isNotNullOrEmpty(item.getMemo())) {
                            etMemo.setText(item.getMemo());
                            mCharge.setMemo(item.getMemo());
                        } else {
                            etMemo.setText("");
                            mCharge.setMemo("");
                        }

                        if (item.getChargeType() == 3) {   //转账类别
                            mType = 2;
                            Optional<FundAccount> op1;
                            FundAccount inAccount;
                            if (!TextUtils.isEmpty(item.getTargetfundid())) {
                                op1 = APIServiceManager.getInstance().getFundAccountService().getFundAccountById(getContext(), JZApp.getCurrentUserId(), item.getTargetfundid()).blockingGet();
                                inAccount = op1.opGet();
                                if (inAccount == null || (inAccount != null && inAccount.getOperationType() == 2)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被删除，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                } else if (inAccount == null || (inAccount != null && inAccount.getIsLogout() == 1)) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】账户已被注销，请重新编辑模板后使用", item.getTempTargetFundName()));
                                    return;
                                }
                                mTransferCycle.setInAccount(inAccount);

                                // The receiving side mirrors the paying side: label, icon, a
                                // trimmed account copy, mTransfer 34, and the picker position set
                                // from the target fund id.
                                TextView tfout = ViewHolder.get(mRootView, R.id.tv_fund_in);
                                final JZImageView outImg = ViewHolder.get(mRootView, R.id.iv_fund_in);
                                tfout.setText(op1.opGet() != null ? op1.opGet().getAccountName() : "");
                                tfout.setTextColor(Utility.getSkinColor(AddRecordActivity.this, R.color.skin_color_text_primary));
                                if (StringUtil.isNullOrEmpty(inAccount.getColorIcon())) {
                                    outImg.setImageName("color_" + inAccount.getIcon());
                                    inAccount.setColorIcon("color_" + inAccount.getIcon());
                                } else {
                                    outImg.setImageName(inAccount.getColorIcon());
                                }

                                mTransferCycle.setInAccount(new FundAccount(op1.opGet().getFundId(), op1.opGet() != null ? op1.opGet().getAccountName() : "", op1.opGet().getColorIcon()));
                                mTransfer = 34;

                                mFundAccountPicker.setSelectedPosition(item.getTargetfundid());

                                final ClearEditText etService = ViewHolder.get(mRootView, R.id.et_service_charge);
                                etService.setText(item.getFee());
                                if (etService.length() > 0) {
                                    mTransferCycle.setPoundage(Utility.parseMoney(item.getFee()));
                                } else {
                                    mTransferCycle.setPoundage(0);
                                }
                            }

                        } else {
                            Optional<UserBillType> op2 = APIServiceManager.getInstance().getUserBillTypeService().getBillTypeByBillId(getContext(), JZApp.getCurrentUserId(), item.getIbillid(), item.getCbooksid()).blockingGet();
                            UserBillType userBillType = op2.opGet();
                            if (userBillType == null || (userBillType != null && userBillType.getOperationType() == 2)) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】类别已被删除，请重新编辑模板后使用", item.getTempBillName()));
                                return;
                            } else if (userBillType != null && !userBillType.getBooksId().equals(JZApp.getCurrentUser().getBooksType().getBooksId())) {
                                ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, "此模板内类别在当前账本下不可用");
                                return;
                            }

                            // Only a category whose type equals the charge type minus one is
                            // applied. Example: charge type 2 (expense) matches a category of type
                            // 1; charge type 1 (income) matches type 0.
                            if (!(item.getChargeType() == 3) && userBillType != null && userBillType.getOperationType() != 2) {

                                if (userBillType.getType() == (item.getChargeType() - 1)) {
                                    onChargeTypeSelected(userBillType);
                                }
                            }

                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                Optional<Member> m = APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet();
                                if (m.opGet() != null && m.opGet().getState() == 0) {
                                    ToastCompat.showCustomTimeToast(AddRecordActivity.this, 1000, String.format("【%s】成员已被删除，请重新编辑模板后使用", m.opGet().getName()));
                                    return;
                                }
                            }
                        }

                        // Switching tabs here reloads the category list. The transfer branch
                        // selects tab 2, and the tab listener runs changeBillType(2) as well.
                        if (item.getChargeType() == 1) {
                            mType = 0;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                            changeBillType(mType);
                        } else if (item.getChargeType() == 2) {
                            mType = 1;
                            mFundAccountPicker.setSelectedAccount(item.getThisfundid());
                            changeBillType(mType);
                        } else {
                            mType = 2;
                            tabLayout.getTabAt(2).select();
                            changeBillType(mType);
                        }
                        mCharge.setType(0);
                        mCharge.setBillId(item.getIbillid());
                        if (!Boolean.valueOf(JZApp.getCurrentUser().getUserExtra().isShareBook())) {
                            Set<Member> m = new TreeSet<Member>();
                            for (int i = 0; i < item.getMemberIdList().size(); i++) {
                                m.add(APIServiceManager.getInstance().getMemberService().getMemberById(AddRecordActivity.this, item.getMemberIdList().get(i)).blockingGet().opGet());
                            }
                            mMemberPicker.setPickedMember(m);
                        }
                        mMemberPicker.updateDefaultMember(item.getMemberIdList());
                    }
                }
            }
        });
        tempRecy.setAdapter(tempAdapter);

        // Asks for the next template page whenever RecyclerOnNextListener reports one, until
        // loadMore turns false.
        tempRecy.addOnScrollListener(new RecyclerOnNextListener() {
            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                if (loadMore) {
                    loadTempDatas();
                }
            }
        });
    }

	/**
	 * Inflates one tab's custom view and sets its title from tabList at the same position.
	 */
	private View getTabView(int position) {
		View v = LayoutInflater.from(this).inflate(R.layout.layout_tab,null);
		TextView tv = v.findViewById(R.id.tab_item_textview);
		tv.setText(tabList.get(position));
		return v;
	}

	/**
	 * Converting with COMPLEX_UNIT_PX returns the number unchanged. The selected tab therefore
	 * gets 16sp bold text in black_333333, and the others 14sp normal text in black_666666.
	 */
	private void updateTabTextView(TabLayout.Tab tab,boolean isSelect){
		if ( isSelect){
			TextView textView = (TextView) tab.getCustomView();
			if (null != textView && textView instanceof TextView) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()) );
				textView.setTextColor(getResources().getColor(R.color.black_333333));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			}

		}else{
			TextView textView = (TextView) tab.getCustomView();
			if (null != textView && textView instanceof TextView) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()) );
				textView.setTextColor(getResources().getColor(R.color.black_666666));
				textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			}

		}
	}

	/**
	 * Puts a ShadowDrawable with a white fill behind the view. Radius is 4dp and spread 6dp; on a
	 * density-2 screen that is 8px and 12px.
	 */
	public void setCardBackground(View targetView) {
		targetView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		int radius = Utility.dip2px(getContext(), 4);
		int spread = Utility.dip2px(getContext(), 6);
		targetView.setBackgroundDrawable(new ShadowDrawable(getContext(), ContextCompat.getColor(getContext(), R.color.white), spread, Color.parseColor("#18000000"), radius, 0, radius));
	}

	/**
	 * Sets mAdapterType and wires the matching grid. Non-VIP users get child mode 0 directly. VIP
	 * users read the privilege config: no config means 0, otherwise the config's current category
	 * type. The adapters, visibility and grid manager below use mAdapterType as it stands when
	 * they run, and both adapters are recreated on each call.
	 */
	private void checkRecyclerView() {
		if (JZApp.getCurrentUser().isVipUser()) {
			Disposable disposable = APIServiceManager.getInstance().getPrivilegeConfigService()
					.getUserPrivilegeConfig(this, JZApp.getCurrentUserId())
					.subscribe(new Consumer<Optional<PrivilegeConfig>>() {
						@Override
						public void accept(Optional<PrivilegeConfig> privilegeConfigOptional) throws Exception {
							PrivilegeConfig privilegeConfig = privilegeConfigOptional.opGet();
							if (null == privilegeConfig){
								//没有配置时按子类显示
								mAdapterType = 0;
							}else {
								mAdapterType = privilegeConfig.getCurrCategoryType();
							}
						}
					}, new Consumer<Throwable>() {
						@Override
						public void accept(Throwable throwable) throws Exception {
							log.e("checkAdapter failed->", throwable);
						}
					});
			addDisposable(disposable);
		} else {
			//免费用户按子类显示
			mAdapterType = 0;
		}

		Map<String, String> map = new HashMap<>();
		map.put("user_category_type",mAdapterType+"");
		JZSS.onEvent(this,"jyb_category_type_imp",map,"记一笔类别类型曝光");

		mAdapter = new ChargeTypeAdapter(childTypeList);
		mAdapter.setOnItemClickListener(new ChargeTypeAdapter.OnItemClickListener() {
			@Override
			public void onClick(UserBillType childBt, int pos) {
				onChargeTypeSelected(childBt);
			}
		});
		mParentBtAdapter = new ParentCategorySplitAdapter(parentTypeList);
		mParentBtAdapter.setOnItemClickListener(new ParentCategorySplitAdapter.OnItemClickListener() {
			@Override
			public void onClick(PCategoryData mLastSelPcData, UserBillType userBillType) {
				onParentCategorySelected(mLastSelPcData, userBillType);
			}
		});
		//初始的界面正确的初始化
		if (mAdapterType == 0){
			childTypeList.setVisibility(View.VISIBLE);
			parentTypeList.setVisibility(View.GONE);
			currentTypeList = childTypeList;
			childTypeList.setAdapter(mAdapter);
		}else{
			childTypeList.setVisibility(View.GONE);
			parentTypeList.setVisibility(View.VISIBLE);
			currentTypeList = parentTypeList;
			parentTypeList.setAdapter(mParentBtAdapter);
		}

		if (bottomSheetBehavior == null) {
			bottomSheetBehavior = new BottomSheetBehavior();
		}

		// A text scale above 1 uses 4 columns instead of 5. Example: scale 1.15 gives 4 columns;
		// 1.0 gives 5.
		float currentTextScaleFactor = PreferenceUtil.getSpFloat(this, "SP_SCALE_TEXT_FACTOR", 1f);

		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, currentTextScaleFactor > 1.0f ? 4 : 5);
		// In parent mode, items of view type 2 (the dividers) take the whole row, so each parent
		// group starts on a new line; all other items take one cell.
		if (mAdapterType == 1){
			//父类时设置SpanSize
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int itemViewType = mParentBtAdapter.getItemViewType(position);
					if (itemViewType == 2){
						//分割线占满一行
						return currentTextScaleFactor > 1.0f ? 4 : 5;
					}else{
						return 1;
					}

				}
			});
		}
		// Any exception from setting the layout manager or its options is dropped here.
		try {
            currentTypeList.setLayoutManager(gridLayoutManager);
            currentTypeList.setHasFixedSize(true);
            currentTypeList.setOnFlingListener(null);
        }catch (Exception e){

        }
	}

	/**
	 * This reaches the tab strip through the "slidingTabIndicator" field by reflection. If the field is
	 * absent, the error is printed and the tabs keep their layout.
	 */
	private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
		try {
			// 通过反射取得指示条容器
			Field tabStripField = tabs.getClass().getDeclaredField("slidingTabIndicator");
			tabStripField.setAccessible(true);
			LinearLayout tabStrip = (LinearLayout) tabStripField.get(tabs);
			int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
			int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
			int count = tabStrip.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = tabStrip.getChildAt(i);
				// Each tab child gets zero width with weight 1, so the tabs share the strip
				// equally, plus fixed dp margins on both sides. Example: 30dp on a density-3
				// screen is 90px per side.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				params.leftMargin = left;
				params.rightMargin = right;
				child.setLayoutParams(params);
				child.invalidate();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the number pad again, hides the memo OK button, and returns focus to the field the
	 * keyboard was editing: edit type 1 the money field, otherwise the equation field.
	 */
	private void onKeyboardHide() {
		ViewHolder.get(mRootView, R.id.numKeyboard_container).setVisibility(View.VISIBLE);
		NumKeyboardView moneyKeyboard = ViewHolder.get(mRootView, R.id.numKeyboard);
		setMemoOkVisible(false);
		if (moneyKeyboard.getEditType() == 1) {
			ViewHolder.get(mRootView, R.id.account_money).requestFocus();
		} else {
			ViewHolder.get(mRootView, R.id.money_equation).requestFocus();
		}
	}

	private void onKeyboardShow() {
		setMemoOkVisible(true);
	}

	/**
	 * Fades the memo OK button in or out. The fade-out hides the view when it ends, and a
	 * cancelled fade counts as ended. The fade-in sets the listener to null on the view's single
	 * ViewPropertyAnimator, so an earlier fade-out's listener is no longer attached and does not
	 * hide the button.
	 */
	private void setMemoOkVisible(boolean visible) {

		final View partner = ViewHolder.get(mRootView, R.id.account_memo_ok);

		if (visible) {
			partner.setAlpha(0);
			partner.setVisibility(View.VISIBLE);
			partner.animate()
					.alpha(1)
					.setListener(null)
					.start();
		} else if (partner.getVisibility() == View.VISIBLE) {
			ViewPropertyAnimator pa = partner.animate();
			pa.alpha(0)
					.setListener(new Animator.AnimatorListener() {
						@Override
						public void onAnimationStart(Animator animation) {

						}

						@Override
						public void onAnimationEnd(Animator animation) {
							partner.setVisibility(View.GONE);
						}

						@Override
						public void onAnimationCancel(Animator animation) {
							onAnimationEnd(animation);
						}

						@Override
						public void onAnimationRepeat(Animator animation) {

						}
					})
					.start();
		}

		// 转账界面单独设置监听
		ViewHolder.get(mRootView, R.id.tv_fund_out).setOnClickListener(this);
		// The transfer pane's account labels and swap button get their listeners here on every
		// keyboard show or hide. setOnClickListener replaces any earlier listener, so each view
		// keeps only one.
		ViewHolder.get(mRootView, R.id.tv_fund_in).setOnClickListener(this);
		ViewHolder.get(mRootView, R.id.iv_change).setOnClickListener(this);
	}

	/**
	 * Rejects a negative amount, increments the per-user tabbar_guide counter, then routes to the
	 * transfer save or the charge save according to mType.
	 */
	private void onSaveClick() {
		NumInputView accountMoney = ViewHolder.get(mRootView, R.id.account_money);
		double money = Utility.parseMoney(accountMoney.getText().toString());
		if (money < 0) {
			showToast("请输入有效金额");
			return;
		}

		// 添加 A2埋点：记一笔完成
		{
			JZSS.onEvent(AddRecordActivity.this, "A2_jiyibi_done",  "首页-记一笔-完成");
		}
		// The counter stops at 3. Stored values 0, 1 and 2 become 1, 2 and 3, and the step to 3
		// posts a PrivilegeConfigChangeEvent with 9; once 3 is stored, nothing more happens.
		int compWealthGuidePos = PreferenceUtil.getSpInt(this,"tabbar_guide" + JZApp.getCurrentUserId(),0);
		if (compWealthGuidePos <= 2) {
			PreferenceUtil.setSpInt(this,"tabbar_guide" + JZApp.getCurrentUserId(), ++compWealthGuidePos);
			if (compWealthGuidePos == 3) {
				// 第三次完成记账时发送事件
				JZApp.getEBus().post(new PrivilegeConfigChangeEvent(9));
			}
		}
		if (mType == 2) { //转账类型记账
			transferCheckAndSave(false);
		} else {
			checkAndSave();
		}


	}

	/**
	 * Add-again path. Transfers save and reset through addTransferCycle(true); charges skip the
	 * auto-recurring prompt and save right after validation.
	 */
	private void saveAndAddAgain() {
		if (mType == 2) {
			transferCheckAndSave(true);
		} else {
			if (checkAndSetChargeData()) {
				saveAccount(true);
			}
		}
	}

	/**
	 * Refreshes the account, date, member and photo buttons from mCharge. A missing or deleted
	 * account (operation type 2) shows the choose-account text.
	 */
	private void updateExtraButton() {
		if (mCharge == null) return;

		TextView accountTypeBt = ViewHolder.get(mRootView, R.id.account_type);
		accountTypeBt.setText(mCharge.getFundAccount() != null && mCharge.getFundAccount().getOperationType() != 2 ? mCharge.getFundAccount().getAccountName() : "选择账户");

		// A date in the current year shows a two-digit month and day; a date in another year shows
		// year.month.day without padding, so the year is visible.
		Calendar now = Calendar.getInstance();
		int curYear = now.get(Calendar.YEAR);
		now.setTime(mCharge.getDate());

		TextView dateButton = ViewHolder.get(mRootView, R.id.account_date);
		int pickedY = now.get(Calendar.YEAR);
		if (pickedY != curYear) {
			dateButton.setText(new SimpleDateFormat("yyyy.M.d", Locale.CHINA).format(now.getTime()));
		} else {
			dateButton.setText(new SimpleDateFormat("MM.dd", Locale.CHINA).format(now.getTime()));
		}

		// Shared books show the "me" label. Otherwise, no members also shows it, one member shows
		// that member's name, and several show the count with the person suffix; three members
		// give "3人".
		TextView memberButton = ViewHolder.get(mRootView, R.id.account_member);
		if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
			memberButton.setText("我");
		} else {
			memberButton.setVisibility(View.VISIBLE);
			if (mCharge != null) {
				Collection<MemberCharge> mcs = mCharge.getMemberCharges();
				if (mcs == null || mcs.size() == 0) {
					memberButton.setText("我");
				} else if (mcs.size() == 1) {
					memberButton.setText(mcs.iterator().next().getMember().getName());
				} else {
					memberButton.setText(mcs.size() + "人");
				}
			} else {
				memberButton.setText("我");
			}
		}

		// The count comes from the dialog once it exists, else from mChargeImages. Three images
		// show as the photo label followed by (3); zero shows the label alone.
		TextView cameraBt = ViewHolder.get(mRootView, R.id.account_camera);
		int pictureSize ;
		if(mImagePreviewDialog != null){
			pictureSize = mImagePreviewDialog.getImages().size();
		}else{
			pictureSize = mChargeImages.size();
		}
		cameraBt.setText("相片");
		if (pictureSize > 0) {
			cameraBt.append("(" + pictureSize + ")");
		}

	}

	/**
	 * Remembers the saved category's type in SP_CUR_BT, so the next new record opens on the same
	 * tab, then applies the hold and bottom_out transition.
	 */
	@Override
	public void finish() {
		if (mCharge != null && mCharge.getUserBillType() != null) {
			int type = mCharge.getUserBillType().getType();
			PreferenceUtil.setSpInt(this, "SP_CUR_BT" + JZApp.getCurrentUser().getUserId(), type);
		}

		super.finish();
		overridePendingTransition(R.anim.hold, R.anim.bottom_out);
	}

	/**
	 * Replaces the charge's members with the picked set, each at zero money; checkAndSetChargeData
	 * spreads the amount over them on save.
	 */
	@Override
	public void onMemberPicked(Set<Member> pickedMembers) {
		if (mCharge == null) return;
		ArrayList<MemberCharge> mcList = new ArrayList<>(pickedMembers.size());
		for (Member m : pickedMembers) {
			mcList.add(new MemberCharge(null, m, 0));
		}
		mCharge.setMemberCharges(mcList);
		updateExtraButton();
	}

	/**
	 * After at least one add-again save, the last saved charge becomes the result even though the
	 * screen closes without another save. A widget launch clears the task before the normal back
	 * handling.
	 */
	@Override
	public void onBackPressed() {
		if (mLastCharge != null) {
			setResultWithCharge(mLastCharge);
		}
		if (mWidget) {
			clearTask();
		}
		super.onBackPressed();
	}

	/**
	 * Packs the charge and its member charges into the result. A null charge leaves any earlier
	 * result in place.
	 */
	private void setResultWithCharge(UserCharge charge) {
		if(charge == null){
			return;
		}
		Intent data = new Intent();
		data.putExtra("RESULT_ADD_RECORD", charge);
		data.putParcelableArrayListExtra("RESULT_ADD_RECORD_MEMBER_CHARGES", charge.getMemberCharges());
		setResult(RESULT_OK, data);
	}

	/**
	 * Receives the picker's choice. In the transfer tab, mTransfer says which side was opened: 34
	 * receiving, 35 paying. The label and icon update, a copy with id, name and color icon is
	 * stored, and the list position is kept for reopening. In any other tab, the choice becomes
	 * the charge's account.
	 */
	@Override
	public void onFundAccountChoose(FundAccountLeftMoney fundAccountLeftMoney, int position) {
		if (mCharge == null) return;
		if (mType == 2) {
			if (mTransfer == 34) {
				TextView textView = ViewHolder.get(mRootView, R.id.tv_fund_in);
				JZImageView icon = ViewHolder.get(mRootView, R.id.iv_fund_in);
				textView.setText(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				textView.setTextColor(Utility.getSkinColor(this, R.color.skin_color_text_primary));
				// An account without a color icon gets one built by putting color_ in front of its
				// plain icon name. That name is written back on the picked object, so the stored
				// copy carries it.
				if (StringUtil.isNullOrEmpty(fundAccountLeftMoney.getColorIcon())) {
					icon.setImageName("color_" + fundAccountLeftMoney.getIcon());
					fundAccountLeftMoney.setColorIcon("color_" + fundAccountLeftMoney.getIcon());
				} else {
					icon.setImageName(fundAccountLeftMoney.getColorIcon());
				}
				mTransferCycle.setInAccount(new FundAccount(fundAccountLeftMoney.getFundId(), fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "", fundAccountLeftMoney.getColorIcon()));
				transferInPosition = position;

			} else if (mTransfer == 35) {
				TextView textView = ViewHolder.get(mRootView, R.id.tv_fund_out);
				JZImageView icon = ViewHolder.get(mRootView, R.id.iv_fund_out);
				textView.setText(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				textView.setTextColor(Utility.getSkinColor(this, R.color.skin_color_text_primary));
				if (StringUtil.isNullOrEmpty(fundAccountLeftMoney.getColorIcon())) {
					icon.setImageName("color_" + fundAccountLeftMoney.getIcon());
					fundAccountLeftMoney.setColorIcon("color_" + fundAccountLeftMoney.getIcon());
				} else {
					icon.setImageName(fundAccountLeftMoney.getColorIcon());
				}
				mTransferCycle.setOutAccount(new FundAccount(fundAccountLeftMoney.getFundId(), fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "", fundAccountLeftMoney.getColorIcon()));
				transferOutPosition = position;
			}
		} else {
			TextView textView = ViewHolder.get(mRootView, R.id.account_type);
			// A null choice clears the charge's account. If the picker has accounts, it is told to
			// select the first one; otherwise the button shows the choose-account text.
			if (fundAccountLeftMoney == null) {
				mCharge.setFundAccount(null);
				if (mFundAccountPicker != null && mFundAccountPicker.getCount() != 0) {
					mFundAccountPicker.setSelectedAccount(0);
				} else {
					textView.setText("选择账户");
				}
			} else {
				textView.setText(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				FundAccount fundAccount = new FundAccount(fundAccountLeftMoney.getFundId());
				fundAccount.setAccountName(fundAccountLeftMoney != null ? fundAccountLeftMoney.getAccountName() : "");
				mCharge.setFundAccount(fundAccount);
			}
			if (fundAccountLeftMoney != null) {
				// The chosen account id is saved so showFundAccountsPicker can reopen on it
				// outside the transfer tab.
				PreferenceUtil.setSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID", fundAccountLeftMoney.getFundId());
			}
		}
	}

	/**
	 * Reloads the accounts with their balances and hands them to updateFundAccount; a failure only
	 * shows a toast.
	 */
	private void loadFundAccount() {
		Disposable disposable = APIServiceManager.getInstance().getStatisticsService()
				.getUserFundAccountMoneys(this, JZApp.getCurrentUserId(), false)
				.compose(JZApp.<List<FundAccountLeftMoney>>workerSThreadChange())
				.subscribe(new Consumer<List<FundAccountLeftMoney>>() {
					@Override
					public void accept(List<FundAccountLeftMoney> fundAccountLeftMoneys) throws Exception {
						updateFundAccount(fundAccountLeftMoneys);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						showToast("读取账户失败");
					}
				});
		addDisposable(disposable);
	}

	/**
	 * Builds the picker's member list: active members (state 1), plus, when editing, members
	 * already on this charge even if no longer active, so an edited charge can keep them. The
	 * filter runs inside map, before the thread change.
	 */
	private void loadUserMembers() {
		if (mCharge == null) return;
		Disposable disposable = APIServiceManager.getInstance().getMemberService()
				.getUserMembers(this, JZApp.getCurrentUser().getUserId())
				.map(new Function<List<Member>, List<Member>>() {
					@Override
					public List<Member> apply(List<Member> members) {
						List<Member> ms = new ArrayList<>(members.size());
						if (mCharge != null) {
							Collection<MemberCharge> memberCharges = mCharge.getMemberCharges();
							Set<Member> chargeMembers = null;
							if (memberCharges != null) {
								chargeMembers = new HashSet<>(memberCharges.size());
								for (MemberCharge memberCharge : memberCharges) {
									chargeMembers.add(memberCharge.getMember());
								}
							}
							for (Member member : members) {
								if (member.getState() == 1 || (isModifyCharge && chargeMembers != null && chargeMembers.contains(member))) {
									ms.add(member);
								}
							}
						}
						return ms;
					}
				})
				.compose(JZApp.<List<Member>>workerSThreadChange())
				.subscribe(new Consumer<List<Member>>() {
					@Override
					public void accept(List<Member> memberList) {
						updateMember(memberList);
					}
				});
		addDisposable(disposable);
	}

	/**
	 * Creates the picker on first use, marks the charge's current members as picked, then passes
	 * in the list and the book's default members.
	 */
	private void updateMember(List<Member> ms) {
		if (mCharge == null) return;
		if (mMemberPicker == null) {
			mMemberPicker = newMemberPickDialog();
		}
		Collection<MemberCharge> memberCharges = mCharge.getMemberCharges();
		if (memberCharges != null) {
			Set<Member> members = new HashSet<>(memberCharges.size());
			for (MemberCharge mc : memberCharges) {
				if (mc.getMember() != null) {
					members.add(mc.getMember());
				}
			}
			mMemberPicker.setPickedMember(members);
		}
		mMemberPicker.updateMemberList(ms);
		updateMemberDefault();
	}

    /**
     * Default members come from the current book's comma-separated list; an empty value falls back
     * to the current user id with a -0 suffix. Example: "m1,m2" gives two default ids.
     */
    private void updateMemberDefault() {
        String defMember = JZApp.getCurrentUser().getBooksType().getDefMember();
        if (TextUtils.isEmpty(defMember)) {
            defMember = JZApp.getCurrentUserId() + "-0";
        }
        List<String> memberIds = Arrays.asList(defMember.split(","));
        mMemberPicker.updateDefaultMember(memberIds);
    }

    /**
     * Fills the picker with account balances. A missing or deleted charge account lets the picker
     * choose its default; otherwise that account is selected.
     */
    private void updateFundAccount(List<FundAccountLeftMoney> moneys) {
        if (mCharge == null) {
            return;
        }
        if (mFundAccountPicker == null) {
            mFundAccountPicker = new FundLeftMoneyDialog(this, this);
            mFundAccountPicker.setShowSetupBtn(true);
        }
        FundAccount f = mCharge.getFundAccount();
        if (f == null || f.getOperationType() == 2) {
            // 账户为空时，设置默认账户
            mFundAccountPicker.updateData(moneys, null);
        } else {
            // 否则选中该账户
            mFundAccountPicker.updateData(moneys, f.getFundId());
        }

        // The literal matches PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT. A false value opens the picker
        // once, and removing the extra makes later reloads read the default true.
        boolean show = getIntent().getBooleanExtra("PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT", true);
        if (!show) {
            getIntent().removeExtra("PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT");
            showFundAccountsPicker(true);
        }
    }

    /**
     * Handles every click wired to this activity. A guest (isLogin false) is sent through the
     * login check instead, and the click itself is not handled.
     */
    @Override
    public void onClick(final View v) {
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

            // Category management is for registered users: mode 1 opens the parent-category list
            // and mode 0 the small-category list. Guests get the login dialog.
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

            // Photos are a VIP feature. Other users get the VIP dialog; VIP users go through the
            // storage permission check that opens the image dialog.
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

            case R.id.account_location_layout:
                checkAndGotoLocationPickActivity();
                break;

            // In the image-recognition flow this returns the charge like the keyboard buttons do.
            // Otherwise focus returns to the money field and the keyboard evaluates any pending
            // equation first, so the saved amount is the computed result.
            case R.id.account_memo_ok:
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
                    etMoney.requestFocus();
                    NumKeyboardView keyboardView = ViewHolder.get(mRootView, R.id.numKeyboard);
                    keyboardView.requestCalcResult();
                    if (mType == 2) {
                        transferCheckAndSave(false);
                    } else {
                        checkAndSave();
                    }
                    break;
                }
                break;
            case R.id.account_member_layout:
                // Members cannot be picked in a shared book; a toast says so.
                if (JZApp.getCurrentUser().getBooksType().isShareBook()) {
                    showToast("共享账本不能选择成员");
                } else {
                    JZSS.onEvent(this, "A2_jiyibi_chengyan", "首页-记一笔-账单成员切换");
                    showMemberPickerDialog();
                }
                break;

            // The popup is built once. It opens only with two or more books, and the arrow turns
            // 180 degrees; the dismiss listener turns it back 100ms after the popup closes.
            case R.id.layout_books_select:
                initBooksTypePopWindow();
                if (!mBooksTypePw.isShowing()) {
                    JZSS.onEvent(this, "A2_jiyibi_zhangben", "首页-记一笔-切换账本");
                    if (mBooksTypeAdapter.getItemCount() > 1) {
                        mBooksTypePw.showAsDropDown(v, 0, Utility.dip2px(getContext(), -10));
                        ViewHolder.get(mRootView, R.id.show_book_type).animate().rotation(180).start();
                    }
                }
                break;
            // Opens template management. onActivityResult reloads the template list on an OK
            // result for request code 1002 or 1003.
            case R.id.temp_add: {
                JZSS.onEvent(mActivity, "mb_cjmbtc_click", "模板添加按钮点击");
                TempManageActivity.instance.jump(AddRecordActivity.this);
                break;
            }

            // Each account label sets mTransfer before opening the picker, so onFundAccountChoose
            // knows which side to fill; the setup button is hidden for transfers.
            case R.id.tv_fund_out:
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

    /**
     * Dialog for non-VIP users who tap the photo button. Its open button goes to the VIP center,
     * and both close controls dismiss it.
     */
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

    /**
     * Dialog for a locked template, using the same layout as the photo dialog. Showing it and
     * tapping its open button each fire an event.
     */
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

    /**
     * With fine location granted, opens the location picker with the charge's coordinates and
     * address. Otherwise it asks first with an in-app dialog, and only its confirm button starts
     * the system request.
     */
    private void checkAndGotoLocationPickActivity() {
        if (hasGrantPermissions("android.permission.ACCESS_FINE_LOCATION")) {
            JZSS.onEvent(this, "A2_jiyibi_weizhi", "首页-记一笔-位置");
            startActivityForResult(AddRecordLocationActivity.getStartIntent(getContext(), mCharge.getLngLat(), mCharge.getAddress()), REQUEST_LOCATION);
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

    /**
     * Requests fine and coarse location through DAVPermUtils. A grant opens the location picker; a
     * refusal offers a shortcut to the app's settings.
     */
    private void requestLocationPermission() {
        DAVPermUtils.getInstance().checkPermissions(mActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, new DAVPermUtils.IPermissionsResult() {
            @Override
            public void passPermissions() {
                Intent intent = AddRecordLocationActivity.getStartIntent(getContext(), mCharge.getLngLat(), mCharge.getAddress());
                startActivityForResult(intent, REQUEST_LOCATION);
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

    /**
     * Forwards the system result to DAVPermUtils, so the callbacks given in
     * requestLocationPermission can run.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        DAVPermUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Reuses the existing picker, reapplying its current single or multi mode before each show.
     */
    private void showMemberPickerDialog() {
        if (mMemberPicker == null) {
            mMemberPicker = newMemberPickDialog();
        } else {
            mMemberPicker.changeMemberType(mMemberPicker.getMemberType());
        }
        mMemberPicker.show();
    }

    /**
     * Chooses single or multi mode. When editing, more than one member charge means multi. For a
     * new record, a default member list with two or more comma-separated ids means multi. Example:
     * "a,b" gives multi, while "a" or no value gives single.
     */
    private MemberPickDialog newMemberPickDialog() {
        String memberType;
        if (isModifyCharge && mCharge != null) {
            if (mCharge.getMemberCharges().size() > 1) {
                memberType = "TYPE_MULTI_MEMBER";
            } else {
                memberType = "TYPE_SINGLE_MEMBER";
            }
        } else {
            String defMember = JZApp.getCurrentUser().getBooksType().getDefMember();
            if (defMember == null || defMember.split(",").length <= 1) {
                memberType = "TYPE_SINGLE_MEMBER";
            } else {
                memberType = "TYPE_MULTI_MEMBER";
            }
        }
        return new MemberPickDialog(this, this, memberType);
    }

    /**
     * Builds the books popup once. More than six books fix its height at 255dp; fewer let it wrap
     * its content. The width is 166dp. A non-null background is set together with
     * outside-touchable, so a touch outside the popup closes it.
     */
    private void initBooksTypePopWindow() {
        if (mBooksTypePw != null) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_books_type_select, null);
        RecyclerView bookTypeList = (RecyclerView) contentView.findViewById(R.id.rv_account_books_list);
        bookTypeList.setLayoutManager(new LinearLayoutManager(this));
        bookTypeList.setAdapter(mBooksTypeAdapter);
        if (mBooksTypeAdapter.getItemCount() > 6) {
            mBooksTypePw = new PopupWindow(contentView, Utility.dip2px(getContext(), 166),
                    Utility.dip2px(getContext(), 255), true);
        } else {
            mBooksTypePw = new PopupWindow(contentView, Utility.dip2px(getContext(), 166),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }

        mBooksTypePw.setTouchable(true);
        mBooksTypePw.setOutsideTouchable(true);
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
     * Validates the charge and copies form values into it, in this order: account, bill id,
     * members, amount, memo, user, time, book, type and member shares. The first failing check
     * opens the picker or shows a toast and returns false; earlier steps may already have changed
     * mCharge by then.
     */
    private boolean checkAndSetChargeData() {
        if (mCharge == null) {
            return false;
        }
        if (mCharge.getFundAccount() == null) {
            showFundAccountsPicker(true);
            showToast("请选择账户");
            return false;
        }
        // A missing bill id means a parent category was picked without a child. The toast names
        // that parent when one is known.
        if (mCharge.getBillId() == null) {
            if (mLastSelPcData != null) {
                showToast("【" + mLastSelPcData.getCategoryName() + "】下还没有添加小类噢");
            } else {
                showToast("大类下还没有添加小类噢");
            }
            return false;
        }
        // The book comes from the user extra. A shared book drops the member charges; a personal
        // book needs at least one member.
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
            // Written as !(money >= 0) so that NaN is refused as well as negative amounts.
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
        mCharge.setMemo(etMemo.getText().toString());

        if (mCharge.getUserId() == null) {
            mCharge.setUserId(JZApp.getCurrentUser().getUserId());
        }
        // An empty detail time becomes the current HH:mm, which also covers charges whose time
        // reSetData cleared.
        if (TextUtils.isEmpty(mCharge.getDetailTime())) {
            mCharge.setDetailTime(DateUtil.formatDate(new Date(), "HH:mm"));
        }
        mCharge.setBooksId(booksType.getBooksId());
        // A new personal-book charge gets type 0 and no type id, while an edited one keeps its
        // type. Shared books get type 6 with the book id as the type id, the value initModify
        // checks.
        if (!booksType.isShareBook()) {//非共享账本，新建时账单类型为0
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
            // Each member gets an equal share and a link back to the charge. Example: 100 across 4
            // members is 25 each; 10 across 3 is 3.333… each, with no rounding here.
            double splitMoney = mCharge.getMoney() / mCharge.getMemberCharges().size();
            for (MemberCharge memberCharge : mCharge.getMemberCharges()) {
                memberCharge.setUserCharge(mCharge);
                memberCharge.setMoney(splitMoney);
            }
        }

        // Only new charges get a client add date; edited charges keep theirs.
        if (!isModifyCharge) {
            mCharge.setClientAddDate(new Date());
        }
        return true;
    }

    /**
     * Validates the transfer and writes it only if every check passes; isAddAfter keeps the screen
     * open for another entry.
     */
    private void transferCheckAndSave(boolean isAddAfter) {
        if (checkTransferData()) {
            addTransferCycle(isAddAfter);
        }
    }

    /**
     * 添加转账
     *
     * @param addAgain 是否继续记账
     */
    private void addTransferCycle(final boolean addAgain) {
        addDisposable(APIServiceManager.getInstance().getTransferCycleService().addTransferCycle(AddRecordActivity.this, mTransferCycle)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer > 0) {
                            showToast("添加转账成功");
                            //发送转账数据改变事件
                            JZApp.getEBus().post(new TransferCycleChangeEvent(0));

                            if (addAgain) {
                                clearDate();
                                showSuccessDialog();
                                JZApp.doDelaySync();
                            } else if (mWidget) {
                                showToast("转账成功");
                                BaseActivity.clearTask();
                            } else {
                                finish();
                            }
                        }
                        User currentUser = JZApp.getCurrentUser();
                        if (!JZApp.getCurrentUser().isUserRegistered())
                             CycleTransferHelper.checkAndGenerateTransferCharge(getContext(), currentUser);
                        else JZApp.doDelaySync();

                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("addTransferCycle failed->", throwable);
                        showToast("添加转账失败");
                        dismissDialog();
                    }
                })
        );

    }

    /**
     * Prepares the transfer for another entry: the memo and fee fields are emptied, the keyboard
     * mode is restored, and a new cycle id makes the next save add a new transfer. The accounts
     * and start date stay.
     */
    private void clearDate() {
        ((EditText) ViewHolder.get(mRootView, R.id.account_memo)).getText().clear();
        ((EditText) ViewHolder.get(mRootView, R.id.et_service_charge)).getText().clear();
        ((NumKeyboardView) ViewHolder.get(mRootView, R.id.numKeyboard)).restoreEditType();
        mTransferCycle.setCycleId(UUID.randomUUID().toString());
        mTransferCycle.setMemo(null);
        mTransferCycle.setPoundage(0);
        mTransferCycle.setMoney(0);
    }

    /**
     * Copies fee, amount and memo into mTransferCycle and checks, in order: the amount is not
     * negative, the amount is at least the fee, both accounts are chosen, and they differ.
     * Example: amount 10 with fee 12 fails; 10 with fee 10 passes.
     */
    private boolean checkTransferData() {
        EditText etCharge = (EditText) ViewHolder.get(mRootView, R.id.et_service_charge);
        if (etCharge.length() > 0)
            mTransferCycle.setPoundage(Utility.parseMoney(etCharge.getText().toString()));
        else
            mTransferCycle.setPoundage(0);
        NumInputView etAccountMoney = (NumInputView) ViewHolder.get(mRootView, R.id.account_money);
        try {
            double money = Utility.parseMoney(etAccountMoney.getText().toString());
            if (money >= 0) mTransferCycle.setMoney(money);
            else {
                showToast("金额不能为负数哦");
                return false;
            }
        } catch (Exception e) {
            showToast("请输入有效金额");
            return false;
        }
        if(mTransferCycle.getMoney() < mTransferCycle.getPoundage()) {
            showToast("转账金额不可少于手续费金额！");
            return false;
        }
        if (mTransferCycle.getOutAccount() == null) {
            showToast("请选择转出账户");
            return false;
        }
        if (mTransferCycle.getInAccount() == null) {
            showToast("请选择转入账户");
            return false;
        }
        if (mTransferCycle.getOutAccount().getFundId().equals(mTransferCycle.getInAccount().getFundId())) {
            showToast("不可向同账户转账");
            return false;
        }
        EditText etMemo = (EditText) ViewHolder.get(mRootView, R.id.account_memo);
        // The memo is copied only when present. clearDate nulls it after each add-again transfer,
        // so an empty memo field leaves it empty.
        if (StringUtil.isNotNullOrEmpty(etMemo.getText().toString()))
            mTransferCycle.setMemo(etMemo.getText().toString());
        return true;
    }

    /**
     * Swaps the transfer sides together with their labels, icons and picker positions. A single
     * chosen side moves to the other side, and the emptied side shows its hint and default icon;
     * two chosen sides trade places. Example: paying A with nothing receiving becomes nothing
     * paying and A receiving.
     */
    private void changeFundAccount() {
        TextView tv_fund_in = (TextView) ViewHolder.get(mRootView, R.id.tv_fund_in);
        JZImageView iv_fund_in = (JZImageView) ViewHolder.get(mRootView, R.id.iv_fund_in);
        TextView tv_fund_out = (TextView) ViewHolder.get(mRootView, R.id.tv_fund_out);
        JZImageView iv_fund_out = (JZImageView) ViewHolder.get(mRootView, R.id.iv_fund_out);
        if(mTransferCycle.getInAccount() == null && mTransferCycle.getOutAccount() == null) {
            showToast("请选择转出/转入账户哦");
        } else if(mTransferCycle.getOutAccount() != null && mTransferCycle.getInAccount() == null) {
            FundAccount temp = mTransferCycle.getOutAccount();
            mTransferCycle.setInAccount(temp);
            mTransferCycle.setOutAccount(null);
            tv_fund_in.setText(temp.getAccountName());
            iv_fund_in.setImageName(temp.getColorIcon());
            tv_fund_out.setText(null);
            tv_fund_out.setHint("请选择账户");
            iv_fund_out.setImageName("default_transfer_out");
            transferInPosition = transferOutPosition;
            transferOutPosition = -1;
        } else if(mTransferCycle.getOutAccount() == null && mTransferCycle.getInAccount() != null){
            FundAccount temp = mTransferCycle.getInAccount();
            mTransferCycle.setOutAccount(temp);
            mTransferCycle.setInAccount(null);
            tv_fund_in.setText(null);
            tv_fund_in.setHint("请选择账户");
            iv_fund_in.setImageName("default_transfer_in");
            tv_fund_out.setText(temp.getAccountName());
            iv_fund_out.setImageName(temp.getColorIcon());
            transferOutPosition = transferInPosition;
            transferInPosition = -1;
        } else {
            FundAccount accountIn = mTransferCycle.getInAccount();
            FundAccount accountOut = mTransferCycle.getOutAccount();
            mTransferCycle.setOutAccount(accountIn);
            mTransferCycle.setInAccount(accountOut);
            tv_fund_out.setText(accountIn.getAccountName());
            iv_fund_out.setImageName(accountIn.getColorIcon());
            tv_fund_in.setText(accountOut.getAccountName());
            iv_fund_in.setImageName(accountOut.getColorIcon());
            int t   = transferInPosition;
            transferInPosition = transferOutPosition;
            transferOutPosition = t;
        }
    }

    /**
     * Saves only when validation passes. The time-change event is checked on both outcomes;
     * mOriginalTime stays null until the date picker has opened.
     */
    private void checkAndSave() {
        if (mCharge == null) {
            return;
        }
        if (checkAndSetChargeData())
            shouldShowAutoConfigDialog();

        if (!TextUtils.equals(mCharge.getDetailTime(), mOriginalTime)) {
            JZSS.onEvent(this, "add_record_time_select", "记一笔日历-选时分");
        }
    }

    /**
     * Decides whether to offer auto-recurring setup. A charge without a category stops here, and
     * shared books save at once. If the category's name is in the SP_AUTOCONFIG_KEY set, matching
     * records are counted first; otherwise the charge saves.
     */
    private void shouldShowAutoConfigDialog() {
        if (mCharge.getUserBillType() == null) return;
        if (JZApp.getCurrentUser().getUserExtra().isShareBook()) {
            saveAccount(false);
            return;
        }
        Set<String> acSet = PreferenceUtil.getSpSet(this, "SP_AUTOCONFIG_KEY");
        if (acSet != null && acSet.contains(mCharge.getUserBillType().getName())) {
            querySameFlow(acSet);
        } else {
            saveAccount(false);
        }
    }

    /**
     * Two or more matching records bring up the auto-recurring prompt, and the category name is
     * removed from the set so each name is offered once. Fewer matches, or a failed query, save
     * normally.
     */
    private void querySameFlow(final Set<String> acSet) {
        addDisposable(APIServiceManager.getInstance().getUserChargeService().getSameAccountNum(this, mCharge)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        if (integer >= 2) {
                            showACDialog();
                            acSet.remove(mCharge.getUserBillType().getName());
                            PreferenceUtil.setSpSet(getContext(), "SP_AUTOCONFIG_KEY", acSet);
                        } else {
                            saveAccount(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        saveAccount(false);
                        log.e("query same flow failed..", throwable);
                    }
                }));
    }

    /**
     * Close saves as usual. Next opens the auto-recurring screen with the charge and its member
     * ids, and onActivityResult then finishes on OK or saves on any other result.
     */
    private void showACDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_open_auto_config);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("是否将【" + mCharge.getUserBillType().getName() + "】添加为自动周期记账?");
        dialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveAccount(false);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MemberCharge> memberCharges = mCharge.getMemberCharges();
                StringBuilder builder = new StringBuilder();
                if (memberCharges != null && memberCharges.size() > 0) {
                    for (MemberCharge memberCharge : memberCharges) {
                        builder.append(memberCharge.getMember().getMemberId())
                                .append(",");
                    }
                }
                // 去掉末尾的逗号
                String memberIds = builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "";
                Intent intent = AddAutoAccountActivity.getStartIntentByCharge(getContext(), mCharge, memberIds);
                startActivityForResult(intent, REQUEST_ADD_AC);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * New charges go straight to addModifyRecord. An edited charge is checked first: if it belongs
     * to an installment and its amount, account, date or bill id differ from the stored copy, the
     * edit is refused with a dialog that offers to delete the installment. Otherwise it saves.
     */
    private void saveAccount(final boolean addAgain) {
        if (!isModifyCharge) {
            addModifyRecord(addAgain);
        } else {
            final APIServiceManager am = APIServiceManager.getInstance();
            addDisposable(am.getUCRelationService().
                    checkChargeBeInstallment(getContext(), mCharge.getChargeId())
                    .flatMap(new Function<Boolean, SingleSource<Pair<Boolean, String>>>() {
                        @Override
                        public SingleSource<Pair<Boolean, String>> apply(Boolean aBoolean) throws Exception {
                            boolean isEdit = false;
                            String name = null;
                            if (aBoolean) {
                                // The stored copy is read with blockingGet inside flatMap, before
                                // the thread change, and compared field by field with the edited
                                // charge.
                                UserCharge charge = am.getUserChargeService().getChargeRecordById(getContext(), mCharge.getChargeId()).blockingGet().opGet();
                                if (charge != null) {
                                    if (charge.getMoney() != mCharge.getMoney() ||
                                            !charge.getFundAccount().equals(mCharge.getFundAccount()) ||
                                            !charge.getDate().equals(mCharge.getDate()) ||
                                            !charge.getBillId().equals(mCharge.getBillId())) {
                                        isEdit = true;
                                    }
                                    name = charge.getUserBillType().getName();
                                }
                            }
                            return Single.just(Pair.create(isEdit, name));
                        }
                    })
                    .compose(JZApp.<Pair<Boolean, String>>workerSThreadChange())
                    .subscribe(new Consumer<Pair<Boolean, String>>() {
                        @Override
                        public void accept(Pair<Boolean, String> resultCord) throws Exception {
                            if (resultCord.first) {
                                showDeleteInstallmentDialog(resultCord.second);
                            } else {
                                addModifyRecord(addAgain);
                            }
                        }
                    }));
        }
    }

    /**
     * Dialog refusing the edit. Its confirm button opens the installment screen through
     * prepareDeleteInstallment.
     */
    private void showDeleteInstallmentDialog(String typeName) {
        new JZAlertDialog(BaseActivity.getTopActivity())
                .setMessage(String.format("“%s”已进行交易分期，不可编辑，请先删除此分期再编辑流水。", typeName))
                .setPositiveButton("去删除分期", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prepareDeleteInstallment();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Gathers what the installment screen needs: the stored charge, its account's credit details,
     * the repayment holding this charge, and that repayment's installment charges, with the
     * repayment month formatted as year and month. Any missing piece throws NoSuchElementException
     * inside the chain.
     */
    private void prepareDeleteInstallment() {
        final APIServiceManager am = APIServiceManager.getInstance();
        am.getUserChargeService()
                .getChargeRecordById(getContext(), mCharge.getChargeId())
                .flatMap(new Function<Optional<UserCharge>, SingleSource<Intent>>() {
                    @Override
                    public SingleSource<Intent> apply(Optional<UserCharge> optional) throws Exception {
                        UserCharge userCharge = optional.opGet();
                        if (userCharge == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        FundAccount fundAccount = userCharge.getFundAccount();
                        CreditExtra creditMsg = am.getCreditService().getCreditMsgByFundId(getContext(), fundAccount.getFundId()).blockingGet().opGet();
                        CreditRepayment repayment = am.getCreditRepaymentService().getCreditRepaymentByInstallmentChargeId(getContext(), userCharge.getChargeId()).blockingGet().opGet();
                        if (creditMsg == null || repayment == null) {
                            throw new NoSuchElementException("No value present");
                        }
                        List<InstallmentCharge> list = am.getUCRelationService()
                                .getChargeInstallmentCharge(getContext(), JZApp.getCurrentUserId(), fundAccount.getFundId(), repayment.getRepaymentId()).blockingGet();
                        String yearMonth = DateUtil.getYearMonthFormat().format(repayment.getRepaymentMonth());
                        Intent intent = ChargeInstallmentActivity.getStartIntent(getContext(), yearMonth, fundAccount, creditMsg, repayment, (ArrayList<InstallmentCharge>) list);
                        return Single.just(intent);
                    }
                })
                .compose(JZApp.<Intent>workerSThreadChange())
                .subscribe(new Consumer<Intent>() {
                    @Override
                    public void accept(Intent intent) throws Exception {
                        getContext().startActivity(intent);
                    }
                });
    }

    /**
     * Builds UserImages rows from the dialog's list when the dialog exists, else from
     * mChargeImages. Each id is the charge id plus the index, with type 3 and the charge id as
     * pid. Example: charge c1 with two images gives c1_0 and c1_1.
     */
    private void addModifyRecord(boolean addAgain) {
        List<String> images = null;
        if (mImagePreviewDialog != null) {
            images = mImagePreviewDialog.getImages();
        } else {
            images = mChargeImages;
        }
        List<UserImages> userImages = new ArrayList<>(images.size());
        for(int i = 0;i < images.size();++i) {
            UserImages image = new UserImages(mCharge.getChargeId()+"_"+i, mCharge.getUserId());
            image.setImageUrl(images.get(i));
            image.setImageType(3);
            image.setPid(mCharge.getChargeId());
            userImages.add(image);
        }

        addRecodr(addAgain, userImages);
    }

    /**
     * Adds or updates the charge with its image rows. For a voice charge, the audio file is queued
     * for upload in doOnSuccess, before the thread change and the subscriber. A count of 0 or less
     * counts as a failure.
     */
    private void addRecodr(final boolean addAgain, List<UserImages> userImages) {
        addDisposable(APIServiceManager.getInstance().getUserChargeService().addOrModifyChargeRecord(getContext(), mCharge, true, userImages)
                .doOnSuccess(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        if (isAddVoiceCharge) {
                            File voice = new File(getIntent().getStringExtra("PARAM_VOICE_FILE"));
                            String voiceResult = APIServiceManager.getInstance().getImageUploadService().addVoiceToUpload(getContext(), voice.getAbsolutePath(), mCharge.getChargeId()).blockingGet();
                        }
                    }
                })
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {

                    @Override
                    public void accept(Integer count) {
                        if (count <= 0) {
                            showToast("保存失败");
                        } else {
                            // Without add-again: post the change, sync, then clear the task for a
                            // widget or return the charge and finish. With add-again: post, reset
                            // the form, show the brief success dialog and sync.
                            if (!addAgain) {
                                postSuccessEvent();
                                JZApp.doDelaySync();
                                if (mWidget) {
                                    showToast("记账成功");
                                    BaseActivity.clearTask();
                                } else {
                                    setResultWithCharge(mCharge);
                                    finish();
                                }
                            } else {
                                postSuccessEvent();
                                reSetData();
                                showSuccessDialog();
                                JZApp.doDelaySync();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("保存失败");
                        log.e("保存失败", throwable);
                    }
                }));
    }

    /**
     * Posts 0 for an added record and 1 for a modified one, based on how the screen was launched,
     * not on isModifyCharge.
     */
    private void postSuccessEvent(){
        JZApp.getEBus().post(new RecordChangeEvent(mCharge, mCurrentShowType != 1 ? 0 : 1));
    }

    /**
     * Prepares for another entry. A clone of the saved charge is kept for onBackPressed, and the
     * charge gets a new id so the next save adds a new record. Images, memo, time and audio are
     * cleared and the voice extras removed; category, account, book, date and members stay.
     */
    private void reSetData() {
        mLastCharge = mCharge.clone();
        mCharge.setChargeId(UUID.randomUUID().toString());
        mCharge.setImgUrl(null);
        mCharge.setImgThumbUrl(null);
        mCharge.setMemo(null);
        mCharge.setDetailTime(null);
        mCharge.setAudioUrl(null);
        getIntent().removeExtra("PARAM_VOICE_MEMBERS");
        getIntent().removeExtra("PARAM_VOICE_CHARGE");
        getIntent().removeExtra("PARAM_VOICE_FILE");
        isAddVoiceCharge = false;
        ((NumKeyboardView) ViewHolder.get(mRootView, R.id.numKeyboard)).restoreEditType();
        ((EditText) ViewHolder.get(mRootView, R.id.account_memo)).getText().clear();
        mChargeImages.clear();
        if (mImagePreviewDialog != null)
            mImagePreviewDialog.clearImages();
        updateExtraButton();
    }

    /**
     * Shows a brief success dialog and dismisses it after one second, unless the activity behind
     * it is finishing or destroyed. Any exception during the dismiss is ignored.
     */
    private void showSuccessDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog3);
        dialog.setContentView(R.layout.view_add_record_success_dialog);
        dialog.show();
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (dialog != null && dialog.isShowing()) {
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
     * Selects the tab for income (tab 1) or expense (tab 0), recolors the amount, and shows the
     * pane for the type: 2 transfer, 3 templates, otherwise categories. Selecting a different tab
     * fires onTabSelected, which calls back into this method; selecting the current tab only
     * reaches the empty reselect callback.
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
     * Shows only the template list; book selection, the category lists and the bottom sheet are
     * hidden. Templates load only while none are held.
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

        if (tempList == null || tempList.size() == 0) {
            loadTempDatas();
        }
    }

    /**
     * Requests one page of 20 templates for pageNum. Without a network it shows a toast, and
     * guests see the empty view. A page with records adds them and advances pageNum; an empty or
     * failed reply sets loadMore false. Example: pages 1 and 2 with 20 records each, then an empty
     * page 3, leave 40 templates and pageNum at 3.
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
                            pageNum++;
                            loadMore = true;
                            tempList.addAll(listNetRes.getResult().getRecords());
                        } else {
                            loadMore = false;
                        }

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
     * Starts over from page 1 with an empty list; onActivityResult calls it for
     * template-management results.
     */
    public void refreshTempList() {
        pageNum = 1;
        loadMore = true;
        tempList.clear();
        tempAdapter.notifyDataSetChanged();
        loadTempDatas();
    }

    /**
     * Shows the transfer pane. The book title becomes the transfer label, book selection is
     * disabled, and both category grids are hidden while the bottom sheet stays visible.
     */
    private void loadTransferView() {
        ViewHolder.get(mRootView, R.id.layout_books_select).setClickable(false);
        ViewHolder.get(mRootView, R.id.show_book_type).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.vline2).setVisibility(View.GONE);
        ((TextView) ViewHolder.get(mRootView, R.id.books_type)).setText("资金转账");
        ((TextView) findViewById(R.id.type_name)).setText("转账金额");
        findViewById(R.id.account_edit_finish).setVisibility(View.GONE);
        findViewById(R.id.ll_account_data).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.charge_loading).setVisibility(View.GONE);

        ViewHolder.get(mRootView, R.id.layout_template).setVisibility(View.GONE);
        ViewHolder.get(mRootView, R.id.layout_transfer).setVisibility(View.VISIBLE);

        ViewHolder.get(mRootView, R.id.lltypeContain).setVisibility(View.VISIBLE);
        ViewHolder.get(mRootView, R.id.bottom_sheet).setVisibility(View.VISIBLE);
        parentTypeList.setVisibility(View.GONE);
        childTypeList.setVisibility(View.GONE);
    }

    /**
     * Fills the paying side from the launching account and stores a trimmed copy. The account list
     * is then read only to find that account's position for the picker's check mark.
     */
    private void setTransferOutAccount(FundAccount data) {
        TextView textView = (TextView) ViewHolder.get(mRootView, R.id.tv_fund_out);
        JZImageView imageView = (JZImageView) ViewHolder.get(mRootView, R.id.iv_fund_out);
        textView.setText(data.getAccountName());
        textView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_primary));
        imageView.setImageName(data.getColorIcon());
        mTransferCycle.setOutAccount(new FundAccount(data.getFundId(),
                data.getAccountName(), data.getColorIcon()));
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserFundAccountMoneys(this, JZApp.getCurrentUserId(), false)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<FundAccountLeftMoney>>() {
                    @Override
                    public void accept(List<FundAccountLeftMoney> fundAccounts) throws Exception {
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
     * Colors the amount and equation text: income and expense use the default in and out colors,
     * transfer uses theme_FFDC4D, and the template value 3 leaves the current colors.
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

    /**
     * Shows the category pane and loads categories of the given type. The list is taken from the
     * charge's book, from its type id (the book id) for a shared charge of type 6, or from the
     * user's book when there is no charge. Parent mode loads parent categories with their
     * children; child mode loads plain categories.
     */
    private void loadUserBill(final int type) {
        ViewHolder.get(mRootView, R.id.layout_books_select).setClickable(true);
        ViewHolder.get(mRootView, R.id.show_book_type).setVisibility(isOnlyOneAccountBook ? View.GONE : View.VISIBLE);
        ViewHolder.get(mRootView, R.id.vline2).setVisibility(View.VISIBLE);

        ViewHolder.get(mRootView, R.id.lltypeContain).setVisibility(View.VISIBLE);
        ViewHolder.get(mRootView, R.id.bottom_sheet).setVisibility(View.VISIBLE);

        TextView tv = ((TextView) ViewHolder.get(mRootView, R.id.books_type));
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
        if (mCharge != null) {
            if (mCharge.getType() == 6) {
                billId = mCharge.getTypeId();
            } else {
                billId = mCharge.getBooksId();
            }
        } else {
            billId = user.getUserExtra().getAccountBook().getBooksId();
        }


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
                            // In parent mode, a new tab type or a book change clears the parent
                            // selection; otherwise the charge's parent category is restored. The
                            // first load of an edit restores it once more through isInitModify.
                            if (type != mLastSelType) {
                                clearParentBtSelect();
                            } else if (mBookChange) {
                                clearParentBtSelect();
                                mBookChange = false;
                            } else {
                                setSelPCategoryData(userBillTypes);
                            }
                            mLastSelType = type;
                            mParentBtAdapter.updateData(userBillTypes, false, type, mCharge.getUserBillType());
                            if (isInitModify) {
                                isInitModify = false;
                                setSelPCategoryData(userBillTypes);
                            }
                            // If the template tab was selected while this load ran, its view is
                            // shown again, since this callback made the category list visible.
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
                            // Posted to the root view, so the tab check and the adapter update run
                            // after the current UI work.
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
     * Clears the category label and selects the first parent category.
     */
    private void clearParentBtSelect() {
        ((TextView) ViewHolder.get(mRootView, R.id.type_name)).setText("");
        mParentBtAdapter.setSelectedPos(0);
    }

    /**
     * Finds the parent of the charge's category through its bill relation and selects it. The
     * label becomes parent-child; for example, parent P with child C shows "P-C". A charge without
     * a bill id does nothing.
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

    /**
     * Keeps the window background unblurred for this screen.
     */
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

    /**
     * Closes open pickers, dialogs and the popup before the base teardown.
     */
    @Override
    protected void onDestroy() {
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
            if (mTransfer == 34) {
                mFundAccountPicker.setCheckPos(transferInPosition);
            } else if (mTransfer == 35) {
                mFundAccountPicker.setCheckPos(transferOutPosition);
            }
        } else {
            String fundId = PreferenceUtil.getSpData(getContext(), "SP_KEY_LAST_CHOOSE_FUND_ID");
            mFundAccountPicker.setSelectedPosition(fundId);
        }
        mFundAccountPicker.setShowSetupBtn(showSetup);
        mFundAccountPicker.show();
    }

    /**
     * Dismisses each picker, dialog or popup that is currently showing.
     */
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
            String times[] = mCharge.getDetailTime().split(":");
            mOriginalTime = times[0] + ":" + times[1];
            mDatePicker.setPickedDate(mCharge.getDate(), Integer.valueOf(times[0]), Integer.valueOf(times[1]));
        } else {
            mOriginalTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
        }
        mDatePicker.show();
    }

    //根据主题颜色的切换调整背景的透明度
    public int adjustAlpha(int bg) {
        SkinManager skinManager = SkinManager.getInstance();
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
        if (mCharge == null)
            return;
        mCharge.setUserBillType(userBill);
        //更新选择类别时对应账户的改变
        if (!isFromFundDetail && !isModifyCharge) {
            setDefFundWithBillId(userBill);
        }
        changeEditColor(mType);
    }

    /**
     * Applies a pick from the parent grid. Moving to a different parent clears the charge's
     * category and bill id first. A child category sets both and shows parent-child in the label;
     * a parent with no child leaves the bill id null, which checkAndSetChargeData reports on save.
     */
    private void onParentCategorySelected(PCategoryData pdata, UserBillType userBillType) {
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
        if (!event.isCurrentUser)
            return;
        if (mCharge == null)
            return;
        loadFundAccount();
        loadUserMembers();
        loadAccountBooks();
    }

    /**
     * Marks a book change so parent mode clears its selection. For event 2, the popup closes, the
     * title and charge switch to the current book, categories reload for the old category's type
     * (1 when there is none), and the category is cleared. Default members refresh when the picker
     * exists.
     */
    private void onAccountBookEditEvent(AccountBookEvent event) {
        mBookChange = true;
        AccountBook book = JZApp.getCurrentUser().getUserExtra().getAccountBook();
        if (event.event == 2) {
            if (mBooksTypePw != null && mBooksTypePw.isShowing())
                mBooksTypePw.dismiss();
            ((TextView) ViewHolder.get(mRootView, R.id.books_type)).setText(book.getName());
            mAccountName = book.getName();
            mCharge.setBooksId(book.getBooksId());
            loadUserBill(mCharge.getUserBillType() != null ? mCharge.getUserBillType().getType() : 1);
            mCharge.setUserBillType(null);
            if (mMemberPicker != null)
                updateMemberDefault();
        }
    }

    /**
     * Type 0 opens the fund-bill-type setup for this charge. Types 1 and 2 read the mapping: allin
     * or allout entries pass through, and others resolve to the current book's category. An allin
     * or allout entry clears the category and reloads that type; a category entry becomes the
     * charge's category and reloads its tab. With no result, fund-account launches reapply the
     * default account.
     */
    private void onFundBillTypeEvent(FundBillTypeEvent event) {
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
                            return Flowable.just(Optional.<FundBillType>empty());
                        }
                    })
                    .compose(JZApp.<Object>workerFThreadChange())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) {
                            Object val = ((Optional<?>) o).opGet();
                            if (val == null) {
                                if (isFromFundDetail)
                                    setDefFundWithBillId(mCharge.getUserBillType());
                                return;
                            }
                            if (val instanceof FundBillType) {
                                FundBillType fundBillType = (FundBillType) val;
                                int type = 1;
                                if (fundBillType.getBillId().equals("allin")) {
                                    type = 0;
                                }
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
                            if (fundAccount.getOperationType() != 2)
                                if (mFundAccountPicker != null)
                                    mFundAccountPicker.setSelectedAccount(fundAccount.getFundId());
                        }
                    }
                }));
    }

    /**
     * Uploads picked or captured images and passes their paths to the dialog. Without a network it
     * shows a toast and uploads nothing. Each finished upload is counted, and when the count
     * reaches the number of images, the dialog gets all the paths at once.
     */
    private void onPictureResult(Observable<List<String>> imagesOb) {
        if (mCharge == null || imagesOb == null)
            return;
        if (!Utility.isNetworkConnected(this)) {
            showToast("网络不可用，暂不支持图片上传");
            return;
        }
        // One-element arrays serve as counters that the inner callbacks can change.
        final int[] selCnt = {0};
        final int[] imageOkCnt = {0};
        final List<ImageUpload> iuList = new ArrayList<>();
        final List<String> imgUrls = new ArrayList<>();

        addDisposable(imagesOb
                .flatMap(new Function<List<String>, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(List<String> iterable) {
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
                        imageOkCnt[0]++;
                        if (imageUpload != null) {
                            iuList.add(imageUpload);
                            // Paths are date/id.webp when the upload has a date, otherwise
                            // id.webp.
                            if (!TextUtils.isEmpty(imageUpload.getImageDate()))
                                imgUrls.add(imageUpload.getImageDate() + "/" + imageUpload.getImageId() + ".webp");
                            else
                                imgUrls.add(imageUpload.getImageId() + ".webp");
                        }
                        // Example: three images update the dialog only after the third upload; a
                        // null upload still counts but adds no path.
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

    /**
     * On Android 11 and later, all-files access is needed before the dialog opens; without it, the
     * settings screen opens and its REQUEST_MANAGER result opens the dialog. Android 6 to 10 opens
     * it directly, and older versions do nothing.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                showImagePreviewDialog();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_MANAGER);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showImagePreviewDialog();
            }
        }
    }

    /**
     * Routes OK results by request code. For any other result, only the auto-recurring screen has
     * a fallback, which saves the charge. The base class is called last for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_ALUM) {
                onPictureResult(Observable.just(data.getStringArrayListExtra("selector_results")));
            } else if (requestCode == ImageTakerHelper.REQUEST_CAMERA) {
                // The camera result becomes a one-item list, or an empty list when no image came
                // back.
                onPictureResult(ImageTakerHelper.onActivityResult(getApplicationContext(), requestCode, resultCode, data)
                        .map(new Function<Optional<String>, List<String>>() {
                            @Override
                            public List<String> apply(Optional<String> stringOptional) throws Exception {
                                if (!stringOptional.isPresent())
                                    return Collections.emptyList();
                                else
                                    return Collections.singletonList(stringOptional.get());
                            }
                        }));
            } else if (requestCode == REQUEST_SHOW_PICTURE) {
                if (mCharge == null)
                    return;
                String image = data.getStringExtra("RESULT_IMAGE_NAME");
                if (TextUtils.isEmpty(image)) {
                    mCharge.setImgThumbUrl(null);
                    mCharge.setImgUrl(null);
                } else {
                    mCharge.setImgUrl(image);
                    // The thumbnail name puts -thumb before .webp, so abc.webp gives
                    // abc-thumb.webp. An empty result clears both image fields.
                    mCharge.setImgThumbUrl(image.replace(".webp", "-thumb.webp"));
                }
                updateExtraButton();
            } else if (requestCode == REQUEST_ADD_USER_BILL) {
                UserBillType userBillType = (UserBillType) data.getParcelableExtra("RESULT_USER_BILL");
                mAdapter.addOrModifyUserBill(userBillType);
            } else if (requestCode == REQUEST_ADD_AC) {
                finish();
            } else if (requestCode == REQUEST_LOCATION) {
                mCharge.setLngLat(data.getStringExtra("PARAM_LNG_LAT"));
                mCharge.setAddress(data.getStringExtra("PARAM_ADDRESS"));
                updateExtraButton();
            } else if (requestCode == REQUEST_MANAGER) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    showImagePreviewDialog();
                }
            } else if (requestCode == 1002 ||
                    requestCode == 1003) {
                refreshTempList();
            }
        } else {
            if (requestCode == REQUEST_ADD_AC) {
                saveAccount(false);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Offers login for category management; the confirm button runs LoginHelp's login check.
     */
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
     * Source-retention marker annotation with no members; it is not kept in the compiled class.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface CUR_SHOW_TYPE {
    }

}
