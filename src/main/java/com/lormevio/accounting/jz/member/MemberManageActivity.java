/*
 * Shows the current user's open members and switches between a normal mode and an edit mode, where
 * the bottom buttons are hidden and a hint is shown. The list loads at start and reloads whenever
 * the event bus delivers a sync-complete event or a member change that carries a member. Edit mode
 * is entered through the edit button. It is left through the same button, the back key, or onStop,
 * and each way out except onStop posts a type-4 MemberChangeEvent. The bottom buttons open
 * AddMemberActivity in add mode or the default-member screen.
 */
package com.lormevio.accounting.jz.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.MemberManagerListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.MemberChangeEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.Member;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MemberManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the account book this screen works on.
     */
    private static final String PARAM_BOOK = "PARAM_BOOK";

    private MemberManagerListAdapter mAdapter;
    private AccountBook mAccountBook;
    private LogUtil log = new LogUtil();

    public static Intent getStartIntent(Context context, AccountBook ab) {
        Intent intent = new Intent(context, MemberManageActivity.class);
        // The cast picks putExtra's Parcelable overload, which matches getParcelableExtra in
        // onCreate.
        intent.putExtra(PARAM_BOOK, (android.os.Parcelable) ab);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_manage);
        mAccountBook = getIntent().getParcelableExtra(PARAM_BOOK);
        // Without the extra, the current user's books type is used instead.
        if (mAccountBook == null) {
            mAccountBook = JZApp.getCurrentUser().getBooksType();
        }
        initView();
        loadMemberList();
        // The subscription is registered through addDisposable. Sync completion reloads the list,
        // and member events can reload it or switch the header into the editing look.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof SyncOkEvent) {
                    loadMemberList();
                } else if (o instanceof MemberChangeEvent) {
                    MemberChangeEvent mce = (MemberChangeEvent) o;
                    // Events that carry a member, such as the one AddMemberActivity posts after
                    // saving, trigger a reload.
                    if (mce.member != null) {
                        loadMemberList();
                    }
                    // A type-3 event sets the "done" title, hides the bottom buttons and shows the
                    // hint. The adapter mode is not changed here.
                    if (mce.type == 3) {
                        ((TextView) findViewById(R.id.member_edit)).setText("完成");
                        findViewById(R.id.bottom_btn).setVisibility(View.GONE);
                        findViewById(R.id.hint).setVisibility(View.VISIBLE);
                    }
                }
            }
        }));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        findViewById(R.id.member_edit).setOnClickListener(this);
        findViewById(R.id.btn_add_member).setOnClickListener(this);
        findViewById(R.id.btn_set_def).setOnClickListener(this);
        RecyclerView rv = findViewById(R.id.member_list);
        mAdapter = new MemberManagerListAdapter(rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(mAdapter);
    }

    @Override
    public void onBackPressed() {
        // In edit mode the back key leaves edit mode and restores the normal header, and the
        // screen stays open. Only in normal mode does it close.
        if (mAdapter.getMode() == MemberManagerListAdapter.MODE_EDIT) {
            mAdapter.setMode(MemberManagerListAdapter.MODE_NORMAL, -1);
            JZApp.getEBus().post(new MemberChangeEvent(4));
            ((TextView) findViewById(R.id.member_edit)).setText("编辑");
            findViewById(R.id.bottom_btn).setVisibility(View.VISIBLE);
            findViewById(R.id.hint).setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Loads the current user's open members into the adapter. On failure a toast and a log entry
     * appear, and the adapter keeps whatever rows it already had.
     */
    private void loadMemberList() {
        addDisposable(APIServiceManager.getInstance().getMemberService()
                .getUserOpenMembers(this, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<List<Member>>workerSThreadChange())
                .subscribe(new Consumer<List<Member>>() {
                    @Override
                    public void accept(List<Member> members) throws Exception {
                        mAdapter.updateData(members, false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToast("读取成员列表失败！" + throwable.getMessage());
                        log.e("loadMemberList failed!", throwable);
                    }
                }));
    }

    @Override
    protected void onStop() {
        // Resets the header, bottom buttons and adapter to normal mode, so coming back never shows
        // a half-finished edit state.
        super.onStop();
        ((TextView) findViewById(R.id.member_edit)).setText("编辑");
        findViewById(R.id.bottom_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.hint).setVisibility(View.GONE);
        mAdapter.setMode(MemberManagerListAdapter.MODE_NORMAL, -1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.member_edit:
                TextView tv = (TextView) v;
                // The edit button toggles modes. Leaving edit mode also posts a type-4 event,
                // which entering it does not.
                if (mAdapter.getMode() == MemberManagerListAdapter.MODE_EDIT) {
                    // 结束编辑
                    tv.setText("编辑");
                    findViewById(R.id.bottom_btn).setVisibility(View.VISIBLE);
                    findViewById(R.id.hint).setVisibility(View.GONE);
                    mAdapter.setMode(MemberManagerListAdapter.MODE_NORMAL, -1);
                    JZApp.getEBus().post(new MemberChangeEvent(4));
                } else {
                    // 开始编辑
                    mAdapter.setMode(MemberManagerListAdapter.MODE_EDIT, -1);
                    findViewById(R.id.bottom_btn).setVisibility(View.GONE);
                    findViewById(R.id.hint).setVisibility(View.VISIBLE);
                    tv.setText("完成");
                }
                break;
            case R.id.btn_add_member:
                // Null starts AddMemberActivity in add mode, and its save event triggers the
                // reload above.
                startActivity(AddMemberActivity.getStartIntent(this, null));
                break;
            // Opens the default-member list and reports the "member_default_set" event through
            // JZSS.
            case R.id.btn_set_def:
                // 设置默认
                startActivity(new Intent(this, BooksTypeMemberActivity.class));
                JZSS.onEvent(mActivity, "member_default_set", "成员管理-设置默认成员");
                break;
            default:
                break;
        }
    }

}
