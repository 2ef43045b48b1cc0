/*
 * Shows a user's bill categories as a drag-sortable row, keeps one selected position, and switches
 * between normal mode and edit mode. In normal mode the selected item gets a circle background. In
 * edit mode each item shows a delete badge, and tapping an item opens a popup for editing or
 * deleting it. Moving an item renumbers every category's order and saves it after a debounce;
 * deleting removes the item at once and asks the bill type service to remove it in the background.
 * The first-use hint chain starts with a payload bind at position 2 and then moves to later items;
 * a shared preference flag gates it, and the flag is cleared when the chain ends or fails.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.apiService.APIServiceManager;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.ui.PopupWinDrawable;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.utils.LogUtil;
import com.lormevio.accounting.utils.Utility;
import com.jz.base_api.PreferenceUtil;
import com.zhy.changeskin.ResourceManager;
import com.zhy.changeskin.SkinManager;

import io.reactivex.functions.Consumer;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/**
 * The list itself is mData and the host list is recyclerView, both inherited from DragSortAdapter;
 * every position used here indexes mData.
 */
public class HorScrollChargeTypeAdapter extends DragSortAdapter<UserBillType, HorScrollChargeTypeAdapter.MHolder> {
    /**
     * Mode values; they are compared against mMode in binding, click handling and onItemSelected.
     */
    public static final int MODE_NORMAL = 0;
    public static final int MODE_EDIT = 1;
    /**
     * Preference key for the first-use hint flag, which is read with a default of true, so hints
     * stay due until a hint step writes false.
     */
    private static final String spFirstHint = "AddRecordFirstEditBillType1";
    private LogUtil log = new LogUtil();

    /**
     * Source-retained marker for mode ints; it lists no allowed values, so nothing checks that
     * only 0 or 1 is passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MODE {
    }

    /**
     * Index into mData of the selected category, -1 for none; an int field starts at 0, so the
     * first item is selected until told otherwise.
     */
    private int mSelectedPos;
    /**
     * Colour of the item that was selected before the last setSelectedPos call, captured there so
     * callers can read it afterwards.
     */
    private String mLastBillColor;
    private int mMode;
    private ResourceManager mManager;
    private Context mContext;
    /**
     * Created lazily on the first edit tap and reused afterwards; its listeners are rebound on
     * every open.
     */
    private PopupWindow mEditPopup;
    private int mBillType;

    public HorScrollChargeTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        mContext = recyclerView.getContext();
        mManager = SkinManager.getInstance().getResourceManager();
    }

    /**
     * Appends at the end and ignores null; the selection is not touched.
     */
    public void addUserBill(UserBillType ub){
        if(ub != null){
            mData.add(ub);
            notifyItemInserted(mData.size() - 1);
        }
    }

    @Override
    public void updateData(List<UserBillType> data, boolean sort) {
        super.updateData(data, sort);
        // Base update first, then the hint runs only while the flag is still true and there are at
        // least four items.
        if(needShowFirstEditHint() && (getItemCount() > 3)){
            // Posted so that selecting item 0 happens after the current update pass finishes.
            JZApp.getDefaultUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    setSelectedPos(0);
                }
            });
            JZApp.getDefaultUIHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The condition is checked again after 200 ms because the data or the flag may
                    // have changed meanwhile; the "showHint" payload is picked up by the payload
                    // onBindViewHolder overload.
                    if(needShowFirstEditHint() && (getItemCount() > 3)){
                        notifyItemChanged(2, "showHint");
                    }
                }
            }, 200);
        }
    }

    /**
     * Matches on bill id. With ids [a, b, c], an item with id b replaces index 1 and index 1 is
     * selected; an item with id d is appended at 3 and selected. A replaced item is redrawn
     * through the full refresh in setSelectedPos.
     */
    public void addOrModifyUserBill(UserBillType ub) {
        int addPos = -1;
        for (int i = 0, size = mData.size(); i < size; i++) {
            if (mData.get(i).getBillId().equals(ub.getBillId())) {
                addPos = i;
                break;
            }
        }
        if (addPos == -1) {
            mData.add(ub);
            addPos = mData.size() - 1;
            notifyItemInserted(addPos);
        } else {
            mData.set(addPos, ub);
        }
        setSelectedPos(addPos);
    }

    public int getSelectedPos() {
        return mSelectedPos;
    }

    /**
     * Stores the new index before anything else. When there was a previous selection, its colour
     * is remembered, with the index clamped to the last slot (lastPos 5 with 3 items reads index
     * 2). A previous value of -1 leaves mLastBillColor as it was.
     */
    public void setSelectedPos(int selectedPos) {
        int lastPos = mSelectedPos;
        mSelectedPos = selectedPos;
        getSelectedUserBill();
        if (lastPos >= 0) {
            if (mData.size() > 0) {
                mLastBillColor = mData.get(Math.min(lastPos, mData.size() - 1)).getColor();
                notifyDataSetChanged();
            }
        }
        if (mSelectedPos >= 0) {
            notifyDataSetChanged();
        }
    }

    public String getLastBillColor() {
        return mLastBillColor;
    }

    /**
     * Returns null for -1 or for any index that is out of range.
     */
    public UserBillType getSelectedUserBill() {
        if (mSelectedPos >= 0 && mSelectedPos < mData.size()) {
            return mData.get(mSelectedPos);
        }
        return null;
    }

    /**
     * When no bill id matches, the selection is cleared to -1 and false is returned.
     */
    public boolean setSelectedBillType(UserBillType billType) {
        boolean isFind = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getBillId().equals(billType.getBillId())) {
                setSelectedPos(i);
                isFind = true;
                break;
            }
        }
        if (!isFind) {
            setSelectedPos(-1);
        }
        return isFind;
    }

    public void setBillType(int billType) {
        mBillType = billType;
    }

    public int getBillType() {
        return mBillType;
    }

    public
    @MODE
    int getMode() {
        return mMode;
    }

    public void setMode(@MODE int mode) {
        setMode(mode, -1);
    }

    /**
     * Redraws only when the mode actually changes; the position argument is not read in this body.
     */
    public void setMode(@MODE int mode, int adapterPosition) {
        if (mMode != mode) {
            mMode = mode;
            notifyDataSetChanged();
        }
    }

    @Override
    public MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        final View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_charge_category_item_2, parent, false);
        final MHolder holder = new MHolder(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the holder may have been rebound to
                // another item since it was created.
                int p = holder.getAdapterPosition();
                if (mMode != MODE_EDIT) {
                    setSelectedPos(p);
                } else if (p != RecyclerView.NO_POSITION) {
                    // In edit mode the item is scrolled into view first, and the popup is posted
                    // so that it opens after that layout pass, anchored to a badge that is on
                    // screen.
                    recyclerView.scrollToPosition(p);
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            onEditItem(holder);
                        }
                    });
                }
            }
        });
        // Oval badge background in the divider colour; onEditItem later tints this same drawable
        // with a colour filter and the dismiss listener tints it back.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
        holder.delete.setBackgroundDrawable(gd);
        return holder;
    }

    private void dismissEditPop() {
        if (mEditPopup != null && mEditPopup.isShowing()) {
            mEditPopup.dismiss();
        }
    }

    private void onEditItem(final MHolder holder) {
        // Captured when the popup opens, so Edit and Delete act on this index even if the holder
        // is rebound before the user taps.
        final int savedPos = holder.getAdapterPosition();
        int colorInt = SkinManager.getInstance().getResourceManager().getColor("skin_color_add_record_option_bg");
        if (mEditPopup == null) {
            int arrawSize = Utility.dip2px(getContext(), 4);
            int popOffY = Utility.dip2px(getContext(), 6);
            View v = LayoutInflater.from(getContext()).inflate(R.layout.view_user_bill_edit, null);
            View vEdit = v.findViewById(R.id.edit_type);
            mEditPopup = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The arrow sits half an edit-button width from the popup's left edge.
            mEditPopup.setBackgroundDrawable(
                    new PopupWinDrawable(arrawSize, colorInt, vEdit.getLayoutParams().width / 2, popOffY, 0, 0));
            mEditPopup.setOutsideTouchable(true);
            mEditPopup.setFocusable(true);
        }
        // While the popup is open, the badge turns 45 degrees about its centre and takes the popup
        // colour; the dismiss listener undoes both.
        holder.delete.setPivotX(holder.delete.getWidth() / 2);
        holder.delete.setPivotY(holder.delete.getHeight() / 2);
        holder.delete.setRotation(45);
        holder.delete.getBackground().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
        View vEdit = mEditPopup.getContentView().findViewById(R.id.edit_type);
        View vDel = mEditPopup.getContentView().findViewById(R.id.delete_type);
        int offSetX = vEdit.getLayoutParams().width / 2;
        // Shifting left by that same half width lines the arrow up with the badge's left edge, and
        // the y offset drops the popup half a badge below the badge's bottom edge.
        mEditPopup.showAsDropDown(holder.delete, -offSetX, holder.delete.getHeight() / 2);
        // 监听将被隐藏
        mEditPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                int colorInt = SkinManager.getInstance().getResourceManager().getColor("skin_color_divider");
                holder.delete.getBackground().setColorFilter(colorInt, PorterDuff.Mode.SRC_IN);
                holder.delete.setRotation(0);
            }
        });

        vEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit order: close the popup, launch the modify screen, leave edit mode, then
                // broadcast the mode change so listeners elsewhere can follow.
                dismissEditPop();
                modifyItem(savedPos);
                setMode(MODE_NORMAL);
                JZApp.getEBus().post(new ChargeEditModeChangeEvent());
            }
        });
        vDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissEditPop();
                deleteItem(savedPos);
            }
        });
    }

    /**
     * Defaults to true, so a missing key means the hints have not been shown yet.
     */
    private boolean needShowFirstEditHint() {
        return PreferenceUtil.getSpBoolean(mContext, spFirstHint,true);
    }

    private void showFirstEditHint(final MHolder holder){
        // The view comes back already measured, so its width is known before the popup is shown.
        TextView view = newPopContentView("长按可移动、修改、删除类别");
        int arrowPos = view.getMeasuredWidth();
        // Half the measured width is used both for the arrow and for the offset. For width 200 and
        // logo width 48, the arrow is at 100 and the x offset is -100 + 24 = -76, which centres
        // the popup on the logo.
        PopupWindow popupWindow = newPopupWindow(view, arrowPos / 2);
        popupWindow.showAsDropDown(holder.logo, -arrowPos / 2 + holder.logo.getWidth() / 2, 10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    // getChildAt counts attached child views, not adapter positions, so this finds
                    // the second-to-last item only while every item is laid out. Any exception
                    // clears the flag, so the chain is not retried.
                    View holderView = recyclerView.getChildAt(getItemCount() - 2);
                    MHolder holder = (MHolder) recyclerView.getChildViewHolder(holderView);
                    showFirstAddHint(holder);
                }catch (Exception e){
                    PreferenceUtil.setSpBoolean(mContext, spFirstHint, false);
                    Log.e("---", "showFirstEditHint failed!", e);
                }
            }
        });
    }

    /**
     * Shared popup factory: a wrap-content popup with an arrow background that closes when tapped
     * outside or on its text.
     */
    private PopupWindow newPopupWindow(final TextView view, int arrowPos){
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setBackgroundDrawable(newPopupWinDrawable(arrowPos));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        return pop;
    }

    /**
     * Uses the skin plugin's primary text colour when a plugin is active, white otherwise.
     * Measuring with UNSPECIFIED specs gives the text's natural width.
     */
    private TextView newPopContentView(String text){
        int paddingX = Utility.dip2px(mContext, 12);
        int paddingY = Utility.dip2px(mContext, 7);

        int textColor;
        if(SkinManager.getInstance().isUsePlugin()){
            textColor = Utility.getSkinColor(mContext, R.color.skin_color_text_primary);
        }else{
            textColor = ContextCompat.getColor(mContext, R.color.white);
        }

        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(textColor);
        view.setTextSize(13);
        view.setPadding(paddingX, paddingY, paddingX, paddingY);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view;
    }

    /**
     * arrowPos is the arrow's x offset inside the popup; the background uses the skin option
     * colour, or the hint colour when no plugin is active.
     */
    private PopupWinDrawable newPopupWinDrawable(int arrowPos){
        int arrowSize = Utility.dip2px(mContext, 4);

        int colorInt;
        if(SkinManager.getInstance().isUsePlugin()){
            colorInt = Utility.getSkinColor(mContext, R.color.skin_color_add_record_option_bg);
        }else{
            colorInt = ContextCompat.getColor(mContext,R.color.color_first_record_hint_bg);
        }
        int popOffY = Utility.dip2px(getContext(), 6);
        return new PopupWinDrawable(arrowSize, colorInt, arrowPos, popOffY, 0, 0);
    }

    private void showFirstAddHint(MHolder holder){
        int pos = holder.getAdapterPosition();
        // isAdd is true only for the last item, which gets a different text and ends the chain.
        boolean isAdd = (pos == (getItemCount() - 1));
        String text = isAdd ? "管理二级分类在这里哦" : "这里可添加自定义图标哦";
        TextView view = newPopContentView(text);
        int measuredWidth = view.getMeasuredWidth();
        // The arrow position depends on the adapter position modulo 5. For measured width 240:
        // position 10 puts it at 60, position 9 at 180, and position 7 at 120.
        int arrowPos = (holder.getAdapterPosition() % 5 == 0) ? measuredWidth / 4 : (holder.getAdapterPosition() % 5 == 4) ? measuredWidth * 3 / 4 : (measuredWidth / 2);
        // Centres the popup over the item whatever the arrow position is.
        int xOff = -measuredWidth / 2 + holder.itemView.getWidth() / 2;
        PopupWindow popupWindow = newPopupWindow(view, arrowPos);
        popupWindow.showAsDropDown(holder.itemView, xOff, 10);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                try {
                    // A non-last item hands off to the last attached child, whose own dismissal
                    // (isAdd true) writes false to the flag and ends the chain.
                    if(!isAdd){
                        View holderView = recyclerView.getChildAt(getItemCount() - 1);
                        MHolder holder = (MHolder) recyclerView.getChildViewHolder(holderView);
                        showFirstAddHint(holder);
                    }else{
                        PreferenceUtil.setSpBoolean(mContext, spFirstHint, false);
                    }
                }catch (Exception e){
                    PreferenceUtil.setSpBoolean(mContext, spFirstHint, false);
                    Log.e("---", "showFirstEditHint failed!", e);
                }
            }
        });
    }
    /**
     * Closes the edit popup so it does not stay on screen after this adapter leaves its list.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        dismissEditPop();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(MHolder holder, int position, List<Object> payloads) {
        // Binding is delegated to the base class first; the hint is only an extra step for
        // position 2 with the "showHint" payload.
        super.onBindViewHolder(holder, position, payloads);
        if(position == 2 && (payloads.size() > 0) && "showHint".equals(payloads.get(0))){
            // Posted on the item view so the popup is shown after layout, when the logo has its
            // real width.
            holder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    showFirstEditHint(holder);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(MHolder holder, int pos) {
        // Clears the grey fill that onItemSelected puts on the logo at drag start, so a recycled
        // view does not keep it.
        holder.logo.removeFill();
        UserBillType ub = mData.get(pos);
        holder.tvName.setText(ub.getName());
        JZImageView.State state = new JZImageView.State().name(ub.getIcon());
        // Edit mode tints the icon in the bill's colour and shows the badge. Normal mode shows the
        // circle only on the selected item, and INVISIBLE keeps the badge's space so item sizes do
        // not jump between modes.
        if (mMode == MODE_EDIT) {
            state.imageColor(ub.getColor());
            holder.delete.setVisibility(View.VISIBLE);
        } else {
            if (pos == mSelectedPos) {
                holder.logo.setBackground(mContext.getResources().getDrawable(R.drawable.selector_ffdc4d_circle));
            } else {
                holder.logo.setBackground(null);
            }
            holder.delete.setVisibility(View.INVISIBLE);
        }
        holder.logo.setImageState(state);
    }

    @Override
    public void onViewDetachedFromWindow(MHolder holder) {
        // Cancels any running item animation before the view is detached.
        holder.itemView.animate().cancel();
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Numbers every category from 1 in its current list order, so [x, y, z] get orders 1, 2, 3,
     * and then saves a read-only view of the list.
     */
    private Runnable mChangeOrderRun = new Runnable() {
        @Override
        public void run() {
            int order = 1;
            for (UserBillType ub : mData) {
                ub.setOrder(order++);
            }
            saveOrder(Collections.unmodifiableList(mData));
        }
    };

    /**
     * Debounce: each move cancels the pending save and starts a new 1.5 s wait, so a drag of many
     * steps saves once, 1.5 s after the last step.
     */
    private void reOrderPos() {
        Handler mainHandler = JZApp.getDefaultUIHandler();
        mainHandler.removeCallbacks(mChangeOrderRun);
        mainHandler.postDelayed(mChangeOrderRun, 1500);
    }

    private void saveOrder(List<UserBillType> data) {
        // The service call runs through the app's worker-thread transformer, and its result is
        // only logged here.
        APIServiceManager.getInstance().getUserBillTypeService().saveOrder(JZApp.getAppContext(), data)
                .compose(JZApp.<Integer>workerSThreadChange())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        log.d("saveOrder ok, change count %d", integer);
                    }
                });
    }

    @Override
    public boolean onItemMove(int fromPos, int toPos) {
        // Both indexes must be inside mData before the base move runs; otherwise false is returned
        // and nothing changes.
        if (fromPos < mData.size() && toPos < mData.size()) {
            if (super.onItemMove(fromPos, toPos)) {
                // If the selected item is the one moving, the selection follows it: selected 3
                // moved to 1 gives 1.
                if (mSelectedPos == fromPos) {
                    mSelectedPos = toPos;
                } else {
                    mSelectedPos = 0; // TODO 此处要根据fromPos，toPos值决定更新哪个位置的选中状态
                }
                reOrderPos();
                return true;
            }
        }
        return false;
    }

    /**
     * The item is removed locally at once, before the service answers; if the service fails,
     * restoreItem is called with the old index and item.
     */
    private void deleteItem(int pos) {
        if (pos >= 0 && pos < mData.size()) {
            final UserBillType ub = mData.remove(pos);
            APIServiceManager.getInstance().getUserBillTypeService()
                    .removeUserBill(mContext, ub)
                    .compose(JZApp.<Integer>workerSThreadChange())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer integer) throws Exception {
                            log.d("deleteItem ok");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            log.e("deleteItem error->", throwable);
                            restoreItem(pos, ub);
                        }
                    });
            notifyItemRemoved(pos);
            // Selection rules: deleting the selected item selects index 0, or -1 if the list is
            // now empty; deleting an item before it shifts it down (selected 4, delete 2 gives 3).
            // Setting -1 first makes setSelectedPos skip reading a colour from a slot that may no
            // longer exist.
            if (mSelectedPos == pos) {
                mSelectedPos = -1;
                if (mData.size() > 0) {
                    setSelectedPos(0);
                } else {
                    setSelectedPos(-1);
                }
            } else if (pos < mSelectedPos) {
                mSelectedPos--;
            }
        } else {
            log.e("deleteItem with illegal position->%d", pos);
        }
    }

    private void modifyItem(int pos) {
        if (pos >= 0 && pos < mData.size()) {
            UserBillType ub = mData.get(pos);
            // The list's context must be an Activity; request code 53 brings the result back to
            // that activity.
            Activity ac = (Activity) getContext();
            ac.startActivityForResult(AddUserBillTypeActivity.startModify(ac, ub), 53);
        } else {
            log.e("Modify item with illegal position->%d", pos);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps a reference to its adapter so a drag start can switch the mode.
     */
    static class MHolder extends DragSortHolder {
        final JZImageView logo;
        final TextView tvName;
        final ImageView delete;
        private HorScrollChargeTypeAdapter adapter;

        public MHolder(HorScrollChargeTypeAdapter adapter, View itemView) {
            super(adapter, itemView);
            this.adapter = adapter;
            logo = (JZImageView) itemView.findViewById(R.id.category_img);
            tvName = (TextView) itemView.findViewById(R.id.category_name);
            delete = (ImageView) itemView.findViewById(R.id.category_delete);
        }

        @Override
        public void onItemSelected() {
            logo.setFill(Color.parseColor("#dddddd"), false);
            delete.setVisibility(View.INVISIBLE);
            if (adapter.getMode() != MODE_EDIT) {
                adapter.setMode(MODE_EDIT, getAdapterPosition());
                JZApp.getEBus().post(new ChargeEditModeChangeEvent());
            }
            JZSS.onEvent(JZApp.getAppContext(), "bill_type_edit", "记一笔长按编辑");
        }
    }
}
