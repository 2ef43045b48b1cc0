/*
 * Shows a list of charge records behind one slice of a statistics report, in one of three modes
 * picked by the PARAM_SHOW_TYPE extra: bill type (0), member (1) or one book's month (2). Callers
 * build the launch Intent with one of the static builders, and every method below reads its inputs
 * back from the extras. onCreate fills the header (books, members, date range, title) from those
 * extras, then updateData sends the query for the mode to StatisticsService and hands the result
 * to the adapter. An empty result closes the screen. The same query runs again whenever the app
 * event bus posts a record change or a finished sync.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.Form2BillFlowAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.apiService.StatisticsService;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.ui.PopupWinDrawable;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stateless apart from the adapter and root view: every reload reads all its inputs from
 * getIntent() again, so the extras written by the builders are the only source of query
 * parameters.
 */
public class Form2BillFlowActivity extends BaseActivity {

    /**
     * Extra keys shared by the builders and the readers; a key a builder never writes is read back
     * with the reader's default (false, 0, null or the current time).
     */
    private static final String PARAM_IS_SAMPLE_DATA = "PARAM_IS_SAMPLE_DATA";
    private static final String PARAM_SHOW_TYPE = "PARAM_SHOW_TYPE";
    private static final String PARAM_USER_ID = "PARAM_USER_ID";
    private static final String PARAM_BOOKS = "PARAM_BOOKS";
    private static final String PARAM_EXIT_SHARE_BOOKS = "PARAM_EXIT_SHARE_BOOKS";
    private static final String PARAM_MEMBERS = "PARAM_MEMBERS";
    private static final String PARAM_START_DATE = "PARAM_START_DATE";
    private static final String PARAM_END_DATE = "PARAM_END_DATE";
    private static final String PARAM_PARANT_NAME = "PARAM_PARANT_NAME";
    private static final String PARAM_BILL_TYPE = "PARAM_BILL_TYPE";
    private static final String PARAM_BILL_IN = "PARAM_BILL_IN";
    private static final String PARAM_BILL_OUT = "PARAM_BILL_OUT";
    private static final String PARAM_BILL_NAME = "PARAM_BILL_NAME";
    private static final String PARAM_MEMBER_ID = "PARAM_MEMBER_ID";
    private static final String PARAM_IN_OUT_TYPE = "PARAM_IN_OUT_TYPE";

    /**
     * Created once in onCreate and refilled by each update method; a reload replaces the list
     * contents rather than appending.
     */
    private Form2BillFlowAdapter mAdapter;
    /**
     * Root of the layout, used with ViewHolder.get to find the header views both when they are
     * filled and when the popups are anchored.
     */
    private View mRootView;

    /**
     * Mode 0 with every extra set. A non-empty parentName makes updateBillTypeData use the
     * parent-category query, while null or "" uses the plain bill query. Dates travel as epoch
     * milliseconds, so a null startDate or endDate throws NullPointerException here.
     */
    public static Intent getBillTypeIntent(Context context, boolean isSampleData, String userId,
                                           ArrayList<AccountBook> ab, ArrayList<ShareBooks> esb, ArrayList<FormMember> mbs,
                                           Date startDate, Date endDate, int billType, String billName, String parentName) {
        Intent intent = new Intent(context, Form2BillFlowActivity.class);
        intent.putExtra(PARAM_IS_SAMPLE_DATA, isSampleData);
        intent.putExtra(PARAM_SHOW_TYPE, 0);
        intent.putExtra(PARAM_USER_ID, userId);
        intent.putExtra(PARAM_BOOKS, ab);
        intent.putExtra(PARAM_EXIT_SHARE_BOOKS, esb);
        intent.putExtra(PARAM_MEMBERS, mbs);
        intent.putExtra(PARAM_START_DATE, startDate.getTime());
        intent.putExtra(PARAM_END_DATE, endDate.getTime());
        intent.putExtra(PARAM_BILL_TYPE, billType);
        intent.putExtra(PARAM_BILL_NAME, billName);
        intent.putExtra(PARAM_PARANT_NAME, parentName);
        return intent;
    }

    /**
     * Also mode 0, but it writes no sample flag, share books or parent name; readers then get
     * false for the flag and null for the share-book list, which initViewData skips.
     */
    public static Intent getParentCategoryIntent(Context context, String userId, ArrayList<AccountBook> ab, ArrayList<FormMember> mbs,
                                                 Date startDate, Date endDate, int billType, String billName) {
        Intent intent = new Intent(context, Form2BillFlowActivity.class);
        intent.putExtra(PARAM_SHOW_TYPE, 0);
        intent.putExtra(PARAM_USER_ID, userId);
        intent.putExtra(PARAM_BOOKS, ab);
        intent.putExtra(PARAM_MEMBERS, mbs);
        intent.putExtra(PARAM_START_DATE, startDate.getTime());
        intent.putExtra(PARAM_END_DATE, endDate.getTime());
        intent.putExtra(PARAM_BILL_TYPE, billType);
        intent.putExtra(PARAM_BILL_NAME, billName);
        return intent;
    }

    /**
     * Mode 1; the title and the member query are both built around the single member in mbs, whose
     * id must equal memberId.
     */
    public static Intent getMemberIntent(Context context, boolean isSampleData, String userId, ArrayList<AccountBook> ab,
                                         ArrayList<ShareBooks> exitShareBooks, ArrayList<FormMember> mbs,
                                         ArrayList<FormBillType> billIn, ArrayList<FormBillType> billOut,
                                         Date startDate, Date endDate, String memberId, int inOutType) {
        Intent intent = new Intent(context, Form2BillFlowActivity.class);
        intent.putExtra(PARAM_IS_SAMPLE_DATA, isSampleData);
        intent.putExtra(PARAM_SHOW_TYPE, 1);
        intent.putExtra(PARAM_USER_ID, userId);
        intent.putExtra(PARAM_BOOKS, ab);
        intent.putExtra(PARAM_EXIT_SHARE_BOOKS, exitShareBooks);
        intent.putExtra(PARAM_MEMBERS, mbs);
        intent.putExtra(PARAM_BILL_IN, billIn);
        intent.putExtra(PARAM_BILL_OUT, billOut);
        intent.putExtra(PARAM_START_DATE, startDate.getTime());
        intent.putExtra(PARAM_END_DATE, endDate.getTime());
        intent.putExtra(PARAM_MEMBER_ID, memberId);
        intent.putExtra(PARAM_IN_OUT_TYPE, inOutType);

        // The check runs after the extras are written, so a bad call throws before the Intent is
        // returned. For example, two members throw IllegalArgumentException, one member with a
        // different id also throws, and an empty mbs throws IndexOutOfBoundsException from get(0).
        if (mbs.size() > 1 || !mbs.get(0).memberId.equals(memberId)) {
            throw new IllegalArgumentException("mbs param error!");
        }

        return intent;
    }

    /**
     * Mode 2: the one book is wrapped in a one-element list so initViewData can treat it like the
     * other modes, and updateMonthData later reads it back with ab.get(0). The sample flag is
     * always false.
     */
    public static Intent getBookMonthIntent(Context context, String userId, AccountBook book,
                                            ArrayList<FormMember> mbs, Date startDate, Date endDate, int inOutType) {
        Intent intent = new Intent(context, Form2BillFlowActivity.class);
        ArrayList<AccountBook> ab = new ArrayList<>(1);
        ab.add(book);
        intent.putExtra(PARAM_BOOKS, ab);
        intent.putExtra(PARAM_IS_SAMPLE_DATA, false);
        intent.putExtra(PARAM_SHOW_TYPE, 2);
        intent.putExtra(PARAM_USER_ID, userId);
        intent.putExtra(PARAM_MEMBERS, mbs);
        intent.putExtra(PARAM_START_DATE, startDate.getTime());
        intent.putExtra(PARAM_END_DATE, endDate.getTime());
        intent.putExtra(PARAM_IN_OUT_TYPE, inOutType);
        return intent;
    }

    /**
     * Views and the adapter are set up before initViewData and updateData because both use
     * mRootView and mAdapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form2_bill_flow);
        mRootView = findViewById(R.id.rootView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        RecyclerView detailList = findViewById(R.id.detail_list);
        detailList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new Form2BillFlowAdapter(this);
        detailList.setAdapter(mAdapter);

        // The sample-data marker shows only when the launching Intent set the flag; mode 2 always
        // sets it false.
        boolean isSampleData = getIntent().getBooleanExtra(PARAM_IS_SAMPLE_DATA, false);
        findViewById(R.id.sample_data_mark).setVisibility(isSampleData ? View.VISIBLE : View.GONE);

        // The header is filled once from the extras; only the list below it is reloaded later.
        initViewData();
        updateData();

        // The subscription goes through addDisposable so the base activity can hold it along with
        // the query subscriptions. Both event types trigger the same full reload, and any other
        // event is ignored.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object evt) throws Exception {
                if (evt instanceof RecordChangeEvent) {
                    updateData();
                } else if (evt instanceof SyncOkEvent) {
                    updateData();
                }
            }
        }));
    }

    /**
     * Header text is built by joining names with commas; ab and mbs must not be null, because
     * iterating a null list throws NullPointerException.
     */
    private void initViewData() {
        Intent intent = getIntent();
        ArrayList<AccountBook> ab = intent.getParcelableArrayListExtra(PARAM_BOOKS);
        ArrayList<ShareBooks> esb = intent.getParcelableArrayListExtra(PARAM_EXIT_SHARE_BOOKS);
        ArrayList<FormMember> mbs = intent.getParcelableArrayListExtra(PARAM_MEMBERS);
        // A missing date extra falls back to the current time, so the range then shows today at
        // that end.
        Date startDate = new Date(intent.getLongExtra(PARAM_START_DATE, System.currentTimeMillis()));
        Date endDate = new Date(intent.getLongExtra(PARAM_END_DATE, System.currentTimeMillis()));


        // Owned books come first and share books after them. For example, books A and B plus share
        // book C give "A,B,C".
        TextView books = ViewHolder.get(mRootView, R.id.form_books);
        StringBuilder builder = new StringBuilder();
        for (AccountBook book : ab) {
            builder.append(book.getName()).append(',');
        }
        // the parent-category and book-month intents carry no share books
        if (esb != null) {
            for (ShareBooks sb : esb) {
                builder.append(sb.getName()).append(",");
            }
        }
        // Every name adds one trailing comma, so the last one is removed; with no names the
        // builder stays empty and the text is set to "".
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        books.setText(builder);

        TextView members = ViewHolder.get(mRootView, R.id.form_members);
        builder = new StringBuilder();
        for (FormMember mb : mbs) {
            builder.append(mb.memberName).append(',');
        }
        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }
        members.setText(builder);

        // Both ends use the pattern yyyy.MM.dd in the device locale, joined by a hyphen.
        TextView dateRange = findViewById(R.id.form_date_range);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        dateRange.setText(format.format(startDate) + "-" + format.format(endDate));

        // The header texts open popups that repeat the full joined text with a label in front.
        books.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullBooksHint();
            }
        });
        members.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFullMembersHint();
            }
        });

        // The title depends on the mode: mode 0 uses the bill name, mode 1 the first member's
        // name, and mode 2 a fixed string; any other value keeps the default activity title.
        int showType = getIntent().getIntExtra(PARAM_SHOW_TYPE, 0);
        if (showType == 0) {
            setTitle(getIntent().getStringExtra(PARAM_BILL_NAME));
        } else if (showType == 1) {
            setTitle(mbs.get(0).memberName);
        } else if (showType == 2) {
            setTitle("流水");
        }

    }

    /**
     * Called from onCreate and again on each bus event; it starts one asynchronous query for the
     * current mode and does nothing for an unknown mode.
     */
    private void updateData() {
        int showType = getIntent().getIntExtra(PARAM_SHOW_TYPE, 0);
        if (showType == 0) {
            updateBillTypeData();
        } else if (showType == 1) {
            updateMemberData();
        } else if (showType == 2) {
            updateMonthData();
        }
    }

    /**
     * Shows the progress dialog, then queries records for one bill type across the chosen books,
     * share books and members. isParentMode chooses which of two StatisticsService methods runs;
     * both have the same success and error handling. billType falls back to 1 when the extra is
     * missing.
     */
    private void updateBillTypeData() {
        Intent intent = getIntent();
        final boolean isSampleData = intent.getBooleanExtra(PARAM_IS_SAMPLE_DATA, false);
        final String parentName = intent.getStringExtra(PARAM_PARANT_NAME);
        boolean isParentMode = !TextUtils.isEmpty(parentName);
        String userId = intent.getStringExtra(PARAM_USER_ID);
        ArrayList<AccountBook> ab = intent.getParcelableArrayListExtra(PARAM_BOOKS);
        ArrayList<ShareBooks> esb = intent.getParcelableArrayListExtra(PARAM_EXIT_SHARE_BOOKS);
        ArrayList<FormMember> mbs = intent.getParcelableArrayListExtra(PARAM_MEMBERS);
        Date startDate = new Date(intent.getLongExtra(PARAM_START_DATE, System.currentTimeMillis()));
        Date endDate = new Date(intent.getLongExtra(PARAM_END_DATE, System.currentTimeMillis()));
        int billType = intent.getIntExtra(PARAM_BILL_TYPE, 1);
        String billName = intent.getStringExtra(PARAM_BILL_NAME);
        showDialog();
        StatisticsService sService = APIServiceManager.getInstance().getStatisticsService();
        // Only the parent-category query receives parentName; the plain bill query receives
        // isSampleData instead.
        if (isParentMode) {
            addDisposable(sService.getForm2PieDetailData_ParentCategory(getContext(), userId, ab, esb, mbs,
                    startDate, endDate, billType, billName, parentName)
                    .compose(JZApp.<List<ChargeItemData>>workerSThreadChange())
                    .subscribe(new Consumer<List<ChargeItemData>>() {
                        @Override
                        public void accept(List<ChargeItemData> chargeItemData) throws Exception {
                            // An empty list finishes the activity without dismissing the dialog.
                            // This also happens on a reload, so deleting the last matching record
                            // closes the screen.
                            if (chargeItemData.size() == 0) {
                                finish();
                            } else {
                                mAdapter.updateData(chargeItemData, isSampleData);
                                dismissDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On failure the dialog is dismissed and the list keeps whatever it
                            // showed before.
                            log.e("updateBillTypeData failed!", throwable);
                            dismissDialog();
                        }
                    }));

        } else {
            addDisposable(sService.getForm2PieDetailData_Bill(getContext(), isSampleData, userId, ab, esb, mbs,
                    startDate, endDate, billType, billName)
                    .compose(JZApp.<List<ChargeItemData>>workerSThreadChange())
                    .subscribe(new Consumer<List<ChargeItemData>>() {
                        @Override
                        public void accept(List<ChargeItemData> chargeItemData) throws Exception {
                            if (chargeItemData.size() == 0) {
                                finish();
                            } else {
                                mAdapter.updateData(chargeItemData, isSampleData);
                                dismissDialog();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("updateBillTypeData failed!", throwable);
                            dismissDialog();
                        }
                    }));

        }


    }

    /**
     * Mode 1 query. Instead of the member list it sends the member id, the income and expense
     * bill-type lists and the in/out type. isSelf tells the service whether the member is the
     * signed-in user.
     */
    private void updateMemberData() {

        Intent intent = getIntent();
        final boolean isSampleData = intent.getBooleanExtra(PARAM_IS_SAMPLE_DATA, false);
        String userId = intent.getStringExtra(PARAM_USER_ID);
        ArrayList<AccountBook> ab = intent.getParcelableArrayListExtra(PARAM_BOOKS);
        ArrayList<ShareBooks> esb = intent.getParcelableArrayListExtra(PARAM_EXIT_SHARE_BOOKS);
        Date startDate = new Date(intent.getLongExtra(PARAM_START_DATE, System.currentTimeMillis()));
        Date endDate = new Date(intent.getLongExtra(PARAM_END_DATE, System.currentTimeMillis()));
        String memberId = intent.getStringExtra(PARAM_MEMBER_ID);
        int inOutType = intent.getIntExtra(PARAM_IN_OUT_TYPE, 0);
        ArrayList<FormBillType> billIn = intent.getParcelableArrayListExtra(PARAM_BILL_IN);
        ArrayList<FormBillType> billOut = intent.getParcelableArrayListExtra(PARAM_BILL_OUT);
        // memberId must be present; a missing extra gives null here, and calling equals on null
        // throws NullPointerException.
        boolean isSelf = memberId.equals(JZApp.getCurrentUserId());
        showDialog();
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getForm2PieDetailData_Member(getContext(), isSampleData, userId, ab, esb, billIn, billOut,
                        startDate, endDate, memberId, inOutType, isSelf)
                .compose(JZApp.<List<ChargeItemData>>workerSThreadChange())
                .subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> chargeItemData) throws Exception {
                        // Same handling as the bill-type branches: an empty result finishes the
                        // screen, otherwise the adapter is refilled and the dialog closed.
                        if (chargeItemData.size() == 0) {
                            finish();
                        } else {
                            mAdapter.updateData(chargeItemData, isSampleData);
                            dismissDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("updateBillTypeData failed!", throwable);
                        dismissDialog();
                    }
                }));
    }

    /**
     * Mode 2 query for the first (and only) book over the date range. Neither members nor share
     * books are sent, and the adapter always gets false for the sample flag.
     */
    private void updateMonthData() {
        Intent intent = getIntent();
        String userId = intent.getStringExtra(PARAM_USER_ID);
        ArrayList<AccountBook> ab = intent.getParcelableArrayListExtra(PARAM_BOOKS);
        Date startDate = new Date(intent.getLongExtra(PARAM_START_DATE, System.currentTimeMillis()));
        Date endDate = new Date(intent.getLongExtra(PARAM_END_DATE, System.currentTimeMillis()));
        int inOutType = intent.getIntExtra(PARAM_IN_OUT_TYPE, 0);
        showDialog();
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getForm2BooksMonthCharges(this, userId, ab.get(0), startDate, endDate, inOutType)
                .compose(JZApp.<List<ChargeItemData>>workerSThreadChange())
                .subscribe(new Consumer<List<ChargeItemData>>() {
                    @Override
                    public void accept(List<ChargeItemData> chargeItemData) {
                        // An empty month result closes the screen, as in the other modes.
                        if (chargeItemData.size() == 0) {
                            finish();
                        } else {
                            mAdapter.updateData(chargeItemData, false);
                            dismissDialog();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("updateMonthData failed!", throwable);
                        dismissDialog();
                    }
                }));
    }

    /**
     * Opens a wrap-content popup (-2 is WRAP_CONTENT) below the books label that shows the full
     * book list. Sizes are converted from dp: 4 for the triangle height and corner radius, 16 for
     * the side padding.
     */
    private void showFullBooksHint() {
        TextView booksView = ViewHolder.get(mRootView, R.id.form_books);
        View booksDescView = ViewHolder.get(mRootView, R.id.form_books_desc);
        int triangleHeight = Utility.dip2px(this, 4f);
        int padding = Utility.dip2px(this, 16f);
        int radius = Utility.dip2px(this, 4f);
        // Half the width difference between the value text and its label, passed to
        // PopupWinDrawable. For example, a 300px value and a 100px label give (300-100)/2 = 100.
        int triangleOffset = (booksView.getWidth() - booksDescView.getWidth()) / 2;
        TextView hintView = new TextView(this);
        hintView.setTextColor(0xffffffff);
        hintView.setTextSize(12);
        hintView.setPadding(padding, triangleHeight, padding, triangleHeight);
        PopupWindow popupWindow = new PopupWindow(hintView, -2, -2);
        popupWindow.setBackgroundDrawable(new PopupWinDrawable(radius, 0xff333333,
                triangleOffset, radius, 0xff000000, 2));
        // With a background set, outside-touchable plus focusable lets a touch outside or the back
        // key dismiss the popup.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        hintView.setText("所选账本：" + booksView.getText());
        // The popup is anchored under the label, shifted left by the full width of the value text,
        // and dropped triangleHeight pixels below it.
        popupWindow.showAsDropDown(booksDescView, -booksView.getWidth(), triangleHeight);
    }

    /**
     * Same popup as the books hint, built for the members header.
     */
    private void showFullMembersHint() {
        TextView membersView = ViewHolder.get(mRootView, R.id.form_members);
        View membersDescView = ViewHolder.get(mRootView, R.id.form_members_desc);
        int triangleHeight = Utility.dip2px(this, 4f);
        int padding = Utility.dip2px(this, 16f);
        int radius = Utility.dip2px(this, 4f);
        // Unlike the books hint, the offset is negative and sums the widths. For example, a 301px
        // value and a 100px label give -(401)/2 = -200, since integer division truncates toward
        // zero.
        int triangleOffset = -(membersView.getWidth() + membersDescView.getWidth()) / 2;
        TextView hintView = new TextView(this);
        hintView.setTextColor(0xffffffff);
        hintView.setTextSize(12);
        hintView.setPadding(padding, triangleHeight, padding, triangleHeight);
        PopupWindow popupWindow = new PopupWindow(hintView, -2, -2);
        popupWindow.setBackgroundDrawable(new PopupWinDrawable(radius, 0xff333333,
                triangleOffset, radius, 0xff000000, 2));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        hintView.setText("所选成员：" + membersView.getText());
        // Here the x shift passed to showAsDropDown is the same triangleOffset given to the
        // drawable, not the negative full width used for books.
        popupWindow.showAsDropDown(membersDescView, triangleOffset, triangleHeight);
    }

}
