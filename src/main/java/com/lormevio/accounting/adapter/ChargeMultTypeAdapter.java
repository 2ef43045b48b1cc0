/*
 * Shows the child categories of one parent category in a RecyclerView, followed by one trailing
 * "add" cell, and switches between three ways of handling taps. In normal mode a tap records the
 * selection and opens a bottom sheet to edit, sort or delete that category. In sort mode
 * long-press drag is enabled, and tapping only scrolls to the row. While editAble is set, taps
 * toggle the category's billId in billIdSet and report the set to a listener. Deletions update the
 * list at once and persist on a worker thread, and drag moves mark hasChangedOrder.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.recycleritemanim.ExpandableViewHoldersUtil;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * mData holds only real categories and never the footer, so the position equal to mData.size() is
 * always the add cell.
 */
public class ChargeMultTypeAdapter extends DragSortAdapter<UserBillType, ChargeMultTypeAdapter.MHolder> {

    private LogUtil log = new LogUtil();
    /**
     * When true, item taps toggle selection instead of opening dialogs, and taps on the add cell
     * are ignored.
     */
    private boolean editAble = false;

    /**
     * Selection is keyed by billId rather than position, so it survives reordering; tapping a
     * selected item removes its id again.
     */
    private Set<String> billIdSet = new HashSet<>();

    /**
     * The new item lands at index size-1, the slot the footer held, so the footer shifts down one
     * row; null is ignored.
     */
    public void addUserBill(UserBillType userBillType) {
        if (userBillType != null) {
            mData.add(userBillType);
            notifyItemInserted(mData.size() - 1);
        }
    }

    /**
     * Leaving edit mode empties the selection so the next session starts clear; no notify is
     * issued here, so visible check marks change only when rows rebind.
     */
    public void setEditAble(boolean editAble) {
        this.editAble = editAble;
        if (!editAble) {
            clearBillSet();
        }
    }

    /**
     * The adapter's own set is returned, so callers that modify it change the selection directly.
     */
    public Set<String> getBillIdSet() {
        return billIdSet;
    }

    public void clearBillSet() {
        billIdSet.clear();
    }

    @Override
    public void updateData(List<UserBillType> data, boolean notify) {
        super.updateData(data, notify);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE {
    }

    /**
     * mMode starts at the int default 0 (MODE_NORMAL), so the constructor's setMode(MODE_NORMAL)
     * changes no mode and only turns long-press drag off.
     */
    private static final int MODE_NORMAL = 0;
    /**
     * Passed back through sortClickInterface so the listener knows which parent group started
     * sorting.
     */
    private int parentPosition;
    private static final int MODE_SORT = 1;
    // 普通类别项与末尾的"添加"项
    private static final int VIEW_TYPE_ITEM = 0;
    /**
     * getItemViewType returns VIEW_TYPE_ITEM for positions below mData.size() and VIEW_TYPE_FOOT
     * for the single position after them.
     */
    private static final int VIEW_TYPE_FOOT = 1;
    @MODE
    private int mMode;
    private Context mContext;
    /**
     * Index of the last item tapped in normal mode; it may be out of range, which
     * getSelectedUserBill guards against.
     */
    private int mSelectedPos;
    private int mBillType;
    private OnItemMultSelectListener onItemMultSelectListener;

    /**
     * Must be set through setBillType before the footer is bound or tapped, since both read it.
     */
    private PCategoryData pCategoryData;

    public void setSelectedPos(int mSelectedPos) {
        this.mSelectedPos = mSelectedPos;
    }

    /**
     * Returns null for NO_POSITION (-1) or an index left stale after the list shrank.
     */
    public UserBillType getSelectedUserBill() {
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            return mData.get(mSelectedPos);
        }

        return null;
    }

    public void setBillType(int billType, PCategoryData pCategoryData) {
        mBillType = billType;
        this.pCategoryData = pCategoryData;
    }

    public int getBillType() {
        return mBillType;
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(@MODE int mode) {
        setMode(mode, -1);
    }

    /**
     * The drag flag is applied on every call, but rows rebind only when the mode actually changes.
     */
    public void setMode(@MODE int mode, int position) {
        if (mode == MODE_NORMAL) {
            getItemTouchCallback().setLongPressDragEnable(false);
        } else {
            getItemTouchCallback().setLongPressDragEnable(true);
        }

        if (mMode != mode) {
            mMode = mode;

            // With a valid position, the row at that index is left out of the refresh; for example
            // with 5 items and position 2, rows 0–1 refresh, then 3 rows from index 3, which
            // reaches the footer at 5.
            if (position >= 0 && position < mData.size()) {
                notifyItemRangeChanged(0, position);
                notifyItemRangeChanged(position + 1, mData.size() - position);  //两个范围
            } else {
                notifyItemRangeChanged(0, mData.size());    //全部范围
            }

        }
    }

    /**
     * Receives the whole selection set after every toggle, not just the changed id.
     */
    public interface OnItemMultSelectListener {
        void onClick(Set<String> billIdSet);
    }

    public void setOnMultSelectListener(OnItemMultSelectListener listener) {
        onItemMultSelectListener = listener;
    }

    public ChargeMultTypeAdapter(RecyclerView rv, int parentPos) {
        super(rv);
        mContext = rv.getContext();
        this.parentPosition = parentPos;
        // Runs the drag-flag setup described at mMode.
        setMode(MODE_NORMAL);
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types share one layout; the footer differs only in what onBindViewHolder
        // shows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.edit_charge_category_child_item, parent, false);

        // Listeners are attached once per holder and read the position at click time with
        // getAdapterPosition, because a recycled holder may show a different row.
        final MHolder holder = new MHolder(this, view);
        if (viewType == VIEW_TYPE_FOOT) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In multi-select mode the add cell does nothing.
                    if (editAble) {
                        return;
                    }

                    // Leaves sort mode and posts the mode-change event before any navigation.
                    setMode(MODE_NORMAL);

                    JZApp.getEBus().post(new ChargeEditModeChangeEvent());

                    // getAdapterPosition returns -1 while layout is pending, so this only proceeds
                    // when the holder is still at the footer index.
                    if (holder.getAdapterPosition() == mData.size()) {

                        // Unregistered users get a login prompt instead of the add screen.
                        if (!JZApp.getCurrentUser().isUserRegistered()) {
                            showLoginDialog();
                        } else {
                            goAddBillType();
                        }
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editAble) {
                        final int position = holder.getAdapterPosition();
                        // Also rejects NO_POSITION (-1) and the footer index.
                        if (position < 0 || position >= mData.size())
                            return;

                        String billId = mData.get(position).getBillId();

                        if (billIdSet.contains(billId)) {
                            billIdSet.remove(billId);
                        } else {
                            billIdSet.add(billId);
                        }

                        // Rebinding only this row redraws its check mark.
                        notifyItemChanged(position);

                        if (onItemMultSelectListener != null) {
                            onItemMultSelectListener.onClick(billIdSet);
                        }

                    } else {
                        // Outside edit mode, normal mode stores the selection before opening the
                        // sheet, because the sheet reads the item through getSelectedUserBill.
                        final int position = holder.getAdapterPosition();
                        if (mMode != MODE_SORT) {
                            setSelectedPos(position);
                            showEditOrDeleteDialog(position);
                        } else {
                            //排序模式下滚动到点击的位置
                            if (position != RecyclerView.NO_POSITION)
                                recyclerView.scrollToPosition(position);
                        }
                    }

                }
            });
        }

        return holder;
    }

    /**
     * Loads the parent category by id off the main thread; on success the add screen opens with
     * that parent and the current book's parent type, on failure it falls back to an intent built
     * from mBillType alone. The book is read before subscribing, so a later book switch does not
     * affect this request.
     */
    private void goAddBillType() {
        final AccountBook currentBook = JZApp.getCurrentUser().getBooksType();
        APIServiceManager.getInstance().getParentCategoryService()
                .getCategoryById(getContext(), pCategoryData.getCategoryId()).compose(JZApp.workerSIOThreadChange()).
                subscribe(new Consumer<ParentCategory>() {
                    @Override
                    public void accept(ParentCategory parentCategory) throws Exception {
                        getContext().startActivity(AddUserBillTypeActivity.getStartIntentWithPCategory(getContext(), parentCategory, null, currentBook.getParentType()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("getCategoryById failed->", throwable);
                        getContext().startActivity(AddUserBillTypeActivity.getStartIntent(getContext(), mBillType));
                    }
                });
    }

    /**
     * The positive button hands off to LoginHelp's login check; the negative button only closes
     * the dialog.
     */
    private void showLoginDialog() {
        new JZAlertDialog(mContext).setMessage("亲，登录后才能使用类别管理哦")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginHelp.getInstance().checkLogin(getContext(), 0);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        // Footer binding: the sort handle and normal icon are hidden and the setup icon shows the
        // add image.
        if (holder.getItemViewType() == VIEW_TYPE_FOOT) { //添加类别

            //隐藏排序
            holder.rlSort.setVisibility(View.INVISIBLE);

            // The add cell is hidden with INVISIBLE, keeping its space, for the parent named
            // "未分类"; both branches are set because holders are recycled.
            if (pCategoryData.getCategoryName().equals("未分类")) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
            }
            holder.rlSort.setVisibility(View.INVISIBLE);
            holder.logo.setVisibility(View.INVISIBLE);
            holder.logoSetup.setVisibility(View.VISIBLE);
            holder.tvName.setText("添加");
            holder.logoSetup.setImageResource(R.drawable.ic_add_type);

        } else {
            // Item binding: name, icon state, sort handle and check overlay are each set in both
            // branches so recycled views carry nothing over.
            final UserBillType pair = mData.get(position);

            holder.tvName.setText(pair.getName());

            final JZImageView.State bg = new JZImageView.State().name(pair.getIcon());

            // The sort handle shows only in sort mode.
            if (mMode == MODE_SORT) {
                holder.rlSort.setVisibility(View.VISIBLE);
            } else {
                holder.rlSort.setVisibility(View.INVISIBLE);
            }
            holder.logo.setImageState(bg);

            // In edit mode the overlay shows a selected image or an empty circle depending on
            // billIdSet; otherwise it is GONE and takes no space.
            if (editAble) {
                holder.ivCheck.setVisibility(View.VISIBLE);
                holder.rlCheck.setVisibility(View.VISIBLE);

                if (billIdSet.contains(pair.getBillId())) {
                    holder.ivCheck.setImageResource(R.drawable.ic_book_edit_sel);
                } else {
                    holder.ivCheck.setImageResource(R.drawable.shape_circle_99999);
                }
            } else {
                holder.rlCheck.setVisibility(View.GONE);
                holder.ivCheck.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(MHolder holder) {
        // Cancels any running item animation before the view leaves the window so a recycled view
        // does not keep animating.
        holder.itemView.animate().cancel();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Caches the row's views and keeps the adapter so drag callbacks can read and switch its mode.
     */
    static class MHolder extends DragSortAdapter.DragSortHolder {
        final JZImageView logo;
        final JZImageView ivCheck;
        final TextView tvName;
        final RelativeLayout rlSort;
        final RelativeLayout rlCheck;
        final JZImageView logoSetup;
        private ChargeMultTypeAdapter adapter;

        public MHolder(ChargeMultTypeAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;

            logo = (JZImageView) view.findViewById(R.id.category_img);
            ivCheck = (JZImageView) view.findViewById(R.id.ivCheck);
            tvName = (TextView) view.findViewById(R.id.category_name);
            rlSort = (RelativeLayout) view.findViewById(R.id.rlSort);
            rlCheck = (RelativeLayout) view.findViewById(R.id.rlCheck);
            logoSetup = (JZImageView) view.findViewById(R.id.category_img_setup);
        }

        /**
         * For real items, picking one up greys its icon and, if not already sorting, enters sort
         * mode while leaving this row out of the refresh, then posts the same event the footer
         * posts; the footer is ignored.
         */
        @Override
        public void onItemSelected() {
            if (getItemViewType() != VIEW_TYPE_FOOT) {
                logo.setFill(Color.parseColor("#dddddd"), false);

                if (adapter.getMode() != MODE_SORT) {
                    adapter.setMode(MODE_SORT, getAdapterPosition());
                    JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                }
            }
        }
    }

    //修改顺序完成后
    public boolean hasChangedOrder = false;

    /**
     * Renumbers order from 1 in current list order, so [A, B, C] becomes 1, 2, 3, then persists a
     * read-only view of the list.
     */
    private Runnable mChangeOrderRun = new Runnable() {
        @Override
        public void run() {
            int pos = 1;
            for (UserBillType order : mData) {
                order.setOrder(pos++);
            }

            saveOrder(Collections.unmodifiableList(mData));
        }
    };

    private void saveOrder() {
        if (hasChangedOrder) {
            Handler handler = JZApp.getDefaultUIHandler();
            handler.removeCallbacks(mChangeOrderRun);
            handler.postDelayed(mChangeOrderRun, 1500L);
        } else {
            setMode(MODE_NORMAL);
            notifyDataSetChanged();
        }
    }

    /**
     * hasChangedOrder is cleared only when the service emits a result.
     */
    private void saveOrder(List<UserBillType> orders) {
        APIServiceManager.getInstance().getUserBillTypeService().saveOrder(JZApp.getAppContext(), orders)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer result) throws Exception {
                        hasChangedOrder = false;
                    }
                });
    }

    /**
     * Any move touching the footer index is refused; with 4 items, a move from 2 to 4 returns
     * false, so the add cell stays last. Accepted moves set hasChangedOrder before the parent
     * swaps the items.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {

        if (fromPosition < mData.size() && toPosition < mData.size()) {

            hasChangedOrder = true;

            super.onItemMove(fromPosition, toPosition);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Built on first use and reused; its click listeners are reassigned on every show so they act
     * on the current item and position.
     */
    private BottomDialog mEditOrDeleteDialog;

    /**
     * Removes the item locally and notifies at once; the service removal runs on a worker thread
     * and the list does not wait for it.
     */
    private void deleteItem(final int position) {

        if (position >= 0 && position < mData.size()) {
            UserBillType ub = mData.remove(position);

            APIServiceManager.getInstance().getUserBillTypeService().removeUserBill(mContext, ub)
                    .subscribeOn(JZApp.workerScheduler())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            log.d("deleteItem ok");
                        }
                    });

            notifyItemRemoved(position);

            // If the deleted row was selected, selection falls back to the first item, or to
            // NO_POSITION when the list is now empty.
            if (mSelectedPos == position) {
                mSelectedPos = RecyclerView.NO_POSITION;
                //执行选中变换
                if (mData.size() > 0) {
                    setSelectedPos(0);
                } else {
                    setSelectedPos(RecyclerView.NO_POSITION);
                }

            }
        } else {
            log.e("deleteItem with illegal position->%d", position);
        }
    }

    /**
     * Casts the context to Activity, so the RecyclerView must live in an Activity; the result
     * comes back under request code 53.
     */
    private void modifyItem(final int position) {

        if (position >= 0 && position < mData.size()) {

            UserBillType ub = mData.get(position);

            final Activity ac = (Activity) getContext();

            ac.startActivityForResult(AddUserBillTypeActivity.startModify(ac, ub), 53);
        } else {
            log.e("Modify item with illegal position->%d", position);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the add cell.
        return mData.size() + 1; //添加类别
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? VIEW_TYPE_ITEM : VIEW_TYPE_FOOT;
    }

    /**
     * The item comes from getSelectedUserBill, so setSelectedPos must run first; the position
     * argument is what the edit and delete actions later use.
     */
    private void showEditOrDeleteDialog(final int position) {
        final UserBillType ub = getSelectedUserBill();
        if (ub == null) return;


        if (null == mEditOrDeleteDialog) {
            mEditOrDeleteDialog = new BottomDialog(mContext, R.style.dialog2);
            mEditOrDeleteDialog.setContentView(R.layout.dialog_cate_edit_delete_small);
                    //设置模态对话框透明
            FrameLayout bottomSheet = (FrameLayout)mEditOrDeleteDialog.getDelegate().findViewById(
                    R.id.design_bottom_sheet);
            bottomSheet.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

        // The sheet header shows the tapped category's name.
        TextView edit = (TextView) mEditOrDeleteDialog.findViewById(R.id.tvName);
        edit.setText(ub.getName());

        mEditOrDeleteDialog.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditOrDeleteDialog.dismiss();
                modifyItem(position);
            }
        });

        // Sorting enters sort mode, collapses all expanded groups, enables drag, rebinds every row
        // and then tells the listener which list and parent position are being sorted.
        mEditOrDeleteDialog.findViewById(R.id.llSort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditOrDeleteDialog.dismiss();
                setMode(MODE_SORT);
                ExpandableViewHoldersUtil.getInstance().resetExpanedList();  //重置，全部没展开
                getItemTouchCallback().setLongPressDragEnable(true);
                notifyDataSetChanged();
                mEditOrDeleteDialog.dismiss();
                if (sortClickInterface != null) {
                    sortClickInterface.sortClick(mData, parentPosition);
                }

            }
        });

        // Deletion goes through a confirmation dialog first.
        mEditOrDeleteDialog.findViewById(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditOrDeleteDialog.dismiss();
                showDeleteWarn(ub, position);
            }
        });
        mEditOrDeleteDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditOrDeleteDialog.dismiss();
            }
        });
        mEditOrDeleteDialog.show();

    }


    public interface SortClickInterface {
        void sortClick(List<UserBillType> userBillTypes, int position);

    }

    public SortClickInterface sortClickInterface;

    public void setOnSortClickListener(SortClickInterface s) {
        this.sortClickInterface = s;
    }

    /**
     * Only the positive button deletes; the position captured when the sheet opened is the one
     * removed.
     */
    private void showDeleteWarn(final UserBillType ub, final int position) {
        if (ub == null) return;

        new JZAlertDialog2(mContext).setDialogTitle("确定要删除" + ub.getName() + "吗 ?")
                .setMessage("删除后，不会影响这些类别之前的流水。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(position);
                    }
                })
                .setNegativeButton("取消", null).show();
    }


}
