/*
 * Edits a list of user bill categories (UserBillType) in three ways: multi-select while edit mode
 * is on, a per-item dialog to modify, sort or delete in normal mode, and drag reordering in sort
 * mode. The list lives in mData from DragSortAdapter. Clicks, the dialog and drag moves change it
 * or the mode fields, and rows are rebound through notify calls. Sort mode enables long-press
 * drag, and onItemMove marks the order as changed. saveOrder then numbers the items 1..n and saves
 * them through the bill type service. A delete removes the row at once and restores it if the
 * service call fails.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 编辑小记账类型
 */
public class SmallChargeTypeAdapter extends DragSortAdapter<UserBillType, SmallChargeTypeAdapter.MHolder> {
    /**
     * Source retention means the IntDef only lets lint check that mode arguments are NORMAL or
     * SORT; at runtime they are plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE.NORMAL, MODE.SORT})
    public @interface MODE {
        /**
         * 普通模式
         */
        int NORMAL = 0;
        /**
         * 排序模式
         */
        int SORT = 1;
    }

    private LogUtil log = new LogUtil();
    //是不是编辑状态
    private boolean editAble = false;
    //被选中的类别
    private Set<UserBillType> billIdSet = new HashSet<>();

    /**
     * Appends to the end and notifies only that last slot; null is ignored.
     */
    public void addUserBill(UserBillType userBillType) {
        if (userBillType != null) {
            mData.add(userBillType);
            notifyItemInserted(mData.size() - 1);
        }
    }

    /**
     * Leaving edit mode drops the selection, and every row is rebound so the check boxes appear or
     * disappear.
     */
    public void setEdit(boolean edit) {
        editAble = edit;
        if (!edit) {
            clearBillSet();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own set, not a copy, so callers see later toggles and any change they
     * make shows up on the next bind.
     */
    public Set<UserBillType> getBillIdSet() {
        return billIdSet;
    }

    public void clearBillSet() {
        billIdSet.clear();
    }

    public void updateData(List<UserBillType> data, boolean reload) {
        super.updateData(data, reload);
    }

    /**
     * 当前正在被编辑的类别的位置
     */
    private int mSelectedPos;

    /**
     * No range check here; getSelectedUserBill returns null for any out-of-range value such as -1
     * or NO_POSITION.
     */
    public void setSelectedPos(int pos) {
        mSelectedPos = pos;
    }

    public UserBillType getSelectedUserBill() {
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            return mData.get(mSelectedPos);
        }

        return null;
    }

    /**
     * 当前用来记账的借贷类型
     */
    private int mBillType;

    public void setBillType(int billType) {
        mBillType = billType;
    }

    public int getBillType() {
        return mBillType;
    }

    /**
     * 当前的状态
     */
    @MODE
    private int mMode;

    @MODE
    public int getMode() {
        return mMode;
    }

    public void setMode(@MODE int mode) {
        setMode(mode, -1);
    }

    /**
     * Long-press drag follows the requested mode even when the mode is unchanged. When it does
     * change, every row is rebound except sortPos, the row whose drag started sort mode. For
     * example, with 5 items and sortPos 2, the ranges (0,2) and (3,2) cover rows 0, 1, 3 and 4. A
     * sortPos of -1 or out of range rebinds every row.
     */
    public void setMode(@MODE int mode, int sortPos) {
        if (mode == MODE.NORMAL) {
            getItemTouchCallback().setLongPressDragEnable(false);
        } else {
            getItemTouchCallback().setLongPressDragEnable(true);
        }
        if (mMode != mode) {
            mMode = mode;

            if (sortPos >= 0 && sortPos < mData.size()) {
                notifyItemRangeChanged(0, sortPos);
                notifyItemRangeChanged(sortPos + 1, mData.size() - sortPos - 1);
            } else {
                notifyItemRangeChanged(0, mData.size());
            }
        }
    }

    /**
     * 编辑/排序/删除 当前选中的类别
     */
    private BottomDialog mEditOrDeleteDialog;

    /**
     * mMode starts at 0, which equals NORMAL, so setMode(NORMAL) here only turns long-press drag
     * off and notifies nothing.
     */
    public SmallChargeTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        mContext = recyclerView.getContext();
        setMode(MODE.NORMAL);
    }

    private Context mContext;


    /**
     * Called after each toggle in edit mode with the live selection set.
     */
    public interface OnItemMultSelectListener {
        void onClick(Set<UserBillType> billIdSet);
    }

    private OnItemMultSelectListener onItemMultSelectListener;

    //设置多选监听
    public void setOnMultSelectListener(OnItemMultSelectListener onItemMultSelectListener) {
        this.onItemMultSelectListener = onItemMultSelectListener;
    }

    /**
     * Told true when sort mode starts from the dialog, and false when saveOrder ends it.
     */
    public interface SortClickInterface {
        void sortClick(boolean isSort);
    }

    public SortClickInterface sortClickInterface;

    public void setOnSortClickListener(SortClickInterface sortClickInterface) {
        this.sortClickInterface = sortClickInterface;
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.edit_charge_category_item, parent, false);
        final MHolder holder = new MHolder(this, itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a click toggles the category in billIdSet and rebinds just that
                // row.
                if (editAble) {
                    int position = holder.getAdapterPosition();
                    if (position >= 0 && position < mData.size()) {
                        UserBillType userBillType = mData.get(position);
                        if (billIdSet.contains(userBillType)) {
                            billIdSet.remove(userBillType);
                        } else {
                            billIdSet.add(userBillType);
                        }

                        notifyItemChanged(position);
                        if (onItemMultSelectListener != null) {
                            onItemMultSelectListener.onClick(billIdSet);
                        }
                    }
                } else {
                    // In normal mode the click selects the row and opens the dialog; if pos is
                    // NO_POSITION, getSelectedUserBill returns null and no dialog shows. In sort
                    // mode the click only scrolls the row into view.
                    int pos = holder.getAdapterPosition();
                    if (mMode != MODE.SORT) {
                        setSelectedPos(pos);
                        showEditOrDeleteDialog(pos);
                    } else {
                        if (pos != RecyclerView.NO_POSITION) {
                            recyclerView.scrollToPosition(pos);
                        }
                    }
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position) {
        UserBillType charge = mData.get(position);
        holder.tvName.setText(charge.getName());
        JZImageView.State state = new JZImageView.State().name(charge.getIcon());
        // INVISIBLE rather than GONE keeps the sort handle's space, so rows keep the same layout
        // in both modes.
        if (mMode == MODE.SORT) {
            holder.rlSort.setVisibility(View.VISIBLE);
        } else {
            holder.rlSort.setVisibility(View.INVISIBLE);
        }
        holder.logo.setImageState(state);
        // Every branch sets visibility and the icon because holders are recycled between rows.
        if (editAble) {
            holder.ivCheck.setVisibility(View.VISIBLE);
            holder.rlCheck.setVisibility(View.VISIBLE);
            if (billIdSet.contains(charge)) {
                holder.ivCheck.setImageResource(R.drawable.ic_book_edit_sel);
            } else {
                holder.ivCheck.setImageResource(R.drawable.shape_circle_99999);
            }
        } else {
            holder.rlCheck.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(MHolder holder) {
        // Cancels any running item animation before the view is detached, so it does not keep
        // animating off screen.
        holder.itemView.animate().cancel();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * 是否排序过
     */
    public boolean hasChangedOrder = false;

    /**
     * 保存修改后的排序
     */
    public void saveOrder() {
        // With changes, the save is debounced on the UI handler: the pending runnable is removed
        // first, so repeated calls within 500 ms save only once. Without changes, sort mode ends
        // at once, but only when a sortClickInterface is set.
        if (hasChangedOrder) {
            final Handler handler = JZApp.getDefaultUIHandler();
            handler.removeCallbacks(mChangeOrderRun);
            handler.postDelayed(mChangeOrderRun, 500L);
        } else {
            if (sortClickInterface != null) {
                sortClickInterface.sortClick(false);
                setMode(SmallChargeTypeAdapter.MODE.NORMAL);
                notifyDataSetChanged();
            }
        }
    }

    private Runnable mChangeOrderRun = new Runnable() {
        @Override
        public void run() {
            // Renumbers from 1 in the current list order, so after a drag the order field matches
            // what the user sees; three items become 1, 2, 3.
            int order = 1;
            for (UserBillType userBill : mData) {
                userBill.setOrder(order);
                order++;
            }
            //保存排序
            saveOrder(Collections.unmodifiableList(mData));
        }
    };

    /**
     * On success the changed flag is reset, sort mode ends if a sortClickInterface is set, all
     * rows are rebound and a toast confirms the save.
     */
    private void saveOrder(final List<UserBillType> data) {
        APIServiceManager.getInstance().getUserBillTypeService().saveOrder(JZApp.getAppContext(), data)
                .compose(JZApp.
                        <Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        hasChangedOrder = false;
                        if (sortClickInterface != null) {
                            sortClickInterface.sortClick(false);
                            setMode(SmallChargeTypeAdapter.MODE.NORMAL);
                        }
                        notifyDataSetChanged();
                        Toast.makeText(mContext, "小类排序保存成功", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A move whose positions fall below the list size marks the order as changed, so the next
        // saveOrder persists it, and the list move is left to DragSortAdapter.
        if (fromPosition < mData.size() && toPosition < mData.size()) {
            hasChangedOrder = true;
            super.onItemMove(fromPosition, toPosition);
            return true;
        }
        return false;
    }

    /**
     * 删除某个子记录
     *
     * @param position item所处的位置
     */
    private void deleteItem(final int position) {
        // The row is removed locally before the service call, so the list updates at once; if the
        // call fails, restoreItem gets the item and its old position. The bus event is posted only
        // when the service reports a positive count.
        if (position >= 0 && position < mData.size()) {

            final UserBillType item = mData.remove(position);
            APIServiceManager.getInstance()
                    .getUserBillTypeService()
                    .removeUserBill(mContext, item)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            if (integer > 0) {
                                //发送更新事件
                                JZApp.getEBus().post(new CategoryChangeEvent(1));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("deleteItem error->%s", throwable);
                            restoreItem(position, item);
                        }
                    });
            notifyItemRemoved(position);

            // If the deleted row was the selected one, selection moves to the first row, or to -1
            // when the list is empty.
            if (mSelectedPos == position) {
                mSelectedPos = -1;
                if (mData.size() > 0) {
                    setSelectedPos(0);
                } else {
                    setSelectedPos(-1);
                }
            }
        } else {
            log.e("deleteItem with illegal position->%d", position);
        }
    }

    /**
     * 修改某个子记录
     *
     * @param position item所处的位置
     */
    private void modifyItem(int position) {
        if (position >= 0 && position < mData.size()) {
            UserBillType userBillType = mData.get(position);
            // getContext() must be an Activity for this cast; the result comes back to that
            // activity under request code 53.
            Activity activity = (Activity) getContext();
            activity.startActivityForResult(AddUserBillTypeActivity.startModify(activity, userBillType),
                    53);
        } else {
            log.e("Modify item with illegal position->%d", position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * 显示编辑/排序/删除对话框
     */
    private void showEditOrDeleteDialog(final int position) {
        // Both position and mSelectedPos come from the same click; a null bill means there is no
        // valid selection, so no dialog opens.
        final UserBillType ub = getSelectedUserBill();

        if (ub == null) {
            return;
        }

        // The dialog is built once and reused, and its bottom-sheet container is made transparent
        // so the custom layout's own background shows.
        if (mEditOrDeleteDialog == null) {
            mEditOrDeleteDialog = new BottomDialog(mContext, R.style.dialog2);
            mEditOrDeleteDialog.setContentView(R.layout.dialog_cate_edit_delete_small);
            FrameLayout layout = (FrameLayout) mEditOrDeleteDialog.getDelegate().findViewById(R.id
                    .design_bottom_sheet);
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

        // The listeners are set again on every show so they capture this call's position and bill.
        TextView tvName = mEditOrDeleteDialog.findViewById(R.id.tvName);
        tvName.setText(ub.getName());
        mEditOrDeleteDialog.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditOrDeleteDialog.dismiss();
                modifyItem(position);
            }
        });
        mEditOrDeleteDialog.findViewById(R.id.llSort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports a JZSS event tagged with the small category type before sort mode
                // starts.
                HashMap<String, String> map = new HashMap<>();
                map.put("user_category_type", "小类");
                JZSS.onEvent(getContext(), "jyb_lbgl_sort", map, "记一笔-类别管理-排序");

                mEditOrDeleteDialog.dismiss();
                // Entering sort mode here enables long-press drag and shows every row's sort
                // handle.
                setMode(SmallChargeTypeAdapter.MODE.SORT);

                notifyDataSetChanged();
                //关闭dialog
                mEditOrDeleteDialog.dismiss();

                if (sortClickInterface != null) {
                    sortClickInterface.sortClick(true);
                }
            }
        });
        mEditOrDeleteDialog.findViewById(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditOrDeleteDialog.dismiss();
                showDeleteWarn(ub, position);
            }
        });
        mEditOrDeleteDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭dialog
                mEditOrDeleteDialog.dismiss();
            }
        });

        mEditOrDeleteDialog.show();
    }

    private void showDeleteWarn(UserBillType charge, final int position) {
        if (charge == null) {
            return;
        }
        // Deletion happens only from the positive button; the negative button has no listener and
        // just closes the dialog.
        new JZAlertDialog2(mContext).setDialogTitle("确定要删除" + charge.getName() + "吗 ?")
                .setMessage("删除后，不会影响这些类别之前的流水。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(position);
                    }
                }).
                setNegativeButton("取消", null).show();
    }

    /**
     * The holder keeps its adapter so it can read and change the mode when a drag selects this
     * row.
     */
    static class MHolder extends DragSortHolder {
        private SmallChargeTypeAdapter adapter;
        final JZImageView logo;
        //选中图标
        final JZImageView ivCheck;
        final TextView tvName;
        //排序组件
        final RelativeLayout rlSort;
        //选择框
        final RelativeLayout rlCheck;

        public MHolder(SmallChargeTypeAdapter adapter, View itemView) {
            super(adapter, itemView);
            this.adapter = adapter;
            logo = (JZImageView) itemView.findViewById(R.id.category_img);
            ivCheck = itemView.findViewById(R.id.ivCheck);
            tvName = (TextView) itemView.findViewById(R.id.category_name);
            rlSort = itemView.findViewById(R.id.rlSort);
            rlCheck = itemView.findViewById(R.id.rlCheck);
        }

        @Override
        public void onItemSelected() {
            // Selecting a row while in normal mode switches to sort mode without rebinding this
            // row, then posts a ChargeEditModeChangeEvent; in sort mode this does nothing.
            if (adapter.getMode() != MODE.SORT) {
                adapter.setMode(MODE.SORT, getAdapterPosition());
                JZApp.getEBus().post(new ChargeEditModeChangeEvent());
            }
        }
    }
}
