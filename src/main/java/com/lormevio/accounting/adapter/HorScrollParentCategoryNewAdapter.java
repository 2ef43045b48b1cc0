/*
 * Drives a horizontal, drag-sortable strip of parent categories that has a normal mode for picking
 * one category and an edit mode for reordering, editing and deleting. In normal mode, taps move
 * the highlight through setSelectedPos. A long press or the start of a drag switches to edit mode,
 * where a tap scrolls to the row and opens a shared popup anchored on that row's delete badge.
 * Drags pass through onItemMove, which keeps a trailing "未分类" entry fixed in place and marks the
 * order as changed. Returning to normal mode saves that order once, on a background call. Deleting
 * goes through a confirm dialog and a service call, and on success broadcasts a
 * CategoryChangeEvent without changing mData here.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.PopupWinDrawable;
import com.lormevio.accounting.ui.TextIcon;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class HorScrollParentCategoryNewAdapter extends DragSortAdapter<PCategoryData, HorScrollParentCategoryNewAdapter.MHolder> {
    /**
     * Index into mData of the highlighted row, or -1 for none. It is not kept in range when the
     * list shrinks, which is why getSelectedPc checks the bounds before reading it.
     */
    private int mSelectedPos = -1;
    private int mBillType;
    private LogUtil log = new LogUtil();
    private RecyclerView recyclerView;
    /**
     * Set by onItemMove and read by saveOrder when edit mode ends, then cleared, so each edit
     * session sends its order at most once.
     */
    private boolean hasChangedOrder = false;
    private Context mContext;
    /**
     * Built on the first edit tap and reused for every row after that. It is dismissed when the
     * adapter detaches from its RecyclerView.
     */
    private PopupWindow mEditPopup;


    /**
     * Source-retention IntDef that lets lint limit mode arguments to the two constants below, with
     * no runtime cost.
     */
    @IntDef({MODE_EDIT, MODE_NORMAL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE {
    }

    public static final int MODE_EDIT = 1;
    public static final int MODE_NORMAL = 0;

    private int mMode = MODE_NORMAL;

    public HorScrollParentCategoryNewAdapter(RecyclerView recycleView) {
        super(recycleView);
        this.mContext = recycleView.getContext();
        this.recyclerView = recycleView;
    }

    /**
     * Null input is ignored. Only the new last slot is notified, and the selection is left
     * unchanged.
     */
    public void addParentCategory(PCategoryData data) {
        if (data != null) {
            mData.add(data);
            notifyItemInserted(mData.size() - 1);
        }
    }

    /**
     * Matches on category id, then either replaces the row in place or appends it, and in both
     * cases selects it. Example: ids [a,b,c] with b' passed in replaces index 1 and selects 1,
     * while d is appended at index 3 and selected. A replacement needs no notify of its own
     * because setSelectedPos with an index of 0 or more redraws everything. The argument and each
     * stored id must be non-null.
     */
    public void addOrModifyPCategoryData(PCategoryData pCategoryData) {
        int modifiedIndex = -1;
        int count = mData.size();
        for (int i = 0; i < count; i++) {
            if (mData.get(i).getCategoryId().equals(pCategoryData.getCategoryId())) {
                modifiedIndex = i;
                break;
            }
        }
        if (modifiedIndex == -1) {
            mData.add(pCategoryData);
            modifiedIndex = mData.size() - 1;
            notifyItemInserted(modifiedIndex);
        } else {
            mData.set(modifiedIndex, pCategoryData);
        }
        setSelectedPos(modifiedIndex, true);
    }

    public int getSelectedPos() {
        //returns -1 表示未选中
        return mSelectedPos;
    }


    /**
     * Stores the new index, refreshes the previously selected row, and when the new index is 0 or
     * more redraws the whole list. Passing -1 therefore only repaints the old row.
     */
    public void setSelectedPos(int selectedPos, boolean notifyChanged) {
        int lastPos = this.mSelectedPos;
        this.mSelectedPos = selectedPos;
        getSelectedPc();
        if (lastPos >= 0 && mData.size() > 0) {
            notifyItemChanged(lastPos);
        }
        if (mSelectedPos >= 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Resets the selection to none and repaints only the row that was highlighted before.
     */
    public void clearSelect() {
        int lastPos = this.mSelectedPos;
        mSelectedPos = -1;
        notifyItemChanged(lastPos);
    }

    /**
     * Returns null both when nothing is selected and when the stored index now lies past the end
     * of a shorter list.
     */
    public PCategoryData getSelectedPc() {
        return mSelectedPos >= 0 && mSelectedPos < mData.size() ? mData.get(mSelectedPos) : null;
    }

    /**
     * Linear search by category id. On a match the row is selected and true is returned; otherwise
     * the selection is cleared and false is returned.
     */
    public boolean setSelectedPCategoryData(PCategoryData pcd) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getCategoryId().equals(pcd.getCategoryId())) {
                setSelectedPos(i, true);
                return true;
            }
        }
        setSelectedPos(-1, true);
        return false;
    }

    public void setBillType(int billType) {
        this.mBillType = billType;
    }

    public int getBillType() {
        return mBillType;
    }

    @MODE
    public int getMode() {
        return mMode;
    }

    public void setMode(@MODE int mode) {
        setMode(mode, -1);
    }

    /**
     * pos is the row whose drag started edit mode, or -1 when edit mode starts another way. Each
     * mode change takes effect only once, because repeating the current mode does nothing.
     */
    public void setMode(@MODE int mode, int pos) {
        if (mMode != mode) {
            mMode = mode;
            // Saving comes before clearing the flag, since saveOrder reads it. The full redraw
            // hides every delete badge.
            if (mode == MODE_NORMAL) {
                saveOrder();
                hasChangedOrder = false;
                notifyDataSetChanged();
                //第一次进入编辑模式
            } else {
                // Every row except pos is refreshed, so the row being dragged is not rebound.
                // Example: with 5 rows and pos 2, rows 0–1 and rows 3–4 are refreshed.
                if (pos >= 0 && pos < mData.size()) {
                    notifyItemRangeChanged(0, pos);
                    notifyItemRangeChanged(pos + 1, mData.size() - pos - 1);
                } else {
                    notifyItemRangeChanged(0, mData.size());
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Treats the last row as the fixed uncategorized entry when its name equals "未分类". mData must
     * not be empty, since get(-1) would throw.
     */
    private boolean hasUndefinePcd() {
        PCategoryData pcd = mData.get(mData.size() - 1);
        if (pcd.getCategoryName().equals("未分类")) {
            return true;
        }
        return false;
    }

    private void saveOrder() {
        if (hasChangedOrder) {
            // Leaves the trailing "未分类" entry out of the saved order. subList is a view backed by
            // mData, not a copy.
            List<PCategoryData> pcds = hasUndefinePcd() ? mData.subList(0, mData.size() - 1) : mData;
            // Runs on the scheduler pair supplied by workerSIOThreadChange. Success is ignored,
            // and a failure shows a toast and is logged.
            APIServiceManager.getInstance().getParentCategoryService().saveParentCategoryOrder(mContext, pcds)
                    .compose(JZApp.workerSIOThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(mContext, "保存顺序出错", Toast.LENGTH_SHORT).show();
                            new LogUtil().e("saveOrder failed->", throwable);
                        }
                    });

        }
    }

    /**
     * When "未分类" is last, neither index may reach it. Example: with 4 rows and "未分类" at 3, a move
     * 1→3 is refused while 0→2 goes through. A refused move returns false and changes neither the
     * data nor the flag.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (hasUndefinePcd()) {
            if (fromPosition >= mData.size() - 1 || toPosition >= mData.size() - 1) {
                return false;
            }
        } else {
            if (fromPosition >= mData.size() || toPosition >= mData.size()) {
                return false;
            }
        }
        hasChangedOrder = true;
        super.onItemMove(fromPosition, toPosition);
        return true;
    }

    /**
     * Swipe-to-dismiss is deliberately a no-op, so swiping never removes a category.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View v = LayoutInflater.from(mContext).inflate(R.layout.list_parent_category_item, parent, false);
        MHolder holder = new MHolder(this, v);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because dragging and inserts move holders around.
                int pos = holder.getAdapterPosition();
                // Outside edit mode a tap selects the row. A tap that arrives with NO_POSITION
                // (-1) clears the selection instead.
                if (mMode != MODE_EDIT) {
                    setSelectedPos(pos, true);
                } else if (pos != RecyclerView.NO_POSITION) {
                    // Scrolls first, then posts, so the popup is anchored to the badge after the
                    // scroll has been laid out.
                    recyclerView.scrollToPosition(pos);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            onEditItem(holder);
                        }
                    });
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // No drag position is passed here, so every row refreshes to show its delete
                // badge.
                setMode(MODE_EDIT);
                JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                return true;
            }
        });
        // Each delete badge gets an oval in the skin divider colour. onEditItem tints this
        // background while the popup is open and the dismiss listener restores it.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
        holder.delete.setBackgroundDrawable(drawable);
        return holder;
    }

    private void dismissEditPop() {
        if (mEditPopup != null && mEditPopup.isShowing()) {
            mEditPopup.dismiss();
        }
    }

    /**
     * The row position is captured once, when the popup opens. The edit and delete listeners are
     * installed again on every call, so they always act on the most recently tapped row.
     */
    private void onEditItem(final MHolder holder) {
        final int itemPos = holder.getAdapterPosition();
        final int color = Utility.getSkinColor(mContext, R.color.skin_color_add_record_option_bg);
        // Created only once. The popup background's pointer is offset by half the edit button's
        // width so it lines up with the shift applied at showAsDropDown.
        if (mEditPopup == null) {
            final int cornor = Utility.dip2px(mContext, 4);
            final int delta = Utility.dip2px(mContext, 6);
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_user_bill_edit, null);
            final View editView = contentView.findViewById(R.id.edit_type);
            mEditPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mEditPopup.setBackgroundDrawable(new PopupWinDrawable(cornor, color, editView.getLayoutParams().width / 2, delta, 0, 0));
            mEditPopup.setOutsideTouchable(true);
            mEditPopup.setFocusable(true);
        }
        // Rotates the badge 45° about its centre and tints it while the popup is open. onDismiss
        // below reverses both changes.
        holder.delete.setPivotX(holder.delete.getWidth() / 2f);
        holder.delete.setPivotY(holder.delete.getHeight() / 2f);
        holder.delete.setRotation(45);
        holder.delete.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        View editView = mEditPopup.getContentView().findViewById(R.id.edit_type);
        View delView = mEditPopup.getContentView().findViewById(R.id.delete_type);
        int offsetX = editView.getLayoutParams().width / 2;
        // Drops below the badge, moved left by half the edit button's width and down by half the
        // badge's height.
        mEditPopup.showAsDropDown(holder.delete, -offsetX, holder.delete.getHeight() / 2);
        mEditPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int color = SkinManager.getInstance().getResourceManager().getColor("skin_color_divider");
                holder.delete.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
                holder.delete.setRotation(0);
            }
        });
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uncategorized entry can be neither edited nor deleted, and only a toast
                // explains why.
                if (mData.get(itemPos).getCategoryName().equals("未分类")) {
                    Toast.makeText(mContext, "未分类不能编辑哦", Toast.LENGTH_SHORT).show();
                } else {
                    dismissEditPop();
                    modifyItem(itemPos);
                    // Leaving edit mode here also saves any reordering that was done before the
                    // edit.
                    setMode(MODE_NORMAL);
                    JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                }
            }
        });
        delView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mData.get(itemPos).getCategoryName().equals("未分类")) {
                    Toast.makeText(mContext, "未分类不能删除哦", Toast.LENGTH_SHORT).show();
                } else {
                    dismissEditPop();
                    // Deletion always asks for confirmation first, through showDeleteWarn.
                    showDeleteWarn(itemPos);
                }
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Closes the popup so it cannot stay on screen after the list is gone.
        dismissEditPop();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(final MHolder holder, final int position) {
        // View type 1 draws an action cell: the very last position shows the settings entry and
        // any other position shows the add entry.
        if (holder.getItemViewType() == 1) {
            holder.logo.setVisibility(View.INVISIBLE);
            holder.dotLayout.setVisibility(View.INVISIBLE);
            holder.logoSetup.setVisibility(View.VISIBLE);
            if (position == getItemCount() - 1) {
                holder.tvName.setText("设置");
                holder.logoSetup.setImageResource(R.drawable.ic_setup1);
                int color = Utility.getSkinColor(mContext, R.color.skin_color_text_second);
                holder.logoSetup.setImageColor(color);
                holder.logoSetup.removeStroke();
                holder.delete.setVisibility(View.INVISIBLE);
            } else {
                holder.tvName.setText("添加");
                holder.logoSetup.setImageResource(R.drawable.ic_tianjia);
                int color = Utility.getSkinColor(mContext, R.color.skin_color_text_second);
                holder.logoSetup.setImageColor(color);
                holder.logoSetup.removeStroke();
                holder.delete.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            holder.logoSetup.setVisibility(View.INVISIBLE);
            PCategoryData pcd = mData.get(position);
            // The dot appears only when the category holds more than one bill.
            boolean showDot = pcd.getBillNum() > 1;
            holder.dotLayout.setVisibility(showDot ? View.VISIBLE : View.INVISIBLE);
            holder.tvName.setText(pcd.getCategoryName());
            // The logo shows the first character of the name, so an empty name would throw here.
            holder.logo.setTextContent(pcd.getCategoryName().substring(0, 1));
            // In edit mode every row is drawn grey with its badge visible, and the selected row
            // gets no highlight.
            if (mMode == MODE_EDIT) {
                holder.delete.setVisibility(View.VISIBLE);
                holder.logo.setTextColor(Utility.getSkinColor(mContext, R.color.skin_color_text_grey));
                holder.logo.setStrokeColor(Utility.getSkinColor(mContext, R.color.skin_color_text_grey));
                holder.dotLayout.setBackgroundResource(R.drawable.bg_dot_parent_category_nor);
            } else {
                if (position == mSelectedPos) {
                    holder.logo.setTextColor(Utility.getSkinColor(mContext, R.color.theme_FFDC4D));
                    holder.logo.setStrokeColor(Utility.getSkinColor(mContext, R.color.theme_FFDC4D));
                    holder.dotLayout.setBackgroundResource(R.drawable.bg_dot_parent_category_sel);
                } else {
                    holder.logo.setTextColor(Utility.getSkinColor(mContext, R.color.skin_color_text_primary));
                    holder.logo.setStrokeColor(Utility.getSkinColor(mContext, R.color.skin_color_text_grey));
                    holder.dotLayout.setBackgroundResource(R.drawable.bg_dot_parent_category_nor);
                }
                holder.delete.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so each row is bound as a category row.
        return 0;
    }

    @Override
    public void onViewDetachedFromWindow(MHolder holder) {
        // Cancels any running item animation so a recycled view does not carry it into its next
        // position.
        holder.itemView.animate().cancel();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Caches the row's subviews. It also keeps the adapter so that starting a drag can switch the
     * mode.
     */
    static class MHolder extends DragSortHolder {

        final HorScrollParentCategoryNewAdapter adapter;
        final TextIcon logo;
        final TextView tvName;
        final ImageView delete;
        final JZImageView logoSetup;
        final View dotLayout;

        public MHolder(HorScrollParentCategoryNewAdapter adapter, View itemView) {
            super(adapter, itemView);
            this.adapter = adapter;
            logo = itemView.findViewById(R.id.category_img);
            tvName = itemView.findViewById(R.id.category_name);
            delete = itemView.findViewById(R.id.category_delete);
            logoSetup = itemView.findViewById(R.id.category_img_setup);
            dotLayout = itemView.findViewById(R.id.dot_layout);
        }

        @Override
        public void onItemSelected() {
            // Starting a drag enters edit mode first, while leaving the dragged row itself out of
            // the refresh.
            if (adapter.getMode() != MODE_EDIT) {
                adapter.setMode(MODE_EDIT, getAdapterPosition());
            }
            super.onItemSelected();
        }
    }

    private void showDeleteWarn(final int position) {
        // The category object is captured when the dialog opens, so confirming deletes that
        // category even if rows shift in the meantime.
        final PCategoryData pcd = mData.get(position);
        JZAlertDialog2 alertDialog = new JZAlertDialog2(mContext)
                .setDialogTitle("确定要删除" + pcd.getCategoryName() + "大类吗 ?")
                .setMessage("删除后，其中已经产生流水的小类将自动归类到未分类类别中。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteItem(pcd);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                );
        alertDialog.show();
    }

    private void deleteItem(final PCategoryData pcd) {
        if (pcd == null) {
            return;
        }
        APIServiceManager.getInstance().getParentCategoryService().deleteParentCategory(mContext,
                pcd.getCategoryId(), JZApp.getCurrentUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // A result of 0 or less counts as failure. On success, a
                        // CategoryChangeEvent(0) is posted and a delayed sync is scheduled, while
                        // the list itself stays as it is until that event is handled.
                        if (integer <= 0) {
                            Toast.makeText(mContext, "删除大类失败, 请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                            JZApp.doDelaySync();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(mContext, "删除大类失败, 请重试", Toast.LENGTH_SHORT).show();
                        new LogUtil().e("deleteParentCategory failed->", throwable);
                    }
                });
    }

    private void modifyItem(int position) {
        // Positions outside 0..size-1 are logged rather than read.
        if (position >= 0 && position < mData.size()) {
            final PCategoryData pcd = mData.get(position);
        } else {
            log.e("Modify item with illegal position->%d", position);
        }
    }
}
