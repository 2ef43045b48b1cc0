/*
 * Lets the user pick a source ("out") book and a target ("in") book from their personal and shared
 * books, then asks SyncService to merge the source's charges into the target. onCreate builds the
 * view, starts loading the book list into mABList, and subscribes to MergeAccountBookEvent on the
 * UI bus to show the merge result. Picking a book stores it through updateBgBook and refreshes
 * that side's panel and charge count through initViewData. The out side's count sets mHavaFlows,
 * which doMigrate requires before it starts. Once mMergeOk is true, the next button closes the
 * screen instead of merging again.
 */
package com.lormevio.accounting.jz.setup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.BooksArrayAdapter;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.MergeAccountBookEvent;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.sync.SyncService;
import com.lormevio.accounting.ui.AccountItemBgDrawable;
import com.lormevio.accounting.ui.MergeBookProgressView;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MigrateBookActivity extends BaseActivity implements View.OnClickListener {

    private static final String PARAM_ACCOUNT_BOOK = "PARAM_ACCOUNT_BOOK";

    /**
     * Filled from the Rx callbacks in loadAccountBook and read when a choose row is tapped, so the
     * synchronized wrapper guards each add and each copy made in showChooseBookDialog.
     */
    private List<AccountBook> mABList = Collections.synchronizedList(new ArrayList<AccountBook>());
    private AccountBook mOutBook;
    private AccountBook mInBook;
    private MergeBookProgressView mMergeProgress;
    /**
     * mMergeOk is set only by a success event; mHavaFlows is set only from the out book's charge
     * count in initViewData.
     */
    private boolean mMergeOk, mHavaFlows;
    /**
     * Indexed by book.getParentType() in updateBgBook, so parent types must fall in 0 to 8 for
     * these nine covers.
     */
    private int drawables[] = new int[]{R.drawable.ic_rc_cover, R.drawable.ic_busness_cover, R.drawable.ic_marray_cover, R.drawable.ic_fitment_cover, R.drawable.ic_travel_cover, R.drawable.ic_baby_cover, R.drawable.ic_school_cover, R.drawable.ic_car_cover, R.drawable.ic_dog_cover};

    /**
     * initView reads this extra back and preselects the book as the out book; the cast means the
     * book must be Parcelable at runtime.
     */
    public static Intent getStartInentByBook(Context context, AccountBook book) {
        Intent intent = new Intent(context, MigrateBookActivity.class);
        intent.putExtra(PARAM_ACCOUNT_BOOK, (android.os.Parcelable) book);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_migrate_book);
        initView();
        loadAccountBook();
        // 账本合并结果刷新
        addDisposable(JZApp.getEBus().toUIObserverable(MergeAccountBookEvent.class).subscribe(new Consumer<MergeAccountBookEvent>() {
            @Override
            public void accept(MergeAccountBookEvent event) {
                dismissDialog();
                TextView btnNext = findViewById(R.id.btn_next);
                // Any code other than 1 counts as a failure. Both branches finish the progress
                // view with setOk and restartAnimation, and the end listener set in doMigrate then
                // hides it.
                if (event.code != 1) {
                    showToast(event.msg);
                    btnNext.setText("迁移失败");
                    mMergeProgress.setOk();
                    mMergeProgress.restartAnimation();
                } else if (event.code == 1) {
                    btnNext.setText("迁移成功");
                    // Re-running initViewData on both sides reloads their charge counts after the
                    // merge, and it recomputes mHavaFlows from the out book.
                    initViewData(mOutBook, true);
                    initViewData(mInBook, false);
                    mMergeOk = true;
                    mMergeProgress.setOk();
                    mMergeProgress.restartAnimation();
                }
            }
        }));
    }

    /**
     * Fetches personal books, then shared books in sequence through flatMap, appending personal
     * ones first. If the shared request fails, the personal books already added stay in the list
     * and the error is only logged.
     */
    private void loadAccountBook() {
        final String userId = JZApp.getCurrentUser().getUserId();
        addDisposable(APIServiceManager.getInstance().getBooksTypeService()
                .getUserBooksType(MigrateBookActivity.this, userId)
                .flatMap(new Function<List<BooksType>, Single<List<ShareBooks>>>() {
                    @Override
                    public Single<List<ShareBooks>> apply(List<BooksType> booksTypes) throws Exception {
                        mABList.addAll(booksTypes);
                        return APIServiceManager.getInstance().getShareBooksService().getUserShareBooks(getApplicationContext(), userId);
                    }
                })
                .compose(JZApp.<List<ShareBooks>>workerSThreadChange())
                .subscribe(new Consumer<List<ShareBooks>>() {
                    @Override
                    public void accept(List<ShareBooks> books) {
                        mABList.addAll(books);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("load books failed.", throwable);
                    }
                }));
    }

    /**
     * Swaps the hint for the info panel on the chosen side and labels the book personal or shared
     * by whether it is a BooksType. It then loads the charge count asynchronously.
     */
    private void initViewData(final AccountBook book, final boolean out) {
        findViewById(out ? R.id.book_hint1 : R.id.book_hint2).setVisibility(View.GONE);
        findViewById(out ? R.id.book_info1 : R.id.book_info2).setVisibility(View.VISIBLE);
        TextView tv = findViewById(out ? R.id.tv_book_property : R.id.tv_book_property2);
        tv.setText(book instanceof BooksType ? "个人账本" : "共享账本");
        addDisposable(APIServiceManager.getInstance().getStatisticsService()
                .getUserChargeCountByBooksId(this, JZApp.getCurrentUser().getUserId(), book.getBooksId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer ret) {
                        if (out) {
                            // Only the out side decides mHavaFlows. For example, a count of 0 sets
                            // it false, and doMigrate then refuses to merge.
                            mHavaFlows = ret > 0;
                        }
                        TextView tv = findViewById(out ? R.id.flow_count : R.id.flow_count2);
                        tv.setText(ret + "条");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        log.e("count book charge failed ", throwable);
                    }
                }));
    }

    private void initView() {
        // A book passed through getStartInentByBook becomes the out book; without one, both sides
        // start empty.
        AccountBook book = getIntent().getParcelableExtra(PARAM_ACCOUNT_BOOK);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setToolbarTitleCenter(toolbar);
        if (book != null) {
            updateBgBook(book, true);
            initViewData(book, true);
        }
        findViewById(R.id.rl_choose_book).setOnClickListener(this);
        findViewById(R.id.rl_choose_book1).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The rows are cross-wired. rl_choose_book excludes the current out book and fills the
            // in side, while rl_choose_book1 excludes the in book and fills the out side, so the
            // same book cannot end up on both sides.
            case R.id.rl_choose_book:
                showChooseBookDialog(mOutBook, false);
                break;
            case R.id.rl_choose_book1:
                showChooseBookDialog(mInBook, true);
                break;
            case R.id.btn_next:
                if (mMergeOk) {
                    finish();
                    return;
                }
                doMigrate();
                break;
        }
    }

    /**
     * Needs both books chosen and charges in the out book. It shows the progress animation and
     * hands the merge to SyncService; the outcome arrives later as a MergeAccountBookEvent.
     */
    private void doMigrate() {
        if (mOutBook != null && mInBook != null) {
            if (!mHavaFlows) {
                showToast("无流水,无需合并");
                return;
            }
            mMergeProgress = findViewById(R.id.merge_progress);
            mMergeProgress.startAnimation();
            mMergeProgress.setOnAnimatorEndListener(new MergeBookProgressView.OnAnimatorEndListener() {
                @Override
                public void onAnimatorEnd() {
                    mMergeProgress.setVisibility(View.GONE);
                }
            });
            mMergeProgress.setVisibility(View.VISIBLE);

            SyncService.startMergeAccountBook(this, JZApp.getCurrentUser().getUserId(), mOutBook.getBooksId(), mInBook.getBooksId());
        } else {
            showToast("请选择导出和导入账本!");
        }
    }

    private void showChooseBookDialog(final AccountBook curSelectedBook, final boolean out) {
        // An empty list, whether still loading or failed to load, makes the tap do nothing, with
        // no message.
        if (mABList.size() <= 0) {
            return;
        }
        List<AccountBook> books = new ArrayList<>();
        books.addAll(mABList);
        if (curSelectedBook != null) {
            // Works on a copy so the shared mABList keeps every book for the other side's dialog.
            books.remove(curSelectedBook);
        }
        if (books.size() <= 0) {
            showToast("无账本可选!");
            return;
        }
        final Dialog dialog = new Dialog(this, R.style.dialog2);
        int dialogWidth = Utility.dip2px(this, 280);
        int dialogHeight;
        // With fewer than four books the height is 53dp per item plus 53dp; for example, two books
        // give 159dp. Four books would also compute to 265dp, so 265dp acts as the cap for four or
        // more.
        if (books.size() >= 4) {
            dialogHeight = Utility.dip2px(this, 265);
        } else {//每个item53dp
            dialogHeight = Utility.dip2px(this, books.size() * 53 + 53);
        }
        LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(dialogWidth, dialogHeight + 4);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_book, null, false);
        dialog.setContentView(contentView, params);
        RecyclerView rvBooks = dialog.findViewById(R.id.rv_books);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvBooks.setLayoutManager(llm);
        rvBooks.setHasFixedSize(true);
        // The adapter receives the side's current book along with the filtered list. Picking an
        // item closes the dialog, then stores the book and refreshes its panel.
        rvBooks.setAdapter(new BooksArrayAdapter(this, out ? mOutBook : mInBook, books, new BooksArrayAdapter.onItemClickListener() {
            @Override
            public void onItemClick(AccountBook book) {
                dialog.dismiss();
                updateBgBook(book, out);
                initViewData(book, out);
            }
        }));
        dialog.show();
    }

    /**
     * Records the book as mOutBook or mInBook and sets that side's cover from drawables by parent
     * type.
     */
    private void updateBgBook(AccountBook book, boolean out) {
        if (out) {
            mOutBook = book;
        } else {
            mInBook = book;
        }
        int[] cl = Utility.split2Color(book.getColor());
        AccountItemBgDrawable bgd = new AccountItemBgDrawable(this, cl[0], cl[1], false, true);
        int radis = (int) getContext().getResources().getDimension(com.lormevio.accounting.R.dimen.def_corner_radius);
        bgd.setShadowSize(0);
        bgd.setCornerSize(radis);
        View bgView = findViewById(out ? R.id.bg_book1 : R.id.bg_book2);
        bgView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        bgView.setBackground(mActivity.getResources().getDrawable(drawables[book.getParentType()]));

        TextView bkNameView = findViewById(out ? R.id.tv_bkname1 : R.id.tv_bkname2);
        String bkName = book.getName();
        // An empty name leaves whatever text the view already showed.
        if (!TextUtils.isEmpty(bkName)) {
            bkNameView.setText(bkName);
        }
    }
}
