/*
 * Shows one member of a shared account book: avatar, name, an admin badge and a per-bill-type
 * income or expense breakdown, with a rename dialog and an admin-only remove action. The period is
 * held in mPickerDate, or in a custom range pair that takes priority over it. getCycle reads that
 * state and yields a cycle code, which loadMemberCharge, getRealDateStart and the list click
 * handler all share. Changing the tab, month or range updates the fields first and then reloads
 * statistics asynchronously into FormStatisticsAdapter. Removing a member calls the network API
 * first, then deletes local data, posts a ShareBooksEvent and closes the screen.
 */
package com.lormevio.accounting.jz.shareBook;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FormStatisticsAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.data.BillTypeStatisticsData;
import com.lormevio.accounting.data.IFormStatisticsData;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.FormBillFlowActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.DataExportSegmentPickActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.RemoveMemberData;
import com.lormevio.accounting.ui.FormMonthPickerView;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.squareup.picasso.Picasso;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Listens for its own view clicks, for the back key on the rename dialog, and for month picks from
 * the FormMonthPickerView.
 */
public class ShareBooksMbDetailActivity extends BaseActivity
        implements View.OnClickListener, DialogInterface.OnKeyListener, FormMonthPickerView.IDateSelectedListener {

    /**
     * Intent extra keys read back in onCreate and setMemberInfo; getStartIntent writes all five.
     */
    public static final String PARAM_SHARE_BOOKS_MB_ID = "PARAM_SHARE_BOOKS_MB_ID";
    public static final String PARAM_SHARE_BOOKS_MB_ICON = "PARAM_SHARE_BOOKS_MB_ICON";
    public static final String PARAM_SHARE_BOOKS_MB_NAME = "PARAM_SHARE_BOOKS_MB_NAME";
    public static final String PARAM_SHARE_BOOKS_MB_MODEL = "PARAM_SHARE_BOOKS_MB_MODEL";
    public static final String PARAM_SHARE_BOOKS_MB_ISSHARE = "PARAM_SHARE_BOOKS_MB_ISSHARE";
    /**
     * Request code for the custom date range picker; onActivityResult matches results on it.
     */
    private static final int REQUEST_DATE_RANGE = 16;

    /**
     * isShareBook is stored as the ISSHARE extra. onCreate falls back to the current user's own
     * flag only when the extra is absent, so callers going through here always override that
     * default.
     */
    public static Intent getStartIntent(Context context, String memberId, String memberIcon, String memberName, ShareBooks model, boolean isShareBook) {
        Intent intent = new Intent(context, ShareBooksMbDetailActivity.class);
        intent.putExtra(PARAM_SHARE_BOOKS_MB_ID, memberId);
        intent.putExtra(PARAM_SHARE_BOOKS_MB_ICON, memberIcon);
        intent.putExtra(PARAM_SHARE_BOOKS_MB_NAME, memberName);
        // The cast makes putExtra store the model as a Parcelable, so ShareBooks must implement
        // Parcelable or this line throws ClassCastException.
        intent.putExtra(PARAM_SHARE_BOOKS_MB_MODEL, (android.os.Parcelable) model);
        intent.putExtra(PARAM_SHARE_BOOKS_MB_ISSHARE, isShareBook);
        return intent;
    }

    private String mMemberId;
    private String mMemberName;
    private ShareBooks mShareBook;

    private View mRootView;
    /**
     * 0 selects the expense tab (recordType_out) and 1 the income tab (recordType_in);
     * loadMemberCharge sends the inverse value to the statistics service.
     */
    private int mRecordType = 0;
    private FormStatisticsAdapter mAdapter;
    /**
     * Created once and reused on every rename, so its EditText keeps any watcher added earlier;
     * mMemberNameWatcher tracks the current one so it can be removed first.
     */
    private Dialog mMemberNameDialog;
    private TextWatcher mMemberNameWatcher;

    /**
     * Encodes the picked period in its day of month: 1 means all, 2 means a whole year, 3 means a
     * single month (see onMonthPicked and getCycle). Null until the first pick, which getCycle
     * treats like all.
     */
    private Date mPickerDate;
    /**
     * Custom range bounds; getCycle uses the range only when both are non-null.
     */
    private Date mDateRangeStart;
    private Date mDateRangeEnd;

    /**
     * Lower bound offered to the range picker and applied to the month picker once the member's
     * first charge is known.
     */
    private Date mFirstChargeDate;
    private Boolean isShareBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_books_mb_detail);

        mMemberId = getIntent().getStringExtra(PARAM_SHARE_BOOKS_MB_ID);
        mMemberName = getIntent().getStringExtra(PARAM_SHARE_BOOKS_MB_NAME);
        mShareBook = getIntent().getParcelableExtra(PARAM_SHARE_BOOKS_MB_MODEL);
        // Extra missing means the current user's own share-book flag is used.
        isShareBook = getIntent().getBooleanExtra(PARAM_SHARE_BOOKS_MB_ISSHARE, JZApp.getCurrentUser().getUserExtra().isShareBook());
        // Every later step reads mShareBook's book id or admin id, so without a model the screen
        // closes before any view is set up.
        if (mShareBook == null) {
            finish();
            return;
        }
        // initView must run first because both loaders write into mRootView and mAdapter.
        initView();
        readFirstChargeDate();
        loadMemberCharge();
    }

    private void initView() {
        mRootView = findViewById(R.id.container);
        Toolbar toolbar = ViewHolder.get(mRootView, R.id.toolbar);
        setSupportActionBar(toolbar);

        setMemberInfo();
        showDeleteButtonVisible();
        FormMonthPickerView dateSel = ViewHolder.get(mRootView, R.id.date_picker);
        dateSel.setListener(this);
        ListView mListView = ViewHolder.get(mRootView, R.id.member_charge_list);
        // The adapter is kept in a field so showInOutListData can replace its rows and the click
        // handler can read them back.
        mListView.setAdapter(mAdapter = new FormStatisticsAdapter(this));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Rows come from showInOutListData, which only ever fills the adapter with
                // BillTypeStatisticsData, so the cast holds.
                IFormStatisticsData data = mAdapter.getAllDatas().get(i);
                BillTypeStatisticsData typeData = (BillTypeStatisticsData) data;
                String colorStr = Utility.colorIntToString(data.getColorInt());
                // Shared books identify the bill by type name and personal books by bill id, so
                // FormBillFlowActivity gets the key that fits the mode.
                String billName = isShareBook ? typeData.getTypeName() : typeData.getBillId();
                // The flow screen gets the same cycle and start date as the statistics here; the
                // end date is non-null only in range mode.
                int cycle = getCycle();
                Date dateStart = getRealDateStart(cycle);
                Intent intent = FormBillFlowActivity.getStartIntent(getContext(), colorStr, billName,
                        cycle, dateStart, mDateRangeEnd, false, isShareBook, mMemberId, mShareBook.getBooksId());
                startActivity(intent);
            }
        });
        ViewHolder.get(mRootView, R.id.delete_member).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.member_name_container).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.recordType_in).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.recordType_out).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.date_range_title).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.date_range_sel).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.date_range_del).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending Picasso requests tagged with this class so none complete after the
        // activity is gone.
        Picasso.with(this).cancelTag(getClass());
    }

    private void setMemberInfo() {
        JZImageView icon_admin = ViewHolder.get(mRootView, R.id.icon_admin);
        JZImageView member_image = ViewHolder.get(mRootView, R.id.member_image);
        JZImageView member_name_pen = ViewHolder.get(mRootView, R.id.member_name_pen);
        TextView textView = ViewHolder.get(mRootView, R.id.member_name);
        // The pen icon marks the name as editable; it is hidden for the current user, matching the
        // early return in onClick.
        member_name_pen.setVisibility(isSelf(mMemberId) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the badge's space in the layout.
        icon_admin.setVisibility(isAdminMember() ? View.VISIBLE : View.INVISIBLE);
        String icon = getIntent().getStringExtra(PARAM_SHARE_BOOKS_MB_ICON);
        // Empty icon sets the default avatar; a relative path gets Config.imgDomain() prepended,
        // while a full http(s) URL is used as is.
        if (TextUtils.isEmpty(icon)) {
            member_image.setImageResource(R.drawable.ic_touxiang);
        } else {
            if (!icon.startsWith("http")) {
                icon = Config.imgDomain().concat(icon);
            }
        }
        GlideImageUtils.loadTransCircleImage(this, icon, member_image);
        textView.setText(mMemberName);
    }

    private boolean isSelf(String memberId) {
        return JZApp.getCurrentUser().getUserId().equals(memberId);
    }

    private void showDeleteButtonVisible() {
        // Shown only when the viewer is the book's admin and the viewed member is not the admin,
        // so an admin can never remove themselves here.
        boolean visible = TextUtils.equals(mShareBook.getAdminId(), JZApp.getCurrentUser().getUserId()) && !isAdminMember();
        ViewHolder.get(mRootView, R.id.delete_member).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void loadMemberCharge() {
        int dateType;
        // Translates the cycle into the service's dateType and calendar arguments: cycle 1 (year)
        // gives 2, cycle 0 (month) gives 1, cycle 3 (range) gives 4, and cycle 2 (all) gives 3
        // with both calendars null.
        int cycle = getCycle();
        Date startDate = getRealDateStart(cycle);
        Calendar year = Calendar.getInstance();
        Calendar month = Calendar.getInstance();
        if (cycle == 1) {
            dateType = 2;
            // For year and month cycles only the start date travels, in the year calendar. For a
            // picked March 2020 the start is 2020-03-01.
            year.setTime(startDate);
            month = null;
        } else if (cycle == 0) {
            dateType = 1;
            year.setTime(startDate);
            month = null;
        } else if (cycle == 3) {
            dateType = 4;
            // In range mode the two calendars hold the range start and end instead of a year and
            // month.
            year.setTime(mDateRangeStart);
            month.setTime(mDateRangeEnd);
        } else {
            dateType = 3;
            year = null;
            month = null;
        }
        String books_id = mShareBook.getBooksId();
        // Inverted mapping: the income tab (1) sends 0 and the expense tab (0) sends 1.
        int recordType = mRecordType == 1 ? 0 : 1;
        // The result is delivered through JZApp.workerSThreadChange(); on success it replaces the
        // list, on failure a toast is shown and the error logged.
        Disposable disposable = APIServiceManager.getInstance().getStatisticsService().getBillTypeStatistics(getContext().getApplicationContext(), year, dateType, mMemberId, recordType, books_id, month)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<BillTypeStatisticsData>>() {
                    @Override
                    public void accept(List<BillTypeStatisticsData> billTypeStatisticsData) throws Exception {
                       showInOutListData(billTypeStatisticsData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("统计数据失败");
                        log.e("loadMemberCharge failed!", throwable);
                    }
                });
        addDisposable(disposable);
    }

    private void moveIndicator() {
        int recordType = mRecordType;
        TextView recordOut = ViewHolder.get(mRootView, R.id.recordType_out);
        TextView recordIn = ViewHolder.get(mRootView, R.id.recordType_in);
        View title_indicator = ViewHolder.get(mRootView, R.id.title_indicator);
        Resources resources = getResources();
        // The active tab gets the theme color and the other gets the secondary text color.
        recordOut.setTextColor(recordType == 0 ? resources.getColor(R.color.theme_FFDC4D) : resources.getColor(R.color.skin_color_text_second));
        recordIn.setTextColor(recordType == 1 ? getResources().getColor(R.color.theme_FFDC4D) : getResources().getColor(R.color.skin_color_text_second));
        int width = recordIn.getWidth();
        // The indicator slides by the income tab's measured width when income is selected, and
        // back to 0 for expense.
        int translationX = recordType == 1 ? width : 0;
        title_indicator.animate().translationX(translationX).start();
    }

    private boolean isAdminMember() {
        // Null-safe, although onCreate already finishes when there is no model.
        if (mShareBook == null) return false;
        String adminId = mShareBook.getAdminId();
        // TextUtils.equals treats two nulls as equal, so a null member id and a null admin id
        // count as admin.
        return TextUtils.equals(mMemberId, adminId);
    }

    private void deleteShareBooksMember() {
        // Checks connectivity before showing the dialog, so an offline tap leaves no dialog to
        // dismiss.
        if (!Utility.isNetworkConnected(this)) {
            showToast(getResources().getString(R.string.network_not_connected));
            return;
        }
        showDialog();
        JZApp.getCurrentUser();
        String bookid = mShareBook.getBooksId();
        String memberid = mMemberId;
        // Fixed type code sent with removeMember.
        String type = String.valueOf(2);
        Disposable disposable = JZApp.getJzNetApi().removeMember(memberid, bookid, type)
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<RemoveMemberData>>() {
                    @Override
                    public void accept(NetRes<RemoveMemberData> removeMemberDataNetRes) throws Exception {
                        // On success only the first returned member is removed locally; an empty
                        // list leaves local data untouched.
                        if (removeMemberDataNetRes.isResOk()) {
                            RemoveMemberData removeMemberData = removeMemberDataNetRes.getResult();
                            List<ShareBooksMember> members = removeMemberData.getShareMember();
                            if (members.size() > 0) {
                                updateShareBooksMbLocalData(members.get(0));
                            }
                        } else {
                            showToast(removeMemberDataNetRes.getDesc());
                        }
                        // Reached on both success and server error, so the dialog opened above is
                        // always closed when a response arrives.
                        dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("deleteShareBooksMb failed->", throwable);
                        showToast("删除成员失败");
                        dismissDialog();
                    }
                });
        addDisposable(disposable);
    }

    private void updateShareBooksMbLocalData(ShareBooksMember member) {
        String userId = JZApp.getCurrentUser().getUserId();
        Disposable disposable = APIServiceManager.getInstance().getShareBooksMbService()
                .deleteShareBooksMb(this, member, userId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A count above zero means at least one local row was deleted; the bus
                        // event carries no book id, and the screen closes because the member no
                        // longer belongs to the book.
                        if (integer > 0) {
                            JZApp.getEBus().post(new ShareBooksEvent(null, 1));
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("updateShareBooksMbLocalData failed->", throwable);
                        showToast("删除成员失败");
                    }
                });
        addDisposable(disposable);
    }

    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        dialog.setContentView(R.layout.view_delete_share_boobs_mb);
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Dialog width is 80% of the display width; the same sizing is used by the rename
            // dialog.
            lp.width = (int) (display.getWidth() * 0.8);
            dialogWindow.setAttributes(lp);
        }
        TextView tvTitle = dialog.findViewById(R.id.dialog_title);
        // Confirmation text includes the member's current display name.
        tvTitle.setText(String.format("您确定要删除共享账本成员%s？", mMemberName));
        dialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed at once; progress and errors come from
                // deleteShareBooksMember.
                deleteShareBooksMember();
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    private void showChangeMbNameDialog() {
        // Built lazily on the first rename and reused after that.
        if (mMemberNameDialog == null) {
            mMemberNameDialog = new Dialog(this, R.style.dialog2);
            mMemberNameDialog.setContentView(R.layout.view_share_books_mbname_dialog);
        }
        Display display = getWindowManager().getDefaultDisplay();
        Window dialogWindow = mMemberNameDialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = (int) (display.getWidth() * 0.8);
            dialogWindow.setAttributes(lp);
        }
        final TextView leftWords = mMemberNameDialog.findViewById(R.id.left_words);
        final EditText memName = mMemberNameDialog.findViewById(R.id.edit_name);
        if (!TextUtils.isEmpty(mMemberName)) {
            memName.setText(mMemberName);
            memName.setSelection(memName.length());
        }
        if (memName.isFocusable()) {
            // Initial remaining count is 10 minus the prefilled length, clamped at 0. A
            // 12-character name would show 0.
            int i = 10 - memName.getText().toString().length();
            i = i < 0 ? 0 : i;
            leftWords.setText(String.format("剩余%s个字", i));
        }
        //监听输入
        if (mMemberNameWatcher != null) memName.removeTextChangedListener(mMemberNameWatcher);
        // Removing the earlier watcher keeps the reused EditText from running one watcher per past
        // opening of the dialog.
        memName.addTextChangedListener(mMemberNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤表情。
                boolean isEmoji = false;
                // Characters for which Utility.isEmojiCharacter returns true are collected. Any
                // other character sets the flag, and the field is then rewritten with the
                // collected characters only.
                SpannableStringBuilder emoji = new SpannableStringBuilder();
                int length = s.length();
                for (int i = 0; i < length; i++) {
                    char word = s.charAt(i);
                    if (Utility.isEmojiCharacter(word)) {
                        emoji.append(word);
                    } else {
                        isEmoji = true;
                    }
                }
                if (isEmoji) {
                    showToast("不支持输入表情哦！");
                    // setText calls this watcher again with the rewritten text; since that text
                    // holds only collected characters, the flag stays false on that pass.
                    memName.setText(emoji);
                    memName.setSelection(memName.length());
                }

                // Text over 10 characters is cut to its first 10, which triggers the watcher once
                // more with a valid length.
                if (s.length() > 10) {
                    showToast("最多只能输入10个字哦！");
                    memName.setText(s.subSequence(0, 10));
                    memName.setSelection(memName.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count recomputed after every edit, clamped at 0.
                int i = 10 - s.length();
                i = i < 0 ? 0 : i;
                String words = String.format("剩余%s个字", i);
                leftWords.setText(words);
            }
        });
        mMemberNameDialog.findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before dismissing so it does not remain over the activity.
                Utility.hideKeyboard(memName);
                mMemberNameDialog.dismiss();
            }
        });
        mMemberNameDialog.findViewById(R.id.dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = memName.getText().toString();
                // An empty name is rejected and the dialog stays open.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入昵称");
                    return;
                }
                saveMemberName(name);
                Utility.hideKeyboard(memName);
                mMemberNameDialog.dismiss();
            }
        });
        // Outside taps do not close it but the back key does. onKey also dismisses on back key
        // release.
        mMemberNameDialog.setCanceledOnTouchOutside(false);
        mMemberNameDialog.setCancelable(true);
        if (!mMemberNameDialog.isShowing()) {
            mMemberNameDialog.show();
        }
        // The keyboard is forced open because the field should be edited right away.
        mMemberNameDialog.setOnKeyListener(this);
        Utility.showKeyBoardForce(memName);
    }

    private void saveMemberName(final String name) {
        String userId = JZApp.getCurrentUser().getUserId();
        String books_id = mShareBook.getBooksId();
        Disposable disposable = APIServiceManager.getInstance().getShareBooksFriService()
                .updateFriendMark(this, userId, mMemberId, books_id, name)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The label and mMemberName change only after the local update reports at
                        // least one row, and the bus event carries this book's id.
                        if (integer > 0) {
                            ((TextView) ViewHolder.get(mRootView, R.id.member_name)).setText(name);
                            mMemberName = name;
                            String books_id = mShareBook.getBooksId();
                            JZApp.getEBus().post(new ShareBooksEvent(books_id, 2));
                        }
                    }
                });
        addDisposable(disposable);
    }

    @Override
    public void onClick(View v) {
        // Tab switches update mRecordType before moveIndicator and loadMemberCharge, because both
        // read it.
        switch (v.getId()) {
            case R.id.delete_member: {
                showDeleteDialog();
                JZSS.onEvent(JZApp.getAppContext(), "sb_delete_share_books_member", "共享记账-删除成员");
            }
            break;
            case R.id.member_name_container: {
                // The current user cannot rename themselves, consistent with the hidden pen icon.
                if (JZApp.getCurrentUser().getUserId().equals(mMemberId)) {
                    return;
                }
                showChangeMbNameDialog();
                JZSS.onEvent(JZApp.getAppContext(), "sb_rename_share_books_member_nickname", "共享记账-更改成员昵称");
            }
            break;
            case R.id.recordType_in: {
                mRecordType = 1;
                moveIndicator();
                loadMemberCharge();
            }
            break;
            case R.id.recordType_out: {
                mRecordType = 0;
                moveIndicator();
                loadMemberCharge();
            }
            break;
            case R.id.date_range_title: {
                // Reopens the range picker with the first charge date as lower bound; -1L is
                // passed as the third argument.
                Intent intent = DataExportSegmentPickActivity.getStartIntent(ShareBooksMbDetailActivity.this, mFirstChargeDate.getTime(), -1L, "自定义时间");
                startActivityForResult(intent, REQUEST_DATE_RANGE);
            }
            break;
            case R.id.date_range_sel:
                // Ignored while a range start exists; the title view reopens the picker in that
                // state.
                if (mDateRangeStart != null) break;
                String title = "自定义时间";
                Intent intent = DataExportSegmentPickActivity.getStartIntent(ShareBooksMbDetailActivity.this, mFirstChargeDate.getTime(), -1L, title);
                startActivityForResult(intent, REQUEST_DATE_RANGE);
                break;
            case R.id.date_range_del:
                // Clearing both bounds makes getCycle fall back to mPickerDate and swaps the range
                // views back to the month picker.
                mDateRangeStart = null;
                mDateRangeEnd = null;
                resetDatePickerState();
                break;
            default:
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts on back key release only; returning false lets the key event continue to be
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {//监听返回键
            dialog.dismiss();
        }
        return false;
    }

    @Override
    public void onMonthPicked(int year, int month) {
        Calendar date = Calendar.getInstance();
        // A sentinel day of month is written so getCycle can recover the choice later: day 1 for
        // all, January 2 for a whole year, day 3 for one month.
        if (year == -1) { // 全部
            date.set(0, 0, 1);
        } else if (month == -1)
            date.set(year, Calendar.JANUARY, 2);
        else date.set(year, month, 3);
        // Picking a month clears any custom range; the views are toggled only if a range was
        // showing.
        boolean last_was_range = mDateRangeEnd != null;
        mPickerDate = date.getTime();
        mDateRangeStart = null;
        mDateRangeEnd = null;
        if (last_was_range) {
            resetDatePickerState();
        }
        // Reload runs after the fields change, so getCycle sees the new period.
        loadMemberCharge();
    }

    private void resetDatePickerState() {
        // With no complete range the month picker and range button show; otherwise the formatted
        // range and its delete button replace them.
        if (mDateRangeStart == null || mDateRangeEnd == null) {
            ViewHolder.get(mRootView, R.id.date_picker).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.date_range_sel).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.date_range_title).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.date_range_del).setVisibility(View.GONE);
        } else {
            ViewHolder.get(mRootView, R.id.date_picker).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.date_range_sel).setVisibility(View.GONE);
            ViewHolder.get(mRootView,R.id.date_range_title).setVisibility(View.VISIBLE);
            ViewHolder.get(mRootView, R.id.date_range_del).setVisibility(View.VISIBLE);
            TextView title = ViewHolder.get(mRootView,R.id.date_range_title);
            // Formats the range as yyyy-MM-dd ~ yyyy-MM-dd, for example 2021-01-01 ~ 2021-03-31.
            SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            title.setText(SDF.format(mDateRangeStart) + " ~ " + SDF.format(mDateRangeEnd));
        }
    }

    private void showInOutListData(List<BillTypeStatisticsData> data) {
        // Null or empty data shows the empty view instead of the list.
        if (data == null || data.size() == 0) {
            ViewHolder.get(mRootView, R.id.member_charge_list).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.get(mRootView, R.id.empty_list).setVisibility(View.GONE);
            ViewHolder.get(mRootView, R.id.member_charge_list).setVisibility(View.VISIBLE);
        }
        // The adapter is only refilled when rows arrived, so an empty result leaves the earlier
        // rows in the hidden list.
        if (data != null && data.size() > 0) {
            getCycle();
            ArrayList<IFormStatisticsData> datas = new ArrayList<>(data);
            mAdapter.updateData(datas, false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results from the range picker change state; the defaults are the first charge
        // date and the current time.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_DATE_RANGE:
                    long key1 = data.getLongExtra("RESULT_START_DATE", mFirstChargeDate.getTime());
                    long key2 = data.getLongExtra("RESULT_END_DATE", System.currentTimeMillis());
                    // A bound of 0 or less becomes null, which makes getCycle leave range mode.
                    mDateRangeStart = key1 > 0 ? new Date(key1) : null;
                    mDateRangeEnd = key2 > 0 ? new Date(key2) : null;
                    resetDatePickerState();
                    loadMemberCharge();
                    break;

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private Date getRealDateStart(int cycle) {
        // Range mode starts at the range start; all mode returns mPickerDate unchanged, which may
        // be null.
        if (cycle == 3)
            return mDateRangeStart;
        else if (cycle == 2)
            return mPickerDate;
        final Calendar cal = Calendar.getInstance();
        // Year and month modes move to day 1: a year pick stored as Jan 2 gives Jan 1, and a month
        // pick stored as the 3rd gives the 1st.
        cal.setTime(mPickerDate);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        Date start = cal.getTime();
        return start;
    }

    private void readFirstChargeDate() {
        // Until the member's first charge date loads, the lower bound is December 1, 2015.
        if (mFirstChargeDate == null) {
            Calendar date = Calendar.getInstance();
            date.set(2015, Calendar.DECEMBER, 1);
            mFirstChargeDate = date.getTime();
        }
        String books_id = mShareBook.getBooksId();
        Disposable disposable = APIServiceManager.getInstance().getUserChargeService()
                .getUserFirstChargeDate(getContext(), mMemberId, books_id)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Optional<Date>>() {
                    @Override
                    public void accept(Optional<Date> date) throws Exception {
                        // No charge found sets the lower bound to now, and the picker minimum is
                        // set to that year and month.
                        mFirstChargeDate = date.isPresent() ? date.get() : new Date();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(mFirstChargeDate);
                        ((FormMonthPickerView) ViewHolder.get(mRootView, R.id.date_picker)).setMinDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH));
                        int cycle = getCycle();
                        // Only range mode reloads here; other modes keep their current data.
                        if (cycle == 3)
                            loadMemberCharge();
                    }
                });
        addDisposable(disposable);
    }

    private int getCycle() {
        // Precedence: a complete range gives 3; otherwise the picker date's day of month decides,
        // as encoded by onMonthPicked.
        if (mDateRangeStart != null && mDateRangeEnd != null)
            return 3;
        // Nothing picked yet counts as cycle 2, the all period.
        if (mPickerDate == null)
            return 2;
        Calendar cal = Calendar.getInstance();
        cal.setTime(mPickerDate);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Day 1 gives 2 (all), day 2 gives 1 (year), any other day gives 0 (month).
        if (day == 1)
            return 2;
        else if (day == 2)
            return 1;
        else return 0;
    }
}
