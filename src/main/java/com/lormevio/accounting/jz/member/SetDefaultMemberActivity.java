/*
 * Lets the user choose the default members of one account book from a selectable list and saves
 * that choice back to the book. The book arrives as a Parcelable extra. initView draws its name
 * and icon and seeds the adapter's selected ids from the book's comma-joined default-member
 * string; onCreate then loads the current user's open members into the list. Tapping a row toggles
 * its id in the adapter's list, and the adapter never lets that list become empty. The save button
 * joins the ids back into a comma string, asking for confirmation first when more than one is
 * chosen, then writes the book through the books-type service and closes with RESULT_OK on
 * success.
 */
package com.lormevio.accounting.jz.member;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BaseRecyclerViewAdapter;
import com.lormevio.accounting.adapter.RecyclerHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.FirstTextDrawable;
import com.lormevio.accounting.ui.JZImageView;
import com.zhy.changeskin.SkinManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SetDefaultMemberActivity extends BaseActivity {
    private static final String PARAM_BOOK = "PARAM_BOOK";

    /**
     * Read from the intent in initView; when it is null the activity shows a toast and finishes
     * without loading.
     */
    private BooksType mAccountBook;

    private MemberAdapter mAdapter;

    /**
     * The book is put as a Parcelable because initView reads it back with getParcelableExtra under
     * the same PARAM_BOOK key.
     */
    public static Intent getStartIntent(Context context, BooksType accountBook) {
        Intent intent = new Intent(context, SetDefaultMemberActivity.class);
        intent.putExtra(PARAM_BOOK, (android.os.Parcelable) accountBook);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_member);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        initView();
        // initView may call finish() for a missing book, but finish() does not end onCreate, so
        // this check keeps loadData from running in that case.
        if (mAccountBook != null) {
            loadData();
        }
    }

    private void loadData() {
        // Fetches the current user's open members on the scheduler set by workerSThreadChange and
        // hands them to the adapter; the subscription is kept through addDisposable.
        Disposable disposable = APIServiceManager.getInstance().getMemberService()
                .getUserOpenMembers(this, JZApp.getCurrentUserId())
                .compose(JZApp.<List<Member>>workerSThreadChange())
                .subscribe(new Consumer<List<Member>>() {
                    @Override
                    public void accept(List<Member> members) throws Exception {
                        mAdapter.addDataList(members, false);
                    }
                });
        addDisposable(disposable);
    }

    private void initView() {
        mAccountBook = getIntent().getParcelableExtra(PARAM_BOOK);
        TextView mBookName = findViewById(R.id.books_name);
        JZImageView mBookIcon = findViewById(R.id.account_books);
        if (mAccountBook == null) {
            showToast("查询账本为空");
            finish();
            return;
        }

        mBookName.setText(mAccountBook.getName());

        String icon;
        int parentType = mAccountBook.getParentType();
        String[] bookParentIcon = getResources().getStringArray(R.array.bookParentIcon);
        // parentType indexes the bookParentIcon array; any value outside it, such as -1 or a value
        // equal to the array length, falls back to entry 0.
        if (parentType >= 0 && parentType < bookParentIcon.length) {
            icon = bookParentIcon[parentType];
        } else {
            icon = bookParentIcon[0];
        }

        int iconColor = ContextCompat.getColor(this, R.color.skin_color_text_second);
        String colorStr = mAccountBook.getColor();
        if (!TextUtils.isEmpty(colorStr)) {
            // The stored colour may hold several comma-separated values and only the first is
            // parsed, e.g. "#FF5A5A,#FFA0A0" gives #FF5A5A; with no colour the secondary text
            // colour stays.
            if (colorStr.contains(",")) {
                colorStr = colorStr.split(",")[0];
            }
            iconColor = Color.parseColor(colorStr);
        }

        mAdapter = new MemberAdapter(this);
        String mDefMember = mAccountBook.getDefMember();
        // With no stored default, the id formed by the current user id plus "-0" is pre-selected,
        // so the selection never starts empty.
        if (TextUtils.isEmpty(mDefMember)) {
            mDefMember = JZApp.getCurrentUserId() + "-0";
        }
        // The comma-joined value becomes the selected id list, e.g. "u1-0,u1-2" selects two
        // members.
        mAdapter.memberIds.addAll(Arrays.asList(mDefMember.split(",")));

        RecyclerView recyclerView = findViewById(R.id.rv_member);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<Member>() {
            @Override
            public void onItemClick(Member member, int position) {
                mAdapter.changeMemberIds(member.getMemberId(), position);
            }
        });

        mBookIcon.setImageState(new JZImageView.State().name(icon).imageColor(iconColor));

        findViewById(R.id.btn_set_def).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Several selected ids need the user's confirmation before saving; a single id
                // saves at once.
                if (mAdapter.memberIds.size() > 1) {
                    showMultiHintDialog();
                } else {
                    updateBooksType();
                }
            }
        });
    }

    private void showMultiHintDialog() {
        JZAlertDialog dialog = new JZAlertDialog(this);
        dialog.setMessage("选择多个默认成员后，则下次日常账本记账的成员默认为多成员记账哦！");
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                updateBooksType();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void updateBooksType() {
        StringBuffer buffer = new StringBuffer();
        for (String s : mAdapter.memberIds) {
            buffer.append(s).append(",");
        }
        // Each id is followed by a comma and the last one is cut off, e.g. ["a","b"] gives "a,b,"
        // then "a,b". The list always holds at least one id here, so the cut never starts at -1.
        String mDefMember = buffer.substring(0, buffer.length() - 1);
        mAccountBook.setDefMember(mDefMember);
        // The book is sent with the argument 1; only a second value above zero in the returned
        // pair counts as saved, and any other value leaves the screen open with no message.
        Disposable disposable = APIServiceManager.getInstance()
                .getBooksTypeService()
                .addOrModifyUserBooksType(this, mAccountBook, 1)
                .compose(JZApp.<Pair<BooksType, Integer>>workerSThreadChange())
                .subscribe(new Consumer<Pair<BooksType, Integer>>() {
                    @Override
                    public void accept(Pair<BooksType, Integer> booksTypeIntegerPair) throws Exception {
                        if (booksTypeIntegerPair.second > 0) {
                            //修改成功
                            if (JZApp.getCurrentUser().getBooksType().getBooksId().equals(mAccountBook.getBooksId())) {
                                JZApp.getCurrentUser().setBooksType(mAccountBook);
                            }
                            showToast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error the screen stays open so the user can press save again.
                        showToast("保存失败, 请重试");
                        log.e("addOrModifyUserBooksType failed", throwable);
                    }
                });
        addDisposable(disposable);
    }

    /**
     * Holds the members as list data and the selected member ids in memberIds; each row shows a
     * checked or unchecked icon depending on that list.
     */
    private static class MemberAdapter extends BaseRecyclerViewAdapter<Member> {
        private List<String> memberIds = new ArrayList<>();

        public MemberAdapter(Context context) {
            super(context);
        }

        /**
         * Toggles one member id. Removing the last selected id is refused with a toast, so at
         * least one default always remains; only the tapped row is redrawn.
         */
        public void changeMemberIds(String memberId, int position) {
            if (memberIds.contains(memberId)) {
                if (memberIds.size() == 1) {
                    Toast.makeText(mContext, "默认成员不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                memberIds.remove(memberId);
            } else {
                memberIds.add(memberId);
            }
            notifyItemChanged(position);
        }

        @Override
        public int getItemLayoutRes(int viewType) {
            return R.layout.view_member_select;
        }

        @Override
        public void convert(RecyclerHolder holder, Member item, int position) {
            holder.setText(R.id.member_name, item.getName());
            holder.setImageResource(R.id.iv_select, memberIds.contains(item.getMemberId())
                    ? R.drawable.ic_book_edit_sel : R.drawable.ic_book_edit_nol);

            // The member's own colour is used for the icon stroke and tint when it is set,
            // otherwise the skin's primary text colour; the icon itself draws from the name in
            // black.
            int color = SkinManager.getInstance().getResourceManager().getColor("skin_color_text_primary");
            if (!TextUtils.isEmpty(item.getColor())) {
                color = Color.parseColor(item.getColor());
            }

            JZImageView memberView = holder.getView(R.id.member_icon);
            memberView.setImageDrawable(new FirstTextDrawable(item.getName(), Color.BLACK));
            memberView.setStroke(color);
            memberView.setImageColor(color);
        }
    }
}
