/*
 * Lists the user's parent categories for one bill type in a drag-sortable RecyclerView. Tapping a
 * row expands it (one row at a time, through the shared keep-one helper) to show a grid of its
 * child categories, which are fetched asynchronously on every bind. A per-row bottom dialog offers
 * edit, delete and sort. Sort switches to MODE_SORT, which enables long-press drag and blocks row
 * clicks; saveOrder then persists the order and returns to normal mode. When the row named "未分类"
 * is last, it cannot be moved and is left out of the saved order. It also never offers delete.
 * Child multi-selections from all rows are gathered in maps and handed to multClickInterface.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.adapter.recycleritemanim.ExpandableViewHoldersUtil;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.CategoryChangeEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.BottomDialog;
import com.lormevio.accounting.dialogs.JZAlertDialog2;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.chargeCategory.AddParentCategoryActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ParentCategoryListAdapter extends DragSortAdapter<PCategoryData, ParentCategoryListAdapter.PHolder> {

    /**
     * Set by every accepted onItemMove. saveOrder calls the service only while this is true, and a
     * successful save clears it.
     */
    public boolean hasChangedOrder = false;
    private boolean editAble = false;
    /**
     * Last expanded or dropped row, kept per bill type: mOutSelectedPos when mBillType is 1,
     * mInSelectedPos otherwise. A value of -1 means no row.
     */
    private int mOutSelectedPos = -1, mInSelectedPos = -1;
    private int mBillType;
    private int mBKParentType;
    /**
     * Child selections keyed by parent category name. Each value holds billIdSet, fromPcateid and
     * bookid. Two parents with the same name would share one entry.
     */
    private HashMap<String, HashMap<String, Object>> maps = new HashMap<>();
    public static final int MODE_NORMAL = 0;
    public static final int MODE_SORT = 1;

    @IntDef({MODE_NORMAL, MODE_SORT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE {

    }

    @MODE
    private int mMode;

    private final Context mContext;
    private BottomDialog mEditOrDeleteDialog;

    public ParentCategoryListAdapter(Context context, RecyclerView recyclerView) {
        super(recyclerView);
        this.mContext = context;
    }

    /**
     * Drag and swipe are switched off on every load, so fresh data is not draggable until setMode
     * or the sort action turns long-press drag back on.
     */
    public void updateData(List<PCategoryData> data, int billType, int parentType) {
        mBillType = billType;
        mBKParentType = parentType;
        getItemTouchCallback().setLongPressDragEnable(false);
        getItemTouchCallback().setSwipeEnable(false);
        super.updateData(data, false);
    }


    @MODE
    public int getMode() {
        return mMode;
    }

    public void setMode(@MODE int mode) {
        setMode(mode, -1);
    }

    /**
     * The drag flag is applied on every call. Rows are refreshed only when the mode actually
     * changes, and the given position is skipped. For example, with 6 rows and position 2, ranges
     * (0,2) and (3,3) refresh rows 0–1 and 3–5. A position of -1 or out of range refreshes every
     * row.
     */
    private void setMode(@MODE int mode, int position) {
        if (mode == MODE_NORMAL) {
            getItemTouchCallback().setLongPressDragEnable(false);
        } else {
            getItemTouchCallback().setLongPressDragEnable(true);
        }
        if (mMode != mode) {
            mMode = mode;
            if (position >= 0 && position < mData.size()) {
                notifyItemRangeChanged(0, position);
                notifyItemRangeChanged(position + 1, mData.size() - position - 1);
            } else {
                notifyItemRangeChanged(0, mData.size());
            }

        }
    }

    /**
     * A full rebind recreates each inner child adapter, which is how the new editAble value
     * reaches them.
     */
    public void setEdit(boolean enable) {
        this.editAble = enable;
        notifyDataSetChanged();
    }

    /**
     * This field is static and reassigned in every PHolder constructor from the
     * ExpandableViewHoldersUtil singleton. It stays null until the first holder exists, and all
     * adapter instances share it.
     */
    private static ExpandableViewHoldersUtil.KeepOneHolder<PHolder> keepOne;

    @Override
    public PHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PHolder holder = new PHolder(this, LayoutInflater.from(mContext).inflate(R.layout.view_parent_category_list, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In sort mode a tap neither expands nor collapses the row.
                if(mMode == MODE_SORT) {
                    return;
                }
                int adapterPosition = holder.getAdapterPosition();
                // The toggle runs first, so isExpaned reports the state after this click. That
                // state decides whether the position is stored or reset to -1.
                keepOne.toggle(holder);
                if (ExpandableViewHoldersUtil.isExpaned(adapterPosition)) {
                    if (mBillType == 1) {
                        mOutSelectedPos = adapterPosition;
                    } else {
                        mInSelectedPos = adapterPosition;
                    }
                } else {
                    if (mBillType == 1) {
                        mOutSelectedPos = -1;
                    } else {
                        mInSelectedPos = -1;
                    }
                }
            }
        });
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mMode == MODE_SORT) {
                    return;
                }
                // The row is resolved by its current adapter position at click time, because
                // holders are reused for other rows.
                showEditOrDeleteDialog(mData.get(holder.getAdapterPosition()));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(PHolder holder, final int position) {

        final PCategoryData data = mData.get(position);
        // Shows the name followed by the bill count in full-width parentheses; for example, name
        // "A" with 12 bills becomes "A（12）".
        holder.name.setText(data.getCategoryName() + "（" + data.getBillNum() + "）");
        //确保每次加载时均为上次选择或没选择状态
        keepOne.bind(holder, position);
        if (data.getIcon() == null) {
            holder.logo.setVisibility(View.GONE);
            holder.textIcon.setVisibility(View.VISIBLE);
            // Without an icon, the first character of the name serves as a text icon. This
            // requires a non-empty name.
            holder.textIcon.setText(data.getCategoryName().substring(0, 1));
        } else {
            holder.logo.setVisibility(View.VISIBLE);
            holder.textIcon.setVisibility(View.GONE);
            JZImageView.State state = new JZImageView.State()
                    .name(data.getIconWithColor());
            holder.logo.setImageState(state);
        }

        // The "未分类" row gets no more button, so it cannot be edited, deleted or used to start
        // sorting from its row.
        if (data.getCategoryName().equals("未分类")) {
            holder.more.setVisibility(View.GONE);
        } else {
            holder.more.setVisibility(View.VISIBLE);
        }

        // The more view doubles as the sort handle icon while in sort mode.
        if (mMode == MODE_SORT) {
            holder.more.setImageResource(R.drawable.ic_category_sort);
        } else {
            holder.more.setImageResource(R.drawable.ic_category_more);
        }

        keepOne.resetHoldr(holder);
        // The child list is requested again on every bind, including each rebind after
        // notifyDataSetChanged.
        updateChargeTypeData(data, holder.innerRecy, position);
    }

    private void showEditOrDeleteDialog(final PCategoryData pCategoryData) {
        if (pCategoryData == null) {
            return;
        }
        // The dialog is built once and reused. Every listener below is replaced on each call so
        // that it captures the category currently being shown.
        if (mEditOrDeleteDialog == null) {
            mEditOrDeleteDialog = new BottomDialog(mContext, R.style.dialog2);
            mEditOrDeleteDialog.setContentView(R.layout.dialog_cate_edit_delete);
            // Clears the bottom sheet container's background so only the dialog layout's own
            // background shows.
            FrameLayout bottomFrameLayout = (FrameLayout) mEditOrDeleteDialog.getDelegate().findViewById(R.id.design_bottom_sheet);
            bottomFrameLayout.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }
        TextView name = (TextView) mEditOrDeleteDialog.findViewById(R.id.tvName);
        name.setText(pCategoryData.getCategoryName());
        if (pCategoryData.getCategoryName().equals("未分类")) {
            mEditOrDeleteDialog.findViewById(R.id.llDelete).setVisibility(View.GONE);
        } else {
            mEditOrDeleteDialog.findViewById(R.id.llDelete).setVisibility(View.VISIBLE);
        }
        mEditOrDeleteDialog.findViewById(R.id.llEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String id = pCategoryData.getCategoryId();
                mContext.startActivity(AddParentCategoryActivity.getStartIntent(
                        mContext, id, null, 1, pCategoryData.getIcon()
                ));
                mEditOrDeleteDialog.dismiss();
            }
        });
        mEditOrDeleteDialog.findViewById(R.id.llSort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> map = new HashMap<>();

                map.put("user_category_type", "大类");
                JZSS.onEvent(getContext(), "jyb_lbgl_sort",
                        map, "记一笔-类别管理-排序");


                // Entering sort mode collapses all expanded rows through resetExpanedList and
                // enables drag. It then rebinds everything so each row shows the sort icon.
                setMode(ParentCategoryListAdapter.MODE_SORT);
                ExpandableViewHoldersUtil.getInstance().resetExpanedList();
                getItemTouchCallback().setLongPressDragEnable(true);
                notifyDataSetChanged();
                mEditOrDeleteDialog.dismiss();
                // The listener receives true here when sort starts; saveOrder later sends false.
                if (multClickInterface != null) {
                    multClickInterface.sortClick(true);
                }
            }
        });
        mEditOrDeleteDialog.findViewById(R.id.llDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditOrDeleteDialog.dismiss();
                // The action sheet closes before the confirmation dialog opens, so the two are
                // never shown together.
                showDeleteWarn(pCategoryData);
            }
        });
        mEditOrDeleteDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mEditOrDeleteDialog.dismiss();
            }
        });
        mEditOrDeleteDialog.show();
    }

    public MultClickInterface multClickInterface;

    public void setOnMultClickListener(MultClickInterface multClickInterface) {
        this.multClickInterface = multClickInterface;
    }

    /**
     * 子类排序
     */

    public ChildSortClickInterface childSortClickInterface;

    public void setOnChildSortClickListener(ChildSortClickInterface childSortClickInterface) {
        this.childSortClickInterface = childSortClickInterface;
    }

    public interface MultClickInterface {
        void sortClick(boolean isMode);

        void multSet(HashMap<String, HashMap<String, Object>> maps);
    }

    public interface ChildSortClickInterface {
        void sortClick(List<UserBillType> list, int position);
    }


    /**
     * Asks for confirmation first; only the positive button starts the delete request.
     */
    private void showDeleteWarn(final PCategoryData mParentCategory) {
        if (mParentCategory == null) {
            return;
        }
        new JZAlertDialog2(mContext)
                .setDialogTitle("确定要删除" + mParentCategory.getCategoryName() + "大类吗 ?")
                .setMessage("删除后，其中已经产生流水的小类将自动归类到未分类类别中。")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteCategory(mParentCategory, dialog);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * The service returns a count: zero or less is reported as failure. Success posts
     * CategoryChangeEvent(0) and requests a delayed sync, but this adapter does not remove the row
     * itself. The confirmation dialog is dismissed on success, failure and error alike.
     */
    private void deleteCategory(final PCategoryData mParentCategory, final DialogInterface dialog) {
        APIServiceManager
                .getInstance()
                .getParentCategoryService()
                .deleteParentCategory(mContext, mParentCategory.getCategoryId(), JZApp.getCurrentUserId())
                .compose(JZApp.workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        if (integer <= 0) {
                            Toast.makeText(mContext, "删除大类失败, 请重试", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                            JZApp.getEBus().post(new CategoryChangeEvent(0));
                            JZApp.doDelaySync();
                        }
                        dialog.dismiss();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(mContext, "删除大类失败, 请重试", Toast.LENGTH_SHORT).show();
                        new LogUtil().e("deleteCategory failed->", throwable);
                        dialog.dismiss();
                    }
                });
    }

    /**
     * 更新大类下的子类
     */
    private void updateChargeTypeData(final PCategoryData data, final RecyclerView recyclerView, final int parentPosition) {
        if (data == null) {
            return;
        }

        // The grid uses 4 columns when the stored text scale factor is above 1.0, otherwise 5. For
        // example, 1.2 gives 4 columns and the default 1.0 gives 5.
        float mScale = PreferenceUtil.getSpFloat(mContext, "SP_SCALE_TEXT_FACTOR", 1.0f);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, mScale > 1.0f ? 4 : 5));
        // The tag records which parent this inner list currently belongs to. Because rows are
        // recycled, a response that arrives after the view was rebound to another parent fails the
        // identity check and is dropped.
        recyclerView.setTag(R.id.innerRecy, data);
        APIServiceManager
                .getInstance()
                .getParentCategoryService()
                .getCategoryUb(mContext, JZApp.getCurrentUserId(), data.getBooksId(), data.getCategoryId(), mBillType)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> tempList) throws Exception {
                        if (recyclerView.getTag(R.id.innerRecy) != data) {
                            return;
                        }
                        // Each response builds a new child adapter. parentPosition is the position
                        // at bind time and is not updated after a drag.
                        final ChargeMultTypeAdapter adapter = new ChargeMultTypeAdapter(recyclerView, parentPosition);
                        adapter.updateData(tempList, false);
                        adapter.setBillType(mBillType, data);
                        adapter.setEditAble(editAble);
                        // Child sort clicks are forwarded to childSortClickInterface, and ignored
                        // if none is set.
                        adapter.setOnSortClickListener(new ChargeMultTypeAdapter.SortClickInterface() {
                            @Override
                            public void sortClick(List<UserBillType> list, int position) {
                                if (childSortClickInterface != null) {
                                    childSortClickInterface.sortClick(list, position);
                                }
                            }
                        });
                        adapter.setOnMultSelectListener(new ChargeMultTypeAdapter.OnItemMultSelectListener() {
                            @Override
                            public void onClick(Set<String> billList) {
                                try {
                                    // A non-empty selection stores or replaces this parent's
                                    // entry; null or empty removes it. The whole map is then
                                    // passed on each time. Exceptions thrown here are swallowed.
                                    if (billList != null && billList.size() > 0) {
                                        HashMap<String, Object> map = new HashMap<>();
                                        map.put("billIdSet", billList);
                                        map.put("fromPcateid", data.getCategoryId());
                                        map.put("bookid", data.getBooksId());
                                        maps.put(data.getCategoryName(), map);
                                    } else {
                                        maps.remove(data.getCategoryName());
                                    }
                                    if (multClickInterface != null) {
                                        multClickInterface.multSet(maps);
                                    }
                                } catch (Exception e) {

                                }

                            }
                        });
                        recyclerView.setAdapter(adapter);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        new LogUtil().e("updateChargeTypeData failed->", throwable);
                        // The list is cleared and the error shown only if the view still belongs
                        // to this parent.
                        if (recyclerView.getTag(R.id.innerRecy) == data) {
                            recyclerView.setAdapter(null);
                            Toast.makeText(mContext, "加载小类失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Returning false rejects the move. When the last row is "未分类", no move may touch the last
     * index. For example, with 5 rows and "未分类" at index 4, any move from or to index 4 is
     * refused.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        //未分类改变不能排序
        boolean exitUndefineParent = hasUndefinePcd();
        if (exitUndefineParent) {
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
     * Only the final row is checked, and the list must be non-empty.
     */
    private boolean hasUndefinePcd() {
        return mData.get(mData.size() - 1).getCategoryName().equals("未分类");
    }

    public void saveOrder() {
        if (hasChangedOrder) {
            ExpandableViewHoldersUtil.getInstance().resetExpanedList();
            List<PCategoryData> subList = mData;
            //是否存在未分类
            boolean exitUndefineParent = hasUndefinePcd();
            if (exitUndefineParent) {
                // The "未分类" row is cut off so its position is not saved. subList is a view backed
                // by mData.
                subList = mData.subList(0, mData.size() - 1);
            }
            APIServiceManager.getInstance()
                    .getParentCategoryService()
                    .saveParentCategoryOrder(mContext, subList)
                    .compose(JZApp.<Integer>workerSIOThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            // After a successful save the flag clears. Normal mode is restored
                            // only when multClickInterface is set; otherwise the adapter stays in
                            // sort mode but rebinds.
                            hasChangedOrder = false;
                            if (multClickInterface != null) {
                                multClickInterface.sortClick(false);
                                setMode(ParentCategoryListAdapter.MODE_NORMAL);
                            }
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "大类排序保存成功", Toast.LENGTH_SHORT).show();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On error, hasChangedOrder stays true and the mode is unchanged, so
                            // calling saveOrder again retries the save.
                            Toast.makeText(mContext, "保存顺序出错", Toast.LENGTH_SHORT).show();
                            new LogUtil().e("saveOrder failed->", throwable);
                        }
                    });
        } else {
            // Nothing was moved, so no request is made; sort mode is simply left.
            if (multClickInterface != null) {
                multClickInterface.sortClick(false);
                setMode(ParentCategoryListAdapter.MODE_NORMAL);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Row holder for one parent category. The inner child list is the view that expands and
     * collapses, and drag start and end hooks keep the expansion state consistent.
     */
    public static class PHolder extends DragSortHolder implements ExpandableViewHoldersUtil.Expandable {
        ParentCategoryListAdapter mAdapter;
        TextView name;
        RecyclerView innerRecy;
        JZImageView more, arrow;
        //二级文字icon
        TextView textIcon;
        JZImageView logo;
        private boolean isExpend;


        public PHolder(ParentCategoryListAdapter adapter, View view) {
            super(adapter, view);
            mAdapter = adapter;
            name = (TextView) view.findViewById(R.id.tv_name);
            innerRecy = (RecyclerView) view.findViewById(R.id.innerRecy);
            more = (JZImageView) view.findViewById(R.id.more);
            arrow = (JZImageView) view.findViewById(R.id.arrow);
            textIcon = (TextView) view.findViewById(R.id.category_text);
            logo = (JZImageView) view.findViewById(R.id.category_img_logo);
            // Updates the static keepOne shared by the adapter.
            ParentCategoryListAdapter.keepOne = ExpandableViewHoldersUtil.getInstance().getKeepOneHolder();
            // The inner list starts hidden and fully transparent, so a new holder is always
            // collapsed until keepOne.bind restores its state.
            innerRecy.setVisibility(View.GONE);
            innerRecy.setAlpha(0);
        }


        @Override
        public void onItemSelected() {
            // Records whether the row was expanded, then collapses it before dragging so that only
            // the header moves.
            isExpend = ExpandableViewHoldersUtil.isExpaned(getAdapterPosition());
            if (ExpandableViewHoldersUtil.isExpaned(getAdapterPosition())) {
                //如果当前是展开的，收缩它
                keepOne.toggle(this);
            }
            super.onItemSelected();
        }

        @Override
        public void onItemClear() {
            super.onItemClear();
            // After a drop, the row's new position is stored as the selected position for the
            // current bill type.
            if (mAdapter.mBillType == 1) {
                mAdapter.mOutSelectedPos = getAdapterPosition();
            } else {
                mAdapter.mInSelectedPos = getAdapterPosition();
            }
        }

        @Override
        public View getExpandView() {
            return innerRecy;
        }

        @Override
        public void doCustomAnim(boolean isExpanded) {
            // The arrow is rotated with different angle arguments for the expanded and collapsed
            // states.
            if (isExpanded) {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(arrow, 90.0f, 0);
            } else {
                ExpandableViewHoldersUtil.getInstance().rotateExpandIcon(arrow, 0.0f, 90);
            }
        }
    }

}
