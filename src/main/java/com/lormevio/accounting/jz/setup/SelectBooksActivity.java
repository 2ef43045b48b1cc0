/*
 * Lets the user choose account books from two grids, one for their own books and one for shared
 * books, and returns the choice to the caller. The caller passes any earlier selection through
 * getStartIntent. loadAccountBooks splits that selection by whether each book is a ShareBooks and
 * preselects it in the matching adapter. It then loads own books, then shared books, and fills
 * both adapters together. The select-all button acts on both adapters at once, and Next returns
 * the combined selection as a RESULT_OK extra under the same key.
 */
package com.lormevio.accounting.jz.setup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.SelectBooksAdapter;
import com.lormevio.accounting.adapter.ViewHolder;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.jz.BaseActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class SelectBooksActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One key serves both the incoming preselection extra and the result extra.
     */
    public static final String PARAM_SEL_BOOKS = "PARAM_SEL_BOOKS";

    private View mRootView;
    private SelectBooksAdapter mAdapter;
    private SelectBooksAdapter mShareAdapter;
    private ArrayList<AccountBook> mSelBooks;


    /**
     * The list is stored as a Serializable extra, so each AccountBook must be serializable.
     */
    public static Intent getStartIntent(Context context, ArrayList<AccountBook> books) {
        Intent startIntent = new Intent(context, SelectBooksActivity.class);
        startIntent.putExtra(PARAM_SEL_BOOKS, books);
        return startIntent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_books);
        initView();
        loadAccountBooks();
    }

    private void initView() {
        mRootView = findViewById(R.id.rootview);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Both grids and their adapters are set up here, before loadAccountBooks reads the
        // adapters.
        initAbRecyclerView(ViewHolder.get(mRootView, R.id.account_books), false);
        initAbRecyclerView(ViewHolder.get(mRootView, R.id.account_books_share), true);

        ViewHolder.get(mRootView, R.id.sel_all_nor).setOnClickListener(this);
        ViewHolder.get(mRootView, R.id.btn_next).setOnClickListener(this);
    }

    /**
     * Three-column grid. Each item gets the 22dp space on its left and right and half of it on top
     * and bottom; if dip2px returns 66, offsets are 66, 33, 66, 33.
     */
    private void initAbRecyclerView(RecyclerView rv, boolean isshare) {
        rv.setNestedScrollingEnabled(false);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setItemAnimator(new DefaultItemAnimator());

        int space = Utility.dip2px(this, 22);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.left = space;
                outRect.top = space / 2;
                outRect.right = space;
                outRect.bottom = space / 2;
            }
        });

        SelectBooksAdapter selectBooksAdapter = new SelectBooksAdapter(this);
        // The flag decides which field keeps the new adapter, so it picks the shared or own grid.
        if (isshare) {
            mShareAdapter = selectBooksAdapter;
        } else {
            mAdapter = selectBooksAdapter;
        }
        rv.setAdapter(isshare ? mShareAdapter : mAdapter);
    }

    private void loadAccountBooks() {
        mSelBooks = (ArrayList<AccountBook>) getIntent().getSerializableExtra(PARAM_SEL_BOOKS);
        ArrayList<AccountBook> sharebooks = new ArrayList<>();
        ArrayList<AccountBook> myBooks = new ArrayList<>();
        // Only a non-empty preselection touches the adapters; ShareBooks instances go to the
        // shared grid, all others to the own grid.
        if (mSelBooks != null && mSelBooks.size() > 0) {
            for (AccountBook accountBook : mSelBooks) {
                if (accountBook instanceof ShareBooks) {
                    sharebooks.add(accountBook);
                } else {
                    myBooks.add(accountBook);
                }
            }
            mShareAdapter.setSelbooks(sharebooks);
            mAdapter.setSelbooks(myBooks);
        }
        final List<AccountBook> booksTypes = new ArrayList<>();
        final List<AccountBook> shareBooks = new ArrayList<>();
        final String userId = JZApp.getCurrentUserId();
        final Context context = getApplicationContext();
        final APIServiceManager manager = APIServiceManager.getInstance();
        // flatMap runs the two fetches in order: own books are stashed in booksTypes, then shared
        // books are requested. Both adapters are filled only in the final subscriber, so a failure
        // in either call leaves both grids empty and is just logged.
        addDisposable(manager.getBooksTypeService()
                .getUserBooksType(context, userId)
                .flatMap(new Function<List<BooksType>, SingleSource<List<ShareBooks>>>() {
                    @Override
                    public SingleSource<List<ShareBooks>> apply(List<BooksType> books) throws Exception {
                        booksTypes.addAll(books);
                        return manager.getShareBooksService()
                                .getUserShareBooks(context, userId);
                    }
                })
                .compose(JZApp.<List<ShareBooks>>workerSThreadChange())
                .subscribe(new Consumer<List<ShareBooks>>() {
                    @Override
                    public void accept(List<ShareBooks> books) throws Exception {
                        shareBooks.addAll(books);
                        mShareAdapter.setAdapterData(shareBooks);
                        // The shared section title is hidden when the user has no shared books.
                        findViewById(R.id.ll_share_title).setVisibility(books.size() > 0 ? View.VISIBLE : View.GONE);

                        mAdapter.setAdapterData(booksTypes);
                        updateAllNor();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        log.e("loadAccountBooks failed ", throwable);
                    }
                }));
    }

    /**
     * The label reads "取消" only when both adapters report everything selected, and "全选" otherwise.
     */
    private void updateAllNor() {
        TextView view = ViewHolder.get(mRootView, R.id.sel_all_nor);
        if (mShareAdapter.isSelAll() && mAdapter.isSelAll()) {
            view.setText("取消");
        } else {
            view.setText("全选");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sel_all_nor) {
            boolean sel = true;
            // If both grids are fully selected, the tap clears both. Otherwise it selects
            // everything in both.
            if (mShareAdapter.isSelAll() && mAdapter.isSelAll()) {
                sel = false;
            }
            mShareAdapter.allNor(sel);
            mAdapter.allNor(sel);
            updateAllNor();
        } else if (i == R.id.btn_next) {
            // Own books come first, followed by shared ones. An empty combined list shows a toast
            // and keeps the screen open.
            ArrayList<AccountBook> accountBooks = mAdapter.getSelbooks();
            accountBooks.addAll(mShareAdapter.getSelbooks());
            if (accountBooks.size() == 0) {
                showToast("请至少选择一个账本");
            } else {
                Intent result = new Intent();
                result.putExtra(PARAM_SEL_BOOKS, accountBooks);
                setResult(RESULT_OK, result);
                finish();
            }
        }
    }
}
