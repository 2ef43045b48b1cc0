/*
 * Shows the parent categories of one account book for either expenses or incomes, and lets the
 * user add categories, reorder them, and batch-delete or batch-migrate the child categories they
 * hold. onCreate builds the views, loads the categories and the account books, then subscribes to
 * the app event bus so that category-change and sync events reload the list. The adapter reports
 * selections and reorders back through callbacks that fill billMaps and sortData. The delete,
 * migrate and save-order actions read those fields, run their service calls on a worker scheduler
 * and then reset the screen on the main thread. The fields type, mSelBook and stateEdit are shared
 * by every reload and button handler, so tab, book and mode changes must set them before loadData
 * runs.
 */
package com.lormevio.accounting.jz.chargeCategory;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountBookPopAdapter;
import com.lormevio.accounting.adapter.ParentCategoryListAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.adapter.recycleritemanim.ExpandableViewHoldersUtil;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.dialogs.MoveParentCategoryListDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Relies on helpers inherited from BaseActivity, such as addDisposable, showDialog, dismissDialog,
 * showToast and log, and handles every button click itself through onClick.
 */
public class ParentCategoryListActivity extends BaseActivity implements View.OnClickListener {
    private ParentCategoryListAdapter mAdapter;
    private AccountBookPopAdapter mBooksTypeAdapter;
    /**
     * Passed straight to the category service and to the migrate dialog; value 1 pairs with tab
     * position 0 and value 0 with tab position 1.
     */
    private int type = 1; // 0 收入 1 支出
    /**
     * Starts as the current user's book, then is replaced by a selection in the book popup or by
     * the first book when loadAccountBooks cannot find it.
     */
    private AccountBook mSelBook;
    private View mRootView;
    private View emptyView;
    private PopupWindow mBooksTypePw;
    /**
     * The reordered child list reported by the adapter; it is kept here until the child-order save
     * button runs mChangeOrderRun.
     */
    private List<UserBillType> sortData;
    private TabLayout llTablayout;
    /**
     * Array index equals tab position, so the tab at position 1 (the second title) is the one that
     * sets type to 0.
     */
    private String[] pagerTitle = { "支出分类", "收入分类" };
    /**
     * Created once in initMigrateDialog and cleared in onDestroy; while it exists, loadData also
     * gives it the reloaded list.
     */
    private MoveParentCategoryListDialog mCategoryListDialog;
    /**
     * True while batch-selection mode is on; btn_classify toggles it, and a tab change or a
     * finished batch action sets it back to false.
     */
    private boolean stateEdit = false;
    private int childPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_category_list);
        // Starts in one-expanded-row-at-a-time mode; batch mode later switches this to false so
        // several groups can be open while selecting.
        ExpandableViewHoldersUtil.getInstance().init().setNeedExplanedOnlyOne(true);
        // initView must run before loadData because loadData dereferences mSelBook, mAdapter and
        // emptyView, which initView assigns.
        initView();
        loadData();
        loadAccountBooks();
        addEBusListener();
    }

    /**
     * Selection from the adapter's multSet callback, stored by reference. Each value map carries
     * "bookid", "fromPcateid" and "billIdSet", which the delete and migrate pipelines read; the
     * field stays null until the first callback.
     */
    private HashMap<String, HashMap<String, Object>> billMaps;

    /**
     * Returns the live map held by this activity, so callers that change it change the selection
     * used by delete and migrate.
     */
    public HashMap<String, HashMap<String, Object>> getBillIdMap() {
        return billMaps;
    }

    /**
     * Precondition: multSet must have assigned billMaps first, since this dereferences the field
     * without a null check.
     */
    public void clearBillMap() {
        billMaps.clear();
    }

    private void addEBusListener() {
        // Both event types trigger the same full reload for the current book and type; migrate and
        // delete post CategoryChangeEvent, so they refresh this list through here.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(event -> {
            if (event instanceof CategoryChangeEvent) {
                loadData();
            } else if (event instanceof SyncOkEvent) {
                loadData();
            }
        }));
    }

    private void loadData() {
        // Asks the service for the parent categories of the current user, selected book and type,
        // with the undefined entry included, and then shows them with the book's parent type.
        addDisposable(APIServiceManager.getInstance().getParentCategoryService().getPCategoryWithUndefine(this,
                JZApp.getCurrentUserId(), mSelBook.getBooksId(), type)
                .compose(JZApp.workerSThreadChange())
                .subscribe(pcates -> {
                    mAdapter.updateData(pcates, type, mSelBook.getParentType());
                    // An empty result shows the placeholder view; any other result hides it.
                    if (pcates.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    // Drops the entry whose name is the uncategorized label before giving the list
                    // to the migration dialog, so it cannot be picked as a migration target.
                    if (mCategoryListDialog != null) {
                        Iterator<PCategoryData> it = pcates.iterator();
                        while (it.hasNext()){
                            PCategoryData x = it.next();
                            if ("未分类".equals(x.getCategoryName())) {
                                it.remove();
                            }
                        }
                        mCategoryListDialog.updateDatas(pcates);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }, err -> log.e("getPCategoryWithUndefine failed ", err)));
    }

    private void initView() {
        // The book must be known before the first loadData call, which happens later in this
        // method through changeBillType.
        mSelBook = JZApp.getCurrentUser().getBooksType();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(null);
        mRootView = findViewById(R.id.rootview);
        findViewById(R.id.btn_add_parent).setOnClickListener(this);
        findViewById(R.id.btn_collect_classify).setOnClickListener(this);
        findViewById(R.id.btn_sore_save).setOnClickListener(this);
        findViewById(R.id.btn_classify).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.layout_books_select).setOnClickListener(this);
        findViewById(R.id.btn_collect_delete).setOnClickListener(this);
        findViewById(R.id.btn_collect_migrate).setOnClickListener(this);
        // Delete and migrate start disabled; only multSet with a non-empty selection enables them.
        findViewById(R.id.btn_collect_delete).setEnabled(false);
        findViewById(R.id.btn_collect_migrate).setEnabled(false);
        emptyView = findViewById(R.id.empty);
        RecyclerView rvCategory = findViewById(R.id.rv_category);
        rvCategory.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ParentCategoryListAdapter(this, rvCategory);
        // The expansion helper is a shared instance, so rows that were expanded earlier are
        // cleared before the adapter is attached.
        ExpandableViewHoldersUtil.getInstance().resetExpanedList();
        rvCategory.setAdapter(mAdapter);
        mAdapter.setOnMultClickListener(new ParentCategoryListAdapter.MultClickInterface() {
            // A true value means a parent reorder is pending: the save button replaces the batch
            // button. A false value restores the batch button.
            @Override public void sortClick(boolean pos) {
                if (pos){
                    findViewById(R.id.btn_classify).setVisibility(View.GONE);
                    findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
                }else{
                    findViewById(R.id.btn_classify).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_save).setVisibility(View.GONE);
                }
            }

            // A non-empty map darkens and enables delete and migrate. A null or empty map greys
            // them out and disables them again.
            @Override public void multSet(HashMap<String, HashMap<String, Object>> billId) {
                billMaps = billId;
                if (billId != null && billId.size()>0){
                    ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.black_333333));
                    ((TextView) findViewById(R.id.btn_collect_migrate)).setTextColor(getResources().getColor(R.color.black_333333));
                    ((TextView)findViewById(R.id.btn_collect_delete)).setEnabled(true);
                    ((TextView)findViewById(R.id.btn_collect_migrate)).setEnabled(true);
                }else{
                    ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                    ((TextView) findViewById(R.id.btn_collect_migrate)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                    ((TextView)findViewById(R.id.btn_collect_delete)).setEnabled(false);
                    ((TextView)findViewById(R.id.btn_collect_migrate)).setEnabled(false);
                }
            }
        });
        mAdapter.setOnChildSortClickListener(new ParentCategoryListAdapter.ChildSortClickInterface() {
            // Stores the reordered child list and its position for mChangeOrderRun. Only a
            // non-empty list shows the child-order save button and hides the other two; an empty
            // or null list leaves the buttons unchanged.
            @Override public void sortClick(List<UserBillType> s,int pos) {
                sortData = s;
                childPosition = pos;
                if (s != null && s.size()>0){
                    findViewById(R.id.btn_sore_save).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_classify).setVisibility(View.GONE);
                    findViewById(R.id.btn_save).setVisibility(View.GONE);
                }
            }
        });
        mBooksTypeAdapter = new AccountBookPopAdapter(this);
        mBooksTypeAdapter.setCallback(new AccountBookPopAdapter.BookSelCallback() {
            // Switching books updates the header label, closes the popup and reloads the
            // categories for the new book with the current type.
            @Override public void onBookSel(AccountBook book) {
                mSelBook = book;
                ((TextView) ViewHolder.get(mRootView, R.id.books_type)).setText(book.getName());
                if (mBooksTypePw != null) {
                    mBooksTypePw.dismiss();
                }
                loadData();
            }
        });
        llTablayout = findViewById(R.id.llTablayout);
        // Tabs must be added in pagerTitle order because onTabSelected maps position 1 to type 0
        // and every other position to type 1.
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[0]));
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[1]));
        llTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
                if (tab.getPosition() == 1) {
                    type = 0;
                    changeBillType();
                } else {
                    type = 1;
                    changeBillType();
                }
                // billMaps is still null if the adapter has not reported a selection yet.
                if (billMaps!=null){
                    billMaps.clear();
                }
                ((TextView) findViewById(R.id.btn_classify)).setText("批量");
                findViewById(R.id.ll_edit_btn).setVisibility(View.GONE);
                findViewById(R.id.btn_add_parent).setVisibility(View.VISIBLE);
                ExpandableViewHoldersUtil.getInstance().resetExpanedList();
                ExpandableViewHoldersUtil.getInstance().setNeedExplanedOnlyOne(true);
                mAdapter.setEdit(false);
                stateEdit = false;
                ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                ((TextView) findViewById(R.id.btn_collect_migrate)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                ((TextView)findViewById(R.id.btn_collect_delete)).setEnabled(false);
                ((TextView)findViewById(R.id.btn_collect_migrate)).setEnabled(false);
                // An unsaved parent reorder is discarded: the flag is cleared, the buttons are
                // restored through the adapter's own callback, the adapter returns to normal mode
                // and the list is redrawn.
                if (mAdapter.hasChangedOrder){
                    mAdapter.hasChangedOrder = false;
                    if (mAdapter.multClickInterface != null){
                        mAdapter.multClickInterface.sortClick(false);
                        mAdapter.setMode(ParentCategoryListAdapter.MODE_NORMAL);
                    }
                    mAdapter.notifyDataSetChanged();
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
        // Posted so the reflection tweak runs after the current layout pass rather than during
        // view setup.
        llTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(llTablayout, 30, 30);
            }
        });
        // The custom views must exist before the first updateTabTextView call below, because it
        // styles the tab's custom view and does nothing when that view is absent.
        for (int i = 0; i < llTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = llTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // Initial state: tab 0 gets the selected style, then changeBillType with type 1 selects
        // tab 0 and performs the first load, and finally the migrate dialog is built.
        TabLayout.Tab tabAt = llTablayout.getTabAt(0);
        updateTabTextView(tabAt, true);
        changeBillType();
        initMigrateDialog();
    }

    /**
     * 选中后更改tablayout字体的样式和大小
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if (isSelected) {
            TextView customView = (TextView) tab.getCustomView();
            if (customView != null && customView instanceof TextView) {
                TextView tabItemTextView = customView;
                tabItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16f, getResources().getDisplayMetrics()));
                tabItemTextView.setTextColor(getResources().getColor(R.color.black_333333));
                tabItemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置字体为加粗
            }

        } else {
            TextView customView = (TextView) tab.getCustomView();
            if (customView != null && customView instanceof TextView) {
                TextView tabItemTextView = customView;
                tabItemTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14f, getResources().getDisplayMetrics()));
                tabItemTextView.setTextColor(getResources().getColor(R.color.black_666666));
                tabItemTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Inflates the tab layout without a parent and sets the title for the given position, so
     * position 0 gets pagerTitle[0].
     */
    private View getTabView(int currentPosition) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView tabItemTextView = (TextView) view.findViewById(R.id.tab_item_textview);
        tabItemTextView.setText(pagerTitle[currentPosition]);
        return view;
    }

    /**
     * 反射tablayout，更改下划线长度
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        try {
            Field tabStrip = tabs.getClass().getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
            int childCount = llTab.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = llTab.getChildAt(i);
                // A width of 0 with weight 1 splits the strip evenly between the tabs, whatever
                // their text length.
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
     * Built only once; choosing a category in the dialog closes it and migrates the current
     * selection into that category.
     */
    private void initMigrateDialog() {
        if (mCategoryListDialog == null) {
            mCategoryListDialog = new MoveParentCategoryListDialog(this,
                    type, new MoveParentCategoryListDialog.OnIemClickListener() {
                @Override public void onItemClick(PCategoryData data) {
                    mCategoryListDialog.dismiss();
                    migrateUbs(data);
                }
            });
        }
    }

    /**
     * Migrates each selected group into the chosen category. Every key in billMaps becomes one
     * blocking service call on a worker thread, start[0] counts the finished calls, and the screen
     * is reset on the main thread once that count equals the number of keys. A null or empty
     * selection returns before the progress dialog appears.
     */
    private void migrateUbs(PCategoryData data) {
        if (billMaps == null || billMaps.size() == 0)
            return;
        // The keys are copied into an array so the stream iterates a fixed set even if billMaps
        // changes during the run.
        String[] strings = billMaps.keySet().toArray(new String[billMaps.size()]);
        if (strings == null || strings.length == 0)
            return;
        showDialog();
        // A one-element array acts as a counter that the anonymous inner classes can change.
        final int[] start = {0};
        // Both inner observables are created synchronously, so flatMap subscribes to them on the
        // same worker thread and the service calls run one after another in key order.
        Observable.fromArray(strings)
                .subscribeOn(JZApp.workerScheduler())
                .flatMap(new Function<String, ObservableSource<HashMap<String, Object>>>() {
                    @Override public ObservableSource<HashMap<String, Object>> apply(String s) throws Exception {
                        HashMap<String, Object> modle = billMaps.get(s);
                        return Observable.create(new ObservableOnSubscribe<HashMap<String, Object>>() {
                            @Override public void subscribe(ObservableEmitter<HashMap<String, Object>> emitter) throws Exception {
                                emitter.onNext(modle);
                            }
                        });
                    }
                }).flatMap(new Function<HashMap<String, Object>, ObservableSource<Boolean>>() {
            @Override public ObservableSource<Boolean> apply(HashMap<String, Object> params) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // These three keys must be present in every value map that the adapter
                        // supplies through multSet.
                        String bookid = (String) params.get("bookid");
                        String fromPcateid = (String) params.get("fromPcateid");
                        Set<String> billIdSet = (Set<String>) params.get("billIdSet");
                        // blockingGet holds the worker thread until the service returns the
                        // migrated count; data.getCategoryId() is the target parent for every
                        // group.
                        Integer integer = APIServiceManager.getInstance().getBillRelationService().migrateUbs(ParentCategoryListActivity.this, JZApp.getCurrentUserId(), bookid, fromPcateid, data.getCategoryId(), billIdSet).blockingGet();
                        // The counter is raised before emitting, so a main-thread onNext can see
                        // the full count. With 3 keys, start[0] reaches 3 after the third call.
                        start[0] = start[0] + 1;
                        emitter.onNext(true);
                        if (integer>0) {
                            emitter.onNext(true);
                        }else{
                            emitter.onNext(false);
                        }
                    }
                });
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(JZApp.workerScheduler())
                .subscribe(new Observer<Boolean>() {
                    @Override public void onSubscribe(Disposable d) {
                    }

                    @Override public void onNext(Boolean x) {
                        // Runs the reset once: after it sets start[0] back to 0, the remaining
                        // emissions no longer match strings.length.
                        if (start[0] == strings.length){
                            dismissDialog();
                            start[0] = 0;
                            (((TextView) findViewById(R.id.btn_classify))).setText("批量");
                            findViewById(R.id.ll_edit_btn).setVisibility(View.GONE);
                            findViewById(R.id.btn_add_parent).setVisibility(View.VISIBLE);
                            ExpandableViewHoldersUtil.getInstance().resetExpanedList();
                            ExpandableViewHoldersUtil.getInstance().setNeedExplanedOnlyOne(true);
                            mAdapter.setEdit(false);
                            stateEdit = false;
                            billMaps.clear();
                            ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                            ((TextView) findViewById(R.id.btn_collect_migrate)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                            ((TextView)findViewById(R.id.btn_collect_delete)).setEnabled(false);
                            ((TextView)findViewById(R.id.btn_collect_migrate)).setEnabled(false);
                            // Posting the event reloads this list through the bus subscriber and
                            // also notifies other subscribers; a delayed sync then runs
                            // afterwards.
                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                            JZApp.doDelaySync();
                        }
                    }

                    // On failure the progress dialog closes and the error is logged, but the
                    // screen stays in batch mode with the selection kept.
                    @Override public void onError(Throwable e) {
                        dismissDialog();
                        log.e("migrateUbs failed ", e);
                    }

                    @Override public void onComplete() {
                    }
                });
    }
    /**
     * Selecting a tab that is already selected makes TabLayout report a reselect, which is empty
     * here, so the call from onTabSelected does not loop. Expansion state is reset before the
     * reload.
     */
    private void changeBillType() {
        if (type == 1) {
            llTablayout.getTabAt(0).select();
        } else {
            llTablayout.getTabAt(1).select();
        }
        ExpandableViewHoldersUtil.getInstance().resetExpanedList();
        loadData();
    }

    /**
     * Renumbers the pending child list from 1 in list order, so three items get orders 1, 2 and 3,
     * and then saves them through a read-only view.
     */
    private Runnable mChangeOrderRun = new Runnable() {
        @Override
        public void run() {
            if (sortData != null) {
                int order = 1;
                for (UserBillType pcate : sortData) {
                    pcate.setOrder(order);
                    order++;
                }
                saveOrder(Collections.unmodifiableList(sortData),childPosition);
            }
        }
    };

    /**
     * On success the buttons return to the batch layout, the list is redrawn and the progress
     * dialog shown by btn_sore_save closes. On error the dialog closes and the error is logged.
     */
    private void saveOrder(List<UserBillType> sortData, int position) {
        APIServiceManager.getInstance().getUserBillTypeService().saveOrder(JZApp.getAppContext(), sortData)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override public void accept(Integer integer) throws Exception {
                        findViewById(R.id.btn_sore_save).setVisibility(View.GONE);
                        findViewById(R.id.btn_classify).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_save).setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();
                        dismissDialog();
                    }
                }, err -> {
                    dismissDialog();
                    log.e("saveOrder failed ", err);
                });
    }

    /**
     * Shown to unregistered users; the positive button passes the context and 0 to LoginHelp's
     * checkLogin.
     */
    private void showLoginDialog() {
        new JZAlertDialog(this).setMessage("亲，登录后才能使用类别管理哦")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        LoginHelp.getInstance().checkLogin(getContext(), 0);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_parent:
                // The edit-mode event is posted before the registration check, so it fires even
                // when only the login prompt appears.
                JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                if (!JZApp.getCurrentUser().isUserRegistered()) {
                    showLoginDialog();
                } else {
                    startActivity(AddParentCategoryActivity.getStartIntent(this, null,
                            mSelBook.getBooksId(), type, null));
                }
                break;
            case R.id.btn_collect_classify:
                startActivity(CollectCategoryManageActivity.getStartIntent(this, mSelBook, this.type));
                break;
            case R.id.layout_books_select:
                initBooksTypePopWindow();
                // The popup only opens when there is more than one book; the arrow turns 180
                // degrees here and turns back in the popup's dismiss listener.
                if (!mBooksTypePw.isShowing() && mBooksTypeAdapter.getItemCount() > 1) {
                    mBooksTypePw.showAsDropDown(v, 0, Utility.dip2px(getContext(), -10));
                    ViewHolder.get(mRootView, R.id.show_book_type).animate().rotation(180f).start();
                }
                break;
            case R.id.btn_collect_migrate:
                // Migration needs a non-empty selection; otherwise a toast asks the user to pick
                // child categories first.
                if (billMaps == null || billMaps.size() <= 0)
                    showToast("请先选择小类");
                else if (mCategoryListDialog != null)
                    mCategoryListDialog.show();
                break;
            case R.id.btn_collect_delete:
                showCollectDeleteWarn();
                break;
            case R.id.btn_save:
                if (mAdapter != null) {
                    // The parent order is saved by the adapter itself, unlike the child order,
                    // which this activity saves.
                    mAdapter.saveOrder();
                }
                break;
            case R.id.btn_sore_save:
                // The progress dialog shows now and is closed in saveOrder's callbacks. Removing
                // the pending runnable before posting it again with a 200 ms delay means quick
                // repeated taps lead to a single save.
                showDialog();
                Handler uiHadler = JZApp.getDefaultUIHandler();
                uiHadler.removeCallbacks(mChangeOrderRun);
                uiHadler.postDelayed(mChangeOrderRun, 200);
                break;
            case R.id.btn_classify:
                // Entering batch mode logs an analytics event, swaps the add button for the edit
                // bar, allows several expanded groups and starts the adapter's edit mode. Delete
                // and migrate stay greyed until multSet reports a selection.
                if (!stateEdit){
                    HashMap<String,String> datas = new HashMap<>();
                    datas.put("jyb_lbgl_pl","大类");
                    JZSS.onEvent(this,"jyb_lbgl_pl",datas,"记一笔-类别管理-批量");
                    findViewById(R.id.ll_edit_btn).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_add_parent).setVisibility(View.GONE);
                    ((TextView)findViewById(R.id.btn_classify)).setText("取消");
                    ExpandableViewHoldersUtil.getInstance().resetExpanedList();
                    ExpandableViewHoldersUtil.getInstance().setNeedExplanedOnlyOne(false);
                    mAdapter.setEdit(true);
                    stateEdit = true;
                    ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                    ((TextView) findViewById(R.id.btn_collect_migrate)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                    ((TextView)findViewById(R.id.btn_collect_delete)).setEnabled(false);
                    ((TextView)findViewById(R.id.btn_collect_migrate)).setEnabled(false);
                }else{
                    ((TextView) findViewById(R.id.btn_classify)).setText("批量");
                    findViewById(R.id.ll_edit_btn).setVisibility(View.GONE);
                    findViewById(R.id.btn_add_parent).setVisibility(View.VISIBLE);
                    ExpandableViewHoldersUtil.getInstance().resetExpanedList();
                    ExpandableViewHoldersUtil.getInstance().setNeedExplanedOnlyOne(true);
                    mAdapter.setEdit(false);
                    stateEdit = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 批量删除
     */
    private void showCollectDeleteWarn() {
        new JZAlertDialog2(ParentCategoryListActivity.this).setDialogTitle("确认要删除这些类别吗？")
                .setMessage("删除后，不会影响这些类别之前的流水。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        if (billMaps == null || billMaps.size() == 0)
                            return;
                        String[] strings = billMaps.keySet().toArray(new String[billMaps.size()]);
                        if (strings == null || strings.length == 0)
                            return;
                        final int[] start = {0};
                        Observable.fromArray(strings)
                                .subscribeOn(JZApp.workerScheduler())
                                .flatMap(new Function<String, ObservableSource<HashMap<String, Object>>>() {
                                    @Override public ObservableSource<HashMap<String, Object>> apply(String s) throws Exception {
                                        HashMap<String, Object> modle = billMaps.get(s);
                                        return Observable.create(new ObservableOnSubscribe<HashMap<String, Object>>() {
                                            @Override public void subscribe(ObservableEmitter<HashMap<String, Object>> emitter) throws Exception {
                                                emitter.onNext(modle);
                                            }
                                        });
                                    }
                                }).flatMap(new Function<HashMap<String, Object>, ObservableSource<Boolean>>() {
                            @Override public ObservableSource<Boolean> apply(HashMap<String, Object> params) throws Exception {
                                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                    @Override public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                                        String bookid = (String) params.get("bookid");
                                        Set<String> billIdSet = (Set<String>) params.get("billIdSet");
                                        Integer integer = APIServiceManager.getInstance().getBillRelationService().deleteUbs(ParentCategoryListActivity.this, JZApp.getCurrentUserId(), bookid, billIdSet).blockingGet();
                                        start[0] = start[0] + 1;
                                        emitter.onNext(true);
                                        if (integer>0) {
                                            emitter.onNext(true);
                                        }else{
                                            emitter.onNext(false);
                                        }
                                    }
                                });
                            }
                        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(JZApp.workerScheduler())
                                .subscribe(new Observer<Boolean>() {
                                    @Override public void onSubscribe(Disposable d) {
                                    }

                                    @Override public void onNext(Boolean x) {
                                        if (start[0] == strings.length){
                                            start[0] = 0;
                                            (((TextView) findViewById(R.id.btn_classify))).setText("批量");
                                            findViewById(R.id.ll_edit_btn).setVisibility(View.GONE);
                                            findViewById(R.id.btn_add_parent).setVisibility(View.VISIBLE);
                                            ExpandableViewHoldersUtil.getInstance().resetExpanedList();
                                            ExpandableViewHoldersUtil.getInstance().setNeedExplanedOnlyOne(true);
                                            mAdapter.setEdit(false);
                                            stateEdit = false;
                                            billMaps.clear();
                                            ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                                            ((TextView) findViewById(R.id.btn_collect_migrate)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                                            ((TextView)findViewById(R.id.btn_collect_delete)).setEnabled(false);
                                            ((TextView)findViewById(R.id.btn_collect_migrate)).setEnabled(false);
                                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                                            JZApp.doDelaySync();
                                        }
                                    }

                                    // A failure leaves the screen in batch mode with the selection
                                    // kept and shows no message.
                                    @Override public void onError(Throwable e) {
                                    }

                                    @Override public void onComplete() {
                                    }
                                });
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * With a single book, the selector is made unclickable and its arrow hidden. With several
     * books, the current book is looked up by id; if it is missing, the first book is selected and
     * the list reloads. For example, with books [A, B] and a current id matching neither, A is
     * selected at position 0. A null or empty list shows a toast and closes the screen.
     */
    private void loadAccountBooks() {
        addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                .getUserAllBooksType(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(booksList -> {
                    if (booksList != null && booksList.size() > 0) {
                        TextView booksType = (TextView) ViewHolder.get(mRootView, R.id.books_type);
                        if (booksList.size() == 1) {
                            findViewById(R.id.layout_books_select).setClickable(false);
                            findViewById(R.id.show_book_type).setVisibility(View.GONE);
                            booksType.setText(booksList.get(0).getName());
                        } else {
                            int selBookPos = -1;
                            for (int i = 0; i < booksList.size(); i++) {
                                AccountBook book = booksList.get(i);
                                if (TextUtils.equals(mSelBook.getBooksId(), book.getBooksId())) {
                                    booksType.setText(booksList.get(i).getName());
                                    selBookPos = i;
                                }
                            }
                            if (selBookPos == -1) {
                                selBookPos = 0;
                                mSelBook = booksList.get(0);
                                loadData();
                            }
                            mBooksTypeAdapter.updateData(booksList, selBookPos);
                        }
                    } else {
                        showToast("读取账本失败,请重试");
                        finish();
                    }
                }));
    }

    /**
     * When the user's category flag is 0, a dialog offers to turn the feature on. Accepting sets
     * the flag to 1 and saves the user; both buttons close the screen. Any other flag value uses
     * the normal back behavior.
     */
    @Override public void onBackPressed() {
        User user = JZApp.getCurrentUser();
        if (user.getCategoryFlag() == 0) {
            new JZAlertDialog(this).setMessage("是否开启大类分类？")
                    .setPositiveButton("开启", new DialogInterface.OnClickListener() {
                        @Override public void onClick(DialogInterface dialog, int which) {
                            user.setCategoryFlag(1);
                            updateUser(user);
                            finish();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the popup once. With more than 6 books its height is fixed at 255dp so the list
     * scrolls; otherwise it wraps its content. A background drawable is set together with
     * outside-touchable so that taps outside the popup can close it.
     */
    private void initBooksTypePopWindow() {
        if (mBooksTypePw != null)
            return;
        View pw = LayoutInflater.from(this).inflate(R.layout.pop_books_type_select, null);
        RecyclerView accountbookList = pw.findViewById(R.id.rv_account_books_list);
        accountbookList.setLayoutManager(new LinearLayoutManager(this));
        accountbookList.setAdapter(mBooksTypeAdapter);
        if (mBooksTypeAdapter.getItemCount() > 6) {
            mBooksTypePw = new PopupWindow(pw, Utility.dip2px(getContext(), 166),
                    Utility.dip2px(getContext(), 255), true);
        } else {
            mBooksTypePw = new PopupWindow(pw, Utility.dip2px(getContext(), 166),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mBooksTypePw.setTouchable(true);
        mBooksTypePw.setOutsideTouchable(true);
        mBooksTypePw.setBackgroundDrawable(new BitmapDrawable((Bitmap) null));
        mBooksTypePw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                // The arrow turns back to 0 degrees after a 100 ms delay rather than at the exact
                // moment of dismissal.
                JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        ViewHolder.get(mRootView, R.id.show_book_type).animate().rotation(0f).start();
                    }
                }, 100);
            }
        });
    }

    /**
     * The user is saved on a worker thread; on success a UserUpdateEvent is posted and a delayed
     * sync is scheduled.
     */
    private void updateUser(User user) {
        APIServiceManager.getInstance().getUserService().updateUser(getApplicationContext(), user)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long result) throws Exception {
                        JZApp.getEBus().post(new UserUpdateEvent(user));
                        JZApp.doDelaySync();
                    }
                });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Clearing the reference makes any later loadData result skip the dialog update and show
        // the empty view instead.
        mCategoryListDialog = null;
    }
}
