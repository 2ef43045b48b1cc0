/*
 * Feeds a RecyclerView of the subcategories under one parent category, plus a trailing add cell,
 * and supports drag reordering that is saved after a pause. mSelectedPos is the shared selection
 * state: clicks, the add/modify helpers, drags and deletion update it, and setSelectedPos reports
 * the chosen item to OnItemClickListener. setBillType must run before the add cell is tapped,
 * because goAddBillType looks up the parent category through pCategoryData. Moves renumber all
 * items after a 1500 ms debounce and save them; deletion removes an item locally first and passes
 * a failed server removal to restoreItem.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.AccountBook;
import com.lormevio.accounting.db.ParentCategory;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.vm.login.LoginHelp;

import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;

/**
 * 账目支出类别的子类适配器
 */

public class ChargeWithParentTypeAdapter extends DragSortAdapter<UserBillType, ChargeWithParentTypeAdapter.MHolder> {

    private Context mContext;
    /**
     * Parent category this list belongs to; its category id drives the lookup in goAddBillType.
     */
    private PCategoryData pCategoryData;
    /**
     * Index into mData of the selected item; 0 by Java default, -1 for no selection.
     */
    private int mSelectedPos;
    private OnItemClickListener onItemClickListener;
    private LogUtil log = new LogUtil();
    private int mBillType;

    public ChargeWithParentTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        mContext = recyclerView.getContext();
    }

    /**
     * 添加用户自定义类别
     *
     * @param userBill
     */
    public void addUserBill(UserBillType userBill) {
        if (userBill != null) {
            mData.add(userBill);
            // The new row takes the old index of the trailing add cell, which moves down one slot.
            notifyItemInserted(mData.size() - 1);
        }
    }

    @Override
    public void updateData(List<UserBillType> datas, boolean clear) {
        super.updateData(datas, clear);
    }

    /**
     * Finds an entry by billId and replaces it, or appends it when none matches, then selects it;
     * the redraw of a replaced row comes from setSelectedPos notifying that index.
     */
    public void addOrModifyUserBill(UserBillType userBill) {
        final int N = mData.size();
        int pos = -1;
        for (int i = 0; i < N; i++) {
            UserBillType li = mData.get(i);
            if (li.getBillId().equals(userBill.getBillId())) {
                pos = i;
                break;
            }
        }

        if (pos == -1) {
            mData.add(userBill);
            pos = mData.size() - 1;
            notifyItemInserted(pos);
        } else {
            mData.set(pos, userBill);
        }

        setSelectedPos(pos);
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * 设置选中的位置
     *
     * @param pos
     */
    public void setSelectedPos(int pos) {
        // Redraws the previous and the new row and calls the listener only when the new index is a
        // data item; e.g. with 4 items, pos 4 or -1 gives no callback.
        int old = mSelectedPos;
        mSelectedPos = pos;

        // The old row is redrawn only while data exists, so an index left over from an emptied
        // list is not notified.
        if (old >= 0 && mData.size() > 0)
            notifyItemChanged(old);

        if (mSelectedPos >= 0) {
            notifyItemChanged(mSelectedPos);
        }
        UserBillType selType = getSelectedUserBill();
        if (selType != null) {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(selType, pos);
            }
        }
    }

    /**
     * 返回当前选中的billType
     *
     * @return
     */
    public UserBillType getSelectedUserBill() {
        // Keeps -1 and the add-cell index away from mData.get.
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            return mData.get(mSelectedPos);
        } else {
            return null;
        }
    }

    /**
     * 设置选中的billId
     *
     * @param userBill
     */
    public boolean setSelectedBillType(UserBillType userBill) {
        // Matches by billId; with no match the selection is cleared to -1, false is returned and
        // the listener is not called.
        int len = mData.size();
        for (int i = 0; i < len; i++) {
            UserBillType bi = mData.get(i);
            if (bi.getBillId().equals(userBill.getBillId())) {
                setSelectedPos(i);
                return true;
            }
        }
        setSelectedPos(-1);
        return false;
    }

    /**
     * Stores both values together; the add cell needs pCategoryData to be set here before it is
     * tapped.
     */
    public void setBillType(int type, PCategoryData pCategoryData) {
        mBillType = type;
        this.pCategoryData = pCategoryData;
    }

    public int getBillType() {
        return mBillType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChargeWithParentTypeAdapter.MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_charge_category_item_inner, parent, false);
        final MHolder holder = new MHolder(this, view);
        // View type 1 is the trailing add cell; a tap posts an edit-mode change event before
        // anything else.
        if (viewType == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                    int pos = holder.getAdapterPosition();
                    // Acts only when the live adapter position is still the trailing cell.
                    if (pos == mData.size()) {
                        //添加类别
                        if (!JZApp.getCurrentUser().isUserRegistered()){
                            showLoginDialog();
                            return;
                        }
                        // Registered users go on to an add screen preset to this list's parent
                        // category.
                        goAddBillType();
                    }
                }
            });
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    setSelectedPos(pos);
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A holder being removed or not yet laid out reports NO_POSITION, which would
                    // fail in mData.get.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return true;
                    UserBillType userType = mData.get(pos);
                    if (userType == null)
                        return true;

                    // 长按打开修改类别页面
                    Activity activity = (Activity) getContext();
                    Intent intent = AddUserBillTypeActivity.startModify(activity, userType);
                    // Uses the shared request code, so edits come back the same way as additions.
                    activity.startActivityForResult(intent, AddRecordActivity.REQUEST_ADD_USER_BILL);

                    return true;
                }
            });
        }

        return holder;
    }

    /**
     * Loads the parent category by id through the scheduler given by workerSIOThreadChange, then
     * opens the add screen preset to it and to the current book's parent type. If the lookup
     * fails, it logs the error and opens the plain add screen for mBillType instead. Both paths
     * use startActivity, so no result comes back under REQUEST_ADD_USER_BILL.
     */
    private void goAddBillType(){
        // Read before the request, so the callback uses the book that was current at tap time.
        final AccountBook mSelBook = JZApp.getCurrentUser().getBooksType();
        APIServiceManager.getInstance().getParentCategoryService().getCategoryById(getContext(), pCategoryData.getCategoryId())
                .compose(JZApp.<ParentCategory>workerSIOThreadChange())
                .subscribe(new Consumer<ParentCategory>() {
                    @Override
                    public void accept(ParentCategory p) throws Exception {
                        getContext().startActivity(
                                AddUserBillTypeActivity.getStartIntentWithPCategory(getContext(), p, null, mSelBook.getParentType()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("getCategoryById failed->", throwable);
                        getContext().startActivity(AddUserBillTypeActivity.getStartIntent(getContext(), mBillType));
                    }
                });
    }

    private void showLoginDialog(){
        new JZAlertDialog(mContext)
                .setMessage("亲，登录后才能使用类别管理哦")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LoginHelp.getInstance().checkLogin(getContext(),0);
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void onBindViewHolder(final MHolder holder, final int position) {
        // Holders are recycled between the add cell and data cells, so any leftover fill is
        // cleared first.
        holder.logo.removeFill();
        if (holder.getItemViewType() == 1) {
            //添加
            holder.logo.setVisibility(View.INVISIBLE);
            holder.logoSetup.setVisibility(View.VISIBLE);
            holder.tvName.setText("添加");
            holder.logoSetup.setImageResource(R.drawable.ic_add_type);
        } else {
            final UserBillType userBill = mData.get(position);
            holder.tvName.setText(userBill.getName());
            // The selected item gets the darker text; the others get the lighter text.
            if (position == mSelectedPos) {
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            } else {
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black_666666));
            }
            Drawable drawable;
            JZImageView.State state = new JZImageView.State().name(userBill.getIcon());
            if (position == mSelectedPos) {
                drawable = mContext.getResources().getDrawable(R.drawable.selector_ffdc4d_circle);
                holder.logo.setBackground(drawable);
            } else {
                // Unselected items get no background at all, so a recycled holder loses any
                // earlier highlight.
                holder.logo.setBackground(null);
            }
            holder.logo.setImageState(state);
        }
    }

    @Override
    public void onViewDetachedFromWindow(MHolder holder) {
        // Stops any running animation on a view leaving the window, so it does not carry over to
        // the recycled holder.
        holder.itemView.animate().cancel();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * 请求保存项目的顺序改变
     */
    private void reOrderPos() {
        // Removing the pending run before posting it again makes this a debounce; e.g. moves at 0,
        // 500 and 1000 ms lead to a single save at 2500 ms.
        Handler handler = JZApp.getDefaultUIHandler();
        handler.removeCallbacks(mChangeOrderRun);
        handler.postDelayed(mChangeOrderRun, 1500);
    }

    /**
     * 用于1500毫秒后执行重排序保存操作
     */
    private Runnable mChangeOrderRun = new Runnable() {
        @Override
        public void run() {
            // Orders start at 1 and follow the current list order, so the item at index i gets
            // order i+1.
            int pos = 1;
            for (UserBillType bt : mData) {
                bt.setOrder(pos++);
            }

            // A read-only view over mData rather than a copy; later changes to the list stay
            // visible through it.
            final List<UserBillType> billTypes = Collections.unmodifiableList(mData);
            saveOrder(billTypes);
        }
    };

    /**
     * 保存顺序
     * @param billTypes
     */
    private void saveOrder(List<UserBillType> billTypes) {
        // Runs on the scheduler given by workerSThreadChange and only logs how many rows changed.
        APIServiceManager.getInstance().getUserBillTypeService().saveOrder(JZApp.getAppContext(), billTypes)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer count) throws Exception {
                        log.d("saveOrder ok, change count %d", count);
                    }
                });
    }

    @Override
    public boolean onItemMove(final int fromPosition, final int toPosition) {
        // Both indices must be data rows, so the trailing add cell can neither be dragged nor be a
        // drop target; the base class then makes the move.
        if (fromPosition < mData.size() && toPosition < mData.size() && super.onItemMove(fromPosition, toPosition)) {
            // 检测选中的位置?
            mSelectedPos = positionAfterMove(mSelectedPos, fromPosition, toPosition);
            // Each successful move restarts the delayed save.
            reOrderPos();
            return true;
        }
        return false;
    }


    /**
     * 删除指定位置的子项
     *
     * @param position
     */
    private void deleteItem(int position) {
        // The item leaves mData before the server call, so the list updates at once; on failure,
        // the error consumer passes the original index and item to restoreItem.
        if (position >= 0 && position < mData.size()) {
            final UserBillType billType = mData.remove(position);
            APIServiceManager.getInstance().getUserBillTypeService().removeUserBill(mContext, billType)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer t) throws Exception {
                            log.d("deleteItem ok");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("deleteItem error->", throwable);
                            restoreItem(position, billType);
                        }
                    });
            // The list is told about the removal only after the server call has been subscribed.
            notifyItemRemoved(position);
            // If the deleted row was selected, the index is reset to -1 first so setSelectedPos
            // does not notify the removed row, then the first remaining item is selected. A
            // removed row above the selection shifts it up one; e.g. selected 3, delete 1 gives 2.
            // A row below the selection leaves it unchanged.
            if (mSelectedPos == position) {
                mSelectedPos = -1; // 先重置,再选择
                if (mData.size() > 0) {
                    setSelectedPos(0);
                } else {
                    // With the list now empty, old and new are both -1, so nothing is notified and
                    // the listener is not called.
                    setSelectedPos(-1);
                }
            } else if (position < mSelectedPos) {
                mSelectedPos--;
            }
        } else {
            log.e("deleteItem with illegal position->%d", position);
        }
    }

    /**
     * Opens the modify screen for the item at position under the shared request code; an index
     * outside the list is only logged.
     */
    private void modifyItem(int position) {
        if (position >= 0 && position < mData.size()) {
            final UserBillType billType = mData.get(position);
            Activity activity = (Activity) getContext();
            Intent intent = AddUserBillTypeActivity.startModify(activity, billType);
            activity.startActivityForResult(intent, AddRecordActivity.REQUEST_ADD_USER_BILL);
        } else {
            log.e("Modify item with illegal position->%d", position);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the data size, for the trailing add cell; e.g. 5 items give 6 cells.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Indices inside mData are items (type 0); the single index past the end is the add cell
        // (type 1).
        return position < mData.size() ? 0 : 1;
    }


    /**
     * One holder class serves both cell types; binding toggles logo and logoSetup visibility.
     */
    static class MHolder extends DragSortHolder {

        final JZImageView logo;
        final TextView tvName;
        final JZImageView  logoSetup;
        private ChargeWithParentTypeAdapter adapter;

        public MHolder(ChargeWithParentTypeAdapter adapter,View itemView) {
            super(adapter, itemView);
            this.adapter = adapter;
            logo = itemView.findViewById(R.id.category_img);
            tvName = itemView.findViewById(R.id.category_name);
            logoSetup = itemView.findViewById(R.id.category_img_setup);
        }

        @Override
        public void onItemSelected() {
            super.onItemSelected();

        }
    }


    /**
     * Receives the selected item and its index each time setSelectedPos lands on a data item.
     */
    public interface OnItemClickListener {
        public void onClick(UserBillType userBill, int pos);

    }
}
