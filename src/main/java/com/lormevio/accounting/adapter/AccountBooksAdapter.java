/*
 * Shows the user's account books, either regular or shared depending on the constructor flag, as a
 * drag-sortable RecyclerView list; each row has income and outcome totals, a type cover and up to
 * three member avatars. Tapping a row in normal mode makes that book current: it loads the book
 * through APIServiceManager, stores it in the current user's UserExtra, persists that and posts an
 * AccountBookEvent. In edit mode, or through the edit icon, a bottom dialog that is built once and
 * reused offers edit, copy, move, delete and join actions, each forwarded to an
 * OnBooksEditOrDeleteListener. Starting a drag switches the list into edit mode. The methods share
 * mData from the base class, the current mode, the last selected row and the book picked in the
 * dialog.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.AccountBookEvent;
import com.lormevio.accounting.data.AccountBookInfo;
import com.lormevio.accounting.data.ShareMemberInfo;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.BooksType;
import com.lormevio.accounting.db.ShareBooks;
import com.lormevio.accounting.db.UserExtra;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.jz.ExitShareBookDetailActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.shareBook.ShareBooksMbListActivity;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Optional;
import com.lormevio.accounting.utils.Utility;
import com.lormevio.accounting.utils.glide.GlideImageUtils;
import com.belnorex.yyad.AdUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Rows live in mData from DragSortAdapter, and every lookup here matches a row to a book by
 * comparing bookId with AccountBook.getBooksId().
 */
public class AccountBooksAdapter extends DragSortAdapter<AccountBookInfo, AccountBooksAdapter.MHolder>
        implements View.OnClickListener {
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    /**
     * SOURCE retention means the annotation only limits int arguments to the two constants at
     * compile time; nothing checks the value at runtime.
     */
    @IntDef({MODE_NORMAL, MODE_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE {
    }

    private LogUtil log = new LogUtil("AccountBooksAdapter");

    /**
     * May be null. In that case the edit, copy, delete, join and move actions do nothing and the
     * dialog stays open.
     */
    private OnBooksEditOrDeleteListener mListener;

    /**
     * Created lazily on first use and then reused. selectedAbi is the row the dialog acts on: it
     * is set before each show and read by onClick.
     */
    private BottomDialog mEditOrDeleteDialog;
    private AccountBookInfo selectedAbi;

    /**
     * Set to true by every accepted drag move.
     */
    private boolean hasChangedOrder;

    public static interface OnBooksEditOrDeleteListener {
        void onBooksEdit(AccountBookInfo abi);

        void onBooksDelete(AccountBookInfo abi);

        void onBooksCopy(AccountBookInfo abi);

        void onBooksJoin(AccountBookInfo abi);

        void onBooksMigrate(AccountBookInfo abi);
    }

    private Activity mActivity;
    /**
     * Picks the row layout, which service loads a tapped book, and the share flag carried by
     * posted events.
     */
    private boolean mShare;

    public AccountBooksAdapter(RecyclerView rv, Activity ctx, boolean Share) {
        super(rv);
        mActivity = ctx;
        mShare = Share;
        // Swiping is turned off on the touch callback, so rows can only be dragged.
        getItemTouchCallback().setSwipeEnable(false);
    }

    /**
     * Rejects any target index at or past the end. With 5 rows, a move to index 5 returns false
     * and leaves the data and the flag unchanged.
     */
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (toPosition >= mData.size())
            return false;
        hasChangedOrder = true;
        super.onItemMove(fromPosition, toPosition);
        return true;
    }

    private int mMode = MODE_NORMAL;

    public @MODE
    int getMode() {
        return mMode;
    }

    /**
     * Returns early when the mode is unchanged; otherwise passes -1 as the selected position.
     */
    public void setMode(@MODE int mode) {
        if (mMode == mode)
            return;
        setMode(mode, -1);
    }

    public void setMode(@MODE int mode, int selected) {
    }


    /**
     * Linear search by book id that returns the first matching index, or -1 when no row has that
     * id.
     */
    public int getBookPosition(AccountBook accountBook) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).bookId.equals(accountBook.getBooksId()))
                return i;
        }
        return -1;
    }

    /**
     * Does nothing when the book is not in the list.
     */
    public void notifyAccountBookChange(AccountBook accountBook) {
        int pos = getBookPosition(accountBook);
        if (pos >= 0) {
            AccountBookInfo info = mData.get(pos);
            // The rebuilt row takes name, color, order, parent type and default member from the
            // book, but keeps the old row's income, outcome, member count and share state, since
            // AccountBook carries none of those.
            AccountBookInfo newInfo = new AccountBookInfo(accountBook.getBooksId(), accountBook.isShareBook(),
                    accountBook.getName(), accountBook.getColor(), accountBook.getOrder(), info.inMoney, info.outMoney,
                    info.memberCount, accountBook.getParentType(), accountBook.getDefMember(), info.shareBookState);
            mData.set(pos, newInfo);
            notifyItemChanged(pos);
        }
    }

    public void addBooksType(AccountBook booksType) {
        // Appends the book at the end with order set to the current size, zero totals, a member
        // count of 1 and share state 0. Adding to a 3-row list gives order 3 and inserts at index
        // 3.
        AccountBookInfo info = new AccountBookInfo(booksType.getBooksId(), booksType.isShareBook(), booksType.getName(), booksType.getColor(), mData.size(), 0, 0, 1, booksType.getParentType(), booksType.getDefMember(), 0);
        mData.add(info);
        notifyItemInserted(mData.size() - 1);
    }

    /**
     * Refreshed in onBindViewHolder whenever the current book's row is bound. It starts at 0, so a
     * refresh before any bind redraws row 0.
     */
    private int mLastSelectedPosition = 0;

    public void setCurrentBooksTypePos(int pos) {
        // Out-of-range positions are only logged, so callers get no signal that nothing happened.
        if (pos < 0 || pos >= mData.size()) {
            log.e("setCurrentBooksTypePos with invalidate pos! ->" + pos);
            return;
        }
        AccountBookInfo info = mData.get(pos);
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        AccountBook book = userExtra.getAccountBook();
        // Tapping the book that is already current only posts event code 5 and loads nothing.
        if (book.getBooksId().equals(info.bookId)) {
            JZApp.getEBus().post(new AccountBookEvent(5, mShare));
            return;
        }
        // Shared books and regular books come from different services and go into different
        // UserExtra setters; both then persist through saveCurrentBooksTypeAndNotify.
        if (mShare) {
            APIServiceManager.getInstance()
                    .getShareBooksService()
                    .getShareBooksById(getContext(), info.bookId)
                    .compose(JZApp.<Optional<ShareBooks>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<ShareBooks>>() {
                        @Override
                        public void accept(@NonNull Optional<ShareBooks> shareBookOption) throws Exception {
                            // Optional.get() is called with no check here, unlike the opGet() null
                            // check in the add-member handler.
                            userExtra.setCurSharebook(shareBookOption.get());
                            saveCurrentBooksTypeAndNotify(false);
                        }
                    });
        } else {
            APIServiceManager.getInstance()
                    .getBooksTypeService()
                    .getUserBooksTypeById(getContext(), info.bookId)
                    .compose(JZApp.<Optional<BooksType>>workerSThreadChange())
                    .subscribe(new Consumer<Optional<BooksType>>() {
                        @Override
                        public void accept(@NonNull Optional<BooksType> booksTypeOption) throws Exception {
                            userExtra.setCurBooksType(booksTypeOption.get());
                            saveCurrentBooksTypeAndNotify(false);
                        }
                    });
        }
        // Both redraws are queued right away, before the async load finishes. Each row's bookmark
        // comes from comparing it with UserExtra's current book at bind time.
        notifyItemChanged(mLastSelectedPosition);
        notifyItemChanged(pos);
    }

    /**
     * Returns true when the id is already current or is found and selected, and false only when no
     * row has that id. The analytics event is sent only on the found path.
     */
    public boolean setCurrentBoosTypeId(String bookId) {
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        AccountBook book = userExtra.getAccountBook();
        if (book.getBooksId().equals(bookId))
            return true;
        int i = 0;
        for (AccountBookInfo info : mData) {
            if (info.bookId.equals(bookId)) {
                JZSS.onEvent(JZApp.getAppContext(), "change_account_book", "切换账本");
                setCurrentBooksTypePos(i);
                return true;
            }
            ++i;
        }
        return false;
    }

    public void notifyLastSelectedItemChanged() {
        notifyItemChanged(mLastSelectedPosition);
    }

    /**
     * Removes only the first row whose id matches and returns whether a row was removed.
     */
    public boolean deleteBoosType(AccountBook booksType) {
        int pos = -1;
        final int size = mData.size();
        for (int i = 0; i < size; ++i) {
            AccountBookInfo abi = mData.get(i);
            if (!abi.bookId.equals(booksType.getBooksId()))
                continue;
            pos = i;
            break;
        }
        if (pos != -1) {
            mData.remove(pos);
            notifyItemRemoved(pos);
            return true;
        }
        return false;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end map to Long.MAX_VALUE. Any other id is the row object's int
        // hashCode widened to long.
        if (position >= mData.size())
            return Long.MAX_VALUE;
        return mData.get(position).hashCode();
    }

    /**
     * Indexed by AccountBookInfo.parentType in onBindViewHolder. There are nine covers, so
     * parentType must be 0 to 8 or the lookup throws ArrayIndexOutOfBoundsException.
     */
    private int[] drawables = {
            R.drawable.ic_rc_cover,
            R.drawable.ic_busness_cover,
            R.drawable.ic_marray_cover,
            R.drawable.ic_fitment_cover,
            R.drawable.ic_travel_cover,
            R.drawable.ic_baby_cover,
            R.drawable.ic_school_cover,
            R.drawable.ic_car_cover,
            R.drawable.ic_dog_cover,
    };

    /**
     * Caches every row view once per holder. Views missing from the inflated layout come back null
     * from findViewById.
     */
    static class MHolder extends DragSortHolder {
        private AccountBooksAdapter mAdapter;
        TextView name;
        ImageView ivEdit;

        ImageView bookMark;
        RelativeLayout rlOperateView;
        View veil;
        TextView shareBookMembers;

        TextView totalIn;
        TextView totalOut;
        LinearLayout totalLayout;

        ImageView ivIcon;
        CircleImageView face1;
        de.hdodenhof.circleimageview.CircleImageView face2;
        CircleImageView face3;
        ImageView ivAdd;
        LinearLayout lladd;

        public MHolder(AccountBooksAdapter adapter, View itemView) {
            super(adapter, itemView);
            mAdapter = adapter;
            name = itemView.findViewById(R.id.account_category);
            ivEdit = itemView.findViewById(R.id.ivEdit);

            bookMark = itemView.findViewById(R.id.account_mark);
            rlOperateView = itemView.findViewById(R.id.edit_view);
            veil = itemView.findViewById(R.id.veil);
            shareBookMembers = itemView.findViewById(R.id.share_book_members);
            totalIn = itemView.findViewById(R.id.total_in);
            totalOut = itemView.findViewById(R.id.total_out);
            totalLayout = itemView.findViewById(R.id.total_layout);

            ivIcon = itemView.findViewById(R.id.ivIcon);

            face1 = itemView.findViewById(R.id.face1);
            face2 = itemView.findViewById(R.id.face2);
            face3 = itemView.findViewById(R.id.face3);
            ivAdd = itemView.findViewById(R.id.ivAdd);
            lladd = itemView.findViewById(R.id.lladd);
        }

        /**
         * Called when a drag picks the row up. It switches to edit mode only if needed, so the
         * sort analytics event fires once per entry into edit mode rather than once per drag.
         */
        @Override
        public void onItemSelected() {
            if (mAdapter.getMode() != MODE_EDIT) {
                mAdapter.setMode(MODE_EDIT, getAdapterPosition());
                JZSS.onEvent(JZApp.getAppContext(), "book_type_sort", "账本-排序");
            }

            // The operate overlay is hidden and the row is enlarged by 10% while it is held.
            // onItemClear undoes the scaling.
            itemView.findViewById(R.id.edit_view).setVisibility(View.GONE);
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemClear() {
            itemView.setScaleX(1f);
            itemView.setScaleY(1f);
            super.onItemClear();
        }
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared layout must also hold the member count, total and add-member views that
        // onBindViewHolder and this method use.
        View v = null;
        if (mShare) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_account_book_item_share, parent, false);
        } else {
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_account_book_item, parent, false);
        }

        final MHolder holder = new MHolder(this, v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at creation, because holders
                // are reused for other rows. It can be -1 during layout changes, hence the range
                // check.
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mData.size()) {
                    // Placeholder rows marked isMock ignore every click.
                    if (mData.get(position).isMock)
                        return;
                    if (AccountBooksAdapter.this.mMode == AccountBooksAdapter.MODE_NORMAL) {
                        // Only books with share state 0 become current. Any other state opens the
                        // exit detail screen for that book instead.
                        if (mData.get(position).shareBookState == 0) {
                            setCurrentBooksTypePos(position);
                        } else {
                            getContext().startActivity(ExitShareBookDetailActivity.startIntent(getContext(), mData.get(position).toAccountBook()));
                        }
                    } else {
                        AccountBookInfo abi = mData.get(position);
                        showEditOrDeleteDialog(abi);
                    }
                    // This event is sent for every non-mock click, in either mode and for regular
                    // books too.
                    JZSS.onEvent(JZApp.getAppContext(), "select_share_books", "选中共享账本");
                }
            }
        });

        // The edit icon opens the dialog in any mode, unlike a row tap, which opens it only in
        // edit mode.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mData.size()) {
                    if (mData.get(position).isMock)
                        return;
                    AccountBookInfo abi = mData.get(position);
                    showEditOrDeleteDialog(abi);
                }
            }
        });
        holder.lladd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < mData.size()) {
                    if (mData.get(position).isMock)
                        return;
                    // The share book is reloaded by id so the member list screen gets the stored
                    // record.
                    APIServiceManager.getInstance()
                            .getShareBooksService()
                            .getShareBooksById(getContext(), mData.get(position).bookId)
                            .compose(JZApp.<Optional<ShareBooks>>workerSThreadChange())
                            .subscribe(new Consumer<Optional<ShareBooks>>() {
                                @Override
                                public void accept(@NonNull Optional<ShareBooks> booksOption) throws Exception {
                                    // curBooks stays null when the Optional or its opGet() value
                                    // is null, and the member list screen is still started with
                                    // that null.
                                    ShareBooks curBooks = null;
                                    if (booksOption != null) {
                                        if (booksOption.opGet() != null) {
                                            curBooks = booksOption.opGet();
                                        }
                                    }
                                    mActivity.startActivity(ShareBooksMbListActivity.getStartIntent(getContext(), curBooks));
                                }
                            });
                }
            }
        });

        return holder;
    }

    private void showEditOrDeleteDialog(AccountBookInfo abi) {
        Log.d("InitialLoadAd  ", "showEditOrDeleteDialog: " + mData.size());
        // A null row leaves selectedAbi and the dialog untouched.
        if (abi == null)
            return;
        selectedAbi = abi;
        // The content view and the transparent bottom-sheet background are set only on first
        // creation; later calls just refresh labels and visibility.
        if (mEditOrDeleteDialog == null) {
            mEditOrDeleteDialog = new BottomDialog(mActivity, R.style.dialog2);
            mEditOrDeleteDialog.setContentView(R.layout.dialog_books_edit_delete);

            FrameLayout bottomSheet = mEditOrDeleteDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            bottomSheet.setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
        }
        TextView tvBookDelete = (TextView)mEditOrDeleteDialog.findViewById(R.id.text_book_delete);
        // The share checks depend on toAccountBook() returning a ShareBooks for shared rows. A
        // shared book with state 0 gets the exit label, and any other book gets the delete label.
        if (abi.toAccountBook() instanceof ShareBooks){
            if (abi.shareBookState == 0)
                tvBookDelete.setText("退出账本");
            else
                tvBookDelete.setText("删除账本");
            mEditOrDeleteDialog.findViewById(R.id.ll_book_join).setVisibility(View.VISIBLE);
            // The join row ends up visible only for shared books with state 0; the line above it
            // is overridden here.
            mEditOrDeleteDialog.findViewById(R.id.ll_book_join).setVisibility(abi.shareBookState==0?View.VISIBLE:View.GONE);
        }else{
            tvBookDelete.setText("删除账本");
            mEditOrDeleteDialog.findViewById(R.id.ll_book_join).setVisibility(View.GONE);
        }
        // Edit, copy and move are offered only when share state is 0.
        mEditOrDeleteDialog.findViewById(R.id.ll_book_edit).setVisibility(abi.shareBookState==0?View.VISIBLE:View.GONE);
        mEditOrDeleteDialog.findViewById(R.id.ll_book_copy).setVisibility(abi.shareBookState==0?View.VISIBLE:View.GONE);
        mEditOrDeleteDialog.findViewById(R.id.ll_move_book).setVisibility(abi.shareBookState==0?View.VISIBLE:View.GONE);

        // Listeners are set again on every show. They all route to this adapter's onClick, which
        // acts on selectedAbi.
        mEditOrDeleteDialog.findViewById(R.id.ll_book_edit).setOnClickListener(this);
        mEditOrDeleteDialog.findViewById(R.id.ll_book_copy).setOnClickListener(this);
        mEditOrDeleteDialog.findViewById(R.id.ll_move_book).setOnClickListener(this);
        mEditOrDeleteDialog.findViewById(R.id.ll_book_delete).setOnClickListener(this);
        mEditOrDeleteDialog.findViewById(R.id.ll_book_join).setOnClickListener(this);
        mEditOrDeleteDialog.findViewById(R.id.btn_cancel).setOnClickListener(this);
        mEditOrDeleteDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_book_edit:
                if (mListener != null) {
                    mListener.onBooksEdit(selectedAbi);
                    mEditOrDeleteDialog.dismiss();
                }
                break;
            case R.id.ll_book_copy:
                // Copy is open only to VIP users; others get a toast and the dialog stays open.
                if (JZApp.getCurrentUser().isVipUser()) {
                    if (mListener != null) {
                        mListener.onBooksCopy(selectedAbi);
                        mEditOrDeleteDialog.dismiss();
                    }
                } else {
                    Toast.makeText(mActivity, "该功能只对VIP用户开放", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_book_delete:
                // A book whose id equals the current user id cannot be deleted. The same rule
                // blocks joining below, and both cases return without dismissing the dialog.
                if(selectedAbi.toAccountBook().getBooksId().equals(JZApp.getCurrentUser().getUserId())){
                    Toast.makeText(mActivity,"日常账本不能删除",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mListener != null) {
                    mListener.onBooksDelete(selectedAbi);
                    mEditOrDeleteDialog.dismiss();
                }
                break;
            case R.id.ll_book_join:
                if(selectedAbi.toAccountBook().getBooksId().equals(JZApp.getCurrentUser().getUserId())){
                    Toast.makeText(mActivity,"日常账本不能添加成员",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mListener != null) {
                    mListener.onBooksJoin(selectedAbi);
                    mEditOrDeleteDialog.dismiss();
                }
                break;
            case R.id.btn_cancel:
                mEditOrDeleteDialog.dismiss();
                break;
            case R.id.ll_move_book:
                if (mListener != null) {
                    mListener.onBooksMigrate(selectedAbi);
                    mEditOrDeleteDialog.dismiss();
                }
                break;
        }
    }

    public void setOnBooksEditOrDeleteListener(OnBooksEditOrDeleteListener listener) {
        mListener = listener;
    }

    /**
     * Rows are matched to books by id, and the bookmark shows only for the current book.
     */
    @Override
    public void onBindViewHolder(final MHolder holder, int position) {
        final AccountBookInfo info = mData.get(position);
        holder.totalLayout.setVisibility(View.VISIBLE);
        holder.totalIn.setText(Utility.formatMoneyWithTS(info.inMoney));
        holder.totalOut.setText(Utility.formatMoneyWithTS(info.outMoney));
        if (mShare) {
            holder.shareBookMembers.setVisibility(View.VISIBLE);
            // In share mode the member count is shown as N plus a suffix, for example 3 shows 3人,
            // while a non-zero share state shows the exited text. The add area is enabled only for
            // state 0.
            holder.shareBookMembers.setText(info.shareBookState == 0 ? String.format("%s人", info.memberCount) : "已退出");
            holder.lladd.setEnabled(info.shareBookState == 0);
        }
        // Edit mode shows the operate overlay with a veil background built per bind by
        // getBookItemBg.
        if (mMode == MODE_EDIT) {
            holder.rlOperateView.setVisibility(View.VISIBLE);
            Drawable d = getBookItemBg(ContextCompat.getColor(mActivity, R.color.color_account_book_veil));
            holder.veil.setBackgroundDrawable(d);
        } else {
            holder.rlOperateView.setVisibility(View.INVISIBLE);
        }
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        boolean isCur = info.bookId.equals(userExtra.getAccountBook().getBooksId());

        // The current row records its position so the next book switch can redraw it and clear its
        // bookmark.
        if (isCur) {
            mLastSelectedPosition = position;
        }

        // info was already dereferenced above, so only a null bookName reaches the empty-text
        // branch.
        if (info == null || info.bookName == null) {
            holder.name.setText("");
        } else {
            holder.name.setText(info.bookName);
        }

        holder.bookMark.setVisibility(isCur ? View.VISIBLE : View.GONE);

        holder.ivIcon.setBackground(mActivity.getResources().getDrawable(drawables[info.parentType]));
        // Member avatars load for every row, including rows in the regular-book list.
        loadBooksMembers(info.bookId, holder.face1, holder.face2, holder.face3, holder.ivAdd);
    }

    /**
     * Builds a rounded background in the given color, with corners from def_corner_radius.
     */
    private Drawable getBookItemBg(int color) {
        float radius = getContext().getResources().getDimension(R.dimen.def_corner_radius);

        GradientDrawable gd = new android.graphics.drawable.GradientDrawable();//创建drawable
        gd.setColor(color);
        gd.setCornerRadius(radius);

        // From Lollipop on, a ripple tinted with the same color draws over the rounded shape, with
        // a rounded mask limiting the ripple to the corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            GradientDrawable dMask = new GradientDrawable();
            dMask.setCornerRadius(radius);
            dMask.setColor(ContextCompat.getColor(getContext(), R.color.ripple_mask));
            return new RippleDrawable(ColorStateList.valueOf(color), gd, dMask);
        } else {
            GradientDrawable gdOnTouch = new android.graphics.drawable.GradientDrawable();
            gdOnTouch.setColor(color);
            gdOnTouch.setCornerRadius(radius);

            StateListDrawable ret = new StateListDrawable();
            // The pressed state is added before WILD_CARD because StateListDrawable uses the first
            // matching entry, and the wildcard would otherwise always win. Both entries use the
            // same color.
            ret.addState(new int[]{android.R.attr.state_pressed}, gdOnTouch);
            ret.addState(StateSet.WILD_CARD, gd);
            return ret;
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Persists the UserExtra that the caller has already updated with the new current book. Both
     * shown callers pass false for manualRefresh.
     */
    private void saveCurrentBooksTypeAndNotify(boolean manualRefresh) {
        UserExtra userExtra = JZApp.getCurrentUser().getUserExtra();
        APIServiceManager.getInstance()
                .getUserExtraService()
                .updateUserExtra(getContext(), userExtra)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        log.d("saveCurrentBooksType ok");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        log.d("saveCurrentBooksType failed !", throwable);
                    }
                });
        // The event with code 2 is posted at once, without waiting for the save; a failed save is
        // only logged.
        JZApp.getEBus().post(new AccountBookEvent(null, 2, mShare, manualRefresh));
    }

    /**
     * Sends the given list to the books-type service and logs the number of changed rows or the
     * error; callers get no result back.
     */
    private void saveOrder(List<BooksType> data) {
        APIServiceManager.getInstance()
                .getBooksTypeService()
                .saveOrder(JZApp.getAppContext(), data)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        log.d("saveOrder ok, change count %d", integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        log.d("saveOrder failed!", throwable);
                    }
                });
    }

    /**
     * Same as saveOrder but for shared books, scoped to the current user id.
     */
    private void saveShareBookOrder(List<ShareBooks> data) {
        APIServiceManager.getInstance()
                .getShareBooksService()
                .saveOrder(getContext(), data, JZApp.getCurrentUser().getUserId())
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer integer) throws Exception {
                        log.d("saveOrder ok, change count %d", integer);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        log.d("saveOrder failed!", throwable);
                    }
                });
    }



    /**
     * Fills up to three member faces asynchronously. A null or empty member list hides every face
     * and shows the add button. A result for a book the views no longer show is ignored.
     */
    private void loadBooksMembers(String bookId, final CircleImageView face1, final ImageView face2, final ImageView face3, final ImageView ivAdd) {
        String userId = JZApp.getCurrentUser().getUserId();
        // The row's book id is stored as a tag on face1 before the request. Because holders are
        // reused, the callback compares it again so a late result for an earlier book cannot
        // overwrite the views.
        face1.setTag(R.id.face1, bookId);
        APIServiceManager.getInstance()
                .getShareBooksMbService()
                .getAllShareBookMembersInfo(mActivity, userId, bookId)
                .compose(JZApp.<List<ShareMemberInfo>>workerSThreadChange())
                .subscribe(new Consumer<List<ShareMemberInfo>>() {
                    @Override
                    public void accept(List<ShareMemberInfo> shareMemberInfos) throws Exception {
                        if (!bookId.equals(face1.getTag(R.id.face1))) {
                            return;
                        }
                        if (shareMemberInfos == null || shareMemberInfos.size() <= 0) {
                            face1.setVisibility(View.GONE);
                            face2.setVisibility(View.GONE);
                            face3.setVisibility(View.GONE);
                            ivAdd.setVisibility(View.VISIBLE);
                            return;
                        }
                        // A count of 1 or 2 fills that many faces and keeps the add button. At 3
                        // or more, the add button is hidden and only the first three members show,
                        // so 5 members show the first three.
                        if (shareMemberInfos.size() == 1) {
                            GlideImageUtils.loadTransCircleImage(mActivity, AdUtils.fillImgUrl(shareMemberInfos.get(0).getIcon()), face1);
                            ivAdd.setVisibility(View.VISIBLE);
                            face1.setVisibility(View.VISIBLE);
                            face2.setVisibility(View.GONE);
                            face3.setVisibility(View.GONE);
                        } else if (shareMemberInfos.size() == 2) {
                            GlideImageUtils.loadTransCircleImage(mActivity, AdUtils.fillImgUrl(shareMemberInfos.get(0).getIcon()), face1);
                            GlideImageUtils.loadTransCircleImage(mActivity, AdUtils.fillImgUrl(shareMemberInfos.get(1).getIcon()), face2);
                            ivAdd.setVisibility(View.VISIBLE);
                            face1.setVisibility(View.VISIBLE);
                            face2.setVisibility(View.VISIBLE);
                            face3.setVisibility(View.GONE);
                        } else if (shareMemberInfos.size() >= 3) {
                            GlideImageUtils.loadTransCircleImage(mActivity, AdUtils.fillImgUrl(shareMemberInfos.get(0).getIcon()), face1);
                            GlideImageUtils.loadTransCircleImage(mActivity, AdUtils.fillImgUrl(shareMemberInfos.get(1).getIcon()), face2);
                            GlideImageUtils.loadTransCircleImage(mActivity, AdUtils.fillImgUrl(shareMemberInfos.get(2).getIcon()), face3);
                            ivAdd.setVisibility(View.GONE);
                            face1.setVisibility(View.VISIBLE);
                            face2.setVisibility(View.VISIBLE);
                            face3.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
}
