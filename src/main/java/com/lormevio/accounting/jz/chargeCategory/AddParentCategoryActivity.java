/*
 * Screen for creating or editing an income or expense parent category. It builds a working
 * UserBillType from the intent extras, keeps its name and icon in step with the name field and the
 * icon grid, and on confirm turns them into a ParentCategory sent to the parent category service.
 * onCreate wires the views, calls loadData in edit mode, and calls loadBillTypes, which fills the
 * book-type list and then fetches the bill type pool in the background. showBillPoolData redraws
 * the icon grid when the pool arrives and whenever a book-type change event comes over the bus.
 * After layout, a one-time popup hint is shown, followed by a guide overlay.
 */
package com.lormevio.accounting.jz.chargeCategory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnPageChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.RelativeGuide;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AddBillTypeBKAdapter;
import com.lormevio.accounting.adapter.AddBillTypeCoAdapter;
import com.lormevio.accounting.adapter.AddBillTypeUBAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AddUserBillTypeBkChangeEvent;
import com.lormevio.accounting.busEvents.AddUserBillTypeCoSelectedEvent;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.listener.TextWatcherAdapter;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.PopupWinDrawable;
import com.lormevio.accounting.ui.TextIcon;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AddParentCategoryActivity extends BaseActivity {
    private static final String PARAM_PID = "PARAM_PID";
    private static final String PARAM_TYPE_IN = "PARAM_TYPE_IN";
    private static final String PARAM_OLD_BILL_ICON = "PARAM_OLD_BILL_ICON";
    private static final String PARAM_PARENT_CATEGORY = "PARAM_PARENT_CATEGORY";
    private static final String PARAM_BILL_TYPE = "PARAM_BILL_TYPE";
    private static final String PARAM_BOOKS_ID = "PARAM_BOOKS_ID";//书Id 新建时必填
    private static final String PARAM_BK_TYPE = "PARAM_BK_TYPE";//传书的类型，跳转到相应的书类型tab

    /**
     * Key under which the saved ParentCategory is returned in the result intent when a save
     * succeeds.
     */
    public static final String PARAM_PC = "PARAM_PC";
    private AddBillTypeUBAdapter billsAdapter;//用户账单类型 adapter
    private AddBillTypeBKAdapter booksAdapter;//书类型 adapter
    private AddBillTypeCoAdapter colorAdapter;//颜色类型 adapter

    private ParentCategory mParentCategory;//传入的父分类对象，可能为空，为空表示新建大类
    private String icon;
    private String mCategoryId;//一级分类ID
    private boolean mModify;//是否为修改
    private String mBooksId;//书Id
    private int mIType;//大类收支类型
    /**
     * Keyed first by book parent type, the value read from booksAdapter.getSelectedType(). It
     * stays null until the pool request returns, and showBillPoolData does nothing until then.
     */
    private Map<Integer, Map<String, List<UserBillType>>> billPool;//所有 用户账单池
    /**
     * A text watcher keeps its name equal to the name field, and onUserBillSelected sets its icon.
     * checkAndSave reads only the icon from it.
     */
    private UserBillType userBillType;//当前需要创建或者编辑的用户账单

    private View rootView;
    /**
     * Preference flag written when the name hint popup is dismissed. While it is true,
     * checkFirstIn skips both hints.
     */
    private static final String SP_FIRST_IN = "AddUserBillTypeActivity_FIRST_IN";

    /**
     * A non-empty pId puts the screen in edit mode. With an empty pId, a non-empty booksId is
     * required, or onCreate finishes at once. iType 0 means income and any other value means
     * expense. A non-empty oldBillIcon preselects that icon.
     */
    public static Intent getStartIntent(Context context, @Nullable String pId, @Nullable String booksId, int iType, String oldBillIcon) {
        Intent intent = new Intent(context, AddParentCategoryActivity.class);
        intent.putExtra(PARAM_PID, pId);
        intent.putExtra(PARAM_BOOKS_ID, booksId);
        intent.putExtra(PARAM_TYPE_IN, iType);
        intent.putExtra(PARAM_OLD_BILL_ICON, oldBillIcon);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_parent_category);
        Intent intent = getIntent();
        mParentCategory = intent.getParcelableExtra(PARAM_PARENT_CATEGORY);
        icon = intent.getStringExtra(PARAM_OLD_BILL_ICON);
        // The working object gets a random UUID bill id and the current user id. This activity
        // later reads only its icon and name.
        userBillType = new UserBillType();
        userBillType.setUserId(JZApp.getCurrentUser().getUserId());
        userBillType.setBillId(UUID.randomUUID().toString());
        if (!TextUtils.isEmpty(icon)) {
            userBillType.setIcon(icon);
        }
        // Book id and type come from the parcelable category when one is present, otherwise from
        // the extras. A missing book id falls back to the current user's books type, and the bill
        // type defaults to 1.
        if (mParentCategory != null) {
            userBillType.setBooksId(mParentCategory.getBooksId());
            userBillType.setType(mParentCategory.getiType());
        } else {
            int billType = intent.getIntExtra(PARAM_BILL_TYPE, 1);
            String booksId = intent.getStringExtra(PARAM_BOOKS_ID);
            if (TextUtils.isEmpty(booksId)) {
                booksId = JZApp.getCurrentUser().getBooksType().getBooksId();
            }
            userBillType.setBooksId(booksId);
            userBillType.setType(billType);
        }
        mCategoryId = getIntent().getStringExtra(PARAM_PID);
        mBooksId = getIntent().getStringExtra(PARAM_BOOKS_ID);
        mIType = getIntent().getIntExtra(PARAM_TYPE_IN, 1);
        // Edit mode depends only on PARAM_PID. For example, pId "abc" makes mModify true, so
        // loadData runs and the title starts with "编辑".
        mModify = !TextUtils.isEmpty(mCategoryId);
        rootView = findViewById(R.id.rootView);
        // In add mode, checkAndSave needs mBooksId to build the new ParentCategory, so the screen
        // closes here. The return stops the rest of setup, so no listeners or requests are
        // started.
        if (!mModify && TextUtils.isEmpty(mBooksId)) {
            showToast("查询账本ID失败, 请重试");
            finish();
            return;
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        // The first title uses the type from the intent. loadData calls setTitle again after
        // fetching, because it replaces mIType with the stored category's type.
        setTitle();
        if (mModify) {
            loadData();
        }
        final EditText etName = findViewById(R.id.et_name);
        final TextIcon textIcon = ViewHolder.get(rootView, R.id.textIcon);
        // Mirrors the first character of the name into the text icon and caps the name at 4
        // characters. Typing "abcde" gives length 5, delete(4, 5) leaves "abcd", and that edit
        // re-enters this watcher with length 4.
        etName.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0 && !TextUtils.isEmpty(editable.toString())) {
                    textIcon.setTextContent(editable.toString().substring(0, 1));
                } else if (TextUtils.isEmpty(editable.toString()) && !TextUtils.isEmpty(etName.getText().toString()) && etName.getText().toString().length() > 0) {
                    textIcon.setTextContent(etName.getText().toString().substring(0, 1));
                }

                if (editable.length() > 4) {
                    showToast("名称不能超过4位");
                    editable.delete(4, editable.length());
                }

            }
        });

        // Each touch moves the current text into a grey hint and clears the field, so the user
        // types a fresh name while the old one stays visible. Clearing fires both watchers, which
        // sets the working name to "". Returning false lets the EditText still handle the touch
        // for focus and cursor.
        etName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String hint = etName.getText().toString();
                etName.setText("");
                if (!TextUtils.isEmpty(hint)) {
                    etName.setHint(hint);
                    etName.setHintTextColor(getResources().getColor(R.color.black_999999));
                }
                return false;
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSave();
            }
        });

        RecyclerView booksTypeRV = ViewHolder.get(rootView, R.id.book_types);
        RecyclerView billsRV = ViewHolder.get(rootView, R.id.bill_types);
        RecyclerView colorRV = ViewHolder.get(rootView, R.id.color_grid);

        // Income (mIType 0) hides the book-type list and gives its space to the icon grid by
        // setting the left margin to 0 and using 5 columns instead of 4.
        int spanSize = 4;
        if (mIType == 0) {//收入
            booksTypeRV.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) billsRV.getLayoutParams();
            layoutParams.leftMargin = 0;
            billsRV.setLayoutParams(layoutParams);
            spanSize = 5;
        }
        booksTypeRV.setLayoutManager(new LinearLayoutManager(AddParentCategoryActivity.this));
        billsRV.setLayoutManager(new GridLayoutManager(AddParentCategoryActivity.this, spanSize));
        colorRV.setLayoutManager(new GridLayoutManager(AddParentCategoryActivity.this, 5));


        booksAdapter = new AddBillTypeBKAdapter(AddParentCategoryActivity.this);
        billsAdapter = new AddBillTypeUBAdapter(billsRV, true);
        colorAdapter = new AddBillTypeCoAdapter(this);

        booksTypeRV.setAdapter(booksAdapter);
        billsRV.setAdapter(billsAdapter);
        colorRV.setAdapter(colorAdapter);

        // The adapter may pass null for a deselection, which onUserBillSelected treats as clearing
        // the icon.
        billsAdapter.setOnItemClickListener(new AddBillTypeUBAdapter.ItemClickListener() {
            @Override
            public void select(UserBillType userBillType) {
                onUserBillSelected(userBillType);
            }
        });
        final EditText editText = ViewHolder.get(rootView, R.id.et_name);

        // A second watcher on the same field. It keeps the working name equal to the field text,
        // which onUserBillSelected and loadData read for the text icon's letter.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (userBillType != null) {
                    userBillType.setName(s.toString());
                }
            }
        });

        // Runs after the adapters are set, because loadBillTypes writes into booksAdapter and
        // showBillPoolData uses billsAdapter.
        loadBillTypes();
        // Focus is requested 500 ms later rather than at once.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 500);
        // Tied to the activity through addDisposable. A book-type change event redraws the grid
        // from the cached pool without a new request.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof AddUserBillTypeBkChangeEvent) {
                    //书类型变更，切换数据
                    showBillPoolData();
                } else if (o instanceof AddUserBillTypeCoSelectedEvent) {
                    //选择了其他颜色
                }
            }
        }));

        // Posted to the root view so the hint runs after layout, when et_name has a real width for
        // positioning the popup.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                checkFirstIn();
            }
        });
    }

    /**
     * The title is built from the mode and the type. For example, mModify true with mIType 0 gives
     * "编辑收入大类", and add mode with mIType 1 gives "添加支出大类".
     */
    public void setTitle() {
        String title = (mModify ? "编辑" : "添加");
        title += mIType == 0 ? "收入" : "支出";
        title += "大类";
        super.setTitle(title);
    }

    /**
     * The two resource arrays are paired by index, so the name array must be at least as long as
     * the type array. The LinkedHashMap keeps resource order for the list. A repeated parent type
     * keeps its first position but takes the later name.
     */
    private void loadBillTypes() {
        //所有书类型
        int[] parentTypes = getResources().getIntArray(R.array.booksTypeName_short_parentType);
        String[] booksName = getResources().getStringArray(R.array.booksTypeName_short);
        LinkedHashMap<Integer, String> bookTypes = new LinkedHashMap<>();
        for (int i = 0; i < parentTypes.length; i++) {
            int parentType = parentTypes[i];
            bookTypes.put(parentType, booksName[i]);
        }
        booksAdapter.updateData(bookTypes);

        // -1 means no PARAM_BK_TYPE extra was passed, in which case the current user's book parent
        // type is used.
        int bkType = getIntent().getIntExtra(PARAM_BK_TYPE, -1);
        if (bkType == -1) {
            bkType = JZApp.getCurrentUser().getBooksType().getParentType();
        }
        // The type is set first because getSelectedBookPos depends on it. The pool request below
        // asks for type 0 for income and 1 otherwise.
        booksAdapter.setSelectedType(bkType);
        (((RecyclerView) (ViewHolder.get(rootView, R.id.book_types)))).smoothScrollToPosition(booksAdapter.getSelectedBookPos());//滚动到选中的类型
        //请求账单池数据
        addDisposable(APIServiceManager.getInstance().getUserBillTypeService().getBillTypePool(AddParentCategoryActivity.this, mIType == 0 ? 0 : 1)
                .compose(JZApp.<Map<Integer, Map<String, List<UserBillType>>>>workerSThreadChange())
                .subscribe(new Consumer<Map<Integer, Map<String, List<UserBillType>>>>() {
                    @Override
                    public void accept(Map<Integer, Map<String, List<UserBillType>>> data) throws Exception {
                        // The result is cached, so later book-type changes redraw from it without
                        // fetching again.
                        billPool = data;
                        showBillPoolData();
                    }
                }));

    }

    /**
     * 显示默认或者变更后的账单
     */
    private void showBillPoolData() {
        // Bus events that arrive before the pool request returns are ignored here. The first draw
        // comes from the request callback.
        if (billPool == null) {
            return;
        }
        // The grid shows only the pool entry for the currently selected book type.
        int bkType = booksAdapter.getSelectedType();
        billsAdapter.updateData(billPool.get(bkType), bkType);
        // When an icon is already chosen, from oldBillIcon or an earlier pick, the adapter marks
        // it and returns its position, or -1 if the icon is not in this book type's list.
        // Scrolling goes to the title row of its section, so the header shows above the item.
        if (!TextUtils.isEmpty(userBillType.getIcon())) {
            int selectedPos = billsAdapter.setSelectedIcon(userBillType.getIcon());
            if (selectedPos != -1) {
                ((RecyclerView) ViewHolder.get(rootView, R.id.bill_types)).scrollToPosition(billsAdapter.findItemTitlePosition(selectedPos));//滚动到选中的类型
            }

        }
    }

    /**
     * A null selection clears the icon and shows the text icon. A non-null selection copies only
     * its icon, not its name or id, and an item with an empty icon also falls back to the text
     * icon. The letter is updated only when the working name is non-empty; otherwise the previous
     * letter stays.
     */
    private void onUserBillSelected(UserBillType userBillType) {
        if (userBillType == null) {
            this.userBillType.setIcon(null);
            JZImageView iconIv = (JZImageView) ViewHolder.get(rootView, R.id.type_icon);
            TextIcon textIcon = ViewHolder.get(rootView, R.id.textIcon);
            iconIv.setImageName(null);
            if (!TextUtils.isEmpty(this.userBillType.getName())) {
                textIcon.setTextContent(this.userBillType.getName().substring(0, 1));
            }
            textIcon.setVisibility(View.VISIBLE);
            iconIv.setVisibility(View.GONE);
        } else {
            this.userBillType.setIcon(userBillType.getIcon());
            JZImageView iconIv = (JZImageView) ViewHolder.get(rootView, R.id.type_icon);
            TextIcon textIcon = ViewHolder.get(rootView, R.id.textIcon);
            iconIv.setImageName(userBillType.getIcon());
            if (TextUtils.isEmpty(this.userBillType.getIcon())) {
                if (!TextUtils.isEmpty(this.userBillType.getName())) {
                    textIcon.setTextContent(this.userBillType.getName().substring(0, 1));
                }
                textIcon.setVisibility(View.VISIBLE);
                iconIv.setVisibility(View.GONE);
            } else {
                textIcon.setTextContent("");
                textIcon.setVisibility(View.GONE);
                iconIv.setVisibility(View.VISIBLE);
            }

        }
    }

    //加载待编辑数据
    private void loadData() {
        // The progress dialog opened here is dismissed on both the success path and the error
        // path.
        showDialog();
        addDisposable(APIServiceManager.getInstance().getParentCategoryService().getCategoryById(this, mCategoryId)
                .compose(JZApp.<ParentCategory>workerSThreadChange())
                .subscribe(new Consumer<ParentCategory>() {
                    @Override
                    public void accept(ParentCategory parentCategory) throws Exception {
                        if (parentCategory == null) {
                            showToast("查询大类失败, 请重试");
                            finish();
                        }
                        dismissDialog();
                        mParentCategory = parentCategory;
                        mIType = mParentCategory.getiType();
                        EditText editText = findViewById(R.id.et_name);
                        // setText fires both watchers, so the working name becomes the category
                        // name before the text icon below reads its first character. setSelection
                        // puts the cursor at the end of the name.
                        editText.setText(mParentCategory.getName());
                        editText.setSelection(mParentCategory.getName().length());
                        JZImageView iconIv = (JZImageView) ViewHolder.get(rootView, R.id.type_icon);
                        TextIcon textIcon = ViewHolder.get(rootView, R.id.textIcon);
                        iconIv.setImageName(mParentCategory.getIcon());
                        // The preview is chosen by the working object's icon, which was set from
                        // the oldBillIcon extra. The image view is given the fetched category's
                        // icon name.
                        if (TextUtils.isEmpty(userBillType.getIcon())) {
                            textIcon.setTextContent(userBillType.getName().substring(0, 1));
                            textIcon.setVisibility(View.VISIBLE);
                            iconIv.setVisibility(View.GONE);
                        } else {
                            textIcon.setTextContent("");
                            textIcon.setVisibility(View.GONE);
                            iconIv.setVisibility(View.VISIBLE);
                        }
                        setTitle();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        log.e("getCategoryById failed ", e);
                        showToast("查询大类失败, 请重试");
                        finish();
                        dismissDialog();
                    }
                }));
    }

    //保存大类变更
    private void checkAndSave() {
        // The name is trimmed. An empty name or the reserved name "未分类" is rejected with a toast,
        // and nothing is saved.
        String newName = ((EditText) findViewById(R.id.et_name)).getText().toString().trim();
        if (TextUtils.isEmpty(newName)) {
            showToast("请输入名称");
        } else if (TextUtils.equals(newName, "未分类")) {
            showToast("大类名称不能为未分类");
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put("user_category_type", "大类");
            // Analytics event recording that a parent category was completed.
            JZSS.onEvent(JZApp.getAppContext(), "A3_jiyibi_tjlb_done", map, "记一笔-添加类别-完成");

            // A new category gets a random UUID, the current user id, mBooksId, the trimmed name,
            // mIType and the picked icon. An existing one is changed in place and keeps its id,
            // book and type. The same object is returned in the result intent.
            if (mParentCategory == null) {
                mParentCategory = new ParentCategory(UUID.randomUUID().toString(), JZApp.getCurrentUserId(), mBooksId, newName, mIType, userBillType.getIcon());
            } else {
                mParentCategory.setName(newName);
                mParentCategory.setIcon(userBillType.getIcon());
            }
            // mModify tells the service whether to update or insert.
            APIServiceManager.getInstance().getParentCategoryService().addOrModifyParentCategory(this, mParentCategory, mModify)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // Result codes: -1 means the name already exists, a value above 0
                            // means success, and any other value is a failure. On success it posts
                            // CategoryChangeEvent(0), schedules a delayed sync and returns the
                            // category under PARAM_PC with RESULT_OK before finishing.
                            if (integer == -1) {
                                showToast("不能创建同名的大类");
                            } else if (integer > 0) {
                                showToast(mModify ? "修改大类成功" : "创建大类成功");
                                JZApp.getEBus().post(new CategoryChangeEvent(0));
                                JZApp.doDelaySync();
                                Intent intent = new Intent();
                                intent.putExtra(PARAM_PC, mParentCategory);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                showToast("创建失败请重试!");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            log.e("addOrModifyParentCategory failed ", e);
                            showToast("创建失败请重试!");
                        }
                    });
        }
    }

    @Override
    public boolean translucentStatus() {
        // Translucent only when the base rule allows it and the device is above KitKat. When true,
        // onCreate pads the toolbar by the status bar height.
        return super.translucentStatus() && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    /**
     * Starts the hint chain: the name popup first, then the guide overlay once the popup is
     * dismissed.
     */
    private void checkFirstIn() {
        if (PreferenceUtil.getSpBoolean(this, SP_FIRST_IN, false)) {//已显示过编辑提示
            return;
        }
        showInputBtNameHint();
    }

    /**
     * The popup wraps its content and closes on a tap outside or on the text itself. offsetX is
     * passed to the background drawable.
     */
    private PopupWindow newPopupWindow(TextView contentView, final int offsetX) {
        final PopupWindow pop = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(newPopupWinDrawable(offsetX));
        pop.setOutsideTouchable(true);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        return pop;
    }

    private void showInputBtNameHint() {
        TextView contentView = newPopContentView("点击可自定义名称");
        // The view was already measured in newPopContentView, so its measured width is valid here.
        // The offset is 0.8 of it; for example, 100 px gives 80.
        int halfWidth = contentView.getMeasuredWidth();
        PopupWindow popupWindow = newPopupWindow(contentView, (int) (halfWidth * 0.8));
        View editView = ViewHolder.get(rootView, R.id.et_name);
        // Anchored below et_name, shifted right by half the field's width and up by 10 px.
        popupWindow.showAsDropDown(editView, editView.getWidth() / 2, -10);
        // The flag is written only on dismissal, so if the screen closes while the popup is still
        // showing, the hint appears again next time. Dismissal also starts the guide overlay.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PreferenceUtil.setSpBoolean(AddParentCategoryActivity.this, SP_FIRST_IN, true);
                showSelBillTypeHint();
            }
        });
    }

    /**
     * The guide uses the label "label2" with a show count of 1, so the guide library shows it at
     * most once for that label. It circles guideView, places the guide_04 layout to its left with
     * zero side margins, and closes on a tap anywhere.
     */
    private void showSelBillTypeHint() {
        NewbieGuide.with(getActivity())
                .setLabel("label2")
                .setShowCounts(1)//设置显示次数
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {

                    }
                })
                .setOnPageChangedListener(new OnPageChangedListener() {
                    @Override
                    public void onPageChanged(int page) {

                    }
                })
                .addGuidePage(GuidePage.newInstance().addHighLight(findViewById(R.id.guideView), HighLight.Shape.CIRCLE, 0, new RelativeGuide(R.layout.guide_04, Gravity.LEFT) {
                    @Override
                    protected void onLayoutInflated(View view) {
                        super.onLayoutInflated(view);

                    }

                    @Override
                    protected void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
                        super.offsetMargin(marginInfo, parent, view);
                        marginInfo.leftMargin = 0;
                        marginInfo.rightMargin = Utility.dip2px(getActivity(), 0);
                    }
                }).setEverywhereCancelable(true))
                .show();
    }

    /**
     * Measuring with UNSPECIFIED specs gives the view its natural size before any popup is laid
     * out, which showInputBtNameHint needs for the offset. The text color is white unless a skin
     * plugin is in use, in which case the skin's primary text color is used.
     */
    private TextView newPopContentView(String text) {
        int horizontalPadding = Utility.dip2px(this, 12);
        int verticalPadding = Utility.dip2px(this, 7);
        int textColor;
        if (!SkinManager.getInstance().isUsePlugin()) {
            textColor = ContextCompat.getColor(this, R.color.white);
        } else {
            textColor = Utility.getSkinColor(this, R.color.skin_color_text_primary);
        }
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setTextSize(13);
        textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthSpec, heightSpec);
        return textView;
    }

    /**
     * Background with a 4 dp corner radius, a skin-dependent fill and a 6 dp pointer triangle
     * placed at offsetX.
     */
    private PopupWinDrawable newPopupWinDrawable(int offsetX) {
        int radius = Utility.dip2px(this, 4);
        int bgColor;
        if (!SkinManager.getInstance().isUsePlugin()) {
            bgColor = ContextCompat.getColor(this, R.color.color_first_record_hint_bg);
        } else {
            bgColor = Utility.getSkinColor(this, R.color.skin_color_add_record_option_bg);
        }

        int triangleWidth = Utility.dip2px(getContext(), 6);
        return new PopupWinDrawable(radius, bgColor, offsetX, triangleWidth, 0, 0);
    }
}
