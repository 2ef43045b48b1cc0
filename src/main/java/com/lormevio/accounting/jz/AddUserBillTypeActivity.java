/*
 * Creates a new user bill category ("小类") or edits an existing one. onCreate picks the mode: an
 * old bill in the intent is edited, otherwise a new UserBillType gets a random UUID, plus a books
 * id and type taken from the parent category, the extras or the current user. A pool of template
 * categories grouped by book type is then loaded. The book list chooses which group is shown, and
 * picking a template copies its icon and name, and also its colour unless one was already picked.
 * Saving checks the name and calls the service, whose integer result leads to a merge dialog, a
 * duplicate error or a return with RESULT_USER_BILL.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AddBillTypeBKAdapter;
import com.lormevio.accounting.adapter.AddBillTypeCoAdapter;
import com.lormevio.accounting.adapter.AddBillTypeUBAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AddUserBillTypeBkChangeEvent;
import com.lormevio.accounting.busEvents.AddUserBillTypeCoSelectedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserBillTypeChangeEvent;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class AddUserBillTypeActivity extends BaseActivity implements View.OnClickListener {
    private static final String PARAM_PARENT_CATEGORY = "PARAM_PARENT_CATEGORY";
    private static final String PARAM_OLD_BILL = "PARAM_OLD_BILL";
    private static final String PARAM_BILL_TYPE = "PARAM_BILL_TYPE";
    private static final String PARAM_BOOKS_ID = "booksid";
    private static final String PARAM_BK_TYPE = "PARAM_BK_TYPE";
    public static final String RESULT_USER_BILL = "RESULT_USER_BILL";
    /**
     * Template categories keyed by book parent type, then by a string key. It stays null until
     * loadBillTypes delivers it.
     */
    private Map<Integer, Map<String, List<UserBillType>>> billPool;
    /**
     * The category being created or edited. The text watcher and the icon and colour handlers
     * write into it directly, and it is returned on success.
     */
    private UserBillType userBillType;
    private AddBillTypeUBAdapter billsAdapter;
    private AddBillTypeBKAdapter booksAdapter;
    private AddBillTypeCoAdapter colorAdapter;
    private ParentCategory mParentCategory;
    /**
     * True only when PARAM_OLD_BILL was present in the intent.
     */
    private boolean isModify;
    private View rootView;
    private int selectedColor = Color.BLACK;
    /**
     * Once true, choosing a template no longer replaces the colour. It is set by a user pick and
     * in edit mode.
     */
    private boolean hasPickColor = false;

    public static Intent getStartIntent(Context context, int bill_type) {
        Intent intent = new Intent(context, AddUserBillTypeActivity.class);
        intent.putExtra(PARAM_BILL_TYPE, bill_type);
        return intent;
    }

    public static Intent getStartIntentWithBooks(Context context, int billType, String bookId) {
        Intent intent = new Intent(context, AddUserBillTypeActivity.class);
        intent.putExtra(PARAM_BILL_TYPE, billType);
        intent.putExtra(PARAM_BOOKS_ID, bookId);
        return intent;
    }

    /**
     * Because PARAM_OLD_BILL is set here, onCreate takes the edit path whenever defaultBill is
     * non-null. The category extra is read only when defaultBill is null.
     */
    public static Intent getStartIntentWithPCategory(Context context, ParentCategory category, UserBillType defaultBill, int bkType) {
        Intent i = new Intent(context, AddUserBillTypeActivity.class);
        i.putExtra(PARAM_PARENT_CATEGORY, category);
        i.putExtra(PARAM_OLD_BILL, defaultBill);
        i.putExtra(PARAM_BK_TYPE, bkType);
        return i;
    }


    public static Intent startModify(Context context, UserBillType userBillType) {
        Intent i = new Intent(context, AddUserBillTypeActivity.class);
        i.putExtra(PARAM_OLD_BILL, userBillType);
        return i;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_user_bill_type);
        Intent intent = getIntent();
        userBillType = intent.getParcelableExtra(PARAM_OLD_BILL);
        if (userBillType == null) {
            mParentCategory = intent.getParcelableExtra(PARAM_PARENT_CATEGORY);
            userBillType = new UserBillType();
            userBillType.setUserId(JZApp.getCurrentUser().getUserId());
            userBillType.setBillId(UUID.randomUUID().toString());
            if (mParentCategory != null) {
                userBillType.setBooksId(mParentCategory.getBooksId());
                userBillType.setType(mParentCategory.getiType());
            } else {
                // Missing bill type defaults to 1. The title treats 0 as income ("收入") and any
                // other value as expense ("支出").
                int billType = intent.getIntExtra(PARAM_BILL_TYPE, 1);
                String booksId = intent.getStringExtra(PARAM_BOOKS_ID);
                // A missing or empty books id falls back to the current user's books.
                booksId = TextUtils.isEmpty(booksId) ? JZApp.getCurrentUser().getBooksType().getBooksId()
                        : booksId;
                userBillType.setBooksId(booksId);
                userBillType.setType(billType);
            }
            isModify = false;
        } else {
            isModify = true;
        }

        // initView must run first, since initModify uses rootView and colorAdapter, which initView
        // sets up.
        initView();
        if (isModify) {
            initModify();
        }
        // Runs after initModify, so showBillPoolData finds the edited icon already set and
        // highlights it instead of picking a default.
        loadBillTypes();

        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // A book change re-renders the pool for the new book type. A colour pick marks the
                // colour as user-chosen, applies it and closes the colour grid if it is open.
                if (o instanceof AddUserBillTypeBkChangeEvent) {
                    showBillPoolData();
                } else if (o instanceof AddUserBillTypeCoSelectedEvent) {
                    hasPickColor = true;
                    onColorSelected(colorAdapter.getSelectedColor());
                    View container = ViewHolder.get(rootView, R.id.color_pick_container);
                    if (container.getVisibility() == View.VISIBLE) {
                        toggleColorGridState();
                    }
                }
            }
        }));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setToolbarTitleCenter(toolbar);
        // For example, editing a type 0 category gives the title "修改收入小类".
        setTitle(String.format(Locale.getDefault(), "%s%s小类", isModify ? "修改" : "添加", userBillType.getType() == 0 ? "收入" : "支出"));
        rootView = findViewById(R.id.rootView);
        findViewById(R.id.finish).setOnClickListener(this);
        findViewById(R.id.color_container).setOnClickListener(this);
        findViewById(R.id.color_mask).setOnClickListener(this);
        RecyclerView books = ViewHolder.get(rootView, R.id.book_types);
        RecyclerView bills = ViewHolder.get(rootView, R.id.bill_types);
        RecyclerView colors = ViewHolder.get(rootView, R.id.color_grid);
        int billSpanCount = 4;
        // Income categories hide the book list, drop the grid's left margin and use 5 columns.
        // Expense categories use 4 columns beside the book list.
        if (userBillType.getType() == 0) {
            books.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bills.getLayoutParams();
            params.leftMargin = 0;
            bills.setLayoutParams(params);
            billSpanCount = 5;
        }
        books.setLayoutManager(new LinearLayoutManager(this));
        bills.setLayoutManager(new GridLayoutManager(this, billSpanCount));
        colors.setLayoutManager(new GridLayoutManager(this, 5));
        booksAdapter = new AddBillTypeBKAdapter(this);
        billsAdapter = new AddBillTypeUBAdapter(bills, false);
        colorAdapter = new AddBillTypeCoAdapter(this);
        books.setAdapter(booksAdapter);
        bills.setAdapter(billsAdapter);
        colors.setAdapter(colorAdapter);
        billsAdapter.setOnItemClickListener(new AddBillTypeUBAdapter.ItemClickListener() {
            @Override
            public void select(UserBillType type) {
                onUserBillSelected(type);
            }
        });
        final EditText editText = ViewHolder.get(rootView, R.id.type_name);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the name in sync on every change, including the setText calls made in
                // onUserBillSelected and initModify.
                userBillType.setName(s.toString());
            }
        });
        // Focus is requested after a 500 ms delay rather than at once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 500);
    }

    private void initModify() {
        if (!isModify) {
            return;
        }
        EditText editText = ViewHolder.get(rootView, R.id.type_name);
        editText.setText(userBillType.getName());
        if (userBillType != null && userBillType.getName() != null) {
            editText.setSelection(userBillType.getName().length());
        }
        // Marking the colour as picked stops the template selection that follows the pool load
        // from overwriting the saved colour.
        hasPickColor = true;
        final int color = Utility.parseColor(userBillType.getColor());
        onColorSelected(color);
        ((JZImageView) ViewHolder.get(rootView, R.id.type_icon)).setImageName(userBillType.getIcon());
        // Highlights the saved colour in the grid so it matches the swatch.
        colorAdapter.setSelectedColor(color);
    }

    private void loadBillTypes() {
        // The two resource arrays are read in parallel by index, so names must be at least as long
        // as parent_types. LinkedHashMap keeps the resource order for the book list.
        int[] parent_types = getResources().getIntArray(R.array.booksTypeName_short_parentType);
        String[] names = getResources().getStringArray(R.array.booksTypeName_short);
        LinkedHashMap<Integer, String> titles = new LinkedHashMap<>();
        for (int i = 0; i < parent_types.length; i += 1) {
            titles.put(parent_types[i], names[i]);
        }
        booksAdapter.updateData(titles);
        // -1 means no book type was passed, so the current user's books parent type is selected.
        int bookType = getIntent().getIntExtra(PARAM_BK_TYPE, -1);
        if (bookType == -1) {
            bookType = JZApp.getCurrentUser().getBooksType().getParentType();
        }
        booksAdapter.setSelectedType(bookType);
        ((RecyclerView) ViewHolder.get(rootView, R.id.book_types)).smoothScrollToPosition(booksAdapter.getSelectedBookPos());
        // The pool is fetched for this category's income/expense type, then stored and shown.
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
                .getBillTypePool(this, userBillType.getType())
                .compose(JZApp.<Map<Integer, Map<String, List<UserBillType>>>>workerSThreadChange())
                .subscribe(new Consumer<Map<Integer, Map<String, List<UserBillType>>>>() {
                    @Override
                    public void accept(Map<Integer, Map<String, List<UserBillType>>> pool) throws Exception {
                        billPool = pool;
                        showBillPoolData();
                    }
                }));
    }

    private void showBillPoolData() {
        // Until the pool arrives, book-change events do nothing.
        if (billPool == null) {
            return;
        }
        int type = booksAdapter.getSelectedType();
        // The value for the selected book type is passed as is, even when the pool has no entry
        // for that type.
        billsAdapter.updateData(billPool.get(type), type);
        // With no icon yet (a new category), the adapter's default template is applied. Otherwise
        // the existing icon is highlighted and the list scrolls to its section title. A result of
        // -1 means the icon is not in this group, so there is no scroll.
        if (TextUtils.isEmpty(userBillType.getIcon())) {
            UserBillType ub = billsAdapter.setDefaultSelectedIcon();
            onUserBillSelected(ub);
        } else {
            int p = billsAdapter.setSelectedIcon(userBillType.getIcon());
            if (p != -1) {
                RecyclerView bills = ViewHolder.get(rootView, R.id.bill_types);
                bills.scrollToPosition(billsAdapter.findItemTitlePosition(p));
            }
        }
    }

    /**
     * The parameter is the chosen template and shadows the field; this.userBillType is the
     * category being edited. The parameter is null when the adapter has no default.
     */
    private void onUserBillSelected(UserBillType userBillType) {
        if (userBillType == null) {
            return;
        }
        this.userBillType.setIcon(userBillType.getIcon());
        if (!hasPickColor) {
            onColorSelected(Utility.parseColor(userBillType.getColor()));
        }
        EditText editText = ViewHolder.get(rootView, R.id.type_name);
        // This triggers the TextWatcher, so the edited category's name becomes the template's
        // name. The cursor is then moved to the end.
        editText.setText(userBillType.getName());
        editText.setError(null);
        editText.setSelection(editText.length());
        ((JZImageView) ViewHolder.get(rootView, R.id.type_icon)).setImageName(userBillType.getIcon());
    }

    private void onColorSelected(int color) {
        this.selectedColor = color;
        // The colour is stored on the category as a string and also shown as a swatch.
        userBillType.setColor(Utility.colorIntToString(color));

        ImageView imageView = ViewHolder.get(rootView, R.id.type_color);
        GradientDrawable bg;
        // An existing GradientDrawable is reused, so the 4dp corner radius is set only when the
        // swatch is first created.
        if (imageView.getDrawable() == null || !(imageView.getDrawable() instanceof GradientDrawable)) {
            bg = new GradientDrawable();
            bg.setCornerRadius(Utility.dip2px(this, 4));
        } else {
            bg = (GradientDrawable) imageView.getDrawable();
        }
        bg.setColor(color);
        imageView.setImageDrawable(bg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.color_container:
            case R.id.color_mask:
                toggleColorGridState();
                break;
            case R.id.finish:
                // While the colour grid is open, tapping finish only closes it. Otherwise an
                // analytics event is logged and the first save attempt starts with repeat 0.
                View container = ViewHolder.get(rootView, R.id.color_pick_container);
                if (container.getVisibility() == View.VISIBLE) {
                    toggleColorGridState();
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("user_category_type", "小类");
                    JZSS.onEvent(JZApp.getAppContext(), "A3_jiyibi_tjlb_done", map, "记一笔-添加类别-完成");
                    checkAndSave(0);
                }
                break;
            default:
                break;
        }
    }

    private void toggleColorGridState() {
        View container = ViewHolder.get(rootView, R.id.color_pick_container);
        View indicator = ViewHolder.get(rootView, R.id.type_color_indicator);
        if (container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }
        // Rotates the indicator about its centre: 180 degrees while the grid is open, 0 when it is
        // closed.
        indicator.setPivotX(indicator.getWidth() / 2f);
        indicator.setPivotY(indicator.getHeight() / 2f);
        indicator.animate().rotation(container.getVisibility() == View.VISIBLE ? 180 : 0).start();
    }

    /**
     * repeat is 0 on the first attempt, 1 after "不合并" (don't merge) and 2 after "合并" (merge) in
     * the dialog below.
     */
    private void checkAndSave(final int repeat) {
        EditText editText = ViewHolder.get(rootView, R.id.type_name);
        // An empty field falls back to the hint text. The trimmed name must be 1 to 4 characters,
        // so "  餐饮  " becomes "餐饮" (length 2) and passes.
        CharSequence typeName = editText.length() == 0 ? editText.getHint() : editText.getText();
        userBillType.setName(typeName.toString().trim());
        if (TextUtils.isEmpty(userBillType.getName())) {
            showToast("类别名称不可为空");
            return;
        } else if (userBillType.getName().length() > 4) {
            showToast("仅限4个字符哦");
            return;
        }
        // A category id is sent only when the screen was opened with a parent category.
        String category = mParentCategory == null ? null : mParentCategory.getCategoryId();
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService()
                .addOrModifyUserBillType(this, userBillType, category, repeat)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // -2 means the name was used before, and the dialog retries with 2 or 1.
                        // -1 means a duplicate name. Any positive value returns the category,
                        // posts sync and change events, and finishes. 0 and other negative values
                        // leave the screen as it is.
                        if (integer == -2) {
                            new JZAlertDialog(getContext()).setMessage("该类别名称曾经使用过，是否将之前的流水合并过来？")
                                    .setPositiveButton("合并", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkAndSave(2);
                                        }
                                    })
                                    .setNegativeButton("不合并", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkAndSave(1);
                                        }
                                    }).show();
                            return;
                        } else if (integer == -1) {
                            showToast("不可添加同名的收支类别！");
                            return;
                        } else if (integer > 0) {
                            Intent intent = new Intent();
                            intent.putExtra(RESULT_USER_BILL, userBillType);
                            setResult(Activity.RESULT_OK, intent);
                            JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                            JZApp.getEBus().post(new UserBillTypeChangeEvent(userBillType, 0));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the screen stays open, so the user can edit and save again.
                        showToast("保存类别失败！");
                        log.e("checkAndSave failed!", throwable);
                    }
                }));
    }
}
