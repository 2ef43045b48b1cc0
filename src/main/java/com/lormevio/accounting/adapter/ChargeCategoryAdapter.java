/*
 * Drives a category picker grid with one selected position, a trailing add-category cell, and an
 * edit mode that shows delete and sort handles. In normal mode, tapping a row selects it and calls
 * ICallBack.onCategorySel. Tapping the add cell leaves edit mode, posts ChargeModeChangeEvent and
 * starts the add screen for a result. Long-press drag is turned off unless className is
 * "ExpenseEditActivity"; starting a drag enters edit mode, and each move shifts the selection and
 * schedules a debounced save of the renumbered order. Deleting goes through the user bill type
 * service and, on success, removes the row and adjusts the selection.
 */
package com.lormevio.accounting.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChargeModeChangeEvent;
import com.lormevio.accounting.busEvents.UserBillTypeChangeEvent;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.ChargeCategoryActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/**
 * 类别列表
 */
public class ChargeCategoryAdapter extends DragSortAdapter<UserBillType, ChargeCategoryAdapter.NormalVH> {

    private Context mContext;
    private ICallBack mCallBack;
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    /**
     * Passed as the type to AddUserBillTypeActivity when a category is added.
     */
    private int mType;

    @IntDef({MODE_NORMAL, MODE_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE {
    }

    private int mMode;
    /**
     * Index into mData, with -1 meaning no selection. It starts at 0, so the first row counts as
     * selected until set.
     */
    private int mSelectedPos;


    /**
     * The new row is inserted just before the add cell, which moves down by one.
     */
    public void addUserBill(UserBillType billType) {
        if (billType != null) {
            mData.add(billType);
            notifyItemInserted(mData.size() - 1);
        }
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(@MODE int mode) {
        setMode(mode, -1);
    }

    /**
     * A refresh happens only when the mode actually changes, because both row kinds bind
     * differently per mode.
     */
    public void setMode(@MODE int mode, int selPos) {
        if (mMode != mode) {
            mMode = mode;
            notifyDataSetChanged();
        }
    }

    public ChargeCategoryAdapter(String className, RecyclerView recyclerView, Context context, int type, ICallBack callBack) {
        super(recyclerView);
        mCallBack = callBack;
        mContext = context;
        mType = type;
        // Swiping is always off; rows can be removed only with the delete icon.
        getItemTouchCallback().setSwipeEnable(false);
        if (!className.equals("ExpenseEditActivity")) {
            getItemTouchCallback().setLongPressDragEnable(false);
        }
    }

    @Override
    public boolean onItemMove(int start, int end) {
        // The add cell at index mData.size() can be neither a source nor a target of a move.
        if (!(start < mData.size() && end < mData.size())) {
            return false;
        }
        if (super.onItemMove(start, end)) {
            // Keeps the selection on the selected item, whether it is dragged or shifted.
            mSelectedPos = positionAfterMove(mSelectedPos, start, end);
            // Each successful move pushes the pending order save back.
            reOrderPos();
            return true;
        }
        return false;
    }

    /**
     * Renumbers from 1 in list order and saves a read-only view of mData; because it is a view, it
     * still reflects any later changes to the list.
     */
    private Runnable mChangeOrderRun = new Runnable() {
        @Override
        public void run() {
            int order = 1;
            for (UserBillType item : mData) {
                item.setOrder(order++);
            }
            saveOrder(Collections.unmodifiableList(mData));
        }
    };

    private void reOrderPos() {
        // Removing before posting debounces the save: a drag over several rows saves once, 1500 ms
        // after the last move.
        Handler h = JZApp.getDefaultUIHandler();
        h.removeCallbacks(mChangeOrderRun);
        h.postDelayed(mChangeOrderRun, 1500);
    }

    @SuppressLint("CheckResult")
    private void saveOrder(List<UserBillType> types) {
        // Only success is handled, and it only logs the changed count.
        APIServiceManager.getInstance()
                .getUserBillTypeService()
                .saveOrder(JZApp.getAppContext(), types)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        new LogUtil().i("saveOrder ok, change count %d", integer);
                    }
                });
    }

    /**
     * Returns null when nothing is selected or the stored index has gone out of range.
     */
    public UserBillType getSelectedUserBill() {
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            return mData.get(mSelectedPos);
        }
        return null;
    }

    /**
     * Matches by bill id, not by object identity. The argument is dereferenced, so it must not be
     * null. When no row matches, the selection is cleared to -1.
     */
    public boolean setSelectedBillType(UserBillType type) {
        for (int i = 0; i < mData.size(); i++) {
            UserBillType billType = mData.get(i);
            if (billType.getBillId().equals(type.getBillId())) {
                setSelectedPos(i);
                return true;
            }
        }
        setSelectedPos(-1);
        return false;
    }

    public void setSelectedPos(int pos) {
        // Only the new and previous rows rebind; a negative index on either side is skipped.
        int prevSel = mSelectedPos;
        mSelectedPos = pos;
        if (pos >= 0) {
            notifyItemChanged(pos);
        }
        if (prevSel >= 0) {
            notifyItemChanged(prevSel);
        }
    }

    @Override
    public int getItemCount() {
        // The extra item is the add cell, which is kept in edit mode too, where it is just made
        // invisible.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // View type 1 marks the add cell at the end; every other position is 0.
        return position < mData.size() ? 0 : 1;
    }

    @Override
    public NormalVH onCreateViewHolder(ViewGroup parent, int viewType) {

        // Both view types share this layout and differ only in click handling and binding.
        int layout = R.layout.list_charge_category_normal;

        View v = LayoutInflater.from(mContext).inflate(layout, parent, false);
        final NormalVH holder = new NormalVH(this, v);
        if (viewType == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 退出编辑模式
                    setMode(MODE_NORMAL);
                    JZApp.getEBus().post(new ChargeModeChangeEvent());
                    // The books id comes from the first category, which the rule against deleting
                    // the last category keeps present.
                    String booksId = mData.get(0).getBooksId();
                    ((Activity) mContext).startActivityForResult(
                            AddUserBillTypeActivity.getStartIntentWithBooks(mContext, mType, booksId),
                            ChargeCategoryActivity.REQUEST_ADD_USER_BILL);
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored in edit mode, so the selection cannot change while rows are
                    // being sorted or deleted.
                    if (mMode == MODE_EDIT) {
                        return;
                    }
                    setSelectedBillType(mData.get(holder.getAdapterPosition()));
                    if (mCallBack != null) {
                        mCallBack.onCategorySel();
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(NormalVH holder, int position) {
        int type = getItemViewType(position);
        int margin = 0;
        // In edit mode the add cell is hidden, not removed, so the item count and the drag bounds
        // stay the same.
        if (type == 1) {
            // 最后一个
            if (mMode == MODE_EDIT) {
                holder.itemView.setVisibility(View.INVISIBLE);
            } else {
                holder.itemView.setVisibility(View.VISIBLE);
                holder.okView.setVisibility(View.GONE);
                holder.iconView.reset();
                holder.iconView.setBackground(null);
                holder.iconView.setImageResource(R.drawable.ic_add);
                holder.nameView.setText("添加类别");
            }
        } else {
            if (mMode == MODE_EDIT) {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.mSortIv.setVisibility(View.VISIBLE);
                holder.okView.setVisibility(View.GONE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
                holder.mSortIv.setVisibility(View.GONE);
                holder.okView.setVisibility(mSelectedPos == position ?
                        View.VISIBLE : View.GONE);
            }
            // The position is read at click time rather than captured from binding, because moves
            // can shift the row after it was bound.
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < mData.size()) {
                        // At least one category must remain, which also keeps mData.get(0) valid
                        // for the add cell and for resetting the selection after a delete.
                        if (mData.size() == 1) {
                            Toast.makeText(mContext, "最少保留一种类别哦",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        UserBillType displayItem = mData.get(pos);
                        deleteCategory(pos, displayItem);
                    }
                }
            });
            UserBillType type1 = mData.get(position);
            holder.iconView.setImageState(new JZImageView.State().name(type1.getIconWithColor()));
            // Category rows get 2 dp of icon padding; the add cell keeps zero.
            margin = Utility.dip2px(mContext, 2);
            holder.nameView.setText(type1.getName());
        }
        holder.iconView.setPadding(margin, margin, margin, margin);
    }

    @SuppressLint("CheckResult")
    private void deleteCategory(final int position, final UserBillType displayItem) {

        APIServiceManager
                .getInstance()
                .getUserBillTypeService()
                .removeUserBill(mContext, displayItem)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A count above zero counts as success. If the deleted row was selected,
                        // selection moves to the first row and a UserBillTypeChangeEvent announces
                        // it. If the deleted row was before the selection, the index drops by one
                        // so it still points at the same item; for example, selected 4, deleting 2
                        // leaves 3.
                        if (integer > 0) {
                            mData.remove(displayItem);
                            notifyItemRemoved(position);
                            if (position == mSelectedPos) {
                                setSelectedPos(0);
                                JZApp.getEBus().post(new UserBillTypeChangeEvent(mData.get(0), 2));
                            } else if (position < mSelectedPos) {
                                mSelectedPos--;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure leaves the list unchanged and only shows the error message.
                        Toast.makeText(mContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    public interface ICallBack {

        void onCategorySel();

    }

    static class NormalVH extends DragSortAdapter.DragSortHolder {
        private ChargeCategoryAdapter adapter;
        JZImageView deleteView;
        JZImageView iconView;
        TextView nameView;
        ImageView okView;
        JZImageView mSortIv;

        public NormalVH(ChargeCategoryAdapter adapter, View view) {
            super(adapter, view);
            this.adapter = adapter;
            deleteView = (JZImageView) view.findViewById(R.id.delete_icon);
            iconView = (JZImageView) view.findViewById(R.id.type_icon);
            nameView = (TextView) view.findViewById(R.id.type_name);
            okView = (ImageView) view.findViewById(R.id.type_ok);
            mSortIv = (JZImageView) view.findViewById(R.id.iv_sort);
        }

        @Override
        public void onItemSelected() {
            // Starting a drag from normal mode switches the whole list to edit mode and announces
            // it before enlarging the dragged cell.
            if (adapter.getMode() != MODE_EDIT) {
                // dragging an item switches the list to edit mode
                adapter.setMode(MODE_EDIT, getAdapterPosition());
                JZApp.getEBus().post(new ChargeModeChangeEvent());
            }
            itemView.setScaleX(1.1f);
            itemView.setScaleY(1.1f);
        }

        @Override
        public void onItemClear() {
            // Undoes the enlargement from onItemSelected.
            itemView.setScaleX(1.0f);
            itemView.setScaleY(1.0f);
            super.onItemClear();
        }


    }

}
