/*
 * Feeds a RecyclerView grid of spending subcategories from mData, followed by one extra trailing
 * cell that opens the add-category screen. Selection is a single index, mSelectedPos, shared by
 * the click handlers, the add/modify helpers and binding. Changing it redraws the old and new rows
 * and reports the newly chosen item to OnItemClickListener. Tapping a data cell selects it,
 * long-pressing opens the modify screen for result, and tapping the trailing cell needs a
 * registered user before the add screen is launched. Reordering is off, both by disabling
 * long-press drag and by refusing every move.
 */
package com.lormevio.accounting.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lormevio.accounting.R;
import com.lormevio.accounting.busEvents.ChargeEditModeChangeEvent;
import com.lormevio.accounting.db.UserBillType;
import com.lormevio.accounting.dialogs.JZAlertDialog;
import com.lormevio.accounting.jz.AddRecordActivity;
import com.lormevio.accounting.jz.AddUserBillTypeActivity;
import com.lormevio.accounting.jz.JZApp;
import com.lormevio.accounting.ui.JZImageView;
import com.lormevio.accounting.utils.JZSS;
import com.lormevio.accounting.vm.login.LoginHelp;
import com.zhy.changeskin.SkinManager;

import java.util.HashMap;
import java.util.List;

/**
 * 账目支出类别的子类适配器
 */

public class ChargeTypeAdapter extends DragSortAdapter<UserBillType, ChargeTypeAdapter.MHolder> {

    /**
     * Context of the RecyclerView; the click handlers cast it to Activity to start screens for
     * result, so the list must be hosted in an Activity.
     */
    private Context mContext;
    /**
     * Index into mData of the selected item; it starts at 0 by Java default, and -1 means nothing
     * is selected.
     */
    private int mSelectedPos;
    private OnItemClickListener onItemClickListener;
    /**
     * Bill type handed to the add-category screen; set through setBillType and not read during
     * binding.
     */
    private int mBillType;

    public ChargeTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        mContext = recyclerView.getContext();
        // Long press opens the modify screen here, so it must not also start a drag.
        getItemTouchCallback().setLongPressDragEnable(false);
    }

    /**
     * 添加用户自定义类别
     *
     * @param userBill
     */
    public void addUserBill(UserBillType userBill) {
        if (userBill != null) {
            mData.add(userBill);
            // The new row takes the index the trailing add cell had, and the add cell moves down
            // one slot.
            notifyItemInserted(mData.size() - 1);
        }
    }

    @Override
    public void updateData(List<UserBillType> datas, boolean clear) {
        super.updateData(datas, clear);
    }

    /**
     * Finds an existing entry by billId and replaces it in place, or appends it when none matches;
     * in both cases it then selects it. A replacement sends no change notice of its own, because
     * setSelectedPos redraws that index.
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
        // Redraws the previous and the new row, then calls the listener only if the new index
        // points at a data item; e.g. with 3 items, pos 3 (the add cell) or -1 gives null from
        // getSelectedUserBill and no callback.
        int old = mSelectedPos;
        mSelectedPos = pos;

        // The old row is redrawn only while data exists, so an old index left over after the list
        // was emptied is not notified.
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
        // The bounds check keeps -1 and the trailing add-cell index away from mData.get.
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
        // Matches by billId rather than by object; when nothing matches, the selection is cleared
        // to -1 and false is returned, which also skips the listener.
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

    public void setBillType(int type) {
        mBillType = type;
    }

    public int getBillType() {
        return mBillType;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ChargeTypeAdapter.MHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_charge_category_item, parent, false);
        final ChargeTypeAdapter.MHolder holder = new ChargeTypeAdapter.MHolder(this, view);
        // View type 1 is the trailing add cell: a tap posts an edit-mode change event and, for a
        // registered user, launches the add screen.
        if (viewType == 1) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JZApp.getEBus().post(new ChargeEditModeChangeEvent());
                    int pos = holder.getAdapterPosition();
                    // Reads the live adapter position, so the add screen opens only while the
                    // tapped holder is still the trailing cell.
                    if (pos == mData.size()) {
                        //添加类别
                        if (!JZApp.getCurrentUser().isUserRegistered()){
                            showLoginDialog();
                            return;
                        }
                        HashMap<String,String> param = new HashMap<>();
                        param.put("click_category_button","小类");
                        // The tap is recorded as an analytics event before the add screen is
                        // started for result with REQUEST_ADD_USER_BILL.
                        JZSS.onEvent(JZApp.getAppContext(),"A2_jiyibi_tjlb",param,"首页-记一笔-添加类别");
                        ((Activity) mContext).startActivityForResult(AddUserBillTypeActivity.getStartIntent(getContext(), mBillType), AddRecordActivity.REQUEST_ADD_USER_BILL);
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

            // Round background for the delete icon, tinted with the current skin's divider colour;
            // binding keeps the icon hidden.
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.OVAL);
            gd.setColor(SkinManager.getInstance().getResourceManager().getColor("skin_color_divider"));
            holder.delete.setBackgroundDrawable(gd);

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    // A holder that is being removed or is not laid out yet reports NO_POSITION,
                    // which would fail in mData.get.
                    if (pos == RecyclerView.NO_POSITION)
                        return true;
                    UserBillType userType = mData.get(pos);
                    if (userType == null)
                        return true;

                    // 长按打开修改类别页面
                    Activity activity = (Activity) getContext();
                    // Started for result with the same request code as the add path, so additions
                    // and edits come back through one result code.
                    Intent intent = AddUserBillTypeActivity.startModify(activity, userType);
                    activity.startActivityForResult(intent, AddRecordActivity.REQUEST_ADD_USER_BILL);

                    return true;
                }
            });
        }

        return holder;
    }

    private void showLoginDialog(){
        new JZAlertDialog(mContext)
                .setMessage("亲，登录后才能使用类别管理哦")
                .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The login check runs only when the positive button is chosen; the
                        // negative button just closes the dialog.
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
    public void onBindViewHolder(final ChargeTypeAdapter.MHolder holder, final int position) {
        // Holders are recycled between the add cell and data cells, so any fill left on the icon
        // is cleared first.
        holder.logo.removeFill();
        if (holder.getItemViewType() == 1) {
            //添加
            holder.logo.setVisibility(View.INVISIBLE);
            holder.delete.setVisibility(View.INVISIBLE);
            holder.logoSetup.setVisibility(View.VISIBLE);
            holder.tvName.setText("添加");
            holder.logoSetup.setImageResource(R.drawable.ic_add_type);
        } else {
            final UserBillType userBill = mData.get(position);
            holder.tvName.setText(userBill.getName());
            // The selected item gets the darker text and the highlighted circle; every other item
            // gets the lighter text and the plain circle.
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
                drawable = mContext.getResources().getDrawable(R.drawable.bg_circle_typeicon);
                holder.logo.setBackground(drawable);
            }
            holder.delete.setVisibility(View.INVISIBLE);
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

    @Override
    public boolean onItemMove(final int fromPosition, final int toPosition) {
        // Every move is refused, so items keep their order.
        return false;
    }

    @Override
    public int getItemCount() {
        // One more than the data size, for the trailing add cell; e.g. 3 items give 4 cells.
        return mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Indices inside mData are items (type 0); the single index past the end is the add cell
        // (type 1).
        return position < mData.size() ? 0 : 1;
    }


    /**
     * One holder class serves both cell types; every cell has delete and logoSetup views, and
     * binding toggles their visibility.
     */
    static class MHolder extends DragSortAdapter.DragSortHolder {

        final JZImageView logo;
        final TextView tvName;
        final ImageView delete;
        final JZImageView  logoSetup;
        private ChargeTypeAdapter adapter;

        public MHolder(ChargeTypeAdapter adapter, View itemView) {
            super(adapter, itemView);
            this.adapter = adapter;
            logo = itemView.findViewById(R.id.category_img);
            tvName = itemView.findViewById(R.id.category_name);
            delete = itemView.findViewById(R.id.category_delete);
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
