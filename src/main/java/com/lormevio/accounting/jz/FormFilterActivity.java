/*
 * Shows a full-screen report filter with four grids: account books, members, expense types and
 * income types. Each grid lists the user's full set, with the entries already in force
 * pre-selected. A caller builds the launch intent with getStartIntent, passing each current
 * selection next to its full list. onCreate reads these back and finishes if any is absent, then
 * builds one FormFilterAdapter per grid from a set of selected indices. Item taps and the
 * select-all buttons keep the button labels in step. Reset or confirm turns the selected indices
 * back into entry lists, returned as the activity result under the public keys.
 */
package com.lormevio.accounting.jz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.FormFilterAdapter;
import com.lormevio.accounting.data.FormBillType;
import com.lormevio.accounting.data.FormMember;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FormFilterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The USER keys carry the full lists into this activity only, so they stay private. The public
     * keys carry the current selections in and the chosen selections back out, so a caller reads
     * the result with the same keys it launched with.
     */
    private static final String PARAM_USER_BOOKS = "PARAM_USER_BOOKS";

    public static final String PARAM_BOOKS = "PARAM_BOOKS";
    public static final String PARAM_MEMBERS = "PARAM_MEMBERS";
    public static final String PARAM_BILL_IN = "PARAM_BILL_IN";
    public static final String PARAM_BILL_OUT = "PARAM_BILL_OUT";
    /**
     * Set only on the result intent: true on reset, otherwise true only when every income type and
     * every expense type is selected.
     */
    public static final String PARAM_BILL_ALL = "PARAM_BILL_ALL";


    private static final String PARAM_USER_MEMBERS = "PARAM_USER_MEMBERS";
    private static final String PARAM_USER_BILL_IN = "PARAM_USER_BILL_IN";
    private static final String PARAM_USER_BILL_OUT = "PARAM_USER_BILL_OUT";

    /**
     * Each section keeps three parallel pieces: the selection passed in, the full list that fixes
     * the grid order, and the adapter whose selected indices point into that full list.
     */
    private ArrayList<AccountBook> mBooks;
    private ArrayList<AccountBook> mUserBooks;
    private FormFilterAdapter mBookAdapter;


    private ArrayList<FormMember> mMembers;
    private ArrayList<FormMember> mUserMembers;
    private FormFilterAdapter mMemberAdapter;


    private ArrayList<FormBillType> mBillIn;
    private ArrayList<FormBillType> mUserBillIn;
    private FormFilterAdapter mBillInAdapter;


    private ArrayList<FormBillType> mBillOut;
    private ArrayList<FormBillType> mUserBillOut;
    private FormFilterAdapter mBillOutAdapter;


    /**
     * A list is attached only if it is a java.util.ArrayList, because putParcelableArrayListExtra
     * needs that type. Any other List, such as one from Arrays.asList, or a null is silently left
     * out, and its absence later makes dealIntent finish the activity.
     */
    public static final Intent getStartIntent(Context context,
                                              List<AccountBook> books,
                                              List<AccountBook> userBooks,
                                              List<FormMember> members,
                                              List<FormMember> userMembers,
                                              List<FormBillType> billIn,
                                              List<FormBillType> userBillIn,
                                              List<FormBillType> billOut,
                                              List<FormBillType> userBillOut) {
        Intent intent = new Intent(context, FormFilterActivity.class);
        if (books instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_BOOKS, (ArrayList<? extends Parcelable>) books);
        }
        if (userBooks instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_USER_BOOKS, (ArrayList<? extends Parcelable>) userBooks);
        }


        if (members instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_MEMBERS, (ArrayList<? extends Parcelable>) members);
        }
        if (userMembers instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_USER_MEMBERS, (ArrayList<? extends Parcelable>) userMembers);
        }


        if (billIn instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_BILL_IN, (ArrayList<? extends Parcelable>) billIn);
        }
        if (userBillIn instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_USER_BILL_IN, (ArrayList<? extends Parcelable>) userBillIn);
        }

        if (billOut instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_BILL_OUT, (ArrayList<? extends Parcelable>) billOut);
        }
        if (userBillOut instanceof ArrayList) {
            intent.putParcelableArrayListExtra(PARAM_USER_BILL_OUT, (ArrayList<? extends Parcelable>) userBillOut);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_filter);
        // Must run before initView, because initAdapter dereferences all eight lists without null
        // checks.
        dealIntent();
        // missing data already finished the activity
        if (isFinishing()) {
            return;
        }
        initView();
        updateInsets();
    }

    private void dealIntent() {
        Intent intent = getIntent();
        mBooks = intent.getParcelableArrayListExtra(PARAM_BOOKS);
        mUserBooks = intent.getParcelableArrayListExtra(PARAM_USER_BOOKS);
        mMembers = intent.getParcelableArrayListExtra(PARAM_MEMBERS);
        mUserMembers = intent.getParcelableArrayListExtra(PARAM_USER_MEMBERS);
        mBillIn = intent.getParcelableArrayListExtra(PARAM_BILL_IN);
        mBillOut = intent.getParcelableArrayListExtra(PARAM_BILL_OUT);
        mUserBillIn = intent.getParcelableArrayListExtra(PARAM_USER_BILL_IN);
        mUserBillOut = intent.getParcelableArrayListExtra(PARAM_USER_BILL_OUT);

        // All eight extras must be present. An empty list passes this check; only a missing extra
        // shows the toast and finishes.
        if (mBooks == null || mUserBooks == null || mMembers == null || mUserMembers == null ||
                mBillIn == null || mUserBillIn == null || mBillOut == null || mUserBillOut == null) {
            showToast("数据加载中..");
            finish();
        }
    }

    private void initView() {
        findViewById(R.id.view_close).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);
        findViewById(R.id.btn_sel_book).setOnClickListener(this);
        findViewById(R.id.btn_sel_member).setOnClickListener(this);
        findViewById(R.id.btn_sel_bill).setOnClickListener(this);

        findViewById(R.id.bill_out_expend).setOnClickListener(this);
        findViewById(R.id.bill_in_expend).setOnClickListener(this);
        findViewById(R.id.member_expend).setOnClickListener(this);
        findViewById(R.id.book_expend).setOnClickListener(this);

        RecyclerView rv_book = (RecyclerView) findViewById(R.id.rv_book);
        RecyclerView rv_member = (RecyclerView) findViewById(R.id.rv_member);
        RecyclerView rv_bill_out = (RecyclerView) findViewById(R.id.rv_bill_out);
        RecyclerView rv_bill_in = (RecyclerView) findViewById(R.id.rv_bill_in);
        // Every grid uses four columns.
        rv_book.setLayoutManager(new GridLayoutManager(this, 4));
        rv_member.setLayoutManager(new GridLayoutManager(this, 4));
        rv_bill_out.setLayoutManager(new GridLayoutManager(this, 4));
        rv_bill_in.setLayoutManager(new GridLayoutManager(this, 4));
        rv_book.setNestedScrollingEnabled(false);
        rv_member.setNestedScrollingEnabled(false);
        rv_bill_out.setNestedScrollingEnabled(false);
        rv_bill_in.setNestedScrollingEnabled(false);
        // One decoration instance is shared by all four grids, adding 15dp below and 12dp to the
        // right of every cell.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = Utility.dip2px(getContext(), 15);
                outRect.right = Utility.dip2px(getContext(), 12);
            }
        };
        rv_book.addItemDecoration(itemDecoration);
        rv_member.addItemDecoration(itemDecoration);
        rv_bill_out.addItemDecoration(itemDecoration);
        rv_bill_in.addItemDecoration(itemDecoration);
        // The adapters must exist before setAdapter, so they are built here, after the layout
        // managers and decorations are in place.
        initAdapter();
        rv_book.setAdapter(mBookAdapter);
        rv_member.setAdapter(mMemberAdapter);
        rv_bill_out.setAdapter(mBillOutAdapter);
        rv_bill_in.setAdapter(mBillInAdapter);
    }

    private void initAdapter() {

        // Both collections are reused for each section and cleared in between; selData holds
        // positions in the full list, not entries.
        List<String> names = new ArrayList<>();
        Set<Integer> selData = new HashSet<>();
        // An index is pre-selected when its entry is contained, by equals, in the passed
        // selection. For example, full books [A, B, C] with passed books [C] give names [A, B, C]
        // and selData {2}.
        for (int i = 0; i < mUserBooks.size(); i++) {
            AccountBook book = mUserBooks.get(i);
            names.add(book.getName());
            if (mBooks.contains(book)) {
                selData.add(i);
            }
        }
        final View book_expend = findViewById(R.id.book_expend);
        // The expand arrow appears only with more than 8 names, so 9 books show it and 8 do not.
        // INVISIBLE keeps the arrow's space in the layout.
        book_expend.setVisibility(names.size() > 8 ? View.VISIBLE : View.INVISIBLE);
        mBookAdapter = new FormFilterAdapter(this, names, selData, true);

        names.clear();
        selData.clear();
        // Member pre-selection follows the saved form members in UserExtra rather than the passed
        // list alone. An index is selected when some saved member equals this entry and is also in
        // mMembers. With nothing saved, only entries whose name is "我" are selected, whatever
        // mMembers holds.
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        for (int i = 0; i < mUserMembers.size(); i++) {
            FormMember book = mUserMembers.get(i);
            names.add(book.memberName);
            if (userExtra.getFormMembers() != null) {
                ArrayList<FormMember> userExtraFormMembers = userExtra.getFormMembers();
                for (int k = 0; k < userExtraFormMembers.size(); k++) {
                    if (mMembers.contains(userExtraFormMembers.get(k)) && userExtraFormMembers.get(k).equals(book)) {
                        selData.add(i);
                    }
                }
            } else {
                if (book.memberName.equals("我")) {
                    selData.add(i);
                }
            }

        }


        final View member_expend = findViewById(R.id.member_expend);
        member_expend.setVisibility(names.size() > 8 ? View.VISIBLE : View.INVISIBLE);
        mMemberAdapter = new FormFilterAdapter(this, names, selData, true);


        names.clear();
        selData.clear();
        for (int i = 0; i < mUserBillOut.size(); i++) {
            FormBillType book = mUserBillOut.get(i);
            names.add(book.name);
            if (mBillOut.contains(book)) {
                selData.add(i);
            }
        }
        final View bill_out_expend = findViewById(R.id.bill_out_expend);
        bill_out_expend.setVisibility(names.size() > 8 ? View.VISIBLE : View.INVISIBLE);
        mBillOutAdapter = new FormFilterAdapter(this, names, selData, true);


        names.clear();
        selData.clear();
        for (int i = 0; i < mUserBillIn.size(); i++) {
            FormBillType book = mUserBillIn.get(i);
            names.add(book.name);
            if (mBillIn.contains(book)) {
                selData.add(i);
            }
        }
        final View bill_in_expend = findViewById(R.id.bill_in_expend);
        bill_in_expend.setVisibility(names.size() > 8 ? View.VISIBLE : View.INVISIBLE);
        mBillInAdapter = new FormFilterAdapter(this, names, selData, true);


        // One listener is shared by all four adapters. A tap only refreshes the button labels,
        // because the selection itself is held by the adapters.
        FormFilterAdapter.OnItemClickListener clickListener = new FormFilterAdapter.OnItemClickListener() {
            @Override
            public void onClick() {
                updateSelText();
            }
        };
        mBookAdapter.setOnItemClickListener(clickListener);
        mMemberAdapter.setOnItemClickListener(clickListener);
        mBillInAdapter.setOnItemClickListener(clickListener);
        mBillOutAdapter.setOnItemClickListener(clickListener);


        // Sets the labels once to match the initial selection, before any tap.
        updateSelText();
    }

    /**
     * The bill button covers both bill grids, so it reads "取消" only when both are fully selected.
     * With every expense type selected but one income type left out, it reads "全选".
     */
    private void updateSelText() {
        TextView btn_sel_book = (TextView) findViewById(R.id.btn_sel_book);
        TextView btn_sel_member = (TextView) findViewById(R.id.btn_sel_member);
        TextView btn_sel_bill = (TextView) findViewById(R.id.btn_sel_bill);
        if (mBookAdapter.isSelAll()) {
            btn_sel_book.setText("取消");
        } else {
            btn_sel_book.setText("全选");
        }

        if (mMemberAdapter.isSelAll()) {
            btn_sel_member.setText("取消");
        } else {
            btn_sel_member.setText("全选");
        }

        if (mBillOutAdapter.isSelAll() && mBillInAdapter.isSelAll()) {
            btn_sel_bill.setText("取消");
        } else {
            btn_sel_bill.setText("全选");
        }
    }

    /**
     * When translucentStatus() is true, the root is padded down by the status bar height so the
     * content starts below the bar; otherwise the padding is cleared.
     */
    private void updateInsets() {
        View fl = findViewById(R.id.fl);
        if (translucentStatus()) {
            fl.setPadding(0, Utility.getStatusBarHeight(getContext()), 0, 0);
        } else {
            fl.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_close:
                finish();
                // Turns off the exit animation for the close area only. Reset and confirm finish
                // through saveMessage with the default transition.
                overridePendingTransition(0, 0);
                break;
            // Each arrow toggles its adapter's limit flag, then shows 180 degrees when the grid is
            // expanded and 0 when limited. The null checks cover taps that arrive before
            // initAdapter has built the adapters.
            case R.id.bill_in_expend:
                if (mBillInAdapter != null) {
                    mBillInAdapter.exchangeLimitSize();
                    v.setRotation(!mBillInAdapter.isLimitSize() ? 180 : 0);
                }
                break;
            case R.id.bill_out_expend:
                if (mBillOutAdapter != null) {
                    mBillOutAdapter.exchangeLimitSize();
                    v.setRotation(!mBillOutAdapter.isLimitSize() ? 180 : 0);
                }
                break;
            case R.id.book_expend:
                if (mBookAdapter != null) {
                    mBookAdapter.exchangeLimitSize();
                    v.setRotation(!mBookAdapter.isLimitSize() ? 180 : 0);
                }
                break;
            case R.id.member_expend:
                if (mMemberAdapter != null) {
                    mMemberAdapter.exchangeLimitSize();
                    v.setRotation(!mMemberAdapter.isLimitSize() ? 180 : 0);
                }
                break;
            // Acts on both bill grids together. It clears both only when both are fully selected.
            // Otherwise it selects all in both and expands both so every newly selected item is
            // visible, which turns both arrows to 180.
            case R.id.btn_sel_bill: {
                TextView btn = (TextView) v;
                if (mBillInAdapter != null && mBillOutAdapter != null) {
                    if (mBillInAdapter.isSelAll() && mBillOutAdapter.isSelAll()) {//反选
                        mBillInAdapter.clearSel();
                        mBillOutAdapter.clearSel();
                        btn.setText("全选");
                    } else {
                        mBillOutAdapter.selAll();
                        mBillInAdapter.selAll();
                        mBillOutAdapter.setLimitSize(false);
                        mBillInAdapter.setLimitSize(false);
                        View costManyOpenArrow = findViewById(R.id.bill_out_expend);
                        View incomeManyOpenArrow = findViewById(R.id.bill_in_expend);
                        costManyOpenArrow.setRotation(mBillOutAdapter.isLimitSize() ? 0 : 180);
                        incomeManyOpenArrow.setRotation(!mBillInAdapter.isLimitSize() ? 180 : 0);
                        btn.setText("取消");
                    }
                }
            }
            break;
            case R.id.btn_sel_member:
                TextView btn = (TextView) v;
                if (mMemberAdapter != null) {
                    if (mMemberAdapter.isSelAll()) {//反选
                        mMemberAdapter.clearSel();
                        btn.setText("全选");
                    } else {
                        // Selecting all also expands the grid and turns its arrow to match, so no
                        // selected member stays hidden.
                        mMemberAdapter.selAll();
                        mMemberAdapter.setLimitSize(false);
                        findViewById(R.id.member_expend).setRotation(!mMemberAdapter.isLimitSize() ? 180 : 0);
                        btn.setText("取消");
                    }
                }
                break;
            case R.id.btn_sel_book:
                // Case labels share one scope with the member case's btn, so this view needs its
                // own name.
                TextView btn2 = (TextView) v;
                if (mBookAdapter != null) {
                    if (mBookAdapter.isSelAll()) {//反选
                        mBookAdapter.clearSel();
                        btn2.setText("全选");
                    } else {
                        mBookAdapter.selAll();
                        mBookAdapter.setLimitSize(false);
                        findViewById(R.id.book_expend).setRotation(!mBookAdapter.isLimitSize() ? 180 : 0);
                        btn2.setText("取消");
                    }
                }
                break;
            // Reset ignores the adapters entirely and returns the full lists as the result.
            case R.id.btn_reset:
                saveMessage(true);
                JZSS.onEvent(mActivity, "B2_shaixuan_cz", "报表-筛选-重置");
                break;
            case R.id.btn_ok:
                JZSS.onEvent(mActivity, "B2_shaixuan_wc", "报表-筛选-完成");
                saveMessage(false);
                break;
        }
    }

    /**
     * On confirm, books, members and bill types are checked in that order. The first empty section
     * shows a toast and returns without setting a result, so the activity stays open for another
     * try.
     */
    private void saveMessage(boolean reset) {
        Intent intent = new Intent();

        if (reset) {
            // Returning every full list as the selection undoes all filtering, and PARAM_BILL_ALL
            // is forced to true to match.
            intent.putExtra(PARAM_BOOKS, mUserBooks);
            intent.putExtra(PARAM_MEMBERS, mUserMembers);
            intent.putExtra(PARAM_BILL_IN, mUserBillIn);
            intent.putExtra(PARAM_BILL_OUT, mUserBillOut);
            intent.putExtra(PARAM_BILL_ALL, true);
        } else {
            if (mBookAdapter != null) {
                Set<Integer> sels = mBookAdapter.getSelDatas();
                if (sels.size() == 0) {
                    showToast("请至少选择一个账本");
                    return;
                }
                // Positions are mapped back through the full list, and any index outside it is
                // skipped. With selected {0, 2} and full books [A, B, C], the result holds A and
                // C.
                ArrayList<AccountBook> books = new ArrayList<>(sels.size());
                for (Integer pos : sels) {
                    if (pos >= 0 && pos < mUserBooks.size()) {
                        books.add(mUserBooks.get(pos));
                    }
                }

                intent.putExtra(PARAM_BOOKS, books);
            }

            if (mMemberAdapter != null) {
                Set<Integer> sels = mMemberAdapter.getSelDatas();
                if (sels.size() == 0) {
                    showToast("请至少选择一个成员");
                    return;
                }

                ArrayList<FormMember> members = new ArrayList<>(sels.size());
                for (Integer pos : sels) {
                    if (pos >= 0 && pos < mUserMembers.size()) {
                        members.add(mUserMembers.get(pos));
                    }
                }

                intent.putExtra(PARAM_MEMBERS, members);
            }

            if (mBillInAdapter != null && mBillOutAdapter != null) {
                Set<Integer> sels = mBillInAdapter.getSelDatas();
                Set<Integer> outsels = mBillOutAdapter.getSelDatas();
                // The bill check fails only when both grids are empty. With 0 income and 3 expense
                // types selected, it passes and PARAM_BILL_IN is returned as an empty list.
                if (sels.size() == 0 && outsels.size() == 0) {
                    showToast("请至少选择一个类别");
                    return;
                }
                ArrayList<FormBillType> billTypes = new ArrayList<>(sels.size());
                for (Integer pos : sels) {
                    if (pos >= 0 && pos < mUserBillIn.size()) {
                        billTypes.add(mUserBillIn.get(pos));
                    }
                }
                intent.putExtra(PARAM_BILL_IN, billTypes);

                ArrayList<FormBillType> billTypesOut = new ArrayList<>(outsels.size());
                for (Integer pos : outsels) {
                    if (pos >= 0 && pos < mUserBillOut.size()) {
                        billTypesOut.add(mUserBillOut.get(pos));
                    }
                }

                intent.putExtra(PARAM_BILL_OUT, billTypesOut);


                // A caller can use this flag to tell "all types" apart from a partial selection
                // without comparing list sizes.
                intent.putExtra(PARAM_BILL_ALL, mBillInAdapter.isSelAll() && mBillOutAdapter.isSelAll());
            }
        }

        // The result must be set before finish so the caller receives RESULT_OK with these extras.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected boolean setupBg() {
        return false;
    }

    @Override
    protected boolean enableSliding() {
        return false;
    }
}
