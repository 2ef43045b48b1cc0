/*
 * Screen for adding, editing or copying a personal or shared account book: dealIntent reads the
 * launch extras, initViewData fills the form and, when adding, creates a fresh book with a random
 * UUID, and the pickers opened from onClick feed their results back through onActivityResult.
 * Saving goes through checkAndSave, which validates the name and membership and then branches:
 * personal books go straight to savePersonalBooks, edited shared books to createOrUpdateShareBook,
 * and new or copied shared books first to the server in requestServerForShareBookId. mAccountBook
 * and mCurrentShowColor are the state these steps share, and a successful save posts an
 * AccountBookEvent, starts a sync and closes the screen.
 */
package com.lormevio.accounting.jz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksFriendsMark;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.NewShareBookData;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.ClearEditText;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

public class AddBookTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Operation modes passed as PARAM_OP_TYPE; the title, the tip text and whether the parent type
     * can be changed all depend on it.
     */
    public static final int TYPE_ADD = 0;
    public static final int TYPE_MODIFY = 1;
    public static final int TYPE_COPY = 2;
    /**
     * Restricts the opType argument of getStartIntent to the three modes above.
     */
    @IntDef(value = {TYPE_ADD, TYPE_MODIFY, TYPE_COPY})
    public @interface Type {
    }

    /**
     * Extra keys written by getStartIntent and read back in dealIntent.
     */
    private static final String PARAM_PARENT_TYPE = "PARAM_PARENT_TYPE";
    private static final String PARAM_BOOK_TYPE = "PARAM_BOOK_TYPE";
    private static final String PARAM_OP_TYPE = "PARAM_OP_TYPE";
    private static final String PARAM_IS_SHARE = "PARAM_IS_SHARE";

    /**
     * Request codes that let onActivityResult tell the parent picker's result from the colour
     * picker's.
     */
    private static final int REQUSET_PARENT_SELECT = 18;
    private static final int REQUEST_COLOR_SELECT = 17;

    private boolean isShare;
    private AccountBook mAccountBook;
    private int mParentType = -1;
    private View mRootView;
    private ClearEditText mEtBookName;
    /**
     * Default start and end colours, one random pair from the card colour resource; also the
     * fallback whenever parsing a colour fails.
     */
    private String[] mColorDef = new String[2];
    private int mOpType; // 0 新增 修改 1
    /**
     * Colour as it will be saved with the book, in the form "start,end"; a book being edited may
     * arrive holding a single colour.
     */
    private String mCurrentShowColor;
    /**
     * Member and friend mark returned by the server for a new shared book; they stay null when
     * editing, or when the server sent empty lists.
     */
    private ShareBooksMember mShareBooksMember;
    private ShareBooksFriendsMark mShareBooksFriendsMark;
    /**
     * Counts of the user's personal and shared books, filled asynchronously by
     * prepareBookAmountForCheck; both stay 0 until that query finishes.
     */
    private int currBookTypeAmount = 0;
    private int currShareBookAmount = 0;

    /**
     * The book is put as a Parcelable so dealIntent can read it back with getParcelableExtra; in
     * TYPE_ADD mode initViewData replaces it with a new book.
     */
    public static Intent getStartIntent(Context context, AccountBook accountBook, boolean isShare, int parentType, @Type int opType) {
        Intent intent = new Intent(context, AddBookTypeActivity.class);
        intent.putExtra(PARAM_BOOK_TYPE, (android.os.Parcelable) accountBook);
        intent.putExtra(PARAM_IS_SHARE, isShare);
        intent.putExtra(PARAM_PARENT_TYPE, parentType);
        intent.putExtra(PARAM_OP_TYPE, opType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_book_type);
        // finish() inside dealIntent only marks the activity as finishing, so this check is what
        // stops the rest of setup from running on a bad book.
        dealIntent();
        if (isFinishing()) {
            return;
        }
        // Must run before initViewData, which uses mColorDef for new books and as the parse
        // fallback.
        initDefBooksColor();
        initViewData();
        prepareBookAmountForCheck();
    }

    private void dealIntent() {
        isShare = getIntent().getBooleanExtra(PARAM_IS_SHARE, false);
        mAccountBook =  getIntent().getParcelableExtra(PARAM_BOOK_TYPE);
        mParentType = getIntent().getIntExtra(PARAM_PARENT_TYPE, -1);
        mOpType = getIntent().getIntExtra(PARAM_OP_TYPE, TYPE_ADD);
        // Only an edited book is validated: it needs a stored colour and a parent type that
        // indexes the short name array.
        if (mOpType == TYPE_MODIFY) {
            if (TextUtils.isEmpty(mAccountBook.getColor())) {
                showToast("读取账本颜色异常");
                finish();
            }
            String[] bookTypeNames = getResources().getStringArray(R.array.booksTypeName_short);
            if (mAccountBook.getParentType() < 0 || mAccountBook.getParentType() >= bookTypeNames.length) {
                showToast("读取账本父类异常");
                finish();
            }
        }
    }

    private void initViewData() {
        mRootView = findViewById(R.id.container);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        // Title is built from mode and share flag, e.g. TYPE_COPY with isShare false gives 复制个人账本.
        setTitle((mOpType == TYPE_MODIFY ? "编辑" : (mOpType == TYPE_ADD ? "添加" : "复制")) + (isShare ? "共享" : "个人") + "账本");
        findViewById(R.id.click_flag).setVisibility(mOpType == TYPE_ADD ? View.VISIBLE : View.GONE);
        TextView tvTip = findViewById(R.id.tv_tip);
        tvTip.setText(isShare ? R.string.tip_share_book : (mOpType == TYPE_ADD ? R.string.tip_personal_book : R.string.tip_personal_book_copy));

        findViewById(R.id.add_modify_book).setOnClickListener(this);
        findViewById(R.id.rl_book_color).setOnClickListener(this);
        if (mOpType != TYPE_ADD) { // 禁用选择父类
            findViewById(R.id.rl_book_parent).setEnabled(false);
        } else {
            findViewById(R.id.rl_book_parent).setOnClickListener(this);
        }

        mEtBookName = ViewHolder.get(mRootView, R.id.et_book_name);
        // Only editing pre-fills the name, with the cursor at its end; a copy starts with an empty
        // name field.
        if (mOpType == TYPE_MODIFY && !TextUtils.isEmpty(mAccountBook.getName())) {
            mEtBookName.setText(mAccountBook.getName());
            mEtBookName.setSelection(mEtBookName.length());
        }
        updateParentName(mParentType);
        if (mOpType == TYPE_MODIFY) {
            String  color = mAccountBook.getColor();
            mCurrentShowColor = color;
            // A stored "#AAA,#BBB" splits into a gradient pair; a value like "#AAA," splits into a
            // single entry and draws nothing, while a comma-free value is used for both ends.
            if (color.contains(",")) {
                String[] colors = color.split(",");
                if (colors.length >= 2) {
                    onCardColorChange(colors[0], colors[1]);
                }
            } else {
                onCardColorChange(color, color);
            }
        } else {
            // Add and copy both start from the random default pair, which also becomes the colour
            // to save.
            onCardColorChange(mColorDef[0], mColorDef[1]);
            mCurrentShowColor = mColorDef[0].concat(",").concat(mColorDef[1]);
        }
        // A new book gets a random UUID id and the current user as owner, as both admin and
        // creator for shared books; its parent type is the one passed in the intent.
        if (mOpType == TYPE_ADD) {
            if (isShare) {
                mAccountBook = new ShareBooks(UUID.randomUUID().toString());
                ((ShareBooks) mAccountBook).setAdminId(JZApp.getCurrentUserId());
                ((ShareBooks) mAccountBook).setCreatorId(JZApp.getCurrentUserId());
            } else {
                mAccountBook = new BooksType(UUID.randomUUID().toString());
                ((BooksType) mAccountBook).setUserId(JZApp.getCurrentUserId());
            }
            mAccountBook.setParentType(mParentType);
        }
        // Operation type is 1 for editing and 0 for add and copy; requestServerForShareBookId
        // sends this value to the server.
        mAccountBook.setOperationType(mOpType == TYPE_MODIFY ? 1 : 0);
    }

    private void initDefBooksColor() {
        String[] bookColors = getResources().getStringArray(R.array.books_funds_card_color);
        // Each resource entry holds "start,end", so the split yields the two default colours.
        String colorStr = bookColors[new Random().nextInt(bookColors.length)];
        mColorDef = colorStr.split(",");
    }

    private void updateParentName(int parentType) {
        // ids lists parent type values in the same order as the short names, so a type's position
        // in ids picks its name.
        int[] ids = getResources().getIntArray(R.array.booksTypeName_short_parentType);
        List<Integer> parentTypes = new ArrayList<>(ids.length);
        for (int i : ids) {
            parentTypes.add(i);
        }
        String[] bookTypeNames = getResources().getStringArray(R.array.booksTypeName_short);
        // Out-of-range types fall back to 0; the clamped value must appear in ids, since indexOf
        // returns -1 for a value it cannot find.
        if (parentType < 0 || parentType >= bookTypeNames.length) {
            parentType = 0;
        }
        int index = parentTypes.indexOf(parentType);
        TextView textView = findViewById(R.id.tv_book_parent);
        textView.setText(bookTypeNames[index].concat("账本"));
        // The clamped type is written back to the book, so a picker result changes what gets
        // saved; in TYPE_ADD before the new book exists it goes to whichever book was passed in,
        // if any.
        if (mAccountBook != null) {
            mAccountBook.setParentType(parentType);
        }
    }

    private void prepareBookAmountForCheck() {
        // Loads all of the user's books via workerSIOThreadChange and tallies them by kind; a
        // failure is only logged, which leaves both counts at 0.
        addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                .getUserAllBooksType(this, JZApp.getCurrentUserId())
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<List<AccountBook>>() {
                    @Override
                    public void accept(List<AccountBook> accountBooks) throws Exception {
                        for (AccountBook accountBook : accountBooks) {
                            if (accountBook.isShareBook()) {
                                currShareBookAmount++;
                            } else {
                                currBookTypeAmount++;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("prepareBookAmountForCheck failed->", throwable);
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_COLOR_SELECT && resultCode == Activity.RESULT_OK) {
            // The colour picker must return exactly two strings; anything else leaves the current
            // colour unchanged.
            String[] colors = data.getStringArrayExtra("PARAM_BOOK_COLOR_ARRAY");
            if (colors != null && colors.length == 2) {
                onCardColorChange(colors[0], colors[1]);
                mCurrentShowColor = colors[0] + "," + colors[1];
            }
        }

        if (requestCode == REQUSET_PARENT_SELECT && resultCode == Activity.RESULT_OK) {
            // A missing extra selects parent type 0, which updateParentName then shows and stores.
            int parentType = data.getIntExtra("RESULT_PARENT_TYPE", 0);
            updateParentName(parentType);
        }
    }

    /**
     * Draws the book's gradient swatch; if either colour fails Color.parseColor, both ends fall
     * back to mColorDef, which therefore must already hold valid colours.
     */
    public void onCardColorChange(String startColor, String endColor) {
        int start;
        int end;
        try {
            start = Color.parseColor(startColor);
            end = Color.parseColor(endColor);
        } catch (Exception e) {
            start = Color.parseColor(mColorDef[0]);
            end = Color.parseColor(mColorDef[1]);
            log.e("addBookType parseColor failed! ", e);
        }
        ImageView resideLayout = ViewHolder.get(mRootView, R.id.iv_book_color);
        resideLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        AccountItemBgDrawable cardColor = new AccountItemBgDrawable(getContext(), start, end, false);
        cardColor.setCornerSize(5);
        resideLayout.setImageDrawable(cardColor);
    }

    private void checkAndSave() {
        // Checks run in order: empty name, more than 5 characters as counted by Utility.charCount,
        // then non-members get the membership dialog; nothing is saved unless all three pass.
        if (TextUtils.isEmpty(mEtBookName.getText().toString())) {
            showToast("请输入账本名称");
            return;
        }
        if (Utility.charCount(mEtBookName.getText()) > 5) {
            showToast(R.string.book_name_length_limit_tost);
            return;
        }
        User currentUser = JZApp.getCurrentUser();
        if (!currentUser.isVipUser()) {
            showOpenVipDialog();
            return;
        }
        // The progress dialog shown here is dismissed by whichever save path runs, on success and
        // on each failure branch.
        showDialog();
        mAccountBook.setName(mEtBookName.getText().toString());
        mAccountBook.setColor(mCurrentShowColor);
        if (isShare) {
            mAccountBook.setUpdateTime(new Date()); // 编辑和新增都置为当前时间
            // Edited shared books are saved locally with no server call; new and copied ones first
            // get their record from the server.
            if (mOpType == TYPE_MODIFY) {
                createOrUpdateShareBook();
                JZSS.onEvent(JZApp.getAppContext(), "edit_share_books", "编辑共享账本");
            } else {
                requestServerForShareBookId();
                JZSS.onEvent(JZApp.getAppContext(), "A3_zhangben_tjgxzb_done", "首页-账本-添加共享账本-完成");
            }
        } else {
            JZSS.onEvent(JZApp.getAppContext(), "A3_zhangben_tjptzb_done", "首页-账本-添加普通账本-完成");
            // Personal books take this path in every mode, with mOpType passed along to the
            // service.
            savePersonalBooks();
        }
    }

    /**
     * Blocks book creation for non-members; the cancel and close controls just dismiss, while the
     * open button starts VipCenterActivity and then dismisses.
     */
    private void showOpenVipDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_normal_user_limit);
        TextView title = dialog.findViewById(R.id.title);
        title.setText("创建账本失败");
        TextView message = dialog.findViewById(R.id.message);
        message.setText("开通会员后可使用多账本记账，账目更清晰，更有多人记账、数据备份等多项特权");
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
                startActivity(VipCenterActivity.getStartIntent(AddBookTypeActivity.this));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 共享账本, 请求服务器生成共享账本, 添加成员, 添加好友标记
     */
    private void requestServerForShareBookId() {
        // The offline case must dismiss the dialog opened in checkAndSave before returning.
        if (!Utility.isNetworkConnected(this)) {
            dismissDialog();
            showToast(R.string.network_not_connected);
            return;
        }
        ShareBooks shareBooks = (ShareBooks) mAccountBook;
        // Update time is sent as text down to milliseconds in the pattern shown; parent and
        // operation types are sent as their decimal strings.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        addDisposable(JZApp.getJzNetApi()
                .addShareBook(shareBooks.getCreatorId(),
                              shareBooks.getName(),
                              shareBooks.getColor(),
                              String.valueOf(shareBooks.getParentType()),
                              simpleDateFormat.format(shareBooks.getUpdateTime()),
                              String.valueOf(shareBooks.getOperationType()))
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<NewShareBookData>>() {
                    @Override
                    public void accept(NetRes<NewShareBookData> newShareBookDataNetRes) throws Exception {
                        // Code 1 means success: the server's book replaces the local one, and the
                        // first member and friend mark, when present, go into the local save.
                        if (newShareBookDataNetRes.getCode() == 1) {
                            NewShareBookData data = newShareBookDataNetRes.getResult();
                            List<ShareBooksMember> shareBooksMembers = data.getShareBooksMembers();
                            List<ShareBooksFriendsMark> shareBooksFriendsMarks = data.getShareBooksFriendsMarks();
                            // If any of the three parts is missing, the local save is skipped and
                            // the dialog closed.
                            if (data.getShareBooks() == null
                                    || shareBooksMembers == null
                                    || shareBooksFriendsMarks == null) {
                                dismissDialog();
                                showToast("返回数据异常");
                                return;
                            }
                            mAccountBook = data.getShareBooks();
                            if (shareBooksMembers.size() > 0) {
                                mShareBooksMember = shareBooksMembers.get(0);
                            }
                            if (shareBooksFriendsMarks.size() > 0) {
                                mShareBooksFriendsMark = shareBooksFriendsMarks.get(0);
                            }
                            createOrUpdateShareBook();
                        } else {
                            // Any other code shows the server's description to the user.
                            dismissDialog();
                            showToast("创建失败: " + newShareBookDataNetRes.getDesc());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing errors end here; the book is not saved locally.
                        showToast("请求失败! ");
                        log.e("request addSharebook failed! ", throwable);
                        dismissDialog();
                    }
                }));
    }

    private void createOrUpdateShareBook() {
        // Casts mAccountBook to ShareBooks, so this is only valid when isShare is true; a result
        // of 0 is reported as a duplicate name and any other value as success.
        User currentUser = JZApp.getCurrentUser();
        addDisposable(APIServiceManager.getInstance().getShareBooksService()
                .addOrModifyUserShareBooks(this, currentUser, (ShareBooks) mAccountBook, mShareBooksMember, mShareBooksFriendsMark)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        dismissDialog();
                        if (integer == 0) {
                            showToast("已存在同名的账本");
                        } else {
                            // On success a sync starts, an AccountBookEvent with code 6 carrying
                            // the saved book goes onto the app event bus, the screen closes and a
                            // delayed sync is queued.
                            SyncService.startCheckAndSync(getContext(), true, JZApp.getCurrentUser().getUserId());
                            JZApp.getEBus().post(new AccountBookEvent(mAccountBook, 6, isShare));
                            finish();
                            JZApp.doDelaySync();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast("保存账本失败！");
                        log.e("addOrModifyShareBooks failed！" + throwable.getMessage());
                    }
                }));
    }

    private void savePersonalBooks() {
        // Result pair: second equal to 0 means a duplicate name; first is the stored book, with
        // mAccountBook used when it is null.
        addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                .addOrModifyUserBooksType(this, (BooksType) mAccountBook, mOpType)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Pair<BooksType, Integer>>() {
                    @Override
                    public void accept(Pair<BooksType, Integer> booksTypeIntegerPair) throws Exception {
                        dismissDialog();
                        if (booksTypeIntegerPair.second == 0) {
                            showToast("已存在同名的账本");
                        } else {
                            AccountBook accountBook = booksTypeIntegerPair.first == null ? mAccountBook : booksTypeIntegerPair.first;
                            SyncService.startCheckAndSync(getContext(), true, JZApp.getCurrentUser().getUserId());
                            JZApp.getEBus().post(new AccountBookEvent(accountBook, 6, isShare));
                            finish();
                            JZApp.doDelaySync();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissDialog();
                        showToast("保存账本失败！");
                        log.e("addOrModifyBookType failed！" + throwable.getMessage());
                    }
                }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_modify_book:
                checkAndSave();
                break;
            case R.id.rl_book_color:
                // The colour picker receives the current name and colour; its answer arrives under
                // REQUEST_COLOR_SELECT.
                startActivityForResult(ColorCardListActivity.getStartIntent(AddBookTypeActivity.this, mEtBookName.getText().toString(), mCurrentShowColor), REQUEST_COLOR_SELECT);
                break;
            case R.id.rl_book_parent:
                // Only reachable in TYPE_ADD, the one mode where this row has a listener; passes
                // the book's current parent type.
                startActivityForResult(BooksParentListActivity.getStartIntent(this, mAccountBook.getParentType(), isShare, true), REQUSET_PARENT_SELECT);
                break;
        }
    }

}
