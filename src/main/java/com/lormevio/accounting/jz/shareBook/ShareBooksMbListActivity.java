/*
 * Shows the members of one shared book in a four-column grid, lets the user quit that book, and
 * turns share results into toasts. onCreate reads the book from the intent, builds the views,
 * loads the members and subscribes to the app event bus so that any ShareBooksEvent of type 1 or 2
 * reloads the list. Quitting runs from a confirm dialog to the static deleteShareBooksMb, which
 * asks the server to remove the member and hands the reply to generateExitShareBooksData. That
 * method writes the local exit data, posts a type 1 event and schedules a sync. Both static
 * methods take any BaseActivity, so other screens can start the same quit flow.
 */
package com.lormevio.accounting.jz.shareBook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.ShareBooksMbListAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.data.ShareMemberInfo;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.ShareBooksMember;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserCharge;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.net.NetRes;
import com.lormevio.accounting.net.data.RemoveMemberData;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.squareup.picasso.Picasso;
import com.belnorex.yysharelib.ShareHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShareBooksMbListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onDestroy cancels Picasso requests carrying this tag, so loads that are still pending stop
     * when the screen goes away.
     */
    public static final String PICASSO_IMG_REQ_TAG = "SHARE_BOOK_SMB_LIST_ACTIVITY";
    private LinearLayout mVipContainer;
    private ShareBooksMbListAdapter mAdapter;
    /**
     * This is null when the screen was started through the no-argument getStartIntent. In that
     * case the member load and the quit button do nothing.
     */
    private ShareBooks currEntShareBookInfo;

    public static Intent getStartIntent(Context context, ShareBooks shareBooksInfo) {
        Intent starter = new Intent(context, ShareBooksMbListActivity.class);
        // The key must match the one read in onCreate. The cast requires ShareBooks to be
        // Parcelable.
        starter.putExtra("shareBookInfo", (android.os.Parcelable) shareBooksInfo);
        return starter;
    }

    /**
     * No book extra is set here, so the screen opens without a book and shows no members.
     */
    public static Intent getStartIntent(Context context) {
        Intent starter = new Intent(context, ShareBooksMbListActivity.class);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_books_mb_list);
        // This has to run before initView because the adapter is built with this book.
        currEntShareBookInfo = getIntent().getParcelableExtra("shareBookInfo");
        initView();
        loadBooksMembers();
        // The event posted by this screen's own quit flow uses type 1, so it also triggers a
        // reload here if the screen is still open.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof ShareBooksEvent) {
                    ShareBooksEvent event = (ShareBooksEvent) o;
                    if (event.type == 2 || event.type == 1) {
                        loadBooksMembers();
                    }
                }
            }
        }));
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        mVipContainer = findViewById(R.id.ll_vip_container);
        RecyclerView booksMember = findViewById(R.id.books_member);
        // Eight dp on every side of each cell gives 16 dp between neighbouring cells and 8 dp at
        // the outer edges.
        booksMember.setLayoutManager(new GridLayoutManager(this, 4));
        booksMember.setHasFixedSize(true);
        final int space = Utility.dip2px(this, 8.0F);
        booksMember.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = space;
                outRect.top = space;
                outRect.right = space;
                outRect.bottom = space;
            }
        });
        if (mAdapter == null) {
            mAdapter = new ShareBooksMbListAdapter(this, currEntShareBookInfo);
        }
        booksMember.setAdapter(mAdapter);
        // These are the two ids handled in onClick.
        setViewClickListeners(R.id.exit_delete_book, R.id.tv_open_vip);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Picasso.with(this).cancelTag(PICASSO_IMG_REQ_TAG);
    }

    /**
     * The VIP banner is hidden before the null-book check, so VIP users never see it, even when no
     * book was passed. Nothing here makes it visible again.
     */
    private void loadBooksMembers() {
        User user = JZApp.getCurrentUser();
        if (user.isVipUser()) {
            mVipContainer.setVisibility(View.GONE);
        }
        if (currEntShareBookInfo == null) return;
        List<ShareMemberInfo> memberList = new ArrayList<>();
        String userId = user.getUserId();
        String booksId = currEntShareBookInfo.getBooksId();
        // The member list is fetched asynchronously for the current user and book, and the
        // returned list is handed to the adapter. The adapter is called again on each reload
        // event.
        addDisposable(APIServiceManager.getInstance().getShareBooksMbService()
                .getAllShareBookMembersInfo(this, userId, booksId)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<ShareMemberInfo>>() {
                    @Override
                    public void accept(List<ShareMemberInfo> shareMemberInfos) throws Exception {
                        mAdapter.updateShareBooksInfo(shareMemberInfos);
                    }
                }));
    }

    private void showDeleteDialog(final String booksId) {
        ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(this);
        dialog.setMessageText(R.string.dialog_delete_share_book)
                .setConfirmButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flag 1 is the only value this screen passes to the server call.
                        deleteShareBooksMb(ShareBooksMbListActivity.this, booksId, 1);
                    }
                })
                .show();
    }

    /**
     * The network check runs before anything is shown. Without a connection the user gets a toast
     * and no request is sent. Once the request starts, a progress dialog is shown, and it is
     * dismissed on every path: server ok, server error (the server's description is toasted) and
     * exception.
     */
    public static void deleteShareBooksMb(final BaseActivity activity, String booksId, int deleteFlag) {
        if (!Utility.isNetworkConnected(activity)) {
            activity.showToast(activity.getResources().getString(R.string.network_not_connected));
            return;
        }
        activity.showDialog();
        String userId = JZApp.getCurrentUser().getUserId();
        // The flag travels as a string. Only a successful reply with a non-null result goes on to
        // write local data.
        JZApp.getJzNetApi().removeMember(userId, booksId, String.valueOf(deleteFlag))
                .compose(JZApp.workerSIOThreadChange())
                .subscribe(new Consumer<NetRes<RemoveMemberData>>() {
                    @Override
                    public void accept(NetRes<RemoveMemberData> removeMemberDataNetRes) throws Exception {
                        if (removeMemberDataNetRes.isResOk()) {
                            RemoveMemberData removeMemberData = removeMemberDataNetRes.getResult();
                            if (removeMemberData != null) {
                                generateExitShareBooksData(activity, removeMemberData);
                            }
                        } else {
                            activity.showToast(removeMemberDataNetRes.getDesc());
                        }
                        activity.dismissDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("deleteShareBooksMb failed->", throwable);
                        activity.showToast("退出账本失败");
                        activity.dismissDialog();
                    }
                });
    }

    /**
     * Two cases. If the server returns no member rows, the screen posts a type 1 event for the
     * current user's active book (not the book being quit), finishes the calling activity whatever
     * its type, and syncs. Otherwise only the first member row is used: the service writes the
     * exit data together with the returned charges.
     */
    private static void generateExitShareBooksData(final BaseActivity activity, RemoveMemberData removeMemberData) {
        List<UserCharge> shareCharge = removeMemberData.getShareCharge();
        List<ShareBooksMember> shareMember = removeMemberData.getShareMember();
        if (shareMember == null || shareMember.size() == 0) {
            JZApp.getEBus().post(new ShareBooksEvent(JZApp.getCurrentUser().getBooksType().getBooksId(), 1));
            activity.finish();
            JZApp.doDelaySync();
            return;
        }
        String userId = JZApp.getCurrentUser().getUserId();
        // Only element 0 is read, even if the list has more rows. A null element skips the local
        // write entirely, including the sync.
        final ShareBooksMember member = shareMember.get(0);
        if (member != null) {
            APIServiceManager.getInstance().getShareBooksService()
                    .generateExitShareBooksData(activity, userId, member, shareCharge)
                    .compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // A positive count means rows were written. Only then are the success
                            // toast and the event for the quit book's id posted, and only this
                            // activity type is finished. Another caller stays open.
                            if (integer > 0) {
                                activity.showToast("退出账本成功! ");
                                String booksId = member.getShareBooks().getBooksId();
                                JZApp.getEBus().post(new ShareBooksEvent(booksId, 1));
                                if (activity instanceof ShareBooksMbListActivity) {
                                    activity.finish();
                                }
                            }
                            // The sync runs even when the count is zero.
                            JZApp.doDelaySync();
                        }
                    });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from the share SDK come back here. Result 2 is treated as an error, the SDK's OK
        // and CANCEL constants get their own toasts, and any other value is only logged. The
        // superclass call follows the SDK handling.
        ShareHelper.onActivityResult(requestCode, resultCode, data, new ShareHelper.IShareCallback() {
            public void onShareResult(int shareType, int result) {
                if(ShareHelper.SHARE_RESULT_OK == result) {
                    Toast.makeText(ShareBooksMbListActivity.this.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
                } else if(2 == result) {
                    Toast.makeText(ShareBooksMbListActivity.this.getContext(), "分享出错", Toast.LENGTH_SHORT).show();
                } else if(ShareHelper.SHARE_RESULT_CANCEL == result) {
                    Toast.makeText(ShareBooksMbListActivity.this.getContext(), "分享取消", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("share", "???????");
                }
            }
        });
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exit_delete_book:
                if (currEntShareBookInfo != null) {
                    // The dialog is shown before the analytics event is recorded. Nothing happens
                    // when no book was passed in.
                    showDeleteDialog(currEntShareBookInfo.getBooksId());
                    JZSS.onEvent(JZApp.getAppContext(), "sb_quit_share_books", "共享记账--成员页-退出共享账本");
                }
                break;
            case R.id.tv_open_vip:
                JZSS.onEvent(mActivity, "open_vip_from_share_book", "共享账本成员-开通会员");
                startActivity(VipCenterActivity.getStartIntent(this));
                break;
        }
    }
}
