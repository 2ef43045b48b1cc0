package com.lormevio.accounting.jz;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountBooksTitleAdapter;
import com.lormevio.accounting.adapter.AccountTemplateAdapter;
import com.lormevio.accounting.adapter.ChargeTypeAdapter;
import com.lormevio.accounting.adapter.ParentCategorySplitAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.FundAccountChangeEvent;
import com.lormevio.accounting.busEvents.FundBillTypeEvent;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.ParentChildTypeChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserBillTypeChangeEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.db.MemberCharge;
import com.lormevio.accounting.db.TransferCycle;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.ChargeImagePickListDialog;
import com.lormevio.accounting.dialogs.DatePickerDialog;
import com.lormevio.accounting.dialogs.FundLeftMoneyDialog;
import com.lormevio.accounting.dialogs.MemberPickDialog;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.interceptor.action.Action;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.jz.base_api.PreferenceUtil;
import io.reactivex.functions.Consumer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AddRecordActivity extends BaseActivity implements View.OnClickListener, MemberPickDialog.IMemberPickedListener, DatePickerDialog.OnDayPickedListener, FundLeftMoneyDialog.IFundAccountChoose,
        Action {
    public static final String PARAM_WIDGET = "PARAM_WIDGET";
    public static final String PARAM_IN_OUT = "PARAM_IN_OUT";
    public static final String RESULT_ADD_RECORD = "RESULT_ADD_RECORD";
    public static final String RESULT_OCRADD_RECORD = "RESULT_OCRADD_RECORD";
    public static final String RESULT_ADD_RECORD_MEMBER_CHARGES = "RESULT_ADD_RECORD_MEMBER_CHARGES";
    public static final int REQUEST_ADD_USER_BILL = 53;
    private static final String PARAM_SHOW_TYPE = "PARAM_SHOW_TYPE";
    private static final String PARAM_CHARGE_ID = "PARAM_CHARGE_ID";
    private static final String PARAM_CHARGE_DATE = "PARAM_CHARGE_DATE";
    private static final String PARAM_CHARGE_DATE2 = "billdate";
    private static final String PARAM_FUND = "PARAM_FUND";
    private static final String PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT = "PARAM_AUTO_CONFIG_HAS_FUND_ACCOUNT";
    private static final String PARAM_VOICE_CHARGE = "PARAM_VOICE_CHARGE";
    private static final String PARAM_VOICE_MEMBERS = "PARAM_VOICE_MEMBERS";
    private static final String PARAM_VOICE_FILE = "PARAM_VOICE_FILE";
    private static final String PARAM_OCR_CHARGE = "PARAM_OCR_CHARGE";
    private static final int TYPE_ADD_RECORD = 0;
    private static final int TYPE_MODIFY_RECORD = 1;
    private static final int REQUEST_SHOW_PICTURE = 51;
    private static final int REQUEST_MANAGER = 4132;

    public static final String TYPE_IN = "0";
    public static final String TYPE_OUT = "1";
    private static final int PARAM_FUND_IN = 34;
    private static final int PARAM_FUND_OUT = 35;
    private static final int PARAM_FUND_TRANSFER = 2;
    private static final int PARAM_FUND_TEMPLATE = 3;
    private static final int REQUEST_ADD_AC = 17;
    public static final int REQUEST_ALUM = 294;
    private static final int REQUEST_LOCATION = 295;


    private boolean isLogin = false;
    private final LogUtil log = new LogUtil();

    private AccountBooksTitleAdapter mBooksTypeAdapter;

    private PopupWindow mBooksTypePw;

    private AccountTemplateAdapter tempAdapter;

    private ChargeTypeAdapter mAdapter;

    private ParentCategorySplitAdapter mParentBtAdapter;

    private ChargeImagePickListDialog mImagePreviewDialog;

    /**
     * The executor is static and single-threaded with an unbounded queue. Tasks from every
     * instance of this screen run one at a time, in submission order.
     */
    private static ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(1, 1, 60,
            TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());

    // opened from the home screen widget
    private boolean mWidget;

    private View mRootView;
    private TabLayout tabLayout;
    private RecyclerView tempRecy;
    private RecyclerView currentTypeList;
    private FundLeftMoneyDialog mFundAccountPicker;

    private RecyclerView parentTypeList;
    private RecyclerView childTypeList;
    private BottomSheetBehavior bottomSheetBehavior;

    private int mTransfer;
    private PCategoryData mLastSelPcData;

    // whether the account book was switched
    private boolean mBookChange;

    private String mOriginalTime;

    ArrayList<String> tabList = new ArrayList<>();
    private int pageNum = 1;
    private boolean loadMore = true;
    private List tempList = new ArrayList<>();

    /**
     * An empty showType opens the screen to add a charge; any other value is taken as the id of
     * the charge to modify. The analytics event is only logged for the add case.
     */
    public static Intent getStartIntent(Context context, String showType) {
        if (TextUtils.isEmpty(showType)) {
            JZSS.onEvent(context, "ab_accounting", "\u8bb0\u4e00\u7b14\u8d26");
        }
        Intent intent = new Intent(context, AddRecordActivity.class);
        // The same showType string is stored as PARAM_CHARGE_ID, so in modify mode it must be a
        // real charge id.
        intent.putExtra(PARAM_SHOW_TYPE, TextUtils.isEmpty(showType) ? TYPE_ADD_RECORD : TYPE_MODIFY_RECORD);
        intent.putExtra(PARAM_CHARGE_ID, showType);
        return intent;
    }

    public static Intent getStartIntentWithFund(Context context, FundAccount fundAccount) {
        JZSS.onEvent(context, "ab_accounting", "\u8bb0\u4e00\u7b14\u8d26");
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_FUND, fundAccount);
        return intent;
    }

    public static Intent getStartIntentWithType(Context context, String type) {
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_IN_OUT, type);
        return intent;
    }

    public static Intent startAddOcrCharge(Context context, UserCharge charge) {
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_OCR_CHARGE, charge);
        return intent;
    }

    public static Intent startAddVoiceCharge(Context context, UserCharge charge, ArrayList<Member> members, String filename) {
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_VOICE_CHARGE, charge);
        intent.putExtra(PARAM_VOICE_MEMBERS, members);
        intent.putExtra(PARAM_VOICE_FILE, filename);
        return intent;
    }

    public static Intent getStartIntentWithDate(Context context, long date) {
        JZSS.onEvent(context, "ab_accounting", "\u8bb0\u4e00\u7b14\u8d26");
        Intent intent = new Intent(context, AddRecordActivity.class);
        intent.putExtra(PARAM_SHOW_TYPE, TYPE_ADD_RECORD);
        intent.putExtra(PARAM_CHARGE_DATE, date);
        return intent;
    }

    private int mType = 1;
    // last selected expense or income type
    private int mLastSelType = 1;
    private int mAdapterType;

    private UserCharge mCharge;
    // last saved expense or income charge
    private UserCharge mLastCharge;

    private TransferCycle mTransferCycle;
    private ArrayList<String> mChargeImages = new ArrayList<>(4);
    private ArrayList<String> mOldChargeImages = new ArrayList<>(4);
    private DatePickerDialog mDatePicker;
    private MemberPickDialog mMemberPicker;
    private int mCurrentShowType = TYPE_ADD_RECORD;
    private boolean isModifyCharge = false;
    // opened from a fund account's detail page
    private boolean isFromFundDetail = false;

    private boolean isAddVoiceCharge = false;
    private boolean isOcrCharge = false;
    private String mAccountName;


    private boolean isOnlyOneAccountBook = false;

    /**
     * -1 means no transfer account position has been chosen yet.
     */
    private int transferInPosition = -1;
    private int transferOutPosition = -1;

    private boolean isInitModify = false;

    @Override
    public void validCall() {
        Log.d("\u767b\u9646\u9a8c\u8bc1  ", "accept: validCall");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_record);
        initView();
        // State is read from the intent only on a fresh start. After recreation, the charge,
        // images and show type come from the saved bundle and the intent extras are not read
        // again.
        if (savedInstanceState == null) {
            // The widget flag is only true when the extra equals the constant's own text. Any
            // other value, or no extra, counts as not from the widget.
            mWidget = PARAM_WIDGET.equals(getIntent().getStringExtra(PARAM_WIDGET));
            if (mWidget) {
                JZSS.onEvent(this, "widget_account", "\u5c0f\u63d2\u4ef6\u8bb0\u4e00\u7b14");
            }
            String type = getIntent().getStringExtra(PARAM_IN_OUT);
            // "0" and "1" only store the preferred income or expense tab for the current user.
            // Only "3" changes mType. Any other value leaves mType at its default of 1.
            if (TYPE_IN.equals(type)) {
                JZSS.onEvent(this, "widget_account_in", "\u5c0f\u63d2\u4ef6-\u8bb0\u6536\u5165");
                PreferenceUtil.setSpInt(this, "SP_CUR_BT" + JZApp.getCurrentUser().getUserId(), 0);
            } else if (TYPE_OUT.equals(type)) {
                JZSS.onEvent(this, "widget_account_out", "\u5c0f\u63d2\u4ef6-\u8bb0\u652f\u51fa");
                PreferenceUtil.setSpInt(this, "SP_CUR_BT" + JZApp.getCurrentUser().getUserId(), 1);
            } else if (String.valueOf(PARAM_FUND_TEMPLATE).equals(type)) {
                mType = Integer.valueOf(type);
            }
            mCurrentShowType = getIntent().getIntExtra(PARAM_SHOW_TYPE, TYPE_ADD_RECORD);
            // The voice and OCR modes depend only on whether their charge extra is present, not on
            // its contents.
            isAddVoiceCharge = getIntent().getParcelableExtra(PARAM_VOICE_CHARGE) != null;
            isOcrCharge = getIntent().getParcelableExtra(PARAM_OCR_CHARGE) != null;
            // This must run before the branches below, because they set the start date on
            // mTransferCycle and would fail if it were null.
            newTransferCycle();
            if (mCurrentShowType == TYPE_MODIFY_RECORD) {
                String chargeId = getIntent().getStringExtra(PARAM_CHARGE_ID);
                isModifyCharge = true;
                isInitModify = true;
                initModify(chargeId);
            } else {
                if (isAddVoiceCharge) {
                    mCharge = getIntent().getParcelableExtra(PARAM_VOICE_CHARGE);
                    ArrayList<Member> members = getIntent().getParcelableArrayListExtra(PARAM_VOICE_MEMBERS);
                    // split the money evenly between the recognised members
                    final double money = mCharge.getMoney() / members.size();
                    ArrayList<MemberCharge> memberCharges = new ArrayList<>(members.size());
                    for (Member member : members) {
                        memberCharges.add(new MemberCharge(mCharge, member, money));
                    }
                    mCharge.setMemberCharges(memberCharges);
                    initViewData();
                } else if (isOcrCharge) {
                    mCharge = getIntent().getParcelableExtra(PARAM_OCR_CHARGE);
                    ViewHolder.get(mRootView, R.id.account_camera_layout).setVisibility(View.GONE);
                    // The OCR screen keeps only the first two tabs. Tab 3 is removed before tab 2
                    // so the higher index is still valid when it is removed.
                    if (tabLayout != null && tabLayout.getTabCount() > 3) {
                        tabLayout.removeTabAt(3);
                        tabLayout.removeTabAt(2);
                    }
                    initViewData();
                } else {
                    mCharge = new UserCharge(UUID.randomUUID().toString());
                    mCharge.setUserId(JZApp.getCurrentUser().getUserId());
                    mCharge.setBooksId(JZApp.getCurrentUser().getBooksType().getBooksId());
                    // -1 means no date was passed. The millisecond extra takes priority, then the
                    // "billdate" day string, then the current time.
                    long millis = getIntent().getLongExtra(PARAM_CHARGE_DATE, -1);
                    String billdate = getIntent().getStringExtra(PARAM_CHARGE_DATE2);
                    if (millis != -1) {
                        Date date = new Date(millis);
                        mCharge.setDate(date);
                        mTransferCycle.setStartDate(date);
                        mCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                    } else {
                        if (!TextUtils.isEmpty(billdate)) {
                            try {
                                mCharge.setDate(DateUtil.getDayFormat().parse(billdate));
                                mTransferCycle.setStartDate(DateUtil.getDayFormat().parse(billdate));
                            } catch (ParseException e) {
                                mCharge.setDate(new Date(millis));
                                mTransferCycle.setStartDate(new Date(millis));
                            }
                            // The day string carries no time of day, so the current clock time is
                            // used as the detail time.
                            mCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(new Date()));
                        } else {
                            Date date = new Date();
                            mCharge.setDate(date);
                            mTransferCycle.setStartDate(date);
                            mCharge.setDetailTime(DateUtil.getHourMinuteFormat().format(date));
                        }
                    }
                    FundAccount acc = getIntent().getParcelableExtra(PARAM_FUND);
                    // Coming from a fund account, that account is put on the charge and then also
                    // used as the transfer-out account once the views are set up.
                    if (acc != null) {
                        isFromFundDetail = true;
                        mCharge.setFundAccount(acc);
                        initViewData();
                        setTransferOutAccount(acc);
                    } else {
                        checkAndInitViewData();
                    }
                }
            }
        } else {
            // The member charges are saved under their own key and put back onto mCharge here. So
            // whenever that array is present, mCharge must also have been saved.
            mCharge = savedInstanceState.getParcelable("mCharge");
            isModifyCharge = savedInstanceState.getBoolean("isModifyCharge");
            mTransferCycle = savedInstanceState.getParcelable("mTransferCycle");
            mChargeImages = savedInstanceState.getStringArrayList("mChargeImages");
            mOldChargeImages = savedInstanceState.getStringArrayList("mOldChargeImages");
            mCurrentShowType = savedInstanceState.getInt("mCurrentShowType");
            Parcelable[] memberCharges = savedInstanceState.getParcelableArray("mCharge.memberCharges");
            if (memberCharges != null) {
                // getParcelableArray returns Parcelable[], which can't be cast to MemberCharge[].
                // The elements are copied into a typed array instead.
                MemberCharge[] tmp = new MemberCharge[memberCharges.length];
                System.arraycopy(memberCharges, 0, tmp, 0, memberCharges.length);
                mCharge.setMemberCharges(new ArrayList<>(Arrays.asList(tmp)));
            }
            initViewData();
        }
        // The bus subscription is set up on every path, including restore, after mCharge has been
        // prepared.
        addEventListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login state is read again on every resume, so a login made on another screen is picked
        // up when returning.
        isLogin = JZApp.getCurrentUser().isUserRegistered();
    }

    private void newTransferCycle() {
        // Every new cycle gets a fresh random id. The start date set here is the default and may
        // be replaced by a chosen date.
        mTransferCycle = new TransferCycle(UUID.randomUUID().toString());
        mTransferCycle.setUserId(JZApp.getCurrentUser().getUserId());
        mTransferCycle.setOperationType(0);
        mTransferCycle.setState(1);
        // -1 marks a transfer that does not repeat
        mTransferCycle.setCycleType(-1);
        mTransferCycle.setStartDate(new Date());
    }

    private void loadAccountBooks() {
        // a charge of a shared book can't be moved to another book
        boolean isShare = JZApp.getCurrentUser().getUserExtra().isShareBook();
        // Only modifying a charge in a shared book locks the book picker. Adding a charge in a
        // shared book still loads the book list.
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
                            // The picker is only offered when there is more than one book.
                            // Otherwise it is disabled and the main book's name is used.
                            if (booksTypes != null && booksTypes.size() > 1) {
                                isOnlyOneAccountBook = false;
                                String accountBooksId = JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId();
                                String tmpAccountBooksId;
                                // When modifying, the book the charge already belongs to is
                                // preselected. When adding, the main book is.
                                if (isModifyCharge && mCharge.getBooksId() != null) {
                                    tmpAccountBooksId = mCharge.getBooksId();
                                } else {
                                    tmpAccountBooksId = accountBooksId;
                                }

                                final TextView booksType = ViewHolder.get(mRootView, R.id.books_type);
                                int curPosition = -1;
                                int mainPosition = -1;
                                for (int i = 0; i < booksTypes.size(); i++) {
                                    AccountBook accountBook = booksTypes.get(i);
                                    if (tmpAccountBooksId.equals(accountBook.getBooksId())) {
                                        curPosition = i;
                                        // On the transfer page the book title is not overwritten,
                                        // but mAccountName is still recorded.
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
                                    mCharge.setBooksId(null);
                                } else {
                                    if (mainPosition == -1 && !isModifyCharge) {
                                        // the main book has been deleted, use the first one
                                        curPosition = 0;
                                    }
                                }
                                // If the stored main book is no longer in the list, the book at
                                // curPosition becomes the main book. It is saved and an event is
                                // posted so other screens follow.
                                if (mainPosition == -1) {
                                    // reset the main book to the one at curPosition
                                    JZApp.getCurrentUser().getUserExtra().setAccountBook(booksTypes.get(curPosition));
                                    saveCurrentBooksTypeAndNotify();
                                }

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
     * The save runs in the background. The event is posted at once, without waiting for the save
     * to finish.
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

    private void addEventListener() {
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object event) {
                if (event instanceof FundAccountChangeEvent) {
                    onFundAccountChangeListener((FundAccountChangeEvent) event);
                } else if (event instanceof SyncOkEvent) {
                    onSyncOkEvent((SyncOkEvent) event);
                } else if (event instanceof MemberChangeEvent) {
                    // Member events that arrive before a charge exists are ignored.
                    if (mCharge == null)
                        return;
                    final MemberChangeEvent event1 = (MemberChangeEvent) event;
                    if (event1.type == 0) {
                        // A newly added member is appended in multi-member mode and replaces the
                        // current members in single mode. In both cases it starts with 0 money and
                        // no charge. This needs mMemberPicker to be created before a type 0 event
                        // can arrive.
                        if (mMemberPicker.getMemberType().equals("TYPE_MULTI_MEMBER")) {
                            mCharge.getMemberCharges().add(new MemberCharge(null, event1.member, 0));
                        } else {
                            mCharge.getMemberCharges().clear();
                            mCharge.getMemberCharges().add(new MemberCharge(null, event1.member, 0));
                        }
                    }
                    // The member list is reloaded for every member event, not only for additions.
                    loadUserMembers();
                } else if (event instanceof AccountBookEvent) {
                    onAccountBookEditEvent((AccountBookEvent) event);
                } else if (event instanceof FundBillTypeEvent) {
                    onFundBillTypeEvent((FundBillTypeEvent) event);
                } else if (event instanceof UserBillTypeChangeEvent) {
                    UserBillTypeChangeEvent event1 = (UserBillTypeChangeEvent) event;
                    if (event1.type != 2) {
                        UserBillType billType;
                        // A changed bill type is only added to the grid when this layout is in use
                        // (mAdapterType 0), it belongs to the current book, and it has the same
                        // type as the page shown.
                        if ((billType = event1.userBillType) != null &&
                                mAdapterType == 0 &&
                                TextUtils.equals(billType.getBooksId(), JZApp.getCurrentUser().getBooksType().getBooksId()) &&
                                billType.getType() == mType) {
                            mAdapter.addOrModifyUserBill(billType);
                        }
                    }
                    // Bill types are reloaded for any change event, including type 2, but only
                    // once the parent-category adapter exists.
                    if (mParentBtAdapter != null) {
                        loadUserBill(mType);
                    }
                } else if (event instanceof CategoryChangeEvent) {
                    CategoryChangeEvent event1 = (CategoryChangeEvent) event;
                    // Both event types currently lead to the same reload.
                    if (event1.type == 1) {
                        loadUserBill(mType);
                    } else {
                        loadUserBill(mType);
                    }
                } else if (event instanceof ParentChildTypeChangeEvent) {
                    ParentChildTypeChangeEvent event1 = (ParentChildTypeChangeEvent) event;
                    // The layout is only rebuilt when the category display type changes from the
                    // one already in use.
                    if (mAdapterType != event1.currCategoryType) {
                        checkRecyclerView();
                        loadUserBill(mType);
                    }
                }
            }
        }));
    }

}
