/*
 * Shows the user's account books as two lists, personal and shared, with the overall income and
 * spending totals, and sends every book action on to the right screen or service. onCreate builds
 * both RecyclerViews through initAbRecyclerView, subscribes to the app event bus, and then loads
 * the book list and the statistics asynchronously. Bus events for sync success, record changes,
 * book edits, shared-book join or quit, and user updates either reload the lists or patch the
 * adapters in place. Per-book actions come back through the adapter listener, and create or join
 * actions come from the toolbar popup. Changes to the current book are saved to the user's extra
 * record and announced on the bus.
 */
package com.lormevio.accounting.jz.books;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.AccountBooksAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.busEvents.RecordChangeEvent;
import com.lormevio.accounting.busEvents.ShareBooksEvent;
import com.lormevio.accounting.busEvents.SyncFailedEvent;
import com.lormevio.accounting.busEvents.SyncOkEvent;
import com.lormevio.accounting.busEvents.UserUpdateEvent;
import com.lormevio.accounting.data.AccountBookInfo;
import com.lormevio.accounting.data.FormTotalData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.User;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.ConfirmDeleteDialog;
import com.lormevio.accounting.dialogs.RecycleBinTipDialog;
import com.lormevio.accounting.jz.AddBookTypeActivity;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.BooksParentListActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.setup.MigrateBookActivity;
import com.lormevio.accounting.jz.shareBook.JoinShareBooksActivity;
import com.lormevio.accounting.jz.shareBook.ShareBooksMbListActivity;
import com.lormevio.accounting.jz.vip.VipCenterActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.Config;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.vm.financial.adapter.RecyclerViewSpacesItemDecoration;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllBooksLIstActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created and attached by initAbRecyclerView; most other methods dereference the two adapter
     * fields without a null check.
     */
    private RecyclerView mAbRv;
    /**
     * Toolbar button that opens the create/join popup, which is anchored below it.
     */
    private JZImageView mBookManager;
    /**
     * Adapter for the personal list (built with share false). Its mode is also the only one
     * onClick checks when deciding between opening the popup and leaving edit mode.
     */
    private AccountBooksAdapter mAccountBookAdapter;
    /**
     * Adapter for the shared list (built with share true). It also receives the sample rows made
     * by createMockData.
     */
    private AccountBooksAdapter mShareBookAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_books_list);
        // initView must run before the bus listener and the loaders, because their callbacks use
        // both adapter fields.
        initView();
        addEBusListener();
        //加载账本数据
        loadAccountBooks();
        loadTotalSpend();
        // Sets the VIP banner from the user's status; loadAccountBooks may hide the same banner
        // again once the book count is known.
        refreshLayoutVipStyle();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // With a translucent status bar, the toolbar is padded down by the status bar height so
        // its content is not drawn under it.
        if (translucentStatus()) {
            toolbar.setPadding(0, Utility.getStatusBarHeight(this), 0, 0);
        }
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);

        mAbRv = (RecyclerView) findViewById(R.id.account_books);
        // Both lists share one setup routine; the boolean decides which adapter field receives the
        // new adapter and is captured by its listener callbacks.
        initAbRecyclerView(mAbRv, false);
        RecyclerView booksShare = (RecyclerView) findViewById(R.id.account_books_share);
        initAbRecyclerView(booksShare, true);

        mBookManager = (JZImageView) findViewById(R.id.books_manager);
        mBookManager.setOnClickListener(this);
        findViewById(R.id.btn_help).setOnClickListener(this);
        findViewById(R.id.open_vip).setOnClickListener(this);
    }

    private void addEBusListener() {

        // The subscription is registered through addDisposable alongside the activity's other
        // requests. Events are dispatched by runtime type, and only the first matching branch
        // runs.
        addDisposable(JZApp.getEBus().toUIObserverable().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                if (o instanceof AccountBookEvent) {
                    onEditModeChangeEvent((AccountBookEvent) o);
                } else if (o instanceof SyncOkEvent) {
                    // Only a sync for the current user reloads the page; both the book list and
                    // the totals are fetched again.
                    if (((SyncOkEvent) o).isCurrentUser) {
                        loadAccountBooks();
                        loadTotalSpend();
                    }
                } else if (o instanceof SyncFailedEvent) {
                    boolean isCurrentUser = ((SyncFailedEvent) o).isCurrentUser;
                } else if (o instanceof RecordChangeEvent) {
                    // A record change can alter per-book figures and the overall totals, so both
                    // are reloaded.
                    loadAccountBooks();
                    loadTotalSpend();
                } else if (o instanceof ShareBooksEvent) {
                    onShareBooksEvent((ShareBooksEvent) o);
                } else if (o instanceof UserUpdateEvent) {
                    refreshLayoutVipStyle();
                }
            }
        }));
    }


    /**
     * Event codes 2 and 5 both post a sync notice for the current user and close the screen. Code
     * 1 reselects the default book. Code 6 carries a created or edited book. Any other code does
     * nothing.
     */
    private void onEditModeChangeEvent(AccountBookEvent event) {
        switch (event.event) {
            case 2:
                //触发同步并关闭页面
                JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                finish();
                break;

            case 5:
                JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                finish();
                break;
            // The default personal book is the one whose id equals the user id (deleteBooks
            // refuses to delete it). If the adapter cannot find that id, selection falls back to
            // the first row.
            case 1:
                //设置中心账户为用户账本

                if (!mAccountBookAdapter.setCurrentBoosTypeId(JZApp.getCurrentUser().getUserId())) {
                    mAccountBookAdapter.setCurrentBooksTypePos(0);
                }
                break;
            // operationType 0 marks a new book: it becomes the current book, both adapters redraw
            // their previously selected row, the book is added to the list matching its type, and
            // the choice is saved to the server. Any other value refreshes the existing row in
            // place.
            case 6: {
                AccountBook bt = event.bt;
                if (bt == null) return;
                boolean isShareBooks = bt instanceof ShareBooks;
                int operationType = bt.getOperationType();
                if (operationType == 0) {
                    //设置当前账本，并且选中。
                    UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                    userExtra.setAccountBook(bt);
                    mShareBookAdapter.notifyLastSelectedItemChanged();
                    mAccountBookAdapter.notifyLastSelectedItemChanged();
                    if (isShareBooks) {
                        mShareBookAdapter.addBooksType(bt);
                    } else {
                        mAccountBookAdapter.addBooksType(bt);
                    }
                    updateUserExtra(userExtra);
                } else {
                    if (isShareBooks) {
                        mShareBookAdapter.notifyAccountBookChange(bt);
                    } else {
                        mAccountBookAdapter.notifyAccountBookChange(bt);
                    }
                }
                //重新取一遍数据, 更新当前账本
                if (bt.getBooksId().equals(JZApp.getCurrentUser().getUserExtra().getAccountBook().getBooksId())) {
                    JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JZApp.getCurrentUser().getUserExtra().setAccountBook(bt);
                            JZApp.getEBus().post(new AccountBookEvent(null, 2, isShareBooks, true));
                        }
                    }, 1000);

                }

            }
            break;
        }

    }


    /**
     * The request has no result consumer. Only the server write matters; local state was already
     * changed by the caller.
     */
    private void updateUserExtra(UserExtra userExtra) {
        addDisposable(APIServiceManager.getInstance().getUserExtraService()
                .updateUserExtra(this, userExtra).compose(JZApp.workerSThreadChange())
                .subscribe());
    }

    /**
     * type 1 means the user left a shared book and type 0 means they joined one. Other types are
     * ignored.
     */
    private void onShareBooksEvent(ShareBooksEvent event) {
        String booksId = event.booksId;
        User currentUser = JZApp.getCurrentUser();

        if (event.type == 1) {
            //退出共享账本
            if (!TextUtils.isEmpty(booksId)) {
                // If the book just left was the current one, selection moves to the default
                // personal book, or to the first personal row when that id is missing.
                if (booksId.equals(currentUser.getUserExtra().getAccountBook().getBooksId())) {
                    if (!mAccountBookAdapter.setCurrentBoosTypeId(currentUser.getUserId())) {
                        mAccountBookAdapter.setCurrentBooksTypePos(0);
                    }
                }
                updateModeToNormal();
            }
            // Posted even when booksId is empty, so the page still reloads through its own
            // SyncOkEvent handler.
            JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
        } else if (event.type == 0) {
            //加入共享账本
            addShareBook(booksId, currentUser);

        }

    }

    /**
     * The joined book is looked up in the user's full shared-book list, because the event carries
     * only its id. The loop stops at the first match, and no local change happens if none matches.
     */
    private void addShareBook(final String booksId, final User currentUser) {
        if (TextUtils.isEmpty(booksId)) return;
        addDisposable(APIServiceManager.getInstance().getShareBooksService()
                .getUserShareBooks(this, currentUser.getUserId()).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<ShareBooks>>() {
                    @Override
                    public void accept(List<ShareBooks> shareBooks) {
                        for (ShareBooks shareBook : shareBooks) {
                            if (booksId.equals(shareBook.getBooksId())) {
                                UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
                                userExtra.setAccountBook(shareBook);
                                mShareBookAdapter.notifyLastSelectedItemChanged();
                                mAccountBookAdapter.notifyLastSelectedItemChanged();
                                mShareBookAdapter.addBooksType(shareBook);
                                updateUserExtra(userExtra);
                                break;
                            }
                        }

                        // Scheduled one second after the list arrives, whether or not a match was
                        // found. showJoinShareBooksDialog, called right after, starts its own
                        // one-second timer, so both fire at about the same time.
                        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JZApp.getEBus().post(new AccountBookEvent(null,
                                        2, true, true));
                            }
                        }, 1000);

                        showJoinShareBooksDialog();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures are only logged; the lists stay as they were.
                        log.e("increase sharebooks failed ", throwable);
                    }
                }));

    }

    /**
     * The success dialog opens one second after the call and is sized to 80% of the display width,
     * e.g. 1080 px becomes 864 px.
     */
    private void showJoinShareBooksDialog() {
        JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(AllBooksLIstActivity.this, R.style.dialog2);
                dialog.setContentView(R.layout.dialog_event_success);

                Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                Window window = dialog.getWindow();
                if (null != window) {
                    WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                    p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
                    window.setAttributes(p);     //设置生效
                }

                TextView text = (TextView) dialog.findViewById(R.id.text);
                // The name comes from the user's current shared book, which addShareBook sets just
                // before when the id is found.
                text.setText(String.format("你已成功加入共享账本【%s】，今后，将和ta一起，共同记账，祝你们记账愉快～", JZApp.getCurrentUser().getUserExtra().getCurShareBooks().getName()));
                dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }, 1000);
    }


    /**
     * Unregistered users are sent to the login check and no dialog opens. Otherwise the dialog
     * offers creating a shared book, which first leaves edit mode, or joining one by code.
     */
    private void showAddOrJoinShareBooksDialog() {
        if (!JZApp.getCurrentUser().isUserRegistered()){
            LoginHelp.getInstance().checkLogin(this,0);
            return;
        }
        final Dialog dialog = new Dialog(AllBooksLIstActivity.this, R.style.dialog2);
        dialog.setContentView(R.layout.dialog_enter_or_add_share_book);

        //新建共享账本
        dialog.findViewById(R.id.ll_new_sharebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BooksParentListActivity.getStartIntent(getContext(), -1, true, false));
                if (mAccountBookAdapter.getMode() == AccountBooksAdapter.MODE_EDIT || mShareBookAdapter.getMode() == AccountBooksAdapter.MODE_EDIT) {
                    updateModeToNormal();
                }
                dialog.dismiss();
                JZSS.onEvent(JZApp.getAppContext(),"A2_zhangben_tjgxzb","首页-账本-添加共享账本");
            }
        });

        //暗号加入共享账本
        dialog.findViewById(R.id.ll_secret_sharebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(JoinShareBooksActivity.getStartIntent(getContext()));
                dialog.dismiss();
                JZSS.onEvent(JZApp.getAppContext(),"sb_anhao_join_share_book", " 共享记账-选择暗号加入");
            }
        });

        dialog.show();
    }


    /**
     * VIP users get the banner hidden and the button switched to viewing membership. Other users
     * see the banner and a prompt to open membership, each with its matching hint text.
     */
    private void refreshLayoutVipStyle() {
        TextView openVip = (TextView) findViewById(R.id.open_vip);
        TextView openVipText = (TextView) findViewById(R.id.open_vip_text);
        User user = JZApp.getCurrentUser();
        if (user.isVipUser()) {
            findViewById(R.id.rlVipLook).setVisibility(View.GONE);
            openVip.setText("查看会员");
            openVipText.setText(R.string.no_limit_create_books);
        } else {
            findViewById(R.id.rlVipLook).setVisibility(View.VISIBLE);
            openVip.setText("开通会员");
            openVipText.setText(R.string.can_create_several_books);
        }
    }


    /**
     * Loads overall income and spending for the current user. The request's arguments are passed
     * as shown.
     */
    private void loadTotalSpend() {
        //获取流入流出

        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getInOutStatistics(this, null, 3, JZApp.getCurrentUser().getUserId(), null, null,false)
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<FormTotalData>() {
                    @Override
                    public void accept(FormTotalData statistics) throws Exception {
                        int normalTypeSize = 20;
                        int largeTypeSize = 16;
                        TextView totalIn = (TextView) findViewById(R.id.all_books_total_in);
                        TextView totalOut = (TextView) findViewById(R.id.all_books_total_out);

                        String inMoney = Utility.formatMoneyWithTS(statistics.in);
                        String outMoney = Utility.formatMoneyWithTS(statistics.out);
                        // If either formatted amount is longer than 11 characters, both views drop
                        // from 20 to 16 sp so they stay the same size. For example, a 12-character
                        // income string shrinks both.
                        boolean typeFlag = inMoney.length() > 11 || outMoney.length() > 11;
                        totalIn.setTextSize(typeFlag ? largeTypeSize : normalTypeSize);
                        totalOut.setTextSize(typeFlag ? largeTypeSize : normalTypeSize);
                        totalIn.setText(inMoney);
                        totalOut.setText(outMoney);
                    }
                }));
    }


    private void initAbRecyclerView(RecyclerView abRv, final boolean share) {

        // Nested scrolling is turned off so the list does not run its own nested scroll inside the
        // page.
        abRv.setNestedScrollingEnabled(false);
        abRv.setLayoutManager(new LinearLayoutManager(this));
        HashMap<String, Integer> space = new HashMap<>();
        space.put("top_decoration", Utility.dip2px(this, 10));
        // The 10 dp top spacing is added only when the view has no decoration yet, so running this
        // again does not stack spacing.
        if (abRv.getItemDecorationCount() == 0)
            abRv.addItemDecoration(new RecyclerViewSpacesItemDecoration(space));

        AccountBooksAdapter adapter = new AccountBooksAdapter(abRv, this, share);
        // Each callback uses the captured share flag to know which list it came from. Edit and
        // copy open AddBookTypeActivity with mode 1 and 2, and most actions then return both lists
        // to normal mode.
        adapter.setOnBooksEditOrDeleteListener(new AccountBooksAdapter.OnBooksEditOrDeleteListener() {
            @Override
            public void onBooksEdit(AccountBookInfo abi) {
                AccountBook bt = abi.toAccountBook();
                startActivity(AddBookTypeActivity.getStartIntent(getContext(), bt, share,
                        bt.getParentType(), 1));
                updateModeToNormal();
                 JZSS.onEvent(JZApp.getAppContext(),"A3_zhangben_gl_bianji","首页-账本-管理-编辑账本");
            }

            @Override
            public void onBooksCopy(AccountBookInfo abi) {
                AccountBook bt = abi.toAccountBook();
                startActivity(AddBookTypeActivity.getStartIntent(getContext(), bt, share,
                        bt.getParentType(), 2));
                updateModeToNormal();
                // The copy analytics event is recorded only for personal books.
                if (!share)
                    JZSS.onEvent(JZApp.getAppContext(), "A3_zhangben_gl_fuzhi", "首页-账本-管理-复制账本");
            }

            @Override
            public void onBooksDelete(AccountBookInfo abi) {

                confirmDeleteDialog(abi, share);
                JZSS.onEvent(JZApp.getAppContext(), "A3_zhangben_gl_shanchu", "首页-账本-管理-删除账本");
            }

            @Override
            public void onBooksMigrate(AccountBookInfo abi) {
                AccountBook bt = abi.toAccountBook();
                startActivity(MigrateBookActivity.getStartInentByBook(getContext(), bt));
                JZSS.onEvent(JZApp.getAppContext(), "A3_zhangben_gl_qianyi", "首页-账本-管理-迁移账本");
                updateModeToNormal();
            }

            @Override
            public void onBooksJoin(AccountBookInfo abi) {
                // The shared book is fetched by id. An empty or null Optional becomes null, and
                // the member list screen is opened with that null too.
                addDisposable(APIServiceManager.getInstance().getShareBooksService()
                        .getShareBooksById(getContext(), abi.bookId).compose(JZApp.workerSThreadChange())
                        .subscribe(new Consumer<Optional<ShareBooks>>() {
                            @Override
                            public void accept(Optional<ShareBooks> shareBooksOptional) throws Exception {
                                ShareBooks shareBooks = (shareBooksOptional != null && shareBooksOptional.opGet() != null) ? shareBooksOptional.opGet() : null;
                                startActivity(ShareBooksMbListActivity.getStartIntent(getContext(), shareBooks));
                            }
                        }));
            }
        });
        // The field is assigned before setAdapter, so the adapter is reachable from the field by
        // the time the view holds it.
        if (share) {
            mShareBookAdapter = adapter;
        } else {
            mAccountBookAdapter = adapter;
        }
        abRv.setAdapter(share ? mShareBookAdapter : mAccountBookAdapter);
    }


    /**
     * Resets both lists together, because edit mode can be active on either one.
     */
    private void updateModeToNormal() {
        mAccountBookAdapter.setMode(AccountBooksAdapter.MODE_NORMAL);
        mShareBookAdapter.setMode(AccountBooksAdapter.MODE_NORMAL);
    }

    /**
     * For a shared book in state 1 or 2, the personal-book message is kept and the button reads as
     * delete. Other shared states get the shared-book message and a confirm button. Personal books
     * always get the personal message.
     */
    private void confirmDeleteDialog(final AccountBookInfo abi, final boolean share) {
        int shareState = abi.shareBookState;
        int msg = R.string.dialog_delete_personal_book;
        boolean isSharing = false;
        if (share) {
            if (shareState == 1 || shareState == 2) {
                isSharing = true;
            } else {
                msg = R.string.dialog_delete_share_book;
            }
        }

        if (share) {
            new ConfirmDeleteDialog(this)
                    .setMessageText(msg)
                    .setConfirmButton(isSharing ? "删除" : "确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteBooks(abi, share);
                        }
                    }).show();
        } else {
            new ConfirmDeleteDialog(this).setMessageText(R.string.dialog_delete_personal_book)
                    .setConfirmButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteBooks(abi, share);
                        }
                    }).show();
        }

    }

    /**
     * The book whose id equals the user id is the default book and is refused locally before any
     * request. Shared books are removed through ShareBooksMbListActivity, with mode 1 for state 0
     * and 3 for any other state.
     */
    private void deleteBooks(final AccountBookInfo abi, final boolean share) {
        final User user = JZApp.getCurrentUser();
        final AccountBook accountBook = abi.toAccountBook();
        if (accountBook.getBooksId().equals(user.getUserId())) {
            showToast("日常账本不可删除");
            return;
        }
        if (share){
            JZSS.onEvent(JZApp.getAppContext(), "delete_share_books", "删除共享账本");
            if (abi.shareBookState == 0)
                ShareBooksMbListActivity.deleteShareBooksMb(this, accountBook.getBooksId(), 1);
            else
                ShareBooksMbListActivity.deleteShareBooksMb(this, accountBook.getBooksId(), 3);
        }else {
            addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                    .deleteBooks(this, user.getUserId(), (BooksType) accountBook).compose(JZApp.workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer result) throws Exception {
                            // The service returns 0 when it refuses the deletion; the toast
                            // explains that at least one book must remain.
                            if (result == 0) {
                                showToast("必须至少保留一个账本！");
                            } else {
                                // The row is removed first. If it was the current book, selection
                                // moves to the default book or to the first row. The delayed sync
                                // and the SyncOkEvent then make this page reload from the server.
                                mAccountBookAdapter.deleteBoosType(accountBook);
                                UserExtra userExtra = user.getUserExtra();
                                if (userExtra.getAccountBook().getBooksId().equals(accountBook.getBooksId())) {
                                    if (!mAccountBookAdapter.setCurrentBoosTypeId(user.getUserId()))
                                        mAccountBookAdapter.setCurrentBooksTypePos(0);
                                }
                                showToast("删除成功！");
                                JZApp.doDelaySync();
                                JZApp.getEBus().post(new SyncOkEvent(JZApp.getCurrentUser()));
                                updateModeToNormal();
                                if (!share)
                                    new RecycleBinTipDialog(getContext(), 1).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast("删除账本失败！");
                            log.e("deleteBooks failed ->", throwable);
                        }
                    }));
        }

    }

    /**
     * The server list is expected to have personal books first, then shared ones. i counts the
     * leading non-shared entries: for [P, P, P, S, S], i = 3, so the personal list gets subList(0,
     * 3) and the shared list gets subList(3, 5). Any personal entry after the first shared one
     * would fall into the shared list.
     */
    private void loadAccountBooks() {
        addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                .getUserAccountBooksInfo(this, JZApp.getCurrentUserId()).compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<List<AccountBookInfo>>() {
                    @Override
                    public void accept(final List<AccountBookInfo> bks) throws Exception {
                        Log.d("账本信息  ", "accept: " + JSON.toJSONString(bks));
                        int i = 0;
                        for ( AccountBookInfo info : bks) {
                            if (info.isShareBook){
                                break;
                            }
                            i++;
                        }

                        List<AccountBookInfo> shareArray = null;
                        // Sample shared books are shown only to a non-VIP user with at most one
                        // personal book and fewer than two books overall. For example, a single
                        // default book gives i = 1 and size 1, so two samples are built from it.
                        // Otherwise the VIP banner is hidden.
                        if (i<=1&&bks.size() < 2 && !JZApp.getCurrentUser().isVipUser()) {
                            shareArray = createMockData(true, bks.get(0));
                        }else {
                            findViewById(R.id.rlVipLook).setVisibility(View.GONE);
                        }

                        //填充数据
                        Log.d("账本信息  ", "mockShareArray: " + JSON.toJSONString(shareArray));

                        // The full slices are set first so that getItemCount below reflects the
                        // real counts before any collapsing.
                        mAccountBookAdapter.updateData(bks.subList(0, i), false);
                        mShareBookAdapter.updateData(bks.subList(i, bks.size()), false);

                        // The personal list collapses to its first two rows only when it has more
                        // than two and the shared list is not empty. For example, 4 personal and 1
                        // shared show 2 rows plus a load-more control, which restores all 4.
                        if (mAccountBookAdapter.getItemCount() > 2 && mShareBookAdapter.getItemCount() > 0) {
                            findViewById(R.id.normalLoadMore).setVisibility(View.VISIBLE);
                            mAccountBookAdapter.updateData(bks.subList(0, 2), false);
                        } else {
                            findViewById(R.id.normalLoadMore).setVisibility(View.GONE);
                            mAccountBookAdapter.updateData(bks.subList(0, i), false);
                        }

                        // The listeners below capture the full list and the split index, so
                        // load-more restores the same snapshot this callback received.
                        final int finalI = i;
                        findViewById(R.id.normalLoadMore).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mAccountBookAdapter.updateData(bks.subList(0, finalI), false);
                                findViewById(R.id.normalLoadMore).setVisibility(View.GONE);
                            }
                        });

                        // The shared list collapses to two rows when it has more than two. For
                        // example, i = 3 and size 8 show subList(3, 5) until load-more restores
                        // subList(3, 8).
                        if (mShareBookAdapter.getItemCount() > 2) {
                            findViewById(R.id.shareLoadMore).setVisibility(View.VISIBLE);
                            mShareBookAdapter.updateData(bks.subList(i, i + 2), false);
                        } else {
                            findViewById(R.id.shareLoadMore).setVisibility(View.GONE);
                            mShareBookAdapter.updateData(bks.subList(i, bks.size()), false);
                        }
                        findViewById(R.id.shareLoadMore).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mShareBookAdapter.updateData(bks.subList(finalI, bks.size()), false);
                                findViewById(R.id.shareLoadMore).setVisibility(View.GONE);
                            }
                        });

                        // The sample rows are given to the shared adapter after its real data,
                        // with the flag set to true, and the sample marker view is shown.
                        if (shareArray != null) {
                            findViewById(R.id.mockAccount).setVisibility(View.VISIBLE);
                            mShareBookAdapter.updateData(shareArray, true);
                        } else {
                            findViewById(R.id.mockAccount).setVisibility(View.GONE);
                        }

                        // Checked after the sample rows are added, so the shared section stays
                        // visible whenever samples exist.
                        if (mShareBookAdapter.getItemCount() == 0) {
                            findViewById(R.id.llShareBooks).setVisibility(View.GONE);
                            findViewById(R.id.account_books_share).setVisibility(View.GONE);
                        } else {
                            findViewById(R.id.llShareBooks).setVisibility(View.VISIBLE);
                            findViewById(R.id.account_books_share).setVisibility(View.VISIBLE);
                        }
                    }
                }));
    }


    /**
     * Builds two sample entries that copy colour, order, share state and default member from the
     * given book. Each gets the book id plus a trailing dash, a fixed name, and fixed amounts
     * (140/140 and 240/240). The remaining constructor values are passed as shown.
     */
    public List<AccountBookInfo> createMockData(boolean isShareBook, AccountBookInfo book) {
        List<AccountBookInfo> list = new ArrayList<>();

        AccountBookInfo info = new AccountBookInfo(book.bookId + "-", isShareBook, "装修账本", book.bookColor, book.bookOrder, 140.0, 140.0, 2, 3, book.toAccountBook().getDefMember(),book.shareBookState, true);
        list.add(info);

        AccountBookInfo info2 = new AccountBookInfo(book.bookId + "-", isShareBook, "结婚账本", book.bookColor, book.bookOrder, 240.0, 240.0, 3, 2, book.toAccountBook().getDefMember(), book.shareBookState, true);

        list.add(info2);
        return list;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Registered users in normal mode get the create/join popup. In edit mode, the same
            // press only returns both lists to normal mode. Unregistered users are sent to login.
            case R.id.books_manager:

                if (JZApp.getCurrentUser().isUserRegistered()) {
                    if (mAccountBookAdapter.getMode() == AccountBooksAdapter.MODE_NORMAL) {
                        initPopWindow(mBookManager);
                        JZSS.onEvent(JZApp.getAppContext(), "A2_zhangben_gl", "首页-账本-管理");
                    } else {
                        updateModeToNormal();
                    }
                } else {
                    LoginHelp.getInstance().checkLogin(getActivity());
                }
                break;
            case R.id.btn_help:
                // The help page and the VIP center are open only to registered users; everyone
                // else goes through the login check.
                if (JZApp.getCurrentUser().isUserRegistered())
                    Utility.gotoWeb(this, "共享账本使用说明", Config.URL_SHARE_EXPLAN);
                else
                    LoginHelp.getInstance().checkLogin(getContext(), 0);
                break;
            case R.id.open_vip:
                //进入vip
                if (JZApp.getCurrentUser().isUserRegistered()) {
                    JZSS.onEvent(JZApp.getAppContext(), "A1_drawLayout_openVip", "首页-账本-开通会员");
                    startActivity(VipCenterActivity.getStartIntent(getContext()));
                } else
                    LoginHelp.getInstance().checkLogin(getContext(), 0);
                break;
        }
    }


    //设置屏幕透明度
    private void bgAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; // 0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);

    }

    /**
     * The popup is created focusable (the last constructor argument) and shown right below the
     * manager button. Each option starts its screen, records analytics and dismisses the popup;
     * the two create options also leave edit mode first.
     */
    private void initPopWindow(View rightMenu) {
        bgAlpha(0.5f);
        View window = LayoutInflater.from(this).inflate(R.layout.view_popwin_create_book_layout, null, false);
        TextView createNormalAccount = (TextView) window.findViewById(R.id.createNormalAccount);
        TextView createShareAccount = (TextView) window.findViewById(R.id.createShareAccount);
        TextView joinShareAccount = (TextView) window.findViewById(R.id.joinShareAccount);
        final PopupWindow popWindow = new PopupWindow(window, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popWindow.setTouchable(true);
        // Returning false lets every touch continue through normal handling, so taps inside reach
        // the options and taps outside can still dismiss the popup.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 这里如果返回true的话，touch事件将被拦截
                // 如果点击了popwindow的外面，PopupWindow还会收到一个down事件
                return false;
            }
        });
        // A fully transparent drawable gives the popup a background without drawing one. The
        // popup's outside-touch dismissal depends on having a background on older platform
        // releases.
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.showAsDropDown(rightMenu, 0, 0);
        createNormalAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JZSS.onEvent(JZApp.getAppContext(),"A2_zhangben_tjptzb","首页-账本-添加普通账本");
                AllBooksLIstActivity.this.startActivity(BooksParentListActivity.getStartIntent(AllBooksLIstActivity.this, -1, false, false));
                if (mAccountBookAdapter.getMode() == AccountBooksAdapter.MODE_EDIT || mShareBookAdapter.getMode() == AccountBooksAdapter.MODE_EDIT) {
                    updateModeToNormal();
                }
                popWindow.dismiss();
            }
        });
        createShareAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BooksParentListActivity.getStartIntent(getContext(), -1, true, false));
                if (mAccountBookAdapter.getMode() == AccountBooksAdapter.MODE_EDIT || mShareBookAdapter.getMode() == AccountBooksAdapter.MODE_EDIT) {
                    updateModeToNormal();
                }
                JZSS.onEvent(JZApp.getAppContext(),"A2_zhangben_tjgxzb","首页-账本-添加共享账本");
                popWindow.dismiss();
            }
        });

        joinShareAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(JoinShareBooksActivity.getStartIntent(getContext()));
                JZSS.onEvent(JZApp.getAppContext(),"A2_zhangben_gl", " 共享记账-加入共享账本");
                popWindow.dismiss();
            }
        });
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                bgAlpha(1f);
            }
        });
    }

}
