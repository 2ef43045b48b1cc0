/*
 * Shows the user's bill categories for one account book and one direction (expense or income) in a
 * grid, and lets the user switch book or tab, reorder, add and batch-delete categories. The fields
 * mSelBook and type together decide what loadData fetches; the tab listener and the book popup
 * callback change them and then reload. The adapter's multi-select callback fills billMaps, which
 * the delete dialog consumes, and a finished deletion posts CategoryChangeEvent, which the bus
 * listener answers with another loadData. initView must run before any load because it sets
 * mSelBook, mAdapter and the views that loadData writes to.
 */
package com.lormevio.accounting.jz.chargeCategory;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountBookPopAdapter;
import com.lormevio.accounting.adapter.SmallChargeTypeAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.google.android.material.tabs.TabLayout;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 用户的流水类型
 * 由用户类型分类处理
 */
public class SmallCategoryListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Grid adapter; loadData replaces its rows, and the batch button switches it in and out of
     * edit mode.
     */
    private SmallChargeTypeAdapter mAdapter;

    //  账本Pw
    private AccountBook mSelBook;
    /**
     * Created on the first tap of the book selector and reused after that.
     */
    private PopupWindow mBooksTypePw;
    private AccountBookPopAdapter mBooksTypeAdapter;
    private View emptyView;
    /**
     * Holds the set passed by the adapter's multi-select listener; it stays null until that
     * listener first fires.
     */
    private Set<UserBillType> billMaps;
    /**
     * 收入支出标记
     */
    private TabLayout llTablayout;

    /**
     * 1 while the expense tab (position 0) is active and 0 for the income tab (position 1); it is
     * sent both to the service query and to the adapter.
     */
    private int type = 1;

    /**
     * Returns the held set reference itself, so callers see later changes and may get null before
     * any selection.
     */
    public Set<UserBillType> getBillIdMap(){
        return billMaps;
    }
    /**
     * Empties the set in place, so any other holder of the same reference sees it empty too.
     */
    public void clearBillMap(){
        billMaps.clear();
    }

    /**
     * Index matches the tab position; the same titles feed both the tabs and their custom views.
     */
    private String[] pagerTitle = {"支出分类","收入分类"};

    /**
     * True while batch-delete mode is on; the classify button flips it and a finished deletion
     * resets it.
     */
    private boolean stateEdit =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_category_list);
        initView();
        loadData();
        loadAccountBooks();
        addEBusListener();
    }

    private void addEBusListener() {
        // Registered through addDisposable; both a category change and a finished sync reload the
        // categories for the current book and type.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(o instanceof CategoryChangeEvent)
                    loadData();
                else if(o instanceof SyncOkEvent)
                    loadData();
            }
        }));
    }

    /**
     * Queries categories for the current user, mSelBook and type, then replaces the adapter rows
     * and re-applies type to the adapter; on failure it hides the loading view and shows a toast.
     */
    private void loadData() {
        addDisposable(APIServiceManager.getInstance()
                .getUserBillTypeService().getUserBillTypes(this, JZApp.getCurrentUserId(), mSelBook.getBooksId(), type)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> userBillTypes) {
                        mAdapter.updateData(userBillTypes,false);
                        mAdapter.setBillType(type);
                        // The empty placeholder shows only when the query returns no rows.
                        if (userBillTypes.size()>0){
                            emptyView.setVisibility(View.GONE);
                        }else{
                            emptyView.setVisibility(View.VISIBLE);
                        }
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

    private View mRootView;
    private void initView() {
        // Must be set before any loadData call, since the query reads its book id.
        mSelBook = JZApp.getCurrentUser().getBooksType();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(null);
        mRootView = findViewById(R.id.rootview);
        findViewById(R.id.btn_add_childCategory).setOnClickListener(this);
        findViewById(R.id.btn_classify).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.layout_books_select).setOnClickListener(this);
        findViewById(R.id.btn_collect_delete).setOnClickListener(this);
        // Stays disabled until the selection listener reports a non-empty set.
        findViewById(R.id.btn_collect_delete).setEnabled(false);
        emptyView=findViewById(R.id.empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_category);
        //超大超大假如大字体就显示四个
        float scale = PreferenceUtil.getSpFloat(this,"SP_SCALE_TEXT_FACTOR",1.0F);
        // Five columns by default and four when the saved text scale is above 1; for example 1.15
        // gives 4 columns, while exactly 1.0 keeps 5.
        int span = 5;
        if (scale>1){
            span =4;
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, span));
        mAdapter = new SmallChargeTypeAdapter(recyclerView);
        mAdapter.setBillType(type);
        mAdapter.setEdit(false);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnMultSelectListener(new SmallChargeTypeAdapter.OnItemMultSelectListener() {
            @Override
            public void onClick(Set<UserBillType> set) {
                // A non-empty set darkens and enables the delete button; null or empty greys it
                // and disables it.
                billMaps = set;
                if(set != null &&set.size()>0) {
                    ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.black_333333));
                    ((TextView) findViewById(R.id.btn_collect_delete)).setEnabled(true);
                }else{
                    ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                    ((TextView) findViewById(R.id.btn_collect_delete)).setEnabled(false);
                }
            }
        });
        mAdapter.setOnSortClickListener(new SmallChargeTypeAdapter.SortClickInterface() {

            @Override
            public void sortClick(boolean state) {
               // A true state swaps the batch button for the save button so a new order can be
               // saved, and false swaps them back.
               if(state){
                   findViewById(R.id.btn_classify).setVisibility(View.GONE);
                   findViewById(R.id.btn_save).setVisibility(View.VISIBLE);
               }else{
                   findViewById(R.id.btn_classify).setVisibility(View.VISIBLE);
                   findViewById(R.id.btn_save).setVisibility(View.GONE);
               }
            }
        });

        mBooksTypeAdapter = new AccountBookPopAdapter(this);
        mBooksTypeAdapter.setCallback(new AccountBookPopAdapter.BookSelCallback() {
            @Override
            public void onBookSel(AccountBook bookType) {
                // Updates the label, closes the popup if it exists, and reloads for the chosen
                // book while keeping the current type.
                mSelBook = bookType;
                ((TextView) ViewHolder.get(mRootView, R.id.books_type))
                        .setText(bookType.getName());
                if(mBooksTypePw != null){
                    mBooksTypePw.dismiss();
                }
                loadData();
            }
        });

        llTablayout= (TabLayout) findViewById(R.id.llTablayout);
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[0]));
        llTablayout.addTab(llTablayout.newTab().setText(pagerTitle[1]));
        llTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabTextView(tab, true);
                 // Position 1 maps to type 0 and any other position to type 1; changeBillType then
                 // selects the same tab again, which only fires the empty reselect callback, and
                 // reloads.
                 if (tab.getPosition()==1){
                     type = 0;
                     changeBillType();
                 }else{
                     type = 1;
                     changeBillType();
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

        // Posted so it runs after layout, when the tab strip already holds its child views.
        llTablayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(llTablayout, 30, 30);
            }
        });

        // Custom views are attached only after both tabs exist; updateTabTextView styles these
        // views, not the built-in tab text.
        for (int i = 0; i < llTablayout.getTabCount(); i++) {
            TabLayout.Tab tab = llTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // The first tab was selected when it was added, before the listener and custom views
        // existed, so its selected style has to be applied by hand here.
        updateTabTextView(llTablayout.getTabAt(0), true);
        // With type still 1 this reselects tab 0 (a no-op) and performs the first load.
        changeBillType();
    }

    /**
     * Applying COMPLEX_UNIT_PX returns the number unchanged, so the selected tab gets 16sp bold
     * dark text and an unselected tab gets 14sp normal lighter text.
     */
    private void updateTabTextView(TabLayout.Tab tab, boolean isSelected) {
        if(isSelected) {
            TextView tabSelect = (TextView) tab.getCustomView();
            if (tabSelect != null && tabSelect instanceof TextView) {
                tabSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 16, getResources().getDisplayMetrics()));
                tabSelect.setTextColor(getResources().getColor(R.color.black_333333));
                tabSelect.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
        }else{
            TextView tabUnSelect = (TextView) tab.getCustomView();
            if (tabUnSelect != null && tabUnSelect instanceof TextView) {
                tabUnSelect.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14, getResources().getDisplayMetrics()));
                tabUnSelect.setTextColor(getResources().getColor(R.color.black_666666));
                tabUnSelect.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private View getTabView(int position) {
        // Inflated with no parent, and the title is picked by the same position index as
        // pagerTitle.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_tab, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_textview);
        tv.setText(pagerTitle[position]);
        return view;
    }



    /**
     * This reaches the private "slidingTabIndicator" field by reflection. If the field is absent or
     * inaccessible, the exception is printed and the tabs keep their default layout. Each tab gets
     * an equal weight plus side margins; 30dp at a density of 3.0 gives 90px per side.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            tabStrip.setAccessible(true);
            LinearLayout llTab = (LinearLayout) tabStrip.get(tabs);
            // Margins are converted with the system display metrics rather than the activity's
            // resources.
            int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,leftDip, Resources.getSystem().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

            int count = llTab.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = llTab.getChildAt(i);
                // A width of 0 with weight 1 gives each tab an equal share of the strip width.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                param.weight = 1;
                param.leftMargin = left;
                param.rightMargin = right;
                child.setLayoutParams(param);
                child.invalidate();
            }

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the selected tab in line with type, then reloads.
     */
    private void changeBillType(){
        if (type==1){
            llTablayout.getTabAt(0).select();
        }else{
            llTablayout.getTabAt(1).select();
        }
        loadData();
    }

    private void showLoginDialog() {
        new JZAlertDialog(this).setMessage("亲，登录后才能使用类别管理哦")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Login is handed to LoginHelp with argument 0; the cancel button has no listener.
                LoginHelp.getInstance().checkLogin(getContext(), 0);
            }
        }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_childCategory:
                // The edit-mode event is posted before the login check, so it fires even when the
                // login dialog is shown instead.
                JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                User currentUser = JZApp.getCurrentUser();
                if(!currentUser.isUserRegistered()){
                    showLoginDialog();
                }else {
                    // Opens the add screen for the current type with request code 53.
                    startActivityForResult(AddUserBillTypeActivity.getStartIntent(getContext(),type),53);
                }
                break;
            case R.id.btn_classify:
                // Leaving batch mode restores the add button and hides delete; entering it records
                // an analytics event, hides add and shows delete.
                if (stateEdit) {
                    ((TextView)findViewById(R.id.btn_classify)).setText("批量");
                    findViewById(R.id.btn_add_childCategory).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_collect_delete).setVisibility(View.GONE);
                    mAdapter.setEdit(false);
                    stateEdit = false;
                } else {
                    HashMap<String,String> map= new HashMap<>();
                    map.put("user_category_type","小类");
                    JZSS.onEvent(this,"jyb_lbgl_pl",map,"记一笔-类别管理-批量");
                    findViewById(R.id.btn_collect_delete).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_add_childCategory).setVisibility(View.GONE);
                    ((TextView)findViewById(R.id.btn_classify)).setText("取消");
                    mAdapter.setEdit(true);
                    stateEdit = true;
                }

                break;
            case R.id.btn_save:
                if(mAdapter!=null){
                    // Only hands the current order to the adapter; the save button is shown
                    // through the sort callback.
                    mAdapter.saveOrder();
                }
                break;
            case R.id.btn_collect_delete:
                showCollectDeleteWarn();
                break;
            case R.id.layout_books_select:
                // The popup is built before the check below, since mBooksTypePw is null until
                // then.
                initBooksTypePopWindow();
                // Shown only when not already open and when there is more than one book; it drops
                // 10dp up over the anchor, and the arrow turns to 180 degrees.
                if(!mBooksTypePw.isShowing() && mBooksTypeAdapter.getItemCount() > 1){
                    mBooksTypePw.showAsDropDown(v,0, Utility.dip2px(getContext(), -10));
                    ViewHolder.get(mRootView, R.id.show_book_type).animate().rotation(180).start();
                }
                break;
        }
    }

    /**
     * 收藏后点击删除弹出对话框
     */
    private void showCollectDeleteWarn() {
        new JZAlertDialog2(this)
                .setDialogTitle("确认要删除这些类别吗？")
                .setMessage("删除后，不会影响这些类别之前的流水。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Returns without doing anything when nothing is selected, and the dialog
                        // closes.
                        if(billMaps==null || billMaps.size()==0){
                            return;
                        }
                        // A one-element array acts as a counter that the anonymous consumer can
                        // change.
                        final int[] start = new int[]{0};
                        // Iterates over a copy of the selection, so clearing billMaps later does
                        // not affect the stream.
                        Observable.fromIterable(new ArrayList<>(billMaps))
                                .subscribeOn(JZApp.workerScheduler())
                                .map(new Function<UserBillType, Integer>() {
                                    @Override
                                    public Integer apply(UserBillType userBillType) throws Exception {
                                        // Each removal blocks on the worker scheduler, so the
                                        // categories are removed one after another.
                                        return APIServiceManager.getInstance().getUserBillTypeService().removeUserBill(SmallCategoryListActivity.this,userBillType).blockingGet();
                                    }
                                }).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Integer>() {
                                    @Override
                                    public void accept(Integer integer) throws Exception {
                                        // Each result bumps the counter, and cleanup runs when it
                                        // reaches the set size; with 3 selected, the third result
                                        // resets the mode, clears the set and restores the
                                        // buttons.
                                        start[0]++;
                                        if(start[0]==billMaps.size()){
                                            start[0]=0;
                                            mAdapter.setEdit(false);
                                            stateEdit=false;
                                            billMaps.clear();
                                            ((TextView)findViewById(R.id.btn_classify)).setText("批量");
                                            findViewById(R.id.btn_add_childCategory).setVisibility(View.VISIBLE);
                                            findViewById(R.id.btn_collect_delete).setVisibility(View.GONE);
                                            ((TextView) findViewById(R.id.btn_collect_delete)).setTextColor(getResources().getColor(R.color.green_D8D8D8));
                                            ((TextView) findViewById(R.id.btn_collect_delete)).setEnabled(false);
                                            // This event makes the bus listener reload the grid; a
                                            // delayed sync follows.
                                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                                            JZApp.doDelaySync();
                                        }
                                    }
                        });
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Loads every book of the user and sets the selector label; a null or empty list and any error
     * both show a toast and close the screen.
     */
    private void loadAccountBooks(){
        addDisposable(APIServiceManager.getInstance().getBooksTypeService().getUserAllBooksType(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<AccountBook>>workerSThreadChange())
                .subscribe(new Consumer<List<AccountBook>>() {
                    @Override
                    public void accept(List<AccountBook> accountBooks) {
                        if(accountBooks != null && accountBooks.size() > 0){
                            TextView tvBooksType = (TextView) ViewHolder.get(mRootView, R.id.books_type);
                            // With a single book the selector is made inert and its arrow hidden,
                            // and the popup adapter is never filled.
                            if(accountBooks.size() == 1){
                                findViewById(R.id.layout_books_select).setClickable(false);
                                findViewById(R.id.show_book_type).setVisibility(View.GONE);
                                String name = accountBooks.get(0).getName();
                                tvBooksType.setText(name);
                                return;
                            }
                            int index = -1;
                            // The loop does not stop at a match, so if two books share mSelBook's
                            // id, the last one sets the label and index.
                            for(int i = 0; i < accountBooks.size();i ++){
                                AccountBook book = accountBooks.get(i);
                                if(TextUtils.equals(mSelBook.getBooksId(),book.getBooksId())){
                                    tvBooksType.setText(accountBooks.get(i).getName());
                                    index = i;
                                }
                            }
                            // When the current book is missing from the list, the first book
                            // becomes the selection and the categories are reloaded for it.
                            if(index == -1){
                                index = 0;
                                mSelBook = accountBooks.get(index);
                                tvBooksType.setText(mSelBook.getName());
                                loadData();
                            }
                            // The popup adapter receives the full list and the index of the
                            // selected book.
                            mBooksTypeAdapter.updateData(accountBooks,index);
                        }else{
                            showToast("读取账本失败,请重试");
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("读取账本失败,请重试");
                        log.e("loadAccountBooks failed!", throwable);
                        finish();
                    }
                }));
    }


    @Override
    public void onBackPressed() {
        final User user = JZApp.getCurrentUser();
        //未开启大类分类时询问是否开启
        if (user.getCategoryFlag() == 0) {
            new JZAlertDialog(SmallCategoryListActivity.this).setMessage("是否开启大类分类？").setPositiveButton("开启", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    user.setCategoryFlag(1);
                    // updateUser runs asynchronously, so finish below does not wait for the save
                    // to complete.
                    updateUser(user);
                    SmallCategoryListActivity.this.finish();
                }
            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SmallCategoryListActivity.this.finish();
                }
            }).show();
        } else {
            super.onBackPressed();
        }
    }

    private void initBooksTypePopWindow(){
        // The popup is built once, and its height is chosen only at that moment: more than 6 books
        // gives a fixed 255dp height, otherwise it wraps its content; the width is always 166dp.
        if(mBooksTypePw != null) return;
        View root = LayoutInflater.from(this).inflate(R.layout.pop_books_type_select, null);
        RecyclerView rlAccount = (RecyclerView)root.findViewById(R.id.rv_account_books_list);
        rlAccount.setLayoutManager(new LinearLayoutManager(this));
        rlAccount.setAdapter(mBooksTypeAdapter);
        if(mBooksTypeAdapter.getItemCount() > 6){
            mBooksTypePw = new PopupWindow(root,Utility.dip2px(getContext(), 166), Utility.dip2px(getContext(), 255), true);
        }else {
            mBooksTypePw = new PopupWindow(root,Utility.dip2px(getContext(), 166), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        mBooksTypePw.setTouchable(true);
        mBooksTypePw.setOutsideTouchable(true);
        // A background drawable is set, which PopupWindow needs on older platform versions before
        // outside touches can dismiss it.
        mBooksTypePw.setBackgroundDrawable(new BitmapDrawable((Bitmap)null));
        mBooksTypePw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The arrow turns back to 0 degrees 100ms after the popup closes.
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
     * Saves the user on the worker scheduler; on success it posts UserUpdateEvent and schedules a
     * delayed sync.
     */
    private void updateUser(final User user) {
        APIServiceManager.getInstance().getUserService().updateUser(getApplicationContext(),user)
                .subscribeOn(JZApp.workerScheduler())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long result) throws Exception {
                        JZApp.getEBus().post(new UserUpdateEvent(user));
                        JZApp.doDelaySync();
                    }
                });
    }
}
