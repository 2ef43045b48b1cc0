/*
 * Backs the parent-category grid of the charge screen, where a selected category opens a row of
 * its sub-types beneath it. updateData flattens the categories into mData together with one add
 * entry, filler entries and a divider entry after each row of 5 (4 when the stored text scale
 * exceeds 1), and getItemViewType hands each entry's type to onCreateViewHolder. Selecting a
 * category stores its index and rebinds everything, so the divider ending that row fetches the
 * category's sub-types through the API service into its nested RecyclerView and reports the chosen
 * pair through OnItemClickListener. Long press opens a category for editing, the add entry opens
 * the creation screen, and drag sorting is turned off.
 */
package com.lormevio.accounting.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.data.PCategoryData;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.jz.chargeCategory.AddParentCategoryActivity;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.TextIcon;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @desc:记账页面 父类别
 */
public class ParentCategorySplitAdapter extends DragSortAdapter<PCategoryData, ParentCategorySplitAdapter.MHolder> {

    private Context mContext;
    /**
     * Index into mData, which also holds dividers and fillers, so it is a list position rather
     * than a category count; it starts at 0.
     */
    private int mSelectedPos = 0;
    /**
     * Flat list read by getItemViewType: type 0 categories, one type 1 add entry, type 2 divider
     * rows and type 3 fillers.
     */
    private List<PCategoryData> mData = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Set in updateData; above 1 both the padding math and the divider matching in
     * onBindViewHolder switch from 5 to 4 items per row.
     */
    private float textScaleFactor;
    /**
     * Sub-type to preselect when an inner list loads; null makes the first sub-type the default
     * instead.
     */
    private UserBillType mSelBillType;
    /**
     * Bill type passed to the sub-type query, to the inner adapter and to the add-category screen.
     */
    private int mBillType;

    public ParentCategorySplitAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        mContext = recyclerView.getContext();
        // Together with onItemMove returning false, this keeps the grid from being reordered.
        getItemTouchCallback().setLongPressDragEnable(false);
    }


    /**
     * Appends after any dividers and fillers already in the list, without redoing the row layout
     * that updateData builds.
     */
    public void addParentCategory(PCategoryData pCategoryData) {
        if (pCategoryData != null) {
            mData.add(pCategoryData);
            notifyItemInserted(mData.size() - 1);
        }
    }


    /**
     * Rebuilds mData into rows of 5 (or 4), each followed by a divider entry that later hosts the
     * sub-type list, with fillers padding the last row. The append flag only decides whether old
     * entries are cleared first.
     */
    public void updateData(List<PCategoryData> pCategoryDatas, boolean append, int type, UserBillType selBillType) {
        mBillType = type;
        mSelBillType = selBillType;
        textScaleFactor = PreferenceUtil.getSpFloat(mContext, "SP_SCALE_TEXT_FACTOR", 1f);
        if (append) {
            mData.addAll(pCategoryDatas);
        } else {
            mData.clear();
            mData.addAll(pCategoryDatas);
        }
        // 1: 添加项
        PCategoryData pCategoryData = new PCategoryData(1);
        // The add entry always comes after the real categories and before any padding.
        mData.add(pCategoryData);
        // With no categories nothing is padded, so the list is just the add entry.
        if (mData.size() == 1 && mData.get(0).getType() == 1) {//只有添加项，不处理
            Log.d("updateData", "");
        } else {
            // Same steps as the branch below with 4 columns, e.g. 6 entries give rowCount 2,
            // maxSize 10 and dividers at 4 and 9.
            if (textScaleFactor > 1f) {
                int currentSize = mData.size();
                int rowCount = (currentSize / 4) + 1;
                int realSize = rowCount * 4;
                int maxSize = realSize + realSize / 4;
                int emptyCount = maxSize - currentSize;
                //添加空数据
                for (int i = 0; i < emptyCount; i++) {
                    mData.add(new PCategoryData(3));
                }

                //每行后插入分割项
                int divideCount = rowCount;
                for (int i = 0; i < divideCount; i++) {
                    int position = i * 5 + 4;
                    if (position < maxSize) {
                        mData.add(position, new PCategoryData(2));
                    }
                }
                // Inserting dividers pushed divideCount fillers past maxSize; cutting them brings
                // the size back to maxSize. They are removed from the list itself.
                mData.subList(mData.size() - divideCount, mData.size()).clear();
            } else {
                // Worked example: 7 categories plus the add entry give currentSize 8, rowCount 2,
                // realSize 10 and maxSize 12 (one divider per row of 5), so 4 fillers are added.
                int currentSize = mData.size();
                int rowCount = (currentSize / 5) + 1;
                int realSize = rowCount * 5;
                // maxSize equals rowCount × 6, so every divider position i × 6 + 5 stays below it.
                // A full last row still gets a spare row: currentSize 10 gives rowCount 10 / 5 + 1
                // = 3.
                int maxSize = realSize + realSize / 5;
                int emptyCount = maxSize - currentSize;
                //添加空数据
                for (int i = 0; i < emptyCount; i++) {
                    mData.add(new PCategoryData(3));
                }

                //每行后插入分割项
                int divideCount = rowCount;
                for (int i = 0; i < divideCount; i++) {
                    // Inserting at 5, 11 and so on puts each divider right after its row. In the
                    // example the trimmed list reads 5 categories, divider, 2 categories, add, 2
                    // fillers, divider.
                    int position = i * 6 + 5;
                    if (position < maxSize) {
                        mData.add(position, new PCategoryData(2));
                    }
                }
                // Here the example's 14 entries are cut back to 12, and the dropped entries are
                // trailing fillers.
                mData.subList(mData.size() - divideCount, mData.size()).clear();
            }
        }
        // mSelectedPos is not adjusted, so after the rebuild it points at the same index in the
        // new list.
        notifyDataSetChanged();

    }


    /**
     * A full refresh rebinds every row, divider rows included, which reloads the sub-type list for
     * the new selection.
     */
    public void setSelectedPos(int pos) {
        mSelectedPos = pos;
        notifyDataSetChanged();
    }

    /**
     * Matches only type 0 entries by category id. When none matches it returns false and falls
     * back to position 0.
     */
    public boolean setSelectedPCategoryData(PCategoryData pCategoryData) {
        for (int i = 0; i < mData.size(); i++) {
            PCategoryData data = mData.get(i);
            if (data != null && (data.getType() == 0) && data.getCategoryId().equals(pCategoryData.getCategoryId())) {
                setSelectedPos(i);
                return true;
            }
        }
        setSelectedPos(0);
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Refusing every move leaves drag sorting without effect.
        return false;
    }


    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MHolder mh = null;

        // View types are the PCategoryData types from getItemViewType: 1 add entry, 2 divider, 3
        // filler, and any other value a category.
        if (viewType == 1) {
            final View addView = LayoutInflater.from(mContext).inflate(R.layout.list_parent_category_item, parent, false);
            mh = new MHolder(this, addView);
            mh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records an analytics event, posts an edit-mode change on the event bus, then
                    // opens the add screen for the current book and mBillType.
                    HashMap<String, String> map = new HashMap<>();
                    map.put("click_category_button", "大类");
                    JZSS.onEvent(JZApp.getAppContext(), "A2_jiyibi_tjlb", map, "记一笔-添加类别");
                    JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                    mContext.startActivity(AddParentCategoryActivity.getStartIntent(mContext, null, JZApp.getCurrentUser().getBooksType().getBooksId(), mBillType, null));
                }
            });
        } else if (viewType == 2) {
            final View addView = LayoutInflater.from(mContext).inflate(R.layout.list_parent_category_ridview_item, parent, false);
            mh = new MHolder(this, addView);
        } else if (viewType == 3) {
            final View addView = LayoutInflater.from(mContext).inflate(R.layout.list_parent_category_empty_item, parent, false);
            mh = new MHolder(this, addView);
        } else {
            final View addView = LayoutInflater.from(mContext).inflate(R.layout.list_parent_category_item, parent, false);
            mh = new MHolder(this, addView);
            final MHolder clickHolder = mh;
            mh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time because the holder may be rebound to a
                    // different index after it is created.
                    int pos = clickHolder.getAdapterPosition();
                    setSelectedPos(pos);
                }
            });
            mh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    PCategoryData pCategoryData = mData.get(clickHolder.getAdapterPosition());
                    if (pCategoryData != null) {
                        // Entries named 未分类 are not opened for editing, but the long press is
                        // still consumed.
                        if (!pCategoryData.getCategoryName().equals("未分类")) {

                            String pCId = pCategoryData.getCategoryId();

                            mContext.startActivity(AddParentCategoryActivity.getStartIntent(mContext, pCId, null, 1, pCategoryData.getIcon()));
                        }
                    }

                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    return true;
                }
            });

        }
        return mh;
    }

    @Override
    public void onBindViewHolder(final MHolder holder, final int position) {
        // The add entry reuses the category layout, hiding the text icon and dot and showing the
        // setup image.
        if (holder.getItemViewType() == 1) {
            holder.textIcon.setVisibility(View.INVISIBLE);
            holder.dotLayout.setVisibility(View.INVISIBLE);
            holder.logoSetup.setVisibility(View.VISIBLE);
            holder.tvName.setText("添加");
            holder.logoSetup.setImageResource(R.drawable.ic_add_type);
        } else if (holder.getItemViewType() == 2) {
            if (textScaleFactor > 1f) {
                // The inner list shows only on the divider that ends the selected item's row. With
                // 4 per row that divider sits 1 to 4 positions after the selection (dividers at 4,
                // 9, …).
                if ((mSelectedPos - position) < 0 && (Math.abs(mSelectedPos - position)) <= 4) {
                    holder.innerRecy.setVisibility(View.VISIBLE);
                    updateChargeTypeData(mData.get(mSelectedPos), holder.innerRecy);
                } else {
                    holder.innerRecy.setVisibility(View.GONE);
                }
            } else {
                // With 5 per row, a selection at 6 shows the divider at 11 (difference 5) and
                // hides the one at 5, which lies before it. Every such bind issues a new sub-type
                // request.
                if ((mSelectedPos - position) < 0 && (Math.abs(mSelectedPos - position)) <= 5) {
                    holder.innerRecy.setVisibility(View.VISIBLE);
                    updateChargeTypeData(mData.get(mSelectedPos), holder.innerRecy);
                } else {
                    holder.innerRecy.setVisibility(View.GONE);
                }
            }
        } else if (holder.getItemViewType() == 3) {
            // Fillers hide their root view so their grid slots stay blank.
            holder.rootView.setVisibility(View.GONE);
        } else {
            PCategoryData pCategoryData = mData.get(position);
            if (pCategoryData == null) {
                holder.rootView.setVisibility(View.GONE);
                return;
            } else {
                holder.rootView.setVisibility(View.VISIBLE);
            }
            if (position == mSelectedPos) {
                holder.dotLayout.setBackgroundResource(R.drawable.ic_dot_black);
            } else {
                holder.dotLayout.setBackgroundResource(R.drawable.ic_dot_gray);
            }

            // The dot shows only when getBillNum() exceeds 1.
            holder.dotLayout.setVisibility(pCategoryData.getBillNum() > 1 ? View.VISIBLE : View.INVISIBLE);

            holder.tvName.setText(pCategoryData.getCategoryName());

            if (position == mSelectedPos) {
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black_333333));
            } else {
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.black_666666));
            }

            if (position == mSelectedPos) {
                // Without an icon name, the first character of the category name is drawn as a
                // text icon. Selected rows use the ffdc4d circle background, unselected rows use
                // bg_circle_typeicon.
                if (pCategoryData.getIcon() == null) { //显示文字图标
                    holder.cateImgLogo.setBackground(mContext.getResources().getDrawable(R.drawable.selector_ffdc4d_circle));
                    holder.cateImgLogo.setVisibility(View.GONE);
                    holder.textIcon.setVisibility(View.VISIBLE);
                    String text = pCategoryData.getCategoryName().substring(0, 1);
                    holder.textIcon.setTextContent(text);
                    holder.textIcon.setBackground(mContext.getResources().getDrawable(R.drawable.selector_ffdc4d_circle));

                } else {
                    holder.cateImgLogo.setBackground(mContext.getResources().getDrawable(R.drawable.selector_ffdc4d_circle));
                    holder.cateImgLogo.setVisibility(View.VISIBLE);
                    JZImageView.State cateImgState = new JZImageView.State().name(pCategoryData.getIcon());
                    holder.cateImgLogo.setImageState(cateImgState);
                    holder.textIcon.setVisibility(View.GONE);
                    holder.textIcon.setBackground(null);
                }
            } else {
                if (pCategoryData.getIcon() == null) {
                    holder.cateImgLogo.setBackground(mContext.getResources().getDrawable(R.drawable.selector_ffdc4d_circle));
                    holder.cateImgLogo.setVisibility(View.GONE);
                    holder.textIcon.setVisibility(View.VISIBLE);

                    String text = pCategoryData.getCategoryName().substring(0, 1);
                    holder.textIcon.setTextContent(text);
                    holder.textIcon.setTextColor(Utility.getSkinColor(mContext, R.color.black_333333));
                    holder.textIcon.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_typeicon));
                } else {
                    holder.cateImgLogo.setBackground(mContext.getResources().getDrawable(R.drawable.bg_circle_typeicon));
                    holder.cateImgLogo.setVisibility(View.VISIBLE);

                    JZImageView.State cateImgState = new JZImageView.State().name(pCategoryData.getIcon());
                    holder.cateImgLogo.setImageState(cateImgState);
                    holder.textIcon.setBackground(null);
                    holder.textIcon.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(MHolder holder) {
        // Cancels any running animation so a detached view is not recycled mid-animation.
        holder.itemView.animate().cancel();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Each entry's own type doubles as its view type.
        return mData.get(position).getType();
    }


    /**
     * Loads the sub-types of the given category into a divider's inner list and reports the
     * resulting selection to the listener.
     */
    private void updateChargeTypeData(final PCategoryData pCategoryData, final RecyclerView innerRecy) {
        if (pCategoryData == null) {
            return;
        }
        float textScale = PreferenceUtil.getSpFloat(mContext, "SP_SCALE_TEXT_FACTOR", 1f);
        // The column count follows the same 4/5 rule as updateData, so the inner grid lines up
        // with the outer rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, textScale > 1f ? 4 : 5);
        innerRecy.setLayoutManager(gridLayoutManager);

        final String currentUserId = JZApp.getCurrentUserId();

        APIServiceManager.getInstance().getParentCategoryService().
                getCategoryUb(mContext, currentUserId, pCategoryData.getBooksId(), pCategoryData.getCategoryId(), mBillType)
                .compose(JZApp.<List<UserBillType>>workerSThreadChange())
                .subscribe(new Consumer<List<UserBillType>>() {
                    @Override
                    public void accept(List<UserBillType> userBillTypes) throws Exception {
                        // This identity check drops a late response when the selection moved to
                        // another entry while the request was running.
                        if (mData.get(mSelectedPos) != pCategoryData) {
                            return;
                        }
                        // A new adapter is built for every response, so the sub-type selection is
                        // not kept between binds. It is restored below from mSelBillType.
                        final ChargeWithParentTypeAdapter mAdapter = new ChargeWithParentTypeAdapter(innerRecy);

                        mAdapter.updateData(userBillTypes, false);
                        mAdapter.setBillType(mBillType, pCategoryData);
                        mAdapter.setOnItemClickListener(new ChargeWithParentTypeAdapter.OnItemClickListener() {
                            @Override
                            public void onClick(UserBillType userBillType, int position) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("click_category_button", "小类");
                                JZSS.onEvent(JZApp.getAppContext(), "A2_jiyibi_tjlb", map, "记一笔-添加类别");

                                // Forwards the currently selected parent entry together with the
                                // inner adapter's selected sub-type.
                                UserBillType selectedUserBill1 = mAdapter.getSelectedUserBill();
                                if (onItemClickListener != null) {
                                    onItemClickListener.onClick(mData.get(mSelectedPos), selectedUserBill1);
                                }
                            }
                        });

                        innerRecy.setAdapter(mAdapter);

                        // Every successful load reports a selection through one of these two
                        // calls, even without a user click.
                        if (mSelBillType != null) {
                            setSelectedBillType(mData.get(mSelectedPos), mSelBillType, mAdapter);
                        } else {
                            setSelectBillType(mData.get(mSelectedPos), 0, mAdapter);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * Selects the sub-type whose bill id equals the given one and returns true only on a match.
     * The finally block notifies the listener on every path, including null input and no match,
     * where the selection is -1.
     */
    public boolean setSelectedBillType(PCategoryData pCategoryData, UserBillType userBillType, ChargeWithParentTypeAdapter adapter) {
        try {
            if (userBillType == null) {
                adapter.setSelectedPos(-1);
                return false;
            }
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getAllData().get(i).getBillId().equals(userBillType.getBillId())) {
                    adapter.setSelectedPos(i);
                    return true;
                }
            }
            adapter.setSelectedPos(-1);
        } finally {
            if (onItemClickListener != null) {
                onItemClickListener.onClick(pCategoryData, adapter.getSelectedUserBill());
            }

        }
        return false;
    }

    /**
     * Selects a fixed index and reports it. It is called with 0 to default to the first sub-type.
     */
    private void setSelectBillType(PCategoryData pCategoryData, int pos, ChargeWithParentTypeAdapter adapter) {
        adapter.setSelectedPos(pos);
        UserBillType selectedUserBill = adapter.getSelectedUserBill();
        if (onItemClickListener != null) {
            onItemClickListener.onClick(pCategoryData, selectedUserBill);
        }
    }

    /**
     * Receives the parent category and its selected sub-type whenever a selection is set or
     * clicked.
     */
    public interface OnItemClickListener {
        void onClick(PCategoryData pCategoryData, UserBillType userBillType);
    }


    /**
     * One holder type serves all four layouts. findViewById returns null for ids missing from the
     * inflated layout, so each view-type branch in onBindViewHolder may use only the views its
     * layout has.
     */
    static class MHolder extends DragSortAdapter.DragSortHolder {
        final JZImageView cateImgLogo;
        final TextIcon textIcon;
        final TextView tvName;
        ParentCategorySplitAdapter adapter;
        final JZImageView logoSetup;
        final View dotLayout;
        final RecyclerView innerRecy;
        final View rootView;


        public MHolder(ParentCategorySplitAdapter adapter, View itemView) {
            super(adapter, itemView);
            this.adapter = adapter;
            cateImgLogo = itemView.findViewById(R.id.category_img_logo);
            textIcon = itemView.findViewById(R.id.category_img);
            tvName = itemView.findViewById(R.id.category_name);
            logoSetup = itemView.findViewById(R.id.category_img_setup);
            dotLayout = itemView.findViewById(R.id.dot_layout);
            innerRecy = itemView.findViewById(R.id.innerRecy);
            rootView = itemView.findViewById(R.id.rootView);
        }

        @Override
        public void onItemSelected() {
            super.onItemSelected();
        }
    }

}
