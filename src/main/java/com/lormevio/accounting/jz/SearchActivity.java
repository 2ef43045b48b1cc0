/*
 * Runs the keyword search screen over the user's bookkeeping records, with hint chips, search
 * history, sort controls and, for VIP users, book, account and date filters. Typing shows the
 * history panel and asks for matching bill type names as hints. Submitting through the keyboard,
 * the search button, a hint or a history entry calls doSearch, which hides the history panel and
 * then picks the normal or VIP search. Each result list is folded by SearchResBundle into overall
 * totals and per-day subtotals, which feed the adapter, the summary line and the empty state. The
 * keyword is then saved and the history reloaded. The sort pairs, the selected books and accounts,
 * and the date range are fields shared by every search, and the event bus re-runs the search after
 * a sync or a record change.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FundAccountDetailMonthAdapter;
import com.lormevio.accounting.adapter.SearchHintAdapter;
import com.lormevio.accounting.adapter.SearchHistoryAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.SearchHistoryEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.data.ChargeItemData;
import com.lormevio.accounting.data.DayTotalData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.FundAccount;
import com.lormevio.accounting.db.SearchHistory;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.setup.DataExportSegmentPickActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.ui.Form2PopSelector;
import com.lormevio.accounting.utils.DateUtil;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 搜索
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that goToSelSearchDate passes to startActivityForResult and that
     * onActivityResult matches, so the date picker's result is told apart from other results
     * reaching this activity.
     */
    private static final int REQ_DATE_SEL = 16;
    /**
     * Every view lookup goes through ViewHolder.get on this root, so it must be assigned in
     * initView before any other method touches a view.
     */
    private View mRootView; // activity root;
    private SearchHintAdapter mSearchHintAdapter;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private FundAccountDetailMonthAdapter mSearchResultAdapter;
    private Form2PopSelector mPopWindow; // 用于账本、账户筛选的popWindow
    /**
     * Primary sort as (column name, flag); it is the first entry of the orders list given to
     * searchUserCharge. Tapping the same header again flips the flag, and switching columns resets
     * it to false.
     */
    private Pair<String, Boolean> mCurrentOrder = new Pair<>("cbilldate", false);
    /**
     * Secondary sort, always the column not used by the primary sort, with its flag reset to false
     * on every header tap. It orders ties in the primary column.
     */
    private Pair<String, Boolean> mSecondOrder = new Pair<>("imoney", false);
    private List<AccountBook> mAllBooks = new ArrayList<>(); // 所有账本
    private List<FundAccount> mAllFunds = new ArrayList<>(); // 所有账户
    /**
     * Once the books load, this holds every book, so the first filter covers all of them; a
     * confirmed popup then replaces the list with a new one rather than changing it in place.
     */
    private List<AccountBook> mSelBooks = new ArrayList<>(3); // 已选账本
    private List<FundAccount> mSelFunds = new ArrayList<>(3); // 已选账户
    /**
     * Earliest charge date within the current book and account selection, fetched just before the
     * date picker opens. Set to now when there is none; it is used as the picker's start and as
     * the fallback start in onActivityResult.
     */
    private Date mFirstChargeDate; // 所有流水的时间在第一笔
    /**
     * Stays null until a range is picked, and is passed as it is to the VIP search.
     */
    private Date mStartDate; // 选中的开始时间
    private Date mEndDate; // 选中的结束时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // initView must run first because updateOrderStyle reads views and mSearchResultAdapter,
        // and both are set up there.
        initView();
        updateOrderStyle();
        // Loads asynchronously; until it succeeds the book and account lists are empty, so a VIP
        // search or filter opened this early sees empty lists.
        loadBooksFundsData();
        // Passing true is what opens the history panel once the stored entries arrive; later
        // reloads pass false.
        loadHistory(true); // 第一次加载时，需要展示历史
        // A SearchHistoryEvent only refreshes the result or empty view. Sync and record change
        // events re-run the search with the current keyword and filters; if the input is empty
        // this shows the enter-a-keyword toast and still hides the history panel.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof SearchHistoryEvent) {
                    // A null key makes showResult use the generic no-result text if the adapter is
                    // empty.
                    showResult(null);
                } else if (o instanceof SyncOkEvent) {
                    doSearch(); // 同步完成，再搜索一次
                } else if (o instanceof RecordChangeEvent) {
                    doSearch(); // 刷新再搜索一次
                }
            }
        }));
    }

    private void initView() {
        mRootView = findViewById(R.id.rootView);
        // 编辑文字框
        final EditText etSearch = ViewHolder.get(mRootView, R.id.search_input);
        // Emptying the input clears the hint chips but leaves the history panel as it is. Any
        // non-empty text shows the panel and starts a new bill type name query for the whole
        // current text.
        etSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mSearchHintAdapter.clearData();
                } else {
                    showHistoryView();
                    String key = s.toString();
                    loadHintBillType(key);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both search and done trigger a search; returning true consumes the action, and
                // other actions return false so their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHistoryView();
            }
        });
        // Makes the keyboard show a search key, which the listener above handles.
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // 搜索提示界面
        {
            RecyclerView searchHintList = ViewHolder.get(mRootView, R.id.search_hint_list);
            // Row direction with wrapping lets chips of different widths flow left to right and
            // continue on the next line.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            searchHintList.setLayoutManager(flexboxLayoutManager);
            mSearchHintAdapter = new SearchHintAdapter(this);
            searchHintList.setAdapter(mSearchHintAdapter);
            // Each chip gets 15dp on the left and right and half that above and below; with dip2px
            // giving 45px, that is 45 horizontally and 22 vertically after integer division, so
            // neighbouring chips sit 90px apart.
            final int space = Utility.dip2px(this, 15);
            searchHintList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = space;
                    outRect.top = space / 2;
                    outRect.right = space;
                    outRect.bottom = space / 2;
                }
            });
            // setText fires afterTextChanged, which shows the history panel and starts a hint
            // query; doSearch runs after it and hides the panel again, so this order leaves the
            // results visible.
            mSearchHintAdapter.setOnItemClickListener(new SearchHintAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String data) {
                    etSearch.setText(data);
                    etSearch.setSelection(etSearch.length());
                    doSearch();
                }
            });
        }
        // 搜索历史
        {
            RecyclerView historyList = ViewHolder.get(mRootView, R.id.history_list);
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
            historyList.setLayoutManager(flexboxLayoutManager);
            mSearchHistoryAdapter = new SearchHistoryAdapter(this);
            historyList.setAdapter(mSearchHistoryAdapter);
            final int space = Utility.dip2px(this, 15);
            historyList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.left = space;
                    outRect.top = space / 2;
                    outRect.right = space;
                    outRect.bottom = space / 2;
                }
            });
            // Same tap behaviour as the hint chips; the clear callback deletes all stored history
            // for the current user.
            mSearchHistoryAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String data) {
                    etSearch.setText(data);
                    etSearch.setSelection(etSearch.length());
                    doSearch();
                }

                @Override
                public void onClearHistory() {
                    clearHistory();
                }
            });
        }
        // 搜索结果
        {
            ListView list = ViewHolder.get(mRootView, R.id.list_search_result);
            // The runnable is handed to the adapter, and when the adapter runs it the
            // search_click_result analytics event is reported.
            mSearchResultAdapter = new FundAccountDetailMonthAdapter(this, true);
            list.setAdapter(mSearchResultAdapter);
            mSearchResultAdapter.setMobclickAgentEvent(new Runnable() {
                @Override
                public void run() {
                    JZSS.onEvent(JZApp.getAppContext(), "search_click_result", "点搜索下的流水记录");
                }
            });
        }
        // 搜索按钮
        ViewHolder.get(mRootView, R.id.search_btn).setOnClickListener(this);
        // 返回按钮
        ViewHolder.get(mRootView, R.id.back_arrow).setOnClickListener(this);
        // 金额排序
        ViewHolder.get(mRootView, R.id.order_by_money).setOnClickListener(this);
        // 时间排序
        ViewHolder.get(mRootView, R.id.order_by_time).setOnClickListener(this);
        // 选择账本
        ViewHolder.get(mRootView, R.id.book_sel_layout).setOnClickListener(this);
        // 选择账户
        ViewHolder.get(mRootView, R.id.fund_sel_layout).setOnClickListener(this);
        // 选择时间
        ViewHolder.get(mRootView, R.id.date_sel_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The filter headers open their pickers only for VIP users; other users get the upsell
        // dialog, and the keyword and sort state are left unchanged.
        switch (v.getId()) {
            case R.id.search_btn: {
                JZSS.onEvent(getApplicationContext(), "A2_sousuo_done", "首页-搜索-点击搜索");
                doSearch();
                break;
            }
            case R.id.back_arrow:
                finish();
                break;
            case R.id.order_by_money: {
                JZSS.onEvent(getApplicationContext(), "search_order_money", "搜索-金额");
                // The first money-sort tap ever shows an explanation dialog once; the sort change
                // below still happens on that same tap.
                checkAndShowFirstMoneySort();
                // Example: from ("cbilldate", false), a money tap gives ("imoney", false), a
                // second tap gives ("imoney", true) and a third gives ("imoney", false) again.
                if (!"imoney".equals(mCurrentOrder.first)) {
                    mCurrentOrder = new Pair<>("imoney", false);
                } else {
                    mCurrentOrder = new Pair<>("imoney", !mCurrentOrder.second);
                }
                // Rows with equal amounts fall back to date order.
                mSecondOrder = new Pair<>("cbilldate", false);
                // The search is asynchronous, so the header style updates right away; with an
                // empty keyword the search only shows a toast, but the new sort state and style
                // are still kept.
                doSearch();
                updateOrderStyle();
                break;
            }
            case R.id.order_by_time: {
                JZSS.onEvent(getApplicationContext(), "search_order_time", "搜索-时间");
                // Same toggle rule as the money header, with amount as the tie-breaker.
                if (!"cbilldate".equals(mCurrentOrder.first)) {
                    mCurrentOrder = new Pair<>("cbilldate", false);
                } else {
                    mCurrentOrder = new Pair<>("cbilldate", !mCurrentOrder.second);
                }
                mSecondOrder = new Pair<>("imoney", false);
                doSearch();
                updateOrderStyle();
                break;
            }
            case R.id.book_sel_layout: {
                JZSS.onEvent(mActivity, "reporyform_select_book", "搜索-账本筛选");
                // getCurrentUser is dereferenced directly, so a current user must exist while this
                // screen is open.
                if (JZApp.getCurrentUser().isVipUser()) {
                    chooseBooks();
                } else {
                    showOpenVipDialog();
                }
                break;
            }
            case R.id.fund_sel_layout: {
                JZSS.onEvent(mActivity, "reporyform_select_member", "搜索-账户筛选");
                if (JZApp.getCurrentUser().isVipUser()) {
                    chooseFunds();
                } else {
                    showOpenVipDialog();
                }
                break;
            }
            case R.id.date_sel_layout: {
                JZSS.onEvent(mActivity, "reporyform_select_time", "搜索-时间筛选");
                if (JZApp.getCurrentUser().isVipUser()) {
                    goToSelSearchDate();
                } else {
                    showOpenVipDialog();
                }
                break;
            }
            default:
        }
    }

    /**
     * A new dialog is built on every call. Cancel and the close icon only dismiss it, and the
     * open-VIP button starts the VIP center and then dismisses it.
     */
    private void showOpenVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("筛选失败");
        TextView message = dialog.findViewById(R.id.message);
        message.setText("成为会员、即可更精确、便捷的搜索数据哦~");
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
                startActivity(VipCenterActivity.getStartIntent(SearchActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Starts two independent requests for the books and for the accounts that have charges. Each
     * success resets both its full list and its selected list to the whole result, so by default
     * everything is selected. A failure leaves the lists as they were and shows a toast.
     */
    private void loadBooksFundsData() {
        // 账本
        addDisposable(APIServiceManager
                .getInstance()
                .getStatisticsService()
                .getForm2UserBooks(getContext(), false, JZApp.getCurrentUserId())
                .compose(JZApp.<Pair<List<AccountBook>, List<ShareBooks>>>workerSIOThreadChange())
                .subscribe(new Consumer<Pair<List<AccountBook>, List<ShareBooks>>>() {
                    @Override
                    public void accept(Pair<List<AccountBook>, List<ShareBooks>> pair) throws Exception {
                        // Clearing before adding keeps both lists equal to the latest result
                        // instead of appending to it. Only the first element of the pair, the
                        // books, is used here.
                        mAllBooks.clear();
                        mSelBooks.clear();
                        mAllBooks.addAll(pair.first);
                        mSelBooks.addAll(pair.first);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getForm2UserBooks failed->", throwable);
                        showToast("读取账本失败");
                    }
                }));
        // 账户
        addDisposable(APIServiceManager
                .getInstance()
                .getFundAccountService()
                .getHasChargeFundAccount(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<FundAccount>>workerSThreadChange())
                .subscribe(new Consumer<List<FundAccount>>() {
                    @Override
                    public void accept(List<FundAccount> fundAccounts) throws Exception {
                        mAllFunds.clear();
                        mAllFunds.addAll(fundAccounts);
                        mSelFunds.clear();
                        mSelFunds.addAll(fundAccounts);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getHasChargeFundAccount failed->", throwable);
                        showToast("读取账户失败");
                    }
                }));
    }

    /**
     * 函数功能描述：选择账本进行筛选。
     */
    private void chooseBooks() {
        // One popup is created on first use and then shared by the book and account pickers. The
        // copy of mAllBooks keeps the indices in the callback tied to the list that was shown,
        // even if mAllBooks is reloaded while the popup is open.
        if (mPopWindow == null) {
            mPopWindow = new Form2PopSelector(getContext());
        }
        final List<AccountBook> allBooks = new ArrayList<>(mAllBooks);
        List<Form2PopSelector.PopData> data = new ArrayList<>(mAllBooks.size());
        Set<Integer> sel = new HashSet<>();
        final int colorInt = Utility.getSkinColor(this, R.color.skin_color_text_second);
        int size = mAllBooks.size();
        AccountBook book;
        for (int i = 0; i < size; i++) {
            book = mAllBooks.get(i);
            String icon;
            // Books of type BooksType get the normal book icon, and any other AccountBook gets the
            // shared book icon.
            if (book instanceof BooksType) {
                icon = "ic_books_normal";
            } else {
                icon = "ic_books_share";
            }
            data.add(new Form2PopSelector.PopData(icon, book.getName(), colorInt));
            // Pre-selection relies on AccountBook equality; the lists filled in loadBooksFundsData
            // hold the same instances, so they match by default.
            if (mSelBooks.contains(book)) {
                sel.add(i);
            }
        }
        TextView anchor = ViewHolder.get(mRootView, R.id.search_books);
        ImageView arrow = ViewHolder.get(mRootView, R.id.books_toggle);
        // Selected indices map back to books. Example: with books [A, B, C] and a selection of {0,
        // 2}, mSelBooks becomes [A, C] and the label reads "2个账本".
        mPopWindow.showPop(anchor, arrow, data, sel, new Form2PopSelector.ISelCallback() {
            @Override
            public void onSelOk(Set<Integer> sel) {
                List<AccountBook> selBooks = new ArrayList<>();
                for (int i = 0; i < allBooks.size(); i++) {
                    if (sel.contains(i)) {
                        selBooks.add(allBooks.get(i));
                    }
                }
                mSelBooks = selBooks;
                updateSelectedBooksText();
            }
        });
    }

    //更新已选账本文字显示
    private void updateSelectedBooksText() {
        // One selected book shows its name. None selected, or every book selected, shows the
        // all-books label. Any other count is shown as a number, so 3 of 5 reads "3个账本". The label
        // does not change the list passed to the search.
        TextView booksText = ViewHolder.get(mRootView, R.id.search_books);
        if (mSelBooks.size() == 1) {
            booksText.setText(mSelBooks.get(0).getName());
        } else if (mSelBooks.size() == 0 || mSelBooks.size() == mAllBooks.size()) {
            booksText.setText("全部账本");
        } else {
            booksText.setText(String.format(Locale.getDefault(), "%d个账本", mSelBooks.size()));
        }
    }

    /**
     * 函数功能描述：选择账户进行筛选。
     */
    private void chooseFunds() {
        // Mirrors chooseBooks, using each account's own icon. The snapshot in allFunds keeps the
        // callback indices in line with the rows that were shown.
        if (mPopWindow == null) {
            mPopWindow = new Form2PopSelector(getContext());
        }
        final List<FundAccount> allFunds = new ArrayList<>(mAllFunds);
        List<Form2PopSelector.PopData> data = new ArrayList<>(mAllFunds.size());
        Set<Integer> sel = new HashSet<>();
        final int colorInt = Utility.getSkinColor(this, R.color.skin_color_text_second);
        FundAccount account;
        for (int i = 0, size = mAllFunds.size(); i < size; i++) {
            account = mAllFunds.get(i);
            data.add(new Form2PopSelector.PopData(account.getIcon(), account.getAccountName(), colorInt));
            if (mSelFunds.contains(account)) {
                sel.add(i);
            }
        }
        TextView anchor = ViewHolder.get(mRootView, R.id.search_funds);
        ImageView arrow = ViewHolder.get(mRootView, R.id.funds_toggle);
        mPopWindow.showPop(anchor, arrow, data, sel, new Form2PopSelector.ISelCallback() {
            @Override
            public void onSelOk(Set<Integer> sel) {
                List<FundAccount> selFunds = new ArrayList<>();
                for (int i = 0; i < allFunds.size(); i++) {
                    if (sel.contains(i)) {
                        selFunds.add(allFunds.get(i));
                    }
                }
                // A new list replaces the old one, so lists handed to earlier searches are never
                // changed afterwards.
                mSelFunds = selFunds;
                updateSelectedFundsText();
            }
        });
    }

    //更新已选账户文字显示
    private void updateSelectedFundsText() {
        // Same label rules as the books: a single name, the all-accounts label for none or all,
        // otherwise a count such as "2个账户".
        TextView fundsText = ViewHolder.get(mRootView, R.id.search_funds);
        if (mSelFunds.size() == 1) {
            fundsText.setText(mSelFunds.get(0).getAccountName());
        } else if (mSelFunds.size() == 0 || mSelFunds.size() == mAllFunds.size()) {
            fundsText.setText("全部账户");
        } else {
            fundsText.setText(String.format(Locale.getDefault(), "%d个账户", mSelFunds.size()));
        }
    }

    /**
     * Asks for the earliest charge date within the selected books and accounts, and then opens the
     * range picker starting there. If there is no charge, the start is now. If the query fails,
     * only a toast appears and the picker is not opened.
     */
    private void goToSelSearchDate() {
        addDisposable(APIServiceManager
                .getInstance()
                .getStatisticsService()
                .getFirstChargeDateInBooksFunds(getContext(), JZApp.getCurrentUserId(), mSelBooks, mSelFunds)
                .compose(JZApp.<Optional<Date>>workerSIOThreadChange())
                .subscribe(new Consumer<Optional<Date>>() {
                    @Override
                    public void accept(Optional<Date> dateOptional) throws Exception {
                        if (!dateOptional.isPresent()) {
                            mFirstChargeDate = new Date();
                        } else {
                            mFirstChargeDate = dateOptional.get();
                        }
                        Intent intent = DataExportSegmentPickActivity.getStartIntent(getContext(), mFirstChargeDate.getTime(), -1L, "选择时间");
                        startActivityForResult(intent, REQ_DATE_SEL);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("getFirstChargeDateInBooksFunds failed->", throwable);
                        showToast("读取流水日期失败");
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for REQ_DATE_SEL is handled, and data is read without a null check in
        // that case.
        if (resultCode == Activity.RESULT_OK && requestCode == REQ_DATE_SEL) {
            // Missing extras fall back to the first charge date (now, if it is unknown) as the
            // start and to now as the end. These dates only take effect in the VIP search.
            long startTime = data.getLongExtra("RESULT_START_DATE", mFirstChargeDate != null ? mFirstChargeDate.getTime() : System.currentTimeMillis());
            long endTime = data.getLongExtra("RESULT_END_DATE", System.currentTimeMillis());
            mStartDate = new Date(startTime);
            mEndDate = new Date(endTime);
            // 更新显示布局
            TextView dateDesc = ViewHolder.get(mRootView, R.id.date_desc);
            // The label keeps only month and day for each end, so the year is not visible for
            // ranges that span years.
            dateDesc.setText(DateUtil.formatDate(mStartDate, "MM.dd").concat("-").concat(DateUtil.formatDate(mEndDate, "MM.dd")));
        }
        // super is called for every result, so request codes not handled here still reach the base
        // class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 展示搜索历史界面
     */
    private void showHistoryView() {
        // Changes visibility only when the panel is actually GONE, so repeated calls from each
        // keystroke leave it untouched.
        View historyContainer = ViewHolder.get(mRootView, R.id.search_history_container);
        if (historyContainer.getVisibility() == View.GONE) {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏搜索历史界面
     */
    private void hideHistoryView() {
        View historyContainer = ViewHolder.get(mRootView, R.id.search_history_container);
        if (historyContainer.getVisibility() == View.VISIBLE) {
            historyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 检查是否需要提示第一次金额排序弹窗
     */
    private void checkAndShowFirstMoneySort() {
        // The flag defaults to true and is stored as false before the dialog shows, so it appears
        // once while the saved preference lasts, however the dialog is closed.
        if (PreferenceUtil.getSpBoolean(this, "SEARCH_FIRST_MONEY_SORT", true)) {
            PreferenceUtil.setSpBoolean(this, "SEARCH_FIRST_MONEY_SORT", false);
            new JZAlertDialog(this)
                    .setMessage("以收支类别的具体金额数目排序，不区分正负数")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }

    /**
     * 函数功能描述：展示搜索结果，包括无结果的界面。
     */
    private void showResult(String key) {
        // Whether the empty view shows depends only on the adapter's row count; the key only picks
        // the message, and a null or empty key gives the generic text. The empty view and the
        // result container are never both visible.
        View resultContainer = ViewHolder.get(mRootView, R.id.search_result_container);
        View emptyList = ViewHolder.get(mRootView, R.id.empty_list);
        TextView emptyHint = ViewHolder.get(mRootView, R.id.empty_hint);
        if (mSearchResultAdapter.getCount() == 0) {
            emptyList.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(key)) {
                emptyHint.setText("什么也没找到，换个关键词看看？");
            } else {
                emptyHint.setText(String.format(Locale.getDefault(), "没有找到与“%s”相关的流水哦，\n换个搜索词再试试吧~", key));
            }
            resultContainer.setVisibility(View.GONE);
        } else {
            emptyList.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新排序方式的样式
     */
    private void updateOrderStyle() {
        // The active sort header becomes dark, 16sp and bold, with its direction arrow, and the
        // other header becomes secondary-coloured, 14sp and normal, with the neutral arrow.
        final Pair<String, Boolean> order = mCurrentOrder;
        TextView orderByTime = ViewHolder.get(mRootView, R.id.order_by_time);
        TextView orderByMoney = ViewHolder.get(mRootView, R.id.order_by_money);
        final View indicator = ViewHolder.get(mRootView, R.id.order_indicator);
        ImageView timeOrderView = ViewHolder.get(mRootView, R.id.order_by_time_arrow);
        ImageView moneyOrderView = ViewHolder.get(mRootView, R.id.order_by_money_arrow);
        final boolean orderByDate = "cbilldate".equals(order.first); // 如果是时间排序
        final boolean isDesc = order.second; // 是否时降序
        Drawable ascDraw = Utility.getSkinDrawable(this, R.drawable.skin_sort_type_up);
        Drawable descDraw = Utility.getSkinDrawable(this, R.drawable.skin_sort_type_down);
        Drawable normalDraw = Utility.getSkinDrawable(this, R.drawable.skin_sort_type_none);
        if (orderByDate) { // 按照时间进行排序
            orderByTime.setTextColor(Utility.getSkinColor(this, R.color.black_333333));
            orderByTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            orderByTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            orderByMoney.setTextColor(Utility.getSkinColor(this, R.color.skin_color_text_second));
            orderByMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            orderByMoney.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // A true flag shows the up drawable and a false flag shows the down drawable; the same
            // mapping is used for the money header below.
            timeOrderView.setImageDrawable(isDesc ? ascDraw : descDraw);
            moneyOrderView.setImageDrawable(normalDraw);
        } else { // 按照金额进行排序
            orderByMoney.setTextColor(Utility.getSkinColor(this, R.color.black_333333));
            orderByMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            orderByMoney.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            orderByTime.setTextColor(Utility.getSkinColor(this, R.color.skin_color_text_second));
            orderByTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            orderByTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            moneyOrderView.setImageDrawable(isDesc ? ascDraw : descDraw);
            timeOrderView.setImageDrawable(normalDraw);
        }
        // 更改adapter的类型
        mSearchResultAdapter.setShowDayTotalMoney(orderByDate);
        // Posting waits until the indicator has been laid out, because during onCreate getWidth
        // would still return 0. The indicator slides to 0 for the time sort and by its own width
        // for the money sort.
        indicator.post(new Runnable() {
            @Override
            public void run() {
                indicator.animate().translationX(orderByDate ? 0 : indicator.getWidth()).start();
            }
        });
    }

    /**
     * 按会员与普通用户分别搜索。
     */
    private void doSearch() {
        // The history panel is hidden before the keyword is checked, so even an empty-keyword
        // attempt hides it.
        hideHistoryView();
        if (JZApp.getCurrentUser().isVipUser()) {
            doVipUserSearch();
        } else {
            doNormalUserSearch();
        }
    }

    // 普通用户只在当前账本中搜索
    private void doNormalUserSearch(){
        final EditText etSearch = ViewHolder.get(mRootView, R.id.search_input);
        final String key = etSearch.getText().toString().trim();
        if (key.length() == 0) {
            showToast("请输入搜索关键字");
            return;
        } else {
            Utility.hideInputMethod(this, etSearch);
            User user = JZApp.getCurrentUser();
            String bookId = user.getUserExtra().getAccountBook().getBooksId();
            // 排序规则
            List<Pair<String, Boolean>> orders = new ArrayList<>();
            orders.add(mCurrentOrder);
            orders.add(mSecondOrder);
            // 开始搜索
            addDisposable(APIServiceManager.getInstance().getStatisticsService()
                    .searchUserCharge(this, user.getUserId(), bookId, key, orders)
                    .map(new Function<List<ChargeItemData>, SearchResBundle>() {
                        @Override
                        public SearchResBundle apply(List<ChargeItemData> list) {
                            return new SearchResBundle(list);
                        }
                    })
                    .compose(JZApp.<SearchResBundle>workerSThreadChange())
                    .subscribe(new Consumer<SearchResBundle>() {
                        @Override
                        public void accept(SearchResBundle bundle) throws Exception {
                            // A count of 0 clears the adapter instead of passing empty lists to
                            // updateData.
                            int count = bundle.chargeList == null ? 0 : bundle.chargeList.size();
                            if (count == 0) {
                                mSearchResultAdapter.clearData();
                            } else {
                                mSearchResultAdapter.updateData(bundle.chargeList, bundle.dayTotal,false);
                            }
                            updateTotalMsg(bundle, count);
                            showResult(key);
                            // 保存历史记录
                            saveHistory(key);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast("搜索出错");
                            log.e("searchUserCharge failed->", throwable);
                        }
                    }));
        }
    }

    /**
     * Like the normal search, but it covers the selected books and accounts and the picked range.
     * mStartDate and mEndDate are still null if no range was chosen, and the book and account
     * lists may be empty if loading has not finished or failed.
     */
    private void doVipUserSearch() {
        final EditText etSearch = ViewHolder.get(mRootView, R.id.search_input);
        final String key = etSearch.getText().toString().trim();
        if (key.length() == 0) {
            showToast("请输入搜索关键字");
        } else {
            // 隐藏输入法
            Utility.hideInputMethod(this, etSearch);
            // 排序规则
            List<Pair<String, Boolean>> orders = new ArrayList<>();
            orders.add(mCurrentOrder);
            orders.add(mSecondOrder);
            // 开始搜索
            addDisposable(APIServiceManager.getInstance().getStatisticsService()
                    .searchUserCharge(this, JZApp.getCurrentUserId(), key, mSelBooks, mSelFunds, mStartDate, mEndDate, orders)
                    .map(new Function<List<ChargeItemData>, SearchResBundle>() {
                        @Override
                        public SearchResBundle apply(List<ChargeItemData> list) {
                            return new SearchResBundle(list);
                        }
                    })
                    .compose(JZApp.<SearchResBundle>workerSThreadChange())
                    .subscribe(new Consumer<SearchResBundle>() {
                        @Override
                        public void accept(SearchResBundle bundle) throws Exception {
                            int count = bundle.chargeList == null ? 0 : bundle.chargeList.size();
                            if (count == 0) {
                                mSearchResultAdapter.clearData();
                            } else {
                                mSearchResultAdapter.updateData(bundle.chargeList, bundle.dayTotal,false);
                            }
                            updateTotalMsg(bundle, count);
                            showResult(key);
                            // 保存历史记录
                            saveHistory(key);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast("搜索出错");
                            log.e("searchUserCharge failed->", throwable);
                        }
                    })
            );
        }
    }

    /**
     * The count line always updates. When either total is exactly zero, a single line replaces the
     * pair: income if it is non-zero, otherwise expense. Example: in 0 and out 35.5 shows one
     * expense line, in 100 and out 0 shows one income line, and both zero shows an expense line of
     * zero.
     */
    private void updateTotalMsg(SearchResBundle bundle, int count) {
        TextView searchResultCountText = ViewHolder.get(mRootView, R.id.search_result_count_text);
        TextView searchResultTotalIn = ViewHolder.get(mRootView, R.id.search_result_total_in);
        TextView searchResultTotalOut = ViewHolder.get(mRootView, R.id.search_result_total_out);
        TextView searchResultTotalOne = ViewHolder.get(mRootView, R.id.search_result_total_one);
        // 更新搜索结果的消息
        searchResultCountText.setText(String.format(Locale.getDefault(), "搜索到%d条相关流水", count));
        // 计算收入与支出
        if (bundle.totalIn == 0 || bundle.totalOut == 0) {
            searchResultTotalIn.setVisibility(View.GONE);
            searchResultTotalOut.setVisibility(View.GONE);
            searchResultTotalOne.setVisibility(View.VISIBLE);
            if (bundle.totalIn != 0) {
                searchResultTotalOne.setText("总收入：+".concat(Utility.formatMoneyWithTS(bundle.totalIn)).concat("元"));
            } else {
                searchResultTotalOne.setText("总支出：-".concat(Utility.formatMoneyWithTS(bundle.totalOut)).concat("元"));
            }
        } else {
            searchResultTotalIn.setVisibility(View.VISIBLE);
            searchResultTotalOut.setVisibility(View.VISIBLE);
            searchResultTotalOne.setVisibility(View.GONE);
            searchResultTotalIn.setText("总收入：+".concat(Utility.formatMoneyWithTS(bundle.totalIn)).concat("元"));
            searchResultTotalOut.setText("总支出：-".concat(Utility.formatMoneyWithTS(bundle.totalOut)).concat("元"));
        }
    }

    /**
     * 加载搜索历史记录
     */
    private void loadHistory(final boolean showHistoryView) {
        // Fetches up to 1000 of the latest entries for the current user and replaces the chips.
        // The panel is opened only when the caller asks, which keeps it hidden after a search
        // reloads it. No error consumer is passed here.
        addDisposable(APIServiceManager.getInstance().getSearchHistoryService()
                .getLatestSearchHistory(this, JZApp.getCurrentUserId(), 1000)
                .compose(JZApp.<List<SearchHistory>>workerSThreadChange())
                .subscribe(new Consumer<List<SearchHistory>>() {
                    @Override
                    public void accept(List<SearchHistory> searchHistories) throws Exception {
                        mSearchHistoryAdapter.updateData(searchHistories);
                        if (showHistoryView) {
                            showHistoryView();
                        }
                    }
                })
        );
    }

    /**
     * 添加搜索历史记录
     */
    private void saveHistory(String key) {
        // The entry is stamped with the current time and user id. The history list reloads only
        // after the add reports back, so the new keyword appears once it is stored.
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setDate(System.currentTimeMillis());
        searchHistory.setUserId(JZApp.getCurrentUser().getUserId());
        searchHistory.setSearchStr(key);
        addDisposable(APIServiceManager.getInstance().getSearchHistoryService()
                .addSearchHistory(this, searchHistory)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        loadHistory(false);
                    }
                })
        );
    }

    /**
     * 清除搜索历史记录
     */
    private void clearHistory() {
        // The chips are cleared only after the delete completes, so the panel keeps showing the
        // old entries until then.
        addDisposable(APIServiceManager.getInstance().getSearchHistoryService()
                .clearSearchHistory(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        mSearchHistoryAdapter.clearData();
                    }
                })
        );
    }

    /**
     * 函数功能描述：读取匹配关键字的账单类型名称。
     *
     * @param keyWord 关键字。
     */
    private void loadHintBillType(String keyWord) {
        // Each call is separate, and whatever names arrive replace the hint chips; a failure logs
        // the error, shows a toast and leaves the current chips.
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
                .queryBtNameByKeyWord(this, JZApp.getCurrentUserId(), keyWord)
                .compose(JZApp.<List<String>>workerSThreadChange())
                .subscribe(new Consumer<List<String>>() {
                    @Override
                    public void accept(List<String> btNames) throws Exception {
                        mSearchHintAdapter.updateData(btNames);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("queryBtNameByKeyWord failed->", throwable);
                        showToast("读取失败失败");
                    }
                })
        );
    }

    /**
     * Holds one search result list together with its day subtotals and its overall income and
     * expense sums, which updateTotalMsg and the adapter read.
     */
    static class SearchResBundle {
        List<ChargeItemData> chargeList;
        List<DayTotalData> dayTotal;
        /**
         * The totals start at 0, which is also what an empty result leaves in them.
         */
        double totalIn = 0;
        double totalOut = 0;

        /**
         * Makes one pass over the rows. Type 0 counts as income and any other type as expense: the
         * raw amount is added to totalIn or totalOut, and the signed amount to the day's net.
         * Example: rows D1 +100, D1 expense 30, D2 expense 20 give day totals (D1, 70, 2) and (D2,
         * -20, 1), with totalIn 100 and totalOut 50.
         */
        SearchResBundle(List<ChargeItemData> all) {
            this.chargeList = all;
            // 计算总数
            double income;
            List<DayTotalData> tmp = new ArrayList<>();
            // SimpleDateFormat is not thread-safe, so each bundle builds its own. Days are keyed
            // by the default time zone, so one stored time can map to different days on different
            // devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            String currentSDay = null;
            DayTotalData tmpData = null;
            for (ChargeItemData item : all) {
                String sDay = sdf.format(item.getDate());
                if (item.getType() == 0) {
                    income = item.getMoney();
                    totalIn += item.getMoney();
                } else {
                    income = -item.getMoney();
                    totalOut += item.getMoney();
                }
                // On the first row currentSDay is null, so equals is false and a group is started;
                // tmpData is therefore never null when this branch increments it. A day that
                // reappears after another day starts a new group.
                if (sDay.equals(currentSDay)) {
                    tmpData.setRc(tmpData.getRc() + 1);
                    tmpData.setTotal(tmpData.getTotal() + income);
                } else {
                    if (tmpData != null) {
                        tmp.add(tmpData);
                    }
                    currentSDay = sDay;
                    tmpData = new DayTotalData(sDay, income, 1);
                }
            }
            // Adds the last open group. An empty list leaves dayTotal empty.
            if (tmpData != null) {
                tmp.add(tmpData);
            }
            dayTotal = tmp;
        }

        /**
         * Takes day subtotals that were already built, without computing anything, so totalIn and
         * totalOut stay 0 for bundles made this way.
         */
        SearchResBundle(List<DayTotalData> days, List<ChargeItemData> allCharge) {
            this.dayTotal = days;
            this.chargeList = allCharge;
        }
    }
}
